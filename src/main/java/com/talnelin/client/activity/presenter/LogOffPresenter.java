/*
 * Calls the account cancellation request on the data source and passes the Boolean result straight
 * to the view's logOffSuccess, so a false result still arrives through the success callback;
 * failures go to showErrorMessage.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter;
import com.talnelin.client.activity.contract.LogOffContract;
import com.talnelin.mvp.commonsdk.http.client.BaseObserver;
import com.talnelin.mvp.commonsdk.http.client.ExceptionHandle;

import javax.inject.Inject;

public class LogOffPresenter extends DataSourcePresenter<LogOffContract.View,ClientDataSource> implements LogOffContract.Presenter {

    @Inject
    public LogOffPresenter(){}


    /**
     * Implements the contract's presenter method; it does not touch the MmkvManager keys that the
     * login presenters write.
     */
    @Override
    public void cancellation() {
        mDataSource.cancellation()
                .subscribe(new BaseObserver<Boolean>(this, false) {
                    @Override
                    public void onNext(Boolean result) {
                        super.onNext(result);

                        getView().logOffSuccess(result);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                        getView().showErrorMessage(e.getMessage());
                    }
                });

    }
}
