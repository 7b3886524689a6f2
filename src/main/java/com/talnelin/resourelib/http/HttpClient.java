/*
 * Builds one Retrofit instance on a configured OkHttpClient and hands out service proxies from it.
 * getIns creates a shared instance lazily, using double-checked locking on the volatile mInstance.
 * The constructor needs AppApplication's instance for the cache directory.
 * MyX509TrustManagerUtils.init must already have run, since getInstance only returns what init
 * stored.
 */
package com.talnelin.resourelib.http;

import android.util.Log;

import com.talnelin.resourelib.base.AppApplication;
import com.talnelin.resourelib.http.log.Level;
import com.talnelin.resourelib.http.log.LoggingInterceptor;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpClient {
    public static volatile HttpClient mInstance;
    private Retrofit singleton;

    public HttpClient(String baseUrl, boolean isDebug) {
        // Logs are written on a single-thread executor of their own, and only when isDebug is
        // true.
        LoggingInterceptor.Builder logBuilder = new LoggingInterceptor.Builder()
                .loggable(isDebug) // 是否开启日志打印
                .setLevel(Level.BASIC) // 打印的等级
                // 打印的数据
                .log(Log.INFO) // 打印类型
                // 上传时的显示
                .request("Request") // 请求的 tag
                // 下载时的显示
                .response("Response") // 响应的 tag
                // Android Studio 3.+ 后 logcat 的 json 格式化问题。
                .enableAndroidStudio_v3_LogsHack(true)
                // 自定义日志
                .executor(Executors.newSingleThreadExecutor());


        /**
         * 添加缓存
         * 设置缓存 100M
         */
        File httpCacheDirectory = new File(AppApplication.getInstance().getCacheDir(), "HttpCache");
        // Allows 100 * 1024 * 1024 = 104,857,600 bytes of response cache in HttpCache under the
        // app cache directory.
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);

        // OkHttp runs application interceptors in the order added (URL switch, cookie capture,
        // server URL) before network interceptors (headers, then logging). So the headers are
        // added after the URL has been rewritten.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new HttpHeaderInterceptor())
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), MyX509TrustManagerUtils.getInstance())
                .hostnameVerifier(new TrustAllHostnameVerifier())
                .addInterceptor(new HttpSettingUrlInterceptor(baseUrl))
                .addNetworkInterceptor(logBuilder.build())
                .addInterceptor(new CookieInterceptor())
                .addInterceptor(new ServerUrlInterceptor())
                .cache(cache)
                .build();

        // Retrofit asks converter factories in the order added, so NullOnEmptyConverterFactory
        // gets the first chance at each type before the Gson-based one.
        singleton = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(MGsonConverterFactory.create())
                .client(client)
                .build();


    }

    /**
     * Once built, the instance is returned to every caller, and later baseUrl and isDebug
     * arguments are ignored. The second null check stops two threads that both saw null from
     * building two clients.
     */
    public static HttpClient getIns(String baseUrl, boolean isDebug) {
        if (mInstance == null) {
            synchronized (HttpClient.class) {
                if (mInstance == null) {
                    mInstance = new HttpClient(baseUrl, isDebug);
                }
            }
        }
        return mInstance;
    }

    public <T> T createService(Class<T> clazz) {
        // Each call makes a new proxy for the interface from the shared Retrofit.
        return singleton.create(clazz);
    }
}
