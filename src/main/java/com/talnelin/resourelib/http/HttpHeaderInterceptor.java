/*
 * Adds headers to each outgoing request: a JSON Accept header and the Android source tag. It also
 * sends userToken from the stored vipCookie, and Accept-Language from the stored language, with
 * zh_CN when none is stored.
 */
package com.talnelin.resourelib.http;

import com.talnelin.resourelib.utils.SpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // addHeader appends rather than replaces, so a value already set on the request for one of
        // these names is sent alongside the new one.
        Request.Builder requestBuilder = original.newBuilder()
                .removeHeader("Accept-Encoding")
                .addHeader("Accept", "application/json")
                .addHeader("source", "Android")
                .addHeader("userToken", SpUtil.get("vipCookie", "").toString())
                .addHeader("Accept-Language", SpUtil.get("language", "zh_CN").toString());

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
