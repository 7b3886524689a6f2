/*
 * Mails an export of user information: sendInfoMail hands the address and a file to the data
 * source, then reports the SendMailResponse to the view through sendSuccess or the error message
 * through showErrorMessage. No state is kept between calls.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter;
import com.talnelin.client.activity.bean.SendMailResponse;
import com.talnelin.client.activity.contract.ExportUserInfoContract;
import com.talnelin.mvp.commonsdk.http.client.BaseObserver;
import com.talnelin.mvp.commonsdk.http.client.ExceptionHandle;

import java.io.File;

import javax.inject.Inject;

public class ExportUserInfoPresenter extends DataSourcePresenter<ExportUserInfoContract.View, ClientDataSource> {

    @Inject
    public ExportUserInfoPresenter(){}

    public void sendInfoMail(String mailAddress, File loanApply) {
        mDataSource.sendInfoMail(mailAddress,loanApply)
                .subscribe(new BaseObserver<SendMailResponse>() {
                    @Override
                    public void onNext(SendMailResponse result) {
                        super.onNext(result);
                        getView().sendSuccess(result);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showErrorMessage(e.getMessage());
                    }
                });
    }


}
