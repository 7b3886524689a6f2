/*
 * Declares View callbacks for the SMS code, the code image, login and third-party login, plus a
 * Presenter typed to that View that adds nothing to IPresenter.
 */
package com.talnelin.client.activity.contract;

import com.talnelin.client.activity.bean.LoginResponse;
import com.talnelin.client.activity.bean.ThirdLoginResp;
import com.talnelin.client.activity.bean.VcodeResponse;
import com.talnelin.mvp.base.IPresenter;
import com.talnelin.mvp.base.IView;

public interface LoginContract {


    interface View extends IView {

        void onGetCodeSmsSuccess(Object object);

        void onGetCodeSmsError(String msg);

        void onGetCodeImgSuccess(VcodeResponse response);

        /**
         * Image failure passes no message, unlike the SMS and third-party error callbacks, which
         * each pass a string.
         */
        void onGetCodeImgError();

        /**
         * Receives the whole LoginResponse object rather than selected fields.
         */
        void onLoginSuccess(LoginResponse loginResponse);


        void onThirdLoginSuccess(ThirdLoginResp loginResponse);
        void onThirdLoginError(String error);

    }

    interface Presenter extends IPresenter<View> {

    }

}
