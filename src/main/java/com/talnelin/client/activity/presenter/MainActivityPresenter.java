/*
 * Main activity presenter that fetches the user's profile through the injected ClientDataSource.
 * It caches the result locally as Gson JSON in MMKV under the key USER_DETILS_INFO.
 */
package com.talnelin.client.activity.presenter;

import com.google.gson.Gson;
import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter;
import com.talnelin.client.activity.bean.UserInfo;
import com.talnelin.client.activity.contract.MainActivityContract;
import com.talnelin.mvp.commonsdk.http.client.BaseObserver;
import com.talnelin.mvp.commonsdk.http.client.ExceptionHandle;
import com.talnelin.mvp.storage.MmkvManager;

import javax.inject.Inject;

public class MainActivityPresenter extends DataSourcePresenter<MainActivityContract.View, ClientDataSource> {

    @Inject
    public MainActivityPresenter() {
    }

    /**
     * On success the UserInfo is serialized and overwrites the cached entry. The error handler is
     * empty, so a failed request leaves whatever was cached before in place and the view is not
     * told.
     */
    public void getuserinfo() {
        mDataSource.getuserinfo()
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo data) {
                        super.onNext(data);
                        MmkvManager.getInstance().put("USER_DETILS_INFO",new Gson().toJson(data));
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }


}
