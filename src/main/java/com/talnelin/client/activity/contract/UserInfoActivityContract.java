/*
 * Declares an empty View and a Presenter bound to it, so both only inherit IView and IPresenter.
 */
package com.talnelin.client.activity.contract;

import com.talnelin.mvp.base.IPresenter;
import com.talnelin.mvp.base.IView;

public interface UserInfoActivityContract {


    interface View extends IView {

    }

    interface Presenter extends IPresenter<View> {

    }

}
