package com.talnelin.mvp.commonsdk.core;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sees every request before it leaves and every response when it comes back.
 */
public interface GlobalHttpHandler {

    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);

    Response onHttpResultResponse(Interceptor.Chain chain, Response response);
}
