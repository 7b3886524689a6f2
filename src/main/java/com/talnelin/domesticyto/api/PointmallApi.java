/*
 * Wraps three points-mall requests around one static Retrofit service created with the singleton:
 * exchanging points for a voucher, paging through exchangeable goods, and listing a member's
 * vouchers by type. Each request is composed with RxSchedulersUtil and subscribed with a
 * BaseResponseSubscriber. The raw response body, failures and completion go straight to the
 * caller's untyped HttpResponseInterface, with no status check.
 */
package com.talnelin.domesticyto.api;

import android.content.Context;

import com.talnelin.domesticyto.bean.request.UserCouponRequest;
import com.talnelin.domesticyto.bean.response.PointmallResponse;
import com.talnelin.domesticyto.bean.response.UserPointmallResponse;
import com.talnelin.domesticyto.bean.response.VoucherExchangeResponse;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.RxSchedulersUtil;
import com.talnelin.resourelib.utils.SpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class PointmallApi {
    /**
     * Static service shared by all calls; set in getInstance the first time the singleton is
     * built.
     */
    static Api api;
    private static volatile PointmallApi pointmallApi;

    private PointmallApi() {
    }

    /**
     * Double-checked locking on this class; the volatile field keeps the unlocked first check from
     * seeing a half-built instance.
     */
    public static PointmallApi getInstance() {
        if (pointmallApi == null) {
            synchronized (PointmallApi.class) {
                if (pointmallApi == null) {
                    pointmallApi = new PointmallApi();
                    if (api == null) {
                        api = HttpFactory.getInstance().provideService(Api.class);
                    }
                }
            }
        }
        return pointmallApi;
    }

    /**
     * 用户积分兑换代金券
     *
     * @param context
     * @param token
     * @param isShowLoadDialog
     * @param mInterface
     */
    public void userCouponRequest(Context context, String token, String value, boolean isShowLoadDialog, HttpResponseInterface mInterface) {
        // The value argument travels as the only field set on a UserCouponRequest body.
        UserCouponRequest param = new UserCouponRequest();
        param.value = value;

        api.userCouponRequest(token, param).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<VoucherExchangeResponse>>(context, isShowLoadDialog) {
                    @Override
                    public void onSuccess(Response<VoucherExchangeResponse> t) {
                        if (mInterface != null) {
                            // reData gets the VoucherExchangeResponse body whatever its content;
                            // interpreting it is left to the caller.
                            mInterface.reData(t.body());
                        }
                    }

                    // Failures from BaseResponseSubscriber reach the caller with the code, message
                    // and raw result unchanged.
                    @Override
                    public void onFail(int code, String msg, String result) {
                        if (mInterface != null) {
                            mInterface.onFail(code, msg, result);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The caller's onComplete runs only after the base class's own onComplete.
                        super.onComplete();
                        if (mInterface != null) {
                            mInterface.onComplete();
                        }
                    }
                });
    }

    /**
     * 获取积分兑换商品
     *
     * @param pageNo
     * @param limit
     * @param mInterface
     */
    public void getPointmalls(Context context, String token, int pageNo, int limit, boolean isShowLoadDialog, HttpResponseInterface mInterface) {
        // pageNo and limit go into a map of request parameters as boxed Integers.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("limit", limit);
        // The token sent here is read from SpUtil under the key token, defaulting to an empty
        // string, instead of being taken from the token argument.
        api.getPointmalls((String) SpUtil.get("token", ""), map).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<PointmallResponse>>(context, isShowLoadDialog) {
                    @Override
                    public void onSuccess(Response<PointmallResponse> t) {
                        // The body is passed on without a null or status check.
                        if (mInterface != null) {
                            mInterface.reData(t.body());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String result) {
                        if (mInterface != null) {
                            mInterface.onFail(code, msg, result);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mInterface != null) {
                            mInterface.onComplete();
                        }
                    }
                });
    }

    /**
     * 获取会员代金券
     *
     * @param token
     * @param type
     * @param isShowLoadDialog
     * @param mInterface
     */
    public void getUserPointmall(Context context, String token, int type, boolean isShowLoadDialog, HttpResponseInterface mInterface) {
        // type is passed to the service unchanged, and the body arrives as a List of
        // UserPointmallResponse; an empty list is forwarded as it is.
        api.getUserPointmall(token, type).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<List<UserPointmallResponse>>>(context, isShowLoadDialog) {
                    @Override
                    public void onSuccess(Response<List<UserPointmallResponse>> t) {
                        // With a null mInterface the result is dropped, but the request still
                        // runs.
                        if (mInterface != null) {
                            mInterface.reData(t.body());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String result) {
                        if (mInterface != null) {
                            mInterface.onFail(code, msg, result);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mInterface != null) {
                            mInterface.onComplete();
                        }
                    }
                });
    }


}
