/*
 * Builds one Retrofit the first time any service is asked for, using the GlobalConfigModule's base
 * URL, HTTP handler, log level and configuration hooks. Each service interface is then created
 * once through that Retrofit and cached by its class, and later requests for the same class get
 * the cached proxy. All access runs under this object's lock, so the Retrofit is built only once.
 */
package com.talnelin.mvp.integration;

import android.content.Context;

import com.talnelin.mvp.commonsdk.core.GlobalHttpHandler;
import com.talnelin.mvp.commonsdk.retrofit.RetrofitManager;
import com.talnelin.mvp.di.modul.GlobalConfigModule;
import com.talnelin.mvp.http.log.RequestInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the one Retrofit from the GlobalConfigModule and keeps one instance of each service.
 */
public class RepositoryManager implements IRepositoryManager {
    private final Context context;
    private final GlobalConfigModule config;
    /**
     * Maps each service class to the proxy Retrofit made for it; it is only read or written inside
     * the synchronized method.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();
    /**
     * Null until the first service request, when retrofit() builds it.
     */
    private Retrofit retrofit;

    public RepositoryManager(Context context, GlobalConfigModule config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            // The first request for a class builds the shared Retrofit if needed; later classes
            // reuse it.
            instance = retrofit().create(service);
            services.put(service, instance);
        }
        // cast checks the cached object against the class asked for before returning it.
        return service.cast(instance);
    }

    private Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder okhttp = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS);
            // Without a global handler, requests go through unchanged and only the log interceptor
            // is added.
            GlobalHttpHandler handler = config.getGlobalHttpHandler();
            if (handler != null) {
                // The handler may replace the request before it is sent and the response after it
                // returns. It is added before the log interceptor, so the log sees the request as
                // the handler left it and the response before the handler changes it.
                okhttp.addInterceptor(chain -> handler.onHttpResultResponse(chain,
                        chain.proceed(handler.onHttpRequestBefore(chain, chain.request()))));
            }
            okhttp.addInterceptor(new RequestInterceptor(config.getPrintHttpLogLevel()));
            // The app's OkHttp hook runs after the framework's own interceptors and timeouts are
            // set, so it can override the 10-second timeouts or add interceptors after these.
            if (config.getOkhttpConfiguration() != null) {
                config.getOkhttpConfiguration().configOkhttp(context, okhttp);
            }
            // The same base URL is also handed to RetrofitManager's shared instance.
            RetrofitManager.getInstance().setBaseUrl(config.getBaseUrl());
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(config.getBaseUrl())
                    .client(okhttp.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // The app's Retrofit hook gets a builder that already has its base URL, client and
            // RxJava2 adapter, so it can replace or add to them.
            if (config.getRetrofitConfiguration() != null) {
                config.getRetrofitConfiguration().configRetrofit(context, builder);
            }
            retrofit = builder.build();
        }
        return retrofit;
    }
}
