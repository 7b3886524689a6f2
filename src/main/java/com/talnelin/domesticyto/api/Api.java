/*
 * Declares the domestic server's HTTP endpoints as a Retrofit interface, and Retrofit builds the
 * implementation. Each method returns a cold Flowable that makes the call only when subscribed,
 * and makes it again on each new subscription. It emits the raw Response, so the caller can check
 * the status code before reading the body. Paths are relative and resolve against the base
 * address. Signed-in calls take the token as their first parameter. Bodies are either typed
 * request beans or free-form maps whose keys are checked nowhere in this interface.
 */
package com.talnelin.domesticyto.api;

import com.talnelin.domesticyto.bean.request.ActivecouponRequest;
import com.talnelin.domesticyto.bean.request.CancelOrderRequest;
import com.talnelin.domesticyto.bean.request.DefAddressRequest;
import com.talnelin.domesticyto.bean.request.ExtractuserFlowRequest;
import com.talnelin.domesticyto.bean.request.ForgetPasswordRequest;
import com.talnelin.domesticyto.bean.request.LoginRequest;
import com.talnelin.domesticyto.bean.request.OrderCommentRequest;
import com.talnelin.domesticyto.bean.request.RealNameInfoRequest;
import com.talnelin.domesticyto.bean.request.SaveRequest;
import com.talnelin.domesticyto.bean.request.SmartEnteringRequest;
import com.talnelin.domesticyto.bean.request.StationRequest;
import com.talnelin.domesticyto.bean.request.UrgeRequest;
import com.talnelin.domesticyto.bean.request.UserAddressListRequest;
import com.talnelin.domesticyto.bean.request.UserAddressRequest;
import com.talnelin.domesticyto.bean.request.UserCouponRequest;
import com.talnelin.domesticyto.bean.request.UserInfoRequest;
import com.talnelin.domesticyto.bean.response.ActivecouponResponse;
import com.talnelin.domesticyto.bean.response.AddressResponse;
import com.talnelin.domesticyto.bean.response.BannerResponse;
import com.talnelin.domesticyto.bean.response.BigProblemResponse;
import com.talnelin.domesticyto.bean.response.CancelOrderResponse;
import com.talnelin.domesticyto.bean.response.ComplainDetailResponse;
import com.talnelin.domesticyto.bean.response.ComplainListResponse;
import com.talnelin.domesticyto.bean.response.ComplainResponse;
import com.talnelin.domesticyto.bean.response.EditAddressResponse;
import com.talnelin.domesticyto.bean.response.ExpResponse;
import com.talnelin.domesticyto.bean.response.ExtractuserFlowResponse;
import com.talnelin.domesticyto.bean.response.FlowDetialsResponse;
import com.talnelin.domesticyto.bean.response.FlowResponse;
import com.talnelin.domesticyto.bean.response.IntegralListResponse;
import com.talnelin.domesticyto.bean.response.LogisticsInfoResponse;
import com.talnelin.domesticyto.bean.response.LoginResponse;
import com.talnelin.domesticyto.bean.response.MessageResponse;
import com.talnelin.domesticyto.bean.response.NearOrgDetailsResponse;
import com.talnelin.domesticyto.bean.response.OrderCommentResponse;
import com.talnelin.domesticyto.bean.response.OrderDetialsResponse;
import com.talnelin.domesticyto.bean.response.OrderEmpResponse;
import com.talnelin.domesticyto.bean.response.OrderResponse;
import com.talnelin.domesticyto.bean.response.PointmallResponse;
import com.talnelin.domesticyto.bean.response.RealnameResponse;
import com.talnelin.domesticyto.bean.response.SendMailResponse;
import com.talnelin.domesticyto.bean.response.SmallProblemResponse;
import com.talnelin.domesticyto.bean.response.SmartEnteringResponse;
import com.talnelin.domesticyto.bean.response.StationByDistrictResponse;
import com.talnelin.domesticyto.bean.response.StationByLocationResponse;
import com.talnelin.domesticyto.bean.response.StationResponse;
import com.talnelin.domesticyto.bean.response.UrgeResponse;
import com.talnelin.domesticyto.bean.response.UserAddressResponse;
import com.talnelin.domesticyto.bean.response.UserExpResponse;
import com.talnelin.domesticyto.bean.response.UserInfo;
import com.talnelin.domesticyto.bean.response.UserIntefralResponse;
import com.talnelin.domesticyto.bean.response.UserPointmallResponse;
import com.talnelin.domesticyto.bean.response.VcodeResponse;
import com.talnelin.domesticyto.bean.response.VoucherExchangeResponse;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The domestic server's API (base address: HttpFactory's). The token argument is the signed-in
 * user's, sent in the jwt-token header; bodies are the bare beans; any status other than 200 is a
 * failure with {"message"} (rx.BaseResponseSubscriber).
 */
