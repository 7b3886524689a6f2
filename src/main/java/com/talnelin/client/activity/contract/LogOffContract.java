/*
 * View receives logOffSuccess with a boxed Boolean, which unlike boolean can be null; Presenter's
 * one added method is cancellation().
 */
package com.talnelin.client.activity.contract;

import com.talnelin.mvp.base.IPresenter;
import com.talnelin.mvp.base.IView;

public interface LogOffContract {
    interface View extends IView{
        void logOffSuccess(Boolean response);
    }
    interface Presenter extends IPresenter<LogOffContract.View>{
        void cancellation();
    }
}
