/*
 * View gets onSaveUserInfoSuccess with a boxed Integer, which may be null, and onClearSuccess with
 * no data; Presenter adds nothing.
 */
package com.talnelin.client.activity.contract;

import com.talnelin.mvp.base.IPresenter;
import com.talnelin.mvp.base.IView;

public interface UsertInfoEditActivityContract {


    interface View extends IView {

        void onSaveUserInfoSuccess(Integer integer);

        void onClearSuccess();
    }

    interface Presenter extends IPresenter<View> {

    }

}
