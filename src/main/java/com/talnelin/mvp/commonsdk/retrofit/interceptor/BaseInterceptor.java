package com.talnelin.mvp.commonsdk.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An interceptor in two steps: opRequest makes the request that leaves, opResponse the response
 * the caller gets.
 */
public abstract class BaseInterceptor implements Interceptor {

    public abstract Request opRequest(Interceptor.Chain chain);

    public abstract Response opResponse(Response response);

    @Override
    public Response intercept(Chain chain) throws IOException {
        return opResponse(chain.proceed(opRequest(chain)));
    }
}
