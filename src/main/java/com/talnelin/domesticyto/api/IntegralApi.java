/*
 * Fetches the user points record for a token through a lazily created singleton and a shared
 * Retrofit service. The response body, any failure and completion are passed to the caller's
 * HttpResponseInterface.
 */
package com.talnelin.domesticyto.api;

import android.content.Context;

import com.dalvoza.mutils.utils.ByteUtils;
import com.talnelin.domesticyto.bean.response.UserIntefralResponse;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.RxSchedulersUtil;

import retrofit2.Response;

/**
 * 积分api
 */
public class IntegralApi {
    /**
     * Static service shared across calls; set once in getInstance.
     */
    static Api api;
    private static volatile IntegralApi integralApi;

    private IntegralApi() {
    }

    /**
     * Double-checked locking, but on ByteUtils.class rather than this class. TrajectoryApi and
     * VoucherApi lock the same monitor, so their first creations wait on one another.
     */
    public static IntegralApi getInstance() {
        if (integralApi == null) {
            synchronized (ByteUtils.class) {
                if (integralApi == null) {
                    integralApi = new IntegralApi();
                    if (api == null) {
                        api = HttpFactory.getInstance().provideService(Api.class);
                    }
                }
            }
        }
        return integralApi;
    }

    /**
     * 我的积分
     *
     * @param mInterface
     */
    public void getUserIntegral(Context context,String token, boolean isShowLoadDialog, HttpResponseInterface mInterface) {
        api.getUserIntegral(token).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<UserIntefralResponse>>(context, isShowLoadDialog) {
                    @Override
                    public void onSuccess(Response<UserIntefralResponse> t) {
                        // The body is handed over as is, with no status or null check, to a raw
                        // HttpResponseInterface.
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

                    // Completion is forwarded after the base class's own onComplete handling.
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
