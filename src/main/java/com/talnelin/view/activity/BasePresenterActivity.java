/*
 * Adds an injected presenter to the title-bar activity. onCreate attaches it to this view and lets
 * it observe the lifecycle; onDestroy detaches it, unregisters it and drops it.
 */
package com.talnelin.view.activity;

import android.os.Bundle;

import com.talnelin.mvp.base.IPresenter;
import com.talnelin.mvp.base.IView;
import com.talnelin.mvp.base.UnUse;

import javax.inject.Inject;

/***
 * 带P层的基类
 */

public abstract class BasePresenterActivity<T extends IPresenter> extends BaseTitleActivity
        implements IView {
    @Inject
    protected T mPresenter;
    @Inject
    UnUse unUseP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must already be injected when super.onCreate returns; if it is null,
        // onDestroy skips cleanup too.
        if (mPresenter != null) {
            mPresenter.attachView(this);
            getLifecycle().addObserver(mPresenter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.detachView();
            getLifecycle().removeObserver(mPresenter);
            mPresenter = null;
        }

    }
}
