/*
 * Lets a request choose another server through its url_name header. The header is removed, and the
 * URL takes its scheme, host and port from the header value, while the path and query stay the
 * same.
 */
package com.talnelin.resourelib.http;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpSettingUrlInterceptor implements Interceptor {
    public static final String URL_NAME = "url_name";

    public String defaultUrl;

    public HttpSettingUrlInterceptor(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request r = chain.request();
        HttpUrl oldHttpUrl, newBaseUrl;
        oldHttpUrl = r.url();
        Request.Builder builder = r.newBuilder();
        // Only the first url_name value is used.
        List<String> headerValues = r.headers(URL_NAME);
        if (headerValues != null && headerValues.size() > 0) {
            builder.removeHeader(URL_NAME);
            String headerValue = headerValues.get(0);
            // A value equal to defaultUrl leaves the URL unchanged but still removes the header.
            if (!defaultUrl.equals(headerValue)) {
                newBaseUrl = HttpUrl.parse(headerValue);
            } else {
                newBaseUrl = oldHttpUrl;
            }
            // If HttpUrl.parse rejects the value, the original request goes on unchanged, with the
            // header still on it.
            if (newBaseUrl != null) {
                HttpUrl newFullUrl = oldHttpUrl
                        .newBuilder()
                        .scheme(newBaseUrl.scheme())
                        .host(newBaseUrl.host())
                        .port(newBaseUrl.port())
                        .build();
                return chain.proceed(builder.url(newFullUrl).build());
            }
        }
        return chain.proceed(r);
    }
}
