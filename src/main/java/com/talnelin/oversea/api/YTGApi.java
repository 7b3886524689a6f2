package com.talnelin.oversea.api;

import com.talnelin.oversea.ui.bean.AddressBean;
import com.talnelin.oversea.ui.bean.BaseEntity;
import com.talnelin.oversea.ui.bean.DefaultAddressBean;
import com.talnelin.oversea.ui.bean.FreightSearchBean;
import com.talnelin.oversea.ui.bean.IntelligentBean;
import com.talnelin.oversea.ui.bean.LastOrderNewBean;
import com.talnelin.oversea.ui.bean.MyOrderBean;
import com.talnelin.oversea.ui.bean.OrderDetailBean;
import com.talnelin.oversea.ui.bean.ProductServiceBean;
import com.talnelin.oversea.ui.bean.ProductTypeCodeBean;
import com.talnelin.oversea.ui.bean.ProvinceBean;
import com.talnelin.oversea.ui.bean.TrackBean;
import com.talnelin.oversea.ui.bean.UserLoginBean;
import com.talnelin.oversea.ui.bean.WaybillHistoryBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 国际件服务接口 (steward-api). The session travels in the per-call "cookie" header map (the
 * JSESSIONID that setLan hands out); user calls answer status 0 on success, the others 200.
 */
public interface YTGApi {

    /** 设置语言, opens the session (Set-Cookie JSESSIONID) */
    @GET("steward-api/user/setLan")
    Flowable<ResponseBody> setLan(@Query("lang") String lan);

    /** 登录 */
    @FormUrlEncoded
    @POST("steward-api/user/login")
    Flowable<BaseEntity<UserLoginBean>> userLogin(@FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    /** 注册 */
    @FormUrlEncoded
    @POST("steward-api/user/register")
    Flowable<BaseEntity<String>> userRegister(@FieldMap Map<String, String> params);

    /** 修改密码 */
    @FormUrlEncoded
    @POST("steward-api/user/updatePassword")
    Flowable<BaseEntity<String>> updatePassword(@FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    /** 首页最新订单 */
    @POST("steward-api/order/queryLastTwoOrder")
    Flowable<BaseEntity<List<LastOrderNewBean>>> queryLastTwoOrder(@Body Map<String, String> body, @HeaderMap Map<String, String> headers);

    /** 我的订单 */
    @GET("steward-api/order/selectMyOrder")
    Flowable<BaseEntity<MyOrderBean>> selectMyOrder(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> query);

    /** 订单详情 */
    @GET("steward-api/order/selectOrderDetail")
    Flowable<BaseEntity<OrderDetailBean>> selectOrderDetail(@HeaderMap Map<String, String> headers, @Query("orderId") String orderId);

    /** 运单轨迹 */
    @POST("steward-api/waybill/queryWaybillTrack")
    Flowable<BaseEntity<List<TrackBean>>> queryWaybillTrack(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /** 查询历史 */
    @POST("steward-api/waybill/queryWaybillHistory")
    Flowable<BaseEntity<WaybillHistoryBean>> queryWaybillHistory(@HeaderMap Map<String, String> headers, @Body Map<String, Object> body);

    /** 删除查询历史 */
    @POST("steward-api/waybill/deleteWaybillHistory")
    Flowable<BaseEntity<String>> deleteWaybillHistory(@HeaderMap Map<String, String> headers, @Body Map<String, Object> body);

    /** 地址簿 */
    @GET("steward-api/address/selectAddress")
    Flowable<BaseEntity<AddressBean>> selectAddress(@QueryMap Map<String, Object> params, @HeaderMap Map<String, String> headers);

    /** 删除地址 */
    @POST("steward-api/address/deleteAddress")
    Flowable<BaseEntity<String>> deleteAddress(@HeaderMap Map<String, String> headers, @Query("id") String addressId);

    /** 设置默认地址 */
    @POST("steward-api/address/setAppDefault")
    Flowable<BaseEntity<String>> setAppDefault(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /** 新增或修改地址 (part "data" JSON, optional parts "file") */
    @Multipart
    @POST("steward-api/address/saveOrUpdateAddress")
    Flowable<BaseEntity<String>> saveOrUpdateAddress(@HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> parts);

    /** 智能识别地址 */
    @FormUrlEncoded
    @POST("steward-api/address/intelligentEntry")
    Flowable<BaseEntity<IntelligentBean>> intelligentEntry(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /** 省市区 */
    @GET("steward-api/region/getRegionTreeList")
    Flowable<BaseEntity<List<ProvinceBean>>> getRegionTreeList(@HeaderMap Map<String, String> headers);

    /** 默认收发件地址 */
    @GET("steward-api/address/queryAppConsigneeShipper")
    Flowable<BaseEntity<DefaultAddressBean>> queryAppConsigneeShipper(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);

    /** 产品服务 */
    @GET("steward-api/product/queryTransportByOgShotCode")
    Flowable<BaseEntity<List<ProductServiceBean>>> queryTransportByOgShotCode(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /** 产品类型 (字典 OVERSEABIZPRODUCTTYPE) */
    @GET("steward-api/dictionary/queryDictionaryByType?type=OVERSEABIZPRODUCTTYPE")
    Flowable<BaseEntity<List<ProductTypeCodeBean>>> queryDictionaryByType(@HeaderMap Map<String, String> headers);

    /** 下单 */
    @POST("steward-api/order/saveOrder")
    Flowable<BaseEntity<String>> saveOrder(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /** 运费查询 */
    @POST("steward-api/freight/search")
    Flowable<Response<FreightSearchBean>> freight(@Body Map<String, Object> form);
}