public interface Api {

    String TOKEN = "jwt-token";

    // ---- account

    @GET("api/user/vcode")
    Flowable<Response<VcodeResponse>> getVcode();

    /**
     * Takes no token, since the user is not signed in yet. The map's keys are not checked, so a
     * misspelt key only shows up as a failed reply.
     */
    @POST("api/user/login")
    Flowable<Response<LoginResponse>> login(@Body Map<String, Object> map);

    /**
     * Has the same answer type as login, so both sign-in paths yield a LoginResponse that the
     * caller can handle the same way.
     */
    @POST("api/user/smslogin")
    Flowable<Response<LoginResponse>> smsLogin(@Body Map<String, Object> map);

    /**
     * The answer is typed as Object, so none of its fields are mapped to a bean.
     */
    @POST("api/loginsendsms")
    Flowable<Response<Object>> sendLoginsendsms(@Body Map<String, Object> map);

    /**
     * A PUT with no body: the current token goes in the header, and the reply is parsed as a
     * LoginResponse.
     */
    @PUT("api/user/refresh")
    Flowable<Response<LoginResponse>> refreshtoken(@Header(TOKEN) String token);

    /**
     * The reply is the UserInfo bean that UserInfoRequest.setValue copies from.
     */
    @GET("api/user/getuserinfo")
    Flowable<Response<UserInfo>> getUserInfo(@Header(TOKEN) String token);

    /**
     * Sends every field of the UserInfoRequest. When only some profile fields change, fill the
     * request with setValue first so the others keep their stored values.
     */
    @POST("api/user/saveuserinfo")
    Flowable<Response<Integer>> saveUserInfo(@Header(TOKEN) String token, @Body UserInfoRequest request);

    /**
     * The reply is a bare Boolean body rather than a bean.
     */
    @GET("api/user/haspwd")
    Flowable<Response<Boolean>> hasPwd(@Header(TOKEN) String token);

    /**
     * Needs the token, unlike forgetpassword, because it changes the password of the signed-in
     * account.
     */
    @POST("api/user/passwordchange")
    Flowable<Response<Boolean>> passwordchange(@Header(TOKEN) String token, @Body Map<String, Object> map);

    /**
     * Takes no token, since it serves users who cannot sign in. The SMS code in the request is the
     * one requested through sendforgetsmscode.
     */
    @POST("api/user/forgetpassword")
    Flowable<Response<LoginRequest>> forgetpassword(@Body ForgetPasswordRequest request);

    /**
     * Takes no token, like forgetpassword, which follows it.
     */
    @POST("api/user/sendforgetsmscode")
    Flowable<Response<Boolean>> sendforgetsmscode(@Body Map<String, Object> map);

    /**
     * A GET whose only argument besides the token is the source query parameter. Retrofit leaves
     * that parameter out when source is null.
     */
    @GET("api/user/cancellation")
    Flowable<Response<Boolean>> cancellation(@Header(TOKEN) String token, @Query("source") String source);

    /**
     * Sends the given MultipartBody as the whole request body, alongside the token header and the
     * source query. The caller assembles its parts.
     */
    @POST("api/user/sendInfoMail")
    Flowable<Response<SendMailResponse>> sendMail(@Header(TOKEN) String token, @Query("source") String source, @Body MultipartBody body);

    /**
     * Shares its path with realnameinfo below: GET reads the stored record and POST writes one.
     */
    @GET("api/user/realnameinfo")
    Flowable<Response<RealnameResponse>> getRealnameInfo(@Header(TOKEN) String token);

    /**
     * The reply is parsed into the same RealNameInfoRequest type that was sent.
     */
    @POST("api/user/realnameinfo")
    Flowable<Response<RealNameInfoRequest>> realnameinfo(@Header(TOKEN) String token, @Body RealNameInfoRequest request);

    /**
     * The reply body is mapped to a plain String.
     */
    @POST("api/user/sendrealnamesms")
    Flowable<Response<String>> sendrealnamesms(@Header(TOKEN) String token, @Body Map<String, Object> map);

    // ---- points, experience, vouchers

    @GET("api/userintegral/integral")
    Flowable<Response<UserIntefralResponse>> getUserIntegral(@Header(TOKEN) String token);

    /**
     * The map's keys are free-form. The reply holds the records as the items list of
     * IntegralListResponse.
     */
    @POST("api/userintegral/detail")
    Flowable<Response<IntegralListResponse>> userintegraldetail(@Header(TOKEN) String token, @Body Map<String, Object> map);

    /**
     * Returns the totals, while getUserExpDetail below returns the records one page at a time.
     */
    @GET("api/userexp")
    Flowable<Response<UserExpResponse>> getUserExp(@Header(TOKEN) String token);

