/*
 * Drives a phone-binding screen: each public method starts one request on the injected
 * ClientDataSource, subscribes a BaseObserver built with this presenter, and passes the result or
 * the error message to the view. getLoginsendsms takes an image code and loginBind takes an SMS
 * code, and the view supplies both. Only loginBind changes local state: it writes login keys to
 * the shared MmkvManager store before the view is told the bind succeeded.
 */
package com.talnelin.client.activity.presenter;

import com.google.gson.Gson;
import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter;
import com.talnelin.client.activity.bean.LoginResponse;
import com.talnelin.client.activity.bean.VcodeResponse;
import com.talnelin.client.activity.contract.BindPhoneActivityContract;
import com.talnelin.mvp.commonsdk.http.client.BaseObserver;
import com.talnelin.mvp.commonsdk.http.client.ExceptionHandle;
import com.talnelin.mvp.storage.MmkvManager;

import javax.inject.Inject;

public class BindPhoneActivityPresenter extends DataSourcePresenter<BindPhoneActivityContract.View, ClientDataSource> {

    @Inject
    public BindPhoneActivityPresenter(){}

    /**
     * Asks for an SMS code for mobile and passes type and imgCode through unchanged. Failures go
     * to onGetCodeSmsError rather than the generic showErrorMessage, so the view can react to a
     * failed send on its own.
     */
    public void getLoginsendsms(String mobile,String type,String imgCode) {
        mDataSource.getLoginsendsms(mobile, type, imgCode)
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    public void onNext(Object result) {
                        super.onNext(result);
                        getView().onGetCodeSmsSuccess(result);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().onGetCodeSmsError(e.getMessage());
                    }
                });
    }

    /**
     * Binds phone to the account using the SMS code. The response is treated as a full login, and
     * this is the one method here that persists anything.
     */
    public void loginBind(String phone,String smsCode) {
        mDataSource.loginBind(phone, smsCode)
                .subscribe(new BaseObserver<LoginResponse>(this, false) {
                    @Override
                    public void onNext(LoginResponse result) {
                        super.onNext(result);
                        // Saving comes before onBindSuccess, so any code the view runs on success
                        // already finds IS_LOGIN, the token and USER_INFO in storage.
                        saveLoginInfo(result);
                        getView().onBindSuccess(result);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showErrorMessage(e.getMessage());
                    }
                });
    }

    /**
     * Fetches an image code for the view to display. Its errors use the generic showErrorMessage,
     * unlike the SMS request.
     */
    public void getCodeImg(){
        mDataSource.getCodeImg()
                .subscribe(new BaseObserver<VcodeResponse>(this, false) {
                    @Override
                    public void onNext(VcodeResponse result) {
                        super.onNext(result);
                        getView().onGetCodeImgSuccess(result);
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showErrorMessage(e.getMessage());
                    }
                });
    }

    /**
     * Stores IS_LOGIN and the whole response as Gson JSON under USER_INFO. A later save overwrites
     * the keys.
     */
    private void saveLoginInfo(LoginResponse response) {
        MmkvManager.getInstance().put("IS_LOGIN",true);
        // The token and user id too, as LoginPresenter stores them: without the token the app
        // counts as logged out (YtoAppUtils.isLogin) and its requests are refused.
        MmkvManager.getInstance().put("USER_ID",response.getUserId());
        MmkvManager.getInstance().put("JWTTOKEN",response.getToken());
        MmkvManager.getInstance().put("USER_INFO",new Gson().toJson(response));
    }

}
