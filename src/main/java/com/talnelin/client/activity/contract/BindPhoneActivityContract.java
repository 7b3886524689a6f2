/*
 * Pairs a View that has SMS-code, code-image and bind callbacks with a Presenter over that View
 * that adds nothing to IPresenter.
 */
package com.talnelin.client.activity.contract;

import com.talnelin.client.activity.bean.VcodeResponse;
import com.talnelin.mvp.base.IPresenter;
import com.talnelin.mvp.base.IView;

public interface BindPhoneActivityContract {


    interface View extends IView {

        /**
         * Success passes an untyped Object, while the matching error callback passes only a
         * message string.
         */
        void onGetCodeSmsSuccess(Object object);

        void onGetCodeSmsError(String msg);

        void onGetCodeImgSuccess(VcodeResponse response);

        void onBindSuccess(Object object);

        void onBindError(String msg);
    }

    interface Presenter extends IPresenter<View> {

    }

}
