/*
 * Requests a token through the injected data source's getWxToken and subscribes with a
 * BaseObserver. The four arguments are passed through unchanged. A received WxResponseBean goes on
 * to BaseObserver's own onNext handling, and failures arrive as ExceptionHandle.ResponseThrowable
 * in the onError override.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter;
import com.talnelin.client.activity.bean.WxResponseBean;
import com.talnelin.client.activity.contract.WxActivityContract;
import com.talnelin.mvp.commonsdk.http.client.BaseObserver;
import com.talnelin.mvp.commonsdk.http.client.ExceptionHandle;

import javax.inject.Inject;

public class WxActivityPresenter extends DataSourcePresenter<WxActivityContract.View, ClientDataSource> {

    @Inject
    public WxActivityPresenter() {
    }

    public void getWxToken(String appId, String sercet, String code, String grant_type) {
        // mDataSource is present only after DataSourcePresenter_MembersInjector has run, so a
        // presenter built with plain new WxActivityPresenter() has none here.
        mDataSource.getWxToken(appId, sercet, code, grant_type).subscribe(new BaseObserver<WxResponseBean>() {
            @Override
            public void onNext(WxResponseBean o) {
                super.onNext(o);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

            }
        });
    }
}
