/*
 * Declares View callbacks that deliver near-order and near-info results as WaitPickOrderBean,
 * update data as AppUpdateVersionBean, and address data as a list or a UserAddressResponse;
 * Presenter adds nothing to IPresenter.
 */
package com.talnelin.client.activity.contract;

import com.talnelin.client.activity.bean.AppUpdateVersionBean;
import com.talnelin.client.activity.bean.InCommonUseAddressBean;
import com.talnelin.client.activity.bean.UserAddressResponse;
import com.talnelin.client.activity.bean.WaitPickOrderBean;
import com.talnelin.mvp.base.IPresenter;
import com.talnelin.mvp.base.IView;

import java.util.List;

public interface MainFragmentContract {


    interface View extends IView {


        void getNearOrderSuccess(WaitPickOrderBean object);

        void getNearInfoSuccess(WaitPickOrderBean object);

        void getUpdateInfoSuccess(AppUpdateVersionBean object);


        /**
         * Only this callback takes a list, and it is paired with a type string; the others each
         * pass a single object.
         */
        void getAddressSuccess(String type, List<InCommonUseAddressBean> inCommonUseAddressBean);

        void getSendAddressSuccess(UserAddressResponse response);
    }

    interface Presenter extends IPresenter<View> {

    }

}
