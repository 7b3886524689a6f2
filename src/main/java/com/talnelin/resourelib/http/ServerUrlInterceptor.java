package com.talnelin.resourelib.http;

import com.talnelin.mvp.utils.AppUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Sends each request to the server the program's one setting names (system property server.url:
 * https://HOST/PATH goes to server.url/HOST/PATH); without it, or for an address already on that
 * server, the request keeps its address.
 */
public class ServerUrlInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String server = System.getProperty("server.url");
        String target = AppUtils.serverUrl(url);
        if (target.equals(url) || (server != null && url.startsWith(server))) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().url(HttpUrl.get(target)).build());
    }
}
