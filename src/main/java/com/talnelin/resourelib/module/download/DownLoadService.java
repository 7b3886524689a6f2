/*
 * Retrofit interface that streams the body of a GET request to any full URL.
 */
package com.talnelin.resourelib.module.download;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownLoadService {
    @GET
    @Streaming
    Flowable<ResponseBody> startDownLoad(@Url String url);
}
