/*
 * User-info edit screen presenter that saves or clears the user's profile through ClientDataSource
 * and reports each outcome to UsertInfoEditActivityContract.View. Clearing also blanks the cached
 * profile JSON kept in MMKV under USER_DETILS_INFO, the key MainActivityPresenter writes. Both
 * requests report errors through showErrorMessage.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter;
import com.talnelin.client.activity.bean.UserInfoRequest;
import com.talnelin.client.activity.contract.UsertInfoEditActivityContract;
import com.talnelin.mvp.commonsdk.http.client.BaseObserver;
import com.talnelin.mvp.commonsdk.http.client.ExceptionHandle;
import com.talnelin.mvp.storage.MmkvManager;

import javax.inject.Inject;

public class UsertInfoEditActivityPresenter extends DataSourcePresenter<UsertInfoEditActivityContract.View, ClientDataSource> implements UsertInfoEditActivityContract.Presenter {

    @Inject
    public UsertInfoEditActivityPresenter() {
    }

    /**
     * Passes the Integer returned by the save request to onSaveUserInfoSuccess unchanged.
     */
    public void saveuserinfo(UserInfoRequest bean) {
        mDataSource.saveuserinfo(bean)
                .subscribe(new BaseObserver<Integer>(this, false) {
                    @Override
                    public void onNext(Integer data) {
                        super.onNext(data);
                        getView().onSaveUserInfoSuccess(data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showErrorMessage(e.getMessage());
                    }
                });
    }

    /**
     * 清空用户信息
     */
    public void clearUserInfo() {
        mDataSource.clearUserInfo()
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    public void onNext(Object data) {
                        super.onNext(data);
                        getView().showSuccessMessage("清空成功");
                        // The cached profile is replaced with an empty string only after the
                        // server confirms the clear, and before onClearSuccess. Code run from that
                        // callback therefore already reads the emptied value.
                        MmkvManager.getInstance().put("USER_DETILS_INFO", "");
                        getView().onClearSuccess();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showErrorMessage(e.getMessage());
                    }
                });
    }
}