    /**
     * The reply holds experience records whose amount is an int.
     */
    @POST("api/userexp/detail")
    Flowable<Response<ExpResponse>> getUserExpDetail(@Header(TOKEN) String token, @Body Map<String, Object> map);

    /**
     * status 1 usable, 2 used, 3 expired.
     */
    @GET("api/pointmall/couponinfo")
    Flowable<Response<List<UserPointmallResponse>>> getUserPointmall(@Header(TOKEN) String token, @Query("status") int status);

    /**
     * Lists the points-mall offers; its map body is checked nowhere here.
     */
    @POST("api/pointmall/list")
    Flowable<Response<PointmallResponse>> getPointmalls(@Header(TOKEN) String token, @Body Map<String, Object> map);

    /**
     * The request bean is a UserCouponRequest, and the reply is parsed as a
     * VoucherExchangeResponse.
     */
    @POST("api/pointmall/exchange")
    Flowable<Response<VoucherExchangeResponse>> userCouponRequest(@Header(TOKEN) String token, @Body UserCouponRequest request);

    /**
     * The reply extends BaseResponse, so its message comes from the field of that base class.
     */
    @POST("api/pointmall/activecoupon")
    Flowable<Response<ActivecouponResponse>> Activecoupon(@Header(TOKEN) String token, @Body ActivecouponRequest request);

    // ---- home, messages, mobile data

    @GET("api/banner")
    Flowable<Response<List<BannerResponse>>> getBanner();

    /**
     * The message list is posted with a free-form map body, like the other list calls here.
     */
    @POST("api/message/list")
    Flowable<Response<MessageResponse>> getMessage(@Header(TOKEN) String token, @Body Map<String, Object> map);

    /**
     * Reads the totals, while getUserflowpagequery below reads the records one page at a time.
     */
    @GET("api/unicomflow/info")
    Flowable<Response<FlowResponse>> getUnicomflowinfo(@Header(TOKEN) String token);

    /**
     * The reply's records carry their amount as a String, unlike the experience and points
     * records.
     */
    @POST("api/unicomflow/pagequery")
    Flowable<Response<FlowDetialsResponse>> getUserflowpagequery(@Header(TOKEN) String token, @Body Map<String, Object> map);

    /**
     * The reply extends BaseResponse, like ActivecouponResponse, and exposes its message the same
     * way.
     */
    @POST("api/unicomflow/extract")
    Flowable<Response<ExtractuserFlowResponse>> extractuserFlow(@Header(TOKEN) String token, @Body ExtractuserFlowRequest request);

    // ---- address book

    @POST("api/user/address/getAddressList")
    Flowable<Response<UserAddressResponse>> getUserAddress(@Header(TOKEN) String token, @Body UserAddressListRequest request);

    /**
     * Returns bare address items without the page wrapper that getUserAddress returns.
     */
    @POST("api/user/address/like")
    Flowable<Response<List<UserAddressResponse.ItemsBean>>> getAddressLike(@Header(TOKEN) String token, @Body Map<String, Object> map);

    /**
     * Retrofit substitutes the id into the path segment and URL-encodes it. The reply is an
     * Integer body.
     */
    @DELETE("api/user/address/{id}")
    Flowable<Response<Integer>> deleteUserAddress(@Header(TOKEN) String token, @Path("id") String id);

    /**
     * The reply is a bare Boolean body.
     */
    @POST("api/user/address/default")
    Flowable<Response<Boolean>> setDefAddress(@Header(TOKEN) String token, @Body DefAddressRequest request);

    /**
     * Takes the same UserAddressRequest body as saveUserAddress below, and the two differ only in
     * path.
     */
    @POST("api/user/address/create")
    Flowable<Response<EditAddressResponse>> createUserAddress(@Header(TOKEN) String token, @Body UserAddressRequest request);

    @POST("api/user/address/save")
    Flowable<Response<EditAddressResponse>> saveUserAddress(@Header(TOKEN) String token, @Body UserAddressRequest request);

    /**
     * The reply pairs each of the province, city and district with its code.
     */
    @POST("api/area/code")
    Flowable<Response<AddressResponse>> getAddressCode(@Header(TOKEN) String token, @Body Map<String, Object> map);

    /**
     * Sends free text in a SmartEnteringRequest, and the reply is a SmartEnteringResponse.
     */
    @POST("api/address/smartentering")
    Flowable<Response<SmartEnteringResponse>> smartEntering(@Header(TOKEN) String token, @Body SmartEnteringRequest request);

    /**
     * A multipart request with a single part that the caller builds, including its form name and
     * file name. This method sends no token header.
     */
    @Multipart
    @POST("api/ocr/upload")
    Flowable<Response<String>> ocrUpload(@Part MultipartBody.Part file);

    // ---- orders and waybills

