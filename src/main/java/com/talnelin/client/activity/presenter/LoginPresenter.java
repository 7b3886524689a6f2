/*
 * Handles sign-in through four requests: fetching an image code, sending an SMS code, logging in
 * with phone and SMS code, and thirdLogin with a wxCode. Both login paths end in saveLoginInfo,
 * which writes IS_LOGIN, USER_ID, JWTTOKEN and USER_INFO to the shared MmkvManager store before
 * the view's success callback runs. The thirdLogin path first copies its ThirdLoginResp into a
 * LoginResponse, so both paths store USER_INFO as LoginResponse JSON.
 */
package com.talnelin.client.activity.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter;
import com.talnelin.client.activity.bean.LoginResponse;
import com.talnelin.client.activity.bean.ThirdLoginResp;
import com.talnelin.client.activity.bean.VcodeResponse;
import com.talnelin.client.activity.contract.LoginContract;
import com.talnelin.mvp.commonsdk.http.client.BaseObserver;
import com.talnelin.mvp.commonsdk.http.client.ExceptionHandle;
import com.talnelin.mvp.storage.MmkvManager;

import javax.inject.Inject;

public class LoginPresenter extends DataSourcePresenter<LoginContract.View, ClientDataSource> {

    @Inject
    public LoginPresenter(){}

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
                        // Image-code errors go to onGetCodeImgError, which gets no message, unlike
                        // the other failures here.
                        getView().onGetCodeImgError();
                    }
                });
    }

    public void getLoginsendsms(String phone,String loginType,String imgCode) {
        mDataSource.getLoginsendsms(phone, loginType, imgCode)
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

    public void login(String phone,String smsCode) {
        mDataSource.login(phone, smsCode)
                .subscribe(new BaseObserver<LoginResponse>(this, false) {
                    @Override
                    public void onNext(LoginResponse result) {
                        super.onNext(result);
                        // Storage is written before onLoginSuccess, so the view's success handler
                        // can already read the new keys.
                        saveLoginInfo(result);
                        getView().onLoginSuccess(result);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showErrorMessage(e.getMessage());
                    }
                });
    }
    public void thirdLogin(String wxCode) {
        mDataSource.thirdLogin(wxCode)
                .subscribe(new BaseObserver<ThirdLoginResp>(this, false) {
                    @Override
                    public void onNext(ThirdLoginResp result) {
                        super.onNext(result);
                        // If the response has an empty user id, saveLoginInfoWx stores nothing but
                        // onThirdLoginSuccess still runs, so the view sees success either way.
                        saveLoginInfoWx(result);
                        getView().onThirdLoginSuccess(result);

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().onThirdLoginError(e.getMessage());
                    }
                });
    }

    public void saveLoginInfoWx(ThirdLoginResp loginInfoTemp){
        // TextUtils.isEmpty treats null and "" alike, so either one returns before any key is
        // written, IS_LOGIN included.
        if(TextUtils.isEmpty(loginInfoTemp.getUserId())){
            return;
        }
        // JWTTOKEN and USER_ID are written here and again by saveLoginInfo with the same values;
        // OPEN_ID is stored only on this path.
        MmkvManager.getInstance().put("JWTTOKEN",loginInfoTemp.getJwtToken());
        MmkvManager.getInstance().put("USER_ID",loginInfoTemp.getUserId() );
        MmkvManager.getInstance().put("OPEN_ID",loginInfoTemp.getOpenId() );

        // Holds only the token, user id and username, so USER_INFO for this path reflects just
        // these values. For example, user id "42" and token "abc" give USER_ID "42" and JWTTOKEN
        // "abc".
        LoginResponse loginInfoWx = new LoginResponse();
        loginInfoWx.setToken(loginInfoTemp.getJwtToken());
        loginInfoWx.setUserId(loginInfoTemp.getUserId());
        loginInfoWx.getBody().setUsername(loginInfoTemp.getUsername());

        saveLoginInfo(loginInfoWx);
    }

    /**
     * Called from both login paths; each call overwrites the same four keys, so the most recent
     * login decides what is stored.
     */
    public void saveLoginInfo(LoginResponse response) {
        MmkvManager.getInstance().put("IS_LOGIN",true);

        MmkvManager.getInstance().put("USER_ID",response.getUserId());
        MmkvManager.getInstance().put("JWTTOKEN",response.getToken());
        // The whole response is serialized, so a field added to LoginResponse also appears in the
        // stored USER_INFO JSON.
        MmkvManager.getInstance().put("USER_INFO",new Gson().toJson(response));
    }
}
