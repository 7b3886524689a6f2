/*
 * Mine fragment presenter that loads three independent pieces of account data through
 * ClientDataSource. Each piece goes to its own MineFragmentContract.View success callback. The
 * three methods share no state and can be called in any order. None of their error handlers
 * touches the view, so a failure only means that callback never runs.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter;
import com.talnelin.client.activity.bean.UserExpResponse;
import com.talnelin.client.activity.bean.UserIntefralResponse;
import com.talnelin.client.activity.bean.UserPointmallResponse;
import com.talnelin.client.activity.contract.MineFragmentContract;
import com.talnelin.mvp.commonsdk.http.client.BaseObserver;
import com.talnelin.mvp.commonsdk.http.client.ExceptionHandle;

import java.util.List;

import javax.inject.Inject;

public class MineFragmentPresenter extends DataSourcePresenter<MineFragmentContract.View, ClientDataSource> {

    @Inject
    public MineFragmentPresenter() {
    }

    /**
     * The integral response goes unchanged to getIntegralSuccess.
     */
    public void integral() {
        mDataSource.integral()
                .subscribe(new BaseObserver<UserIntefralResponse>(this, false) {
                    @Override
                    public void onNext(UserIntefralResponse data) {
                        super.onNext(data);
                        getView().getIntegralSuccess(data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    /**
     * The experience response is passed to getUserExpSuccess.
     */
    public void userexp() {
        mDataSource.userexp()
                .subscribe(new BaseObserver<UserExpResponse>(this, false) {
                    @Override
                    public void onNext(UserExpResponse data) {
                        super.onNext(data);
                        getView().getUserExpSuccess(data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        e.getMessage();
                    }
                });
    }

    /**
     * The list goes to getUserPointmallSuccess exactly as received, including when it is empty.
     */
    public void couponinfo() {
        mDataSource.couponinfo()
                .subscribe(new BaseObserver<List<UserPointmallResponse>>(this, false) {
                    @Override
                    public void onNext(List<UserPointmallResponse> data) {
                        super.onNext(data);
                        getView().getUserPointmallSuccess(data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

}
