/*
 * Fills BasePresenterFragment's protected mPresenter field for one presenter type T. The
 * same-package access lets injectMPresenter write the field directly, and injectMembers passes it
 * whatever the provider returns.
 */
package com.talnelin.mvp.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenterFragment_MembersInjector<T extends IPresenter>
        implements MembersInjector<BasePresenterFragment<T>> {
    private final Provider<T> mPresenterProvider;

    public BasePresenterFragment_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends IPresenter> MembersInjector<BasePresenterFragment<T>> create(
            Provider<T> mPresenterProvider) {
        return new BasePresenterFragment_MembersInjector<>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BasePresenterFragment<T> instance) {
        // Each call asks the provider again, so whether a fragment gets a new presenter or a
        // shared one depends on the provider.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static <T extends IPresenter> void injectMPresenter(BasePresenterFragment<T> instance,
                                                               T mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
