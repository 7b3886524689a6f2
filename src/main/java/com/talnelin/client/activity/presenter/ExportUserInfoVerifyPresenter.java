/*
 * Runs a two-step mail check: checkMail sends the address to the data source and keeps the
 * returned sequence id in mSequenceId, and verifyCode later sends that id with the address and the
 * code the user entered, reporting true or false to the view. The two calls share only
 * mSequenceId, so verifyCode depends on an earlier checkMail that succeeded.
 */
package com.talnelin.client.activity.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter;
import com.talnelin.client.activity.bean.ExportCheckCodeRsp;
import com.talnelin.client.activity.bean.ExportSendCodeRsp;
import com.talnelin.client.activity.contract.ExportUserInfoVerifyContract;
import com.talnelin.mvp.commonsdk.http.client.BaseObserver;
import com.talnelin.mvp.commonsdk.http.client.ExceptionHandle;

import javax.inject.Inject;

public class ExportUserInfoVerifyPresenter extends DataSourcePresenter<ExportUserInfoVerifyContract.View, ClientDataSource> {

    /**
     * Stays empty until a checkMail response carries a non-empty sequence id; a later response
     * with a null or empty id leaves the earlier value in place.
     */
    public String mSequenceId="";

    @Inject
    public ExportUserInfoVerifyPresenter() {
    }

    public void checkMail(String mailAddress) {
        mDataSource.checkMail(mailAddress)
                .subscribe(new BaseObserver<ExportSendCodeRsp>(this, false) {
                    @Override
                    public void onNext(ExportSendCodeRsp result) {
                        super.onNext(result);
                        Log.e("xhh","checkMail");
                        if(result != null && !TextUtils.isEmpty(result.sequenceId)){
                            mSequenceId = result.getSequenceId();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showErrorMessage(e.getMessage());
                        Log.e("","");
                    }
                });
    }
    public void verifyCode(String mailAddress, String randomCode) {
        // mSequenceId is read when this call is made: if no checkMail has stored an id yet, the
        // empty string is sent.
        mDataSource.verifyCode(mailAddress,mSequenceId,randomCode)
                .subscribe(new BaseObserver<ExportCheckCodeRsp>(this, false) {
                    @Override
                    public void onNext(ExportCheckCodeRsp result) {
                        super.onNext(result);
                        Log.e("","");
                        // A null response and a false value both report false, so the view sees
                        // the same result for either; only failures routed to onError reach
                        // showErrorMessage.
                        if(result != null && result.value){
                            Log.e("xhh","onNext");
                            getView().verifyCodeResult(true);
                        }
                        else {
                            getView().verifyCodeResult(false);
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showErrorMessage(e.getMessage());
                        Log.e("xhh","onError");
                    }
                });
    }
}
