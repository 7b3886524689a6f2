/*
 * Declares the HTTP endpoints as a Retrofit interface whose methods return RxJava Observables;
 * ClientDataSource is its caller and adds threading and response transformation. Every method
 * carries @DomainName and @LocalInterceptor keys from YtoClientConstant. All use the YTO_CLIENT
 * interceptor name, and all but getWxToken use the YTO domain key. Bodies are a Map, a
 * UserInfoRequest or a MultipartBody built by the caller, and query parameters come from @Query
 * arguments. Most declared response types are plain beans; clearUserInfo alone declares the
 * YtoBaseResponse wrapper.
 */
package com.talnelin.client.activity.api;

import com.talnelin.client.activity.api.YtoClientConstant.ClientDomainName;
import com.talnelin.client.activity.api.YtoClientConstant.Interceptor;
import com.talnelin.client.activity.bean.AppUpdateVersionBean;
import com.talnelin.client.activity.bean.ExportCheckCodeRsp;
import com.talnelin.client.activity.bean.ExportSendCodeRsp;
import com.talnelin.client.activity.bean.InCommonUseAddressBean;
import com.talnelin.client.activity.bean.LoginResponse;
import com.talnelin.client.activity.bean.SendMailResponse;
import com.talnelin.client.activity.bean.ThirdLoginResp;
import com.talnelin.client.activity.bean.UserAddressResponse;
import com.talnelin.client.activity.bean.UserExpResponse;
import com.talnelin.client.activity.bean.UserInfo;
import com.talnelin.client.activity.bean.UserInfoRequest;
import com.talnelin.client.activity.bean.UserIntefralResponse;
import com.talnelin.client.activity.bean.UserPointmallResponse;
import com.talnelin.client.activity.bean.VcodeResponse;
import com.talnelin.client.activity.bean.WaitPickOrderBean;
import com.talnelin.client.activity.bean.WxResponseBean;
import com.talnelin.client.activity.http.YtoBaseResponse;
import com.talnelin.mvp.commonsdk.retrofit.DomainName;
import com.talnelin.mvp.commonsdk.retrofit.LocalInterceptor;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ServiceApi {

    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @GET("api/user/vcode")
    Observable<VcodeResponse> getCodeImg();

    /**
     * Takes the whole request body as a map; ClientDataSource sends only the "username" key.
     */
    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @POST("api/loginsendsms")
    Observable<Object> getLoginsendsms(@Body Map<String,Object> map);

    /**
     * Shared by login and loginBind in ClientDataSource, which send different key sets through the
     * same untyped map body.
     */
    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @POST("api/user/login")
    Observable<LoginResponse> login(@Body Map<String,Object> map);

    @DomainName(ClientDomainName.WX)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @GET(".")
    Observable<WxResponseBean> getWxToken(@Query("appid") String mAppId, @Query("code") String code, @Query("grant_type") String authorizationCode, @Query("SECRET") String mAppSecret);

    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @POST("api/thirdlogin")
    Observable<ThirdLoginResp> thirdLogin(@Body Map<String,Object> map);

    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @GET("api/userintegral/integral")
    Observable<UserIntefralResponse> integral();

    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @GET("api/userexp")
    Observable<UserExpResponse> userexp();

    /**
     * status is a free string here; ClientDataSource always passes "1".
     */
    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @GET("api/pointmall/couponinfo")
    Observable<List<UserPointmallResponse>> couponinfo(@Query("status") String status);

    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @POST("api/user/saveuserinfo")
    Observable<Integer> saveuserinfo(@Body UserInfoRequest request);

    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @GET("api/user/getuserinfo")
    Observable<UserInfo> getuserinfo();

    /**
     * POST with a map body of fixed paging keys that ClientDataSource fills.
     */
    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @POST("api/user/address/getAddressList")
    Observable<UserAddressResponse> getAddressList(@Body Map<String,Object> map);

    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @GET("api/orderAddress/orderAddressLimit")
    Observable<List<InCommonUseAddressBean>> orderAddressLimit(@Query("messageType") String messageType);

    /**
     * This endpoint and queryAllOrderList both declare WaitPickOrderBean as their response, so the
     * two order lists share one bean type.
     */
    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @POST("api/order/waitOrderListByDc")
    Observable<WaitPickOrderBean> waitOrderListByDc(@Body Map<String,Object> map);

    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @POST("api/order/queryAllOrderList")
    Observable<WaitPickOrderBean> queryAllOrderList(@Body Map<String,Object> map);

    /**
     * PUT with no parameters, so Retrofit sends it with an empty body.
     */
    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @PUT("api/user/refresh")
    Observable<LoginResponse> refresh();


    /**
     * channel is a plain query string; ClientDataSource always passes "Android".
     */
    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @GET("api/user/appVersion")
    Observable<AppUpdateVersionBean> appVersion(@Query("channel") String channel);

    /**
     * GET with no parameters whose Boolean result ClientDataSource passes on after the
     * transformer.
     */
    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @GET("api/user/cancellation")
    Observable<Boolean> cancellation();

    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @POST("api/user/sendInfoMail")
    Observable<SendMailResponse> sendInfoMail(@Body MultipartBody body);

    /**
     * Clear user information observable.
     *
     * @return the observable
     */
    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @POST("api/user/clearUserInfo")
    Observable<YtoBaseResponse<Object>> clearUserInfo();


    /**
     * 导出验证 邮箱地址检查
     */
    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @POST("api/user/cluster/mailCheck")
    Observable<ExportSendCodeRsp> mailCheck(@Body Map<String, Object> map);

    /**
     * 导出验证 验证码检查
     */
    @DomainName(ClientDomainName.YTO)
    @LocalInterceptor(value = Interceptor.YTO_CLIENT)
    @POST("api/user/cluster/sendInfoMail")
    Observable<ExportCheckCodeRsp> verifyCode(@Body MultipartBody body);

}
