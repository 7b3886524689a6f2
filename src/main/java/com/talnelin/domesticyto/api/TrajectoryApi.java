/*
 * Looks up a waybill's logistics trajectory by waybill number, without a token, through a lazily
 * created singleton. It returns the list of LogisticsInfoResponse to the caller and ends each
 * outcome with an explicit onComplete.
 */
package com.talnelin.domesticyto.api;

import android.content.Context;

import com.dalvoza.mutils.utils.ByteUtils;
import com.talnelin.domesticyto.bean.response.LogisticsInfoResponse;
import com.talnelin.domesticyto.minterface.HttpResponseInterface;
import com.talnelin.domesticyto.rx.BaseResponseSubscriber;
import com.talnelin.resourelib.http.HttpFactory;
import com.talnelin.resourelib.utils.RxSchedulersUtil;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * 物流详情请求类
 */
public class TrajectoryApi {
    /**
     * Private here, unlike the package-visible service fields of the other request classes; set
     * once in getInstance.
     */
    private static Api api;
    private static volatile TrajectoryApi trajectoryApi;

    private TrajectoryApi() {
    }

    public static TrajectoryApi getInstance() {
        if (trajectoryApi == null) {
            // Locks on ByteUtils.class, the monitor that IntegralApi and VoucherApi also use for
            // their first creation.
            synchronized (ByteUtils.class) {
                if (trajectoryApi == null) {
                    trajectoryApi = new TrajectoryApi();
                    if (api == null) {
                        api = HttpFactory.getInstance().provideService(Api.class);
                    }
                }
            }
        }
        return trajectoryApi;
    }

    public void getTrajectory(Context context, boolean isShowLoadDialog, String waybillNo, HttpResponseInterface<ArrayList<LogisticsInfoResponse>> mInterface) {
        api.searchOrder(waybillNo).compose(RxSchedulersUtil.composeFlowable())
                .subscribe(new BaseResponseSubscriber<Response<ArrayList<LogisticsInfoResponse>>>(context, isShowLoadDialog) {
                    @Override
                    public void onSuccess(Response<ArrayList<LogisticsInfoResponse>> t) {
                        // Completion is signalled from inside onSuccess and onFail rather than by
                        // overriding onComplete. The caller therefore gets onComplete once after
                        // either reData or onFail, and nothing at all when mInterface is null.
                        if (mInterface != null) {
                            mInterface.reData(t.body());
                            mInterface.onComplete();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg, String result) {
                        if (mInterface != null) {
                            mInterface.onFail(code, msg, result);
                            mInterface.onComplete();
                        }
                    }
                });


    }
}
