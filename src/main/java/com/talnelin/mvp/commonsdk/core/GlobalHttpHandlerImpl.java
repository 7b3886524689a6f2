package com.talnelin.mvp.commonsdk.core;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lets requests and responses pass unchanged; per-request work is done by the interceptors that
 * RetrofitManager applies.
 */
public class GlobalHttpHandlerImpl implements GlobalHttpHandler {
    public GlobalHttpHandlerImpl(Context context) {
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        return request;
    }

    @Override
    public Response onHttpResultResponse(Interceptor.Chain chain, Response response) {
        return response;
    }
}
