/*
 * Defines a View with one verifyCodeResult callback taking a plain boolean, and a Presenter that
 * adds no methods.
 */
package com.talnelin.client.activity.contract;

import com.talnelin.mvp.base.IPresenter;
import com.talnelin.mvp.base.IView;

public interface ExportUserInfoVerifyContract {
    interface View extends IView{
        void verifyCodeResult(boolean result);
    }
    interface Presenter extends IPresenter<ExportUserInfoVerifyContract.View>{

    }
}
