/*
 * Fills in the app's OkHttp builder with four settings. It adds an SSL socket factory, a 10 MB
 * response cache under the app cache directory, and an interceptor that rewrites cache control. It
 * also adds an event-listener factory that logs each call. The interceptor checks network
 * availability twice. Before the request, it forces cached answers when offline. After the
 * response, it replaces the Cache-Control header.
 */
package com.talnelin.client.activity.http;

import android.content.Context;

import com.talnelin.mvp.commonsdk.core.FactoryUtils;
import com.talnelin.mvp.commonsdk.retrofit.RetrofitManager;
import com.talnelin.mvp.di.modul.ClientModule;
import com.talnelin.mvp.utils.AtomsUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppOkHttpConfiguration implements ClientModule.OkhttpConfiguration {


    @Override
    public void configOkhttp(Context context, OkHttpClient.Builder builder) {
        builder.sslSocketFactory(FactoryUtils.createSSLSocketFactory());
        // RetrofitManager receives the builder before the interceptors, the cache and the listener
        // factory are added to it.
        RetrofitManager.getInstance().with(builder);
        Interceptor mRewriteCacheControlInterceptor = chain -> {
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            int maxAge = 0;

            // max-age 0 combined with max-stale 365 days lets a stored response up to a year old
            // be served. This control is applied only to requests made while offline.
            cacheBuilder.maxAge(0, TimeUnit.SECONDS);
            cacheBuilder.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = cacheBuilder.build();

            Request request = chain.request();
            if (!AtomsUtils.isNetWorkAvailable(context)) {
                //没网时强制使用缓存
                request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            // Availability is checked again after proceed, so the header matches the state when
            // the response came back. Online responses get max-age=0, which means they must be
            // revalidated before reuse.
            if (AtomsUtils.isNetWorkAvailable(context)) {
                //有网时 max-age=0
                String cacheed = "public ," + "max-age=" + maxAge;
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", cacheed)
                        .build();
            } else {
                //无网时缓存。时长maxStale = 60 * 60 * 24 * 28
                int maxStale = 60 * 60 * 24 * 28;
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        };


        // 设置一个缓存
        File cacheFile = new File(context.getCacheDir(), "responses");
        // 1024 * 1024 * 10 = 10,485,760 bytes.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 10); //10Mb

        // The same interceptor is registered on both chains. As a network interceptor it rewrites
        // the headers of responses that actually reach the server, before OkHttp decides what to
        // store in the cache.
        builder.addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .cache(cache)
                .build();

        /**自定义监听http状态**/
        builder.eventListenerFactory(YZPrintEventListener.FACTORY);

    }


}
