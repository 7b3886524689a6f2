package com.talnelin.resourelib.update;

import io.reactivex.Flowable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app server's version service (channel "Android").
 */
public interface UpdateAppApi {

    @GET("api/user/appVersion")
    Flowable<Response<AppUpdateVersionBean>> appVersion(@Query("channel") String channel);
}
