/*
 * Links a View whose one callback, sendSuccess, takes a SendMailResponse, with a Presenter that
 * adds nothing to IPresenter.
 */
package com.talnelin.client.activity.contract;

import com.talnelin.client.activity.bean.SendMailResponse;
import com.talnelin.mvp.base.IPresenter;
import com.talnelin.mvp.base.IView;

/**
 * 导出用户数据
 */
public interface ExportUserInfoContract {
    interface View extends IView{
        void sendSuccess(SendMailResponse response);
    }
    interface Presenter extends IPresenter<ExportUserInfoContract.View>{

    }
}
