/*
 * Main fragment presenter: each public method starts one ClientDataSource request and routes the
 * result to a MainFragmentContract.View callback. Address and update results go straight to the
 * view. The nearby-orders request falls back to queryAllOrderList when it returns nothing or
 * fails, so the two order methods report through different callbacks. Most observers are built
 * with this presenter and false. refresh instead uses the no-argument BaseObserver and ignores
 * both result and error.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter;
import com.talnelin.client.activity.bean.AppUpdateVersionBean;
import com.talnelin.client.activity.bean.InCommonUseAddressBean;
import com.talnelin.client.activity.bean.LoginResponse;
import com.talnelin.client.activity.bean.UserAddressResponse;
import com.talnelin.client.activity.bean.WaitPickOrderBean;
import com.talnelin.client.activity.contract.MainFragmentContract;
import com.talnelin.mvp.commonsdk.http.client.BaseObserver;
import com.talnelin.mvp.commonsdk.http.client.ExceptionHandle;

import java.util.List;

import javax.inject.Inject;

public class MainFragmentPresenter extends DataSourcePresenter<MainFragmentContract.View, ClientDataSource> {

    @Inject
    public MainFragmentPresenter() {
    }

    /**
     * Passes the address response to getSendAddressSuccess, or passes the error's message to
     * showErrorMessage.
     */
    public void getAddressList() {
        mDataSource.getAddressList()
                .subscribe(new BaseObserver<UserAddressResponse>(this, false) {
                    @Override
                    public void onNext(UserAddressResponse data) {
                        super.onNext(data);
                        getView().getSendAddressSuccess(data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showErrorMessage(e.getMessage());
                    }
                });
    }

    /**
     * The same type string is handed back with the list, so one view callback can serve requests
     * made with different types.
     */
    public void orderAddressLimit(String type) {
        mDataSource.orderAddressLimit(type)
                .subscribe(new BaseObserver<List<InCommonUseAddressBean>>(this, false) {
                    @Override
                    public void onNext(List<InCommonUseAddressBean> data) {
                        super.onNext(data);
                        getView().getAddressSuccess(type, data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showErrorMessage(e.getMessage());
                    }
                });
    }


    /**
     * Loads nearby pending orders and falls back to the full order list when nothing comes back or
     * the request fails.
     */
    public void waitorderlistbydc() {
        mDataSource.waitorderlistbydc()
                .subscribe(new BaseObserver<WaitPickOrderBean>(this, false) {
                    @Override
                    public void onNext(WaitPickOrderBean data) {
                        super.onNext(data);
                        // Null data, null items and an empty list all count as no result. For
                        // example, a response whose items has size 0 triggers the full-list
                        // request instead of getNearInfoSuccess.
                        if (data != null && data.getItems() != null && data.getItems().size() != 0) {
                            getView().getNearInfoSuccess(data);
                        } else {
                            queryAllOrderList();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // The failure is not shown here. The fallback request shows its own error
                        // if it also fails.
                        queryAllOrderList();
                    }
                });
    }

    /**
     * Also called directly. It reports through getNearOrderSuccess, not the getNearInfoSuccess
     * callback used for nearby results.
     */
    public void queryAllOrderList() {
        mDataSource.queryAllOrderList()
                .subscribe(new BaseObserver<WaitPickOrderBean>(this, false) {
                    @Override
                    public void onNext(WaitPickOrderBean data) {
                        super.onNext(data);
                        getView().getNearOrderSuccess(data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        getView().showErrorMessage(e.getMessage());
                    }
                });
    }

    /**
     * The response goes only to the base observer's onNext. Nothing here stores it or updates the
     * view, and errors are dropped.
     */
    public void refresh() {
        mDataSource.refresh()
                .subscribe(new BaseObserver<LoginResponse>() {
                    @Override
                    public void onNext(LoginResponse data) {
                        super.onNext(data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    /**
     * Update info goes to getUpdateInfoSuccess. A failed check leaves the view unchanged.
     */
    public void appVersion() {
        mDataSource.appVersion()
                .subscribe(new BaseObserver<AppUpdateVersionBean>(this, false) {
                    @Override
                    public void onNext(AppUpdateVersionBean data) {
                        super.onNext(data);
                        getView().getUpdateInfoSuccess(data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }
}
