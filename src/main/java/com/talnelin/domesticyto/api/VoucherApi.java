/*
 * Provides a lazily created singleton over a shared Retrofit service for user vouchers. Its single
 * private request method fetches the voucher list and relays the body, any failure and completion
 * to the given HttpResponseInterface.
 */
package com.talnelin.domesticyto.api;

import android.content.Context;

import com.dalvoza.mutils.utils.ByteUtils;
import com.talnelin.domesticyto.bean.response.UserPointmallResponse;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.RxSchedulersUtil;

import java.util.List;

import retrofit2.Response;

/**
 * 代金券请求类
 */
public class VoucherApi {
    /**
     * Static service shared by all calls; set in getInstance when the singleton is first built.
     */
    static Api api;
    private static volatile VoucherApi voucherApi;

    private VoucherApi() {
    }

    /**
     * Double-checked locking on ByteUtils.class, shared with IntegralApi and TrajectoryApi, so
     * creation of these singletons is serialized on one monitor.
     */
    public static VoucherApi getInstance() {
        if (voucherApi == null) {
            synchronized (ByteUtils.class) {
                if (voucherApi == null) {
                    voucherApi = new VoucherApi();
                    if (api == null) {
                        api = HttpFactory.getInstance().provideService(Api.class);
                    }
                }
            }
        }
        return voucherApi;
    }

    /**
     * 获取用户代金券
     *
     * @param isShowLoadDialog
     * @param httpResponseInterface
     */
    private void getUserPointmall(Context context,String token,int type,boolean isShowLoadDialog,HttpResponseInterface httpResponseInterface){
        // The result is a List of UserPointmallResponse, passed to reData as it arrives with no
        // status or null check on the body.
        api.getUserPointmall(token,1).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<List<UserPointmallResponse>>>(context,isShowLoadDialog) {
                    @Override
                    public void onSuccess(Response<List<UserPointmallResponse>> t) {
                        if (httpResponseInterface != null) {
                            httpResponseInterface.reData(t.body());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String result) {
                        // Failures reach the caller with the code, message and raw result
                        // unchanged.
                        if (httpResponseInterface != null) {
                            httpResponseInterface.onFail(code, msg, result);
                        }
                    }

                    // The caller's onComplete runs after the base class's own completion handling.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (httpResponseInterface != null) {
                            httpResponseInterface.onComplete();
                        }
                    }
                });
    }

}