    @POST("api/order/list")
    Flowable<Response<OrderResponse>> getOrderList(@Header(TOKEN) String token, @Body Map<String, Object> map);

    /**
     * Shares OrderResponse with getOrderList, so the same bean parses both the sent and the
     * received order lists.
     */
    @POST("api/order/receivelist")
    Flowable<Response<OrderResponse>> queryRecieveOrderList(@Header(TOKEN) String token, @Body Map<String, Object> map);

    @POST("api/order/details")
    Flowable<Response<OrderDetialsResponse>> getOrderDetails(@Header(TOKEN) String token, @Body Map<String, Object> map);

    /**
     * Returns the same OrderDetialsResponse type as getOrderDetails, but from a different path.
     */
    @POST("api/order/querydetail")
    Flowable<Response<OrderDetialsResponse>> queryOrderDetail(@Header(TOKEN) String token, @Body Map<String, Object> map);

    /**
     * A public lookup with no token: the waybill number goes in the query, and the reply is parsed
     * into an ArrayList.
     */
    @GET("api/waybill/search")
    Flowable<Response<ArrayList<LogisticsInfoResponse>>> searchOrder(@Query("waybillNo") String waybillNo);

    /**
     * Both orderId and flag are sent as query parameters, and Retrofit omits either one when it is
     * null.
     */
    @GET("api/order/emp")
    Flowable<Response<OrderEmpResponse>> getOrderEmp(@Header(TOKEN) String token, @Query("orderId") String orderId, @Query("flag") String flag);

    /**
     * This overload sends no type parameter, and the overload below adds it on the same path.
     */
    @GET("api/order/comment")
    Flowable<Response<List<OrderCommentResponse>>> getOrderComment(@Header(TOKEN) String token, @Query("orderId") String orderId);

    /**
     * type "send" or "receive".
     */
    @GET("api/order/comment")
    Flowable<Response<List<OrderCommentResponse>>> getOrderComment(@Header(TOKEN) String token, @Query("orderId") String orderId, @Query("type") String type);

    /**
     * Posts several comments in a single request, as one list body.
     */
    @POST("api/order/comment")
    Flowable<Response<Boolean>> orderComment(@Header(TOKEN) String token, @Body List<OrderCommentRequest> list);

    /**
     * The reply type has no fields, so its body is not mapped to any value.
     */
    @POST("api/order/cancel")
    Flowable<Response<CancelOrderResponse>> cancleOrder(@Header(TOKEN) String token, @Body CancelOrderRequest request);

    /**
     * Sends the reminder through the typed UrgeRequest bean together with the token.
     */
    @POST("api/order/urge")
    Flowable<Response<UrgeResponse>> saveUrge(@Header(TOKEN) String token, @Body UrgeRequest request);

    // ---- stations

    @POST("api/station/near")
    Flowable<Response<List<StationResponse>>> getStation(@Header(TOKEN) String token, @Body StationRequest request);

    @GET("api/station/bylocation")
    Flowable<Response<StationByLocationResponse>> getStationByLocation(@QueryMap Map<String, Object> map);

    /**
     * Needs no token, like the other station lookups other than getStation.
     */
    @GET("api/station/bydistrict")
    Flowable<Response<List<StationByDistrictResponse>>> getStationByDistrict(@Query("district") String district);

    /**
     * Looks up a single station by the code passed as a query parameter.
     */
    @GET("api/station/info")
    Flowable<Response<NearOrgDetailsResponse>> getStationInfoQuery(@Query("code") String code);

    // ---- complaints

    @POST("api/complaint/bigproblem")
    Flowable<Response<BigProblemResponse>> getBigProblem(@Header(TOKEN) String token, @Body ComplaintApi.BigRequest request);

    /**
     * Both complaint-type lookups take request types nested in ComplaintApi rather than beans from
     * bean.request.
     */
    @POST("api/complaint/smallproblem")
    Flowable<Response<SmallProblemResponse>> getSmallProblem(@Header(TOKEN) String token, @Body ComplaintApi.Request request);

    /**
     * The reply carries its own status and message, so a reply with HTTP 200 can still report a
     * failure through its status.
     */
    @POST("api/complaint/save")
    Flowable<Response<ComplainResponse>> saveComplain(@Header(TOKEN) String token, @Body SaveRequest request);

    /**
     * The list reply also wraps status, message and data inside its body.
     */
    @POST("api/complaint/list")
    Flowable<Response<ComplainListResponse>> getComplainList(@Header(TOKEN) String token, @Body Map<String, Object> map);

    /**
     * Takes a free-form map body, and the reply is parsed as a ComplainDetailResponse.
     */
    @POST("api/complaint/detail")
    Flowable<Response<ComplainDetailResponse>> getComplainDetail(@Header(TOKEN) String token, @Body Map<String, Object> map);
}
