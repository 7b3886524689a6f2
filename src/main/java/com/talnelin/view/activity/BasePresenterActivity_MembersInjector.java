/*
 * Implements Dagger's MembersInjector for BasePresenterActivity. It fills the UnUse fields of each
 * class in the hierarchy, then the presenter. The static inject methods assign the fields
 * directly, which the shared package allows because the fields are package-private or protected.
 */
package com.talnelin.view.activity;

import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.IPresenter;
import com.talnelin.mvp.base.UnUse;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenterActivity_MembersInjector<T extends IPresenter> implements
        MembersInjector<BasePresenterActivity<T>> {
    private final Provider<UnUse> mUnusedAndUnUsePProvider;

    private final Provider<T> mPresenterProvider;

    public BasePresenterActivity_MembersInjector(Provider<UnUse> mUnusedAndUnUsePProvider,
            Provider<T> mPresenterProvider) {
        this.mUnusedAndUnUsePProvider = mUnusedAndUnUsePProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends IPresenter> MembersInjector<BasePresenterActivity<T>> create(
            Provider<UnUse> mUnusedAndUnUsePProvider, Provider<T> mPresenterProvider) {
        return new BasePresenterActivity_MembersInjector<>(mUnusedAndUnUsePProvider,
                mPresenterProvider);
    }

    @Override
    public void injectMembers(BasePresenterActivity<T> instance) {
        // Superclass fields are filled first, in hierarchy order. The UnUse provider is asked
        // three times, so whether the three fields share one instance depends on that provider's
        // scope.
        BaseActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
        BaseTitleActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
        injectUnUseP(instance, mUnusedAndUnUsePProvider.get());
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static <T extends IPresenter> void injectUnUseP(BasePresenterActivity<T> instance,
            UnUse unUseP) {
        instance.unUseP = unUseP;
    }

    public static <T extends IPresenter> void injectMPresenter(BasePresenterActivity<T> instance,
            T mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
