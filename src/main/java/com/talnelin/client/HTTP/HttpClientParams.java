/*
 * Holds one DefaultHttpClient shared by callers: the synchronized getter creates it on the first
 * call and returns that same instance on every later call.
 */
package com.talnelin.client.HTTP;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientParams {
	private static final String CHARSET = "UTF-8";
	private static HttpClient customerHttpClient = null;

	private HttpClientParams() {
	}

	public static synchronized HttpClient getHttpClient() {
		if (null == customerHttpClient) {
			customerHttpClient = new DefaultHttpClient();
		}
		return customerHttpClient;
	}

}
