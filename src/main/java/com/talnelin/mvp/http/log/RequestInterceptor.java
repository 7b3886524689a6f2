/*
 * OkHttp interceptor that logs one debug line with the method and URL before sending the request
 * and one with the status code and URL after the response arrives. Each line is written only when
 * the chosen level covers it.
 */
package com.talnelin.mvp.http.log;

import com.talnelin.log.YtoLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs requests and responses as far as the level asks.
 */
public class RequestInterceptor implements Interceptor {

    public enum Level {
        NONE, REQUEST, RESPONSE, ALL
    }

    private final Level level;

    public RequestInterceptor(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // REQUEST and ALL log the outgoing line; NONE and RESPONSE skip it.
        if (level == Level.ALL || level == Level.REQUEST) {
            YtoLog.d(request.method() + " " + request.url());
        }
        // An IOException from the rest of the chain passes straight out, so no response line is
        // logged for it.
        Response response = chain.proceed(request);
        if (level == Level.ALL || level == Level.RESPONSE) {
            YtoLog.d(response.code() + " " + request.url());
        }
        return response;
    }
}
