/*
 * Map step for response streams. A null item is rejected with an OperationException. A
 * BaseResponse whose code is "401" shows an error toast with its message and routes to the login
 * screen. Every non-null item is then passed on unchanged.
 */
package com.talnelin.client.activity.http;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talnelin.client.activity.MyApplication;
import com.talnelin.resourelib.base.BaseResponse;
import com.talnelin.mvp.ex.OperationException;
import com.talnelin.view.toast.Toasty;

import io.reactivex.functions.Function;

class YtoDataHandleFuc<D> implements Function<D, D> {
    private String nullDataMsg;

    public YtoDataHandleFuc() {
    }

    public YtoDataHandleFuc(String nullDataMsg) {
        this.nullDataMsg = nullDataMsg;
    }

    @Override
    public D apply(D baseResponse) throws Exception {

        if (baseResponse == null) {
            throw new OperationException("服务端返回数据异常，请及时反馈!");
        }
        try {
            // The cast throws for any other type. The catch swallows that exception, and any
            // failure from the toast or routing, so the item still flows downstream.
            BaseResponse response = (BaseResponse) baseResponse;
            if ("401".equals(response.code)) {
                Toasty.error(MyApplication.getInstance(), response.message).show();
                ARouter.getInstance().build("/App/LoginActivity")
                        .navigation();
            }
        } catch (Exception e) {
            // 非 BaseResponse 类型的数据直接放行
        }
        return baseResponse;
    }
}
