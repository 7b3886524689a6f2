/*
 * Global network setup for the MVP framework: applyOptions sets the base URL, HTTP handler,
 * logging level, Gson converter and OkHttp options, and injectAppLifecycle adds AppLifeCyclesImpl
 * to the framework's lifecycle list. The OkHttp step adds a 10 MiB disk cache and an interceptor
 * that lets offline requests be answered from the cache even when stale, then rewrites response
 * cache headers according to network state.
 */
package com.talnelin.client.activity.app;

import android.content.Context;

import com.talnelin.client.activity.http.AppOkHttpConfiguration;
import com.talnelin.client.activity.http.MGsonConverterFactory;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.mvp.app.AppLifecycles;
import com.talnelin.mvp.commonsdk.core.GlobalHttpHandlerImpl;
import com.talnelin.mvp.commonsdk.retrofit.RetrofitManager;
import com.talnelin.mvp.di.modul.GlobalConfigModule;
import com.talnelin.mvp.http.log.RequestInterceptor;
import com.talnelin.mvp.integration.ConfigModule;
import com.talnelin.mvp.utils.AtomsUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        builder.okhttpConfiguration(new AppOkHttpConfiguration());
        builder.printHttpLogLevel(RequestInterceptor.Level.ALL);

        builder.baseurl(YtoAppUtils.getBaseUrl(context))

                .globalHttpHandler(new GlobalHttpHandlerImpl(context))
                .retrofitConfiguration((context1, retrofitBuilder) -> {
                    // Retrofit bodies are converted by the project's MGsonConverterFactory rather
                    // than the stock Gson factory.
                    retrofitBuilder.addConverterFactory(MGsonConverterFactory.create());
                })
                .okhttpConfiguration((con, okhttpBuilder) -> {
                    RetrofitManager.getInstance().with(okhttpBuilder);

                    // Offline requests get max-age 0 with max-stale 365 days, so the cache may
                    // answer with an entry up to a year old instead of going to the network.
                    Interceptor interceptor = chain -> {
                        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                        cacheBuilder.maxAge(0, TimeUnit.SECONDS);
                        cacheBuilder.maxStale(365, TimeUnit.DAYS);
                        CacheControl cacheControl = cacheBuilder.build();
                        Request request = chain.request();
                        if (!AtomsUtils.isNetWorkAvailable(con)) {
                            request = request.newBuilder().cacheControl(cacheControl).build();
                        }
                        Response originalResponse = chain.proceed(request);
                        if (AtomsUtils.isNetWorkAvailable(con)) {
                            int maxAge = 0;
                            return originalResponse.newBuilder()
                                    .body(originalResponse.body())
                                    .removeHeader("Pragma")
                                    .header("Cache-Control", "public ," + "max-age=" + maxAge)
                                    .build();
                        } else {
                            // 60 * 60 * 24 * 28 = 2,419,200 seconds, written into the
                            // only-if-cached header below.
                            int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                            return originalResponse.newBuilder()
                                    .removeHeader("Pragma")
                                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                                    .build();
                        }
                    };
                    //Cache
                    File file = new File(con.getCacheDir(), "responses");
                    // 10 * 1024 * 1024 = 10,485,760 bytes under the "responses" folder of the app
                    // cache dir; OkHttp evicts least recently used entries beyond this size.
                    Cache cache = new Cache(file, 10 * 1024 * 1024);
                    okhttpBuilder
                            .addInterceptor(interceptor)
                            .cache(cache)
                            .build();
                });

    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // Registers AppLifeCyclesImpl in the list the framework passes in, so its onCreate setup
        // takes part in application start-up.
        lifecycles.add(new AppLifeCyclesImpl());
    }
}
