/*
 * Ties a presenter to the fragment's view lifecycle. onCreateView inflates and binds the layout,
 * lets the subclass inject, then attaches the presenter and registers it as a lifecycle observer.
 * onViewCreated runs initView before initData. Views are unbound in onDestroyView, but the
 * presenter stays attached until it is replaced or the fragment is destroyed.
 */
package com.talnelin.mvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talnelin.mvp.app.BaseApplication;
import com.talnelin.mvp.di.component.AppComponent;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getLayoutId(), binds the views, lets the fragment inject its presenter,
 * attaches it (when there is one) and then runs initView and initData.
 */
public abstract class BasePresenterFragment<T extends IPresenter> extends Fragment implements IView {

    @Inject
    protected T mPresenter;

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The old presenter is kept because re-injection when the view is recreated may store a
        // new one. The old one is then detached and unregistered, so only one presenter follows
        // this fragment.
        T previousPresenter = mPresenter;
        setupFragmentComponent(((BaseApplication) requireActivity().getApplication()).getAppComponent());
        if (previousPresenter != null && previousPresenter != mPresenter) {
            previousPresenter.detachView();
            getLifecycle().removeObserver(previousPresenter);
        }
        // Stays null unless the subclass overrides setupFragmentComponent to inject, and then no
        // presenter is attached.
        if (mPresenter != null) {
            mPresenter.attachView(this);
            getLifecycle().addObserver(mPresenter);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void setupFragmentComponent(AppComponent appComponent) {
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here drops the bound views when the view is destroyed, even though the
        // fragment itself may live on.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            getLifecycle().removeObserver(mPresenter);
        }
    }
}
