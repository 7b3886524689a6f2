/*
 * Sends a registration XML document to the server's userRegist method as a form-encoded POST and
 * returns the response body as a string. The XML travels as the single UTF-8 form field
 * logistics_interface, and the URL passes through AppUtils.serverUrl before use. Each call creates
 * its own HttpClient and shuts down its connection manager in finally, so no client is reused.
 */
package com.talnelin.client.method;

import android.util.Log;

import com.talnelin.mvp.utils.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RegisterPost {
	private String TAG = "AddressInfoPost";

	public String userRegist(String xml) {
		String returnstr = "";
		HttpClient httpClient = new DefaultHttpClient();
		String postMehtod = "userRegist";
		String add_url = "http://192.168.2.84:8080/clt/orderServlet?method="
				+ postMehtod;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("logistics_interface", xml));
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HttpPost httpRequest = new HttpPost(AppUtils.serverUrl(add_url));
		httpRequest.setEntity(entity);
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		// BasicResponseHandler returns the body for success statuses and throws
		// HttpResponseException, a ClientProtocolException, for status 300 or above, which lands
		// in the first catch; I/O failures land in the second; in both cases the method returns
		// the empty string.
		try {
			returnstr = httpClient.execute(httpRequest, responseHandler);// 接收返回信息
			if (returnstr != null) {
				Log.i(TAG + "------------------------>>", "注册成功！");
			} else {
				Log.i(TAG + "----------------------->>", "返回结果为null");
			}
		} catch (ClientProtocolException e) {
			Log.i(TAG + "------------------------>>", "注册出错");
			e.printStackTrace();
		} catch (IOException e) {
			Log.i(TAG + "------------------------>>", "注册出错");
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return returnstr;
	}

}
