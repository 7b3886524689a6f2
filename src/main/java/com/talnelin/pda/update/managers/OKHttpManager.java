package com.talnelin.pda.update.managers;

import com.talnelin.resourelib.http.ServerUrlInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The update module's HTTP client (its requests go where the program's server setting says).
 */
class OKHttpManager {

    static OkHttpClient getNewOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new ServerUrlInterceptor())
                .build();
    }
}
