/*
 * Declares three View success callbacks for experience, integral and point-mall data, the last
 * taking a List; Presenter adds nothing to IPresenter.
 */
package com.talnelin.client.activity.contract;

import com.talnelin.client.activity.bean.UserExpResponse;
import com.talnelin.client.activity.bean.UserIntefralResponse;
import com.talnelin.client.activity.bean.UserPointmallResponse;
import com.talnelin.mvp.base.IPresenter;
import com.talnelin.mvp.base.IView;

import java.util.List;

public interface MineFragmentContract {


    interface View extends IView {

        void getUserExpSuccess(UserExpResponse response);

        void getIntegralSuccess(UserIntefralResponse response);

        /**
         * Receives a List of UserPointmallResponse rather than one response object.
         */
        void getUserPointmallSuccess(List<UserPointmallResponse> response);

    }

    interface Presenter extends IPresenter<View> {

    }

}
