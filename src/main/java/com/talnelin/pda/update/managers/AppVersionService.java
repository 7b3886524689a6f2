package com.talnelin.pda.update.managers;

import com.talnelin.pda.update.models.AppVersion;
import com.talnelin.pda.update.models.CommonResponse;
import com.talnelin.pda.update.models.ManageRequest;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The update server: the newest version for a request, and the download of an APK.
 */
interface AppVersionService {

    @POST("app/version/check")
    Observable<CommonResponse<AppVersion>> checkVersion(@Body ManageRequest request);

    @GET
    @Streaming
    Observable<ResponseBody> downloadApkFile(@Url String fileUrl);
}
