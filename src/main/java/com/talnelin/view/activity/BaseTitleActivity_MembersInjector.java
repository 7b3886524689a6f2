/*
 * Implements Dagger's MembersInjector for BaseTitleActivity. It sets the BaseActivity field and
 * then its own mUnused, each from a separate provider get call.
 */
package com.talnelin.view.activity;

import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.UnUse;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTitleActivity_MembersInjector implements
        MembersInjector<BaseTitleActivity> {
    private final Provider<UnUse> mUnusedProvider;

    public BaseTitleActivity_MembersInjector(Provider<UnUse> mUnusedProvider) {
        this.mUnusedProvider = mUnusedProvider;
    }

    public static MembersInjector<BaseTitleActivity> create(Provider<UnUse> mUnusedProvider) {
        return new BaseTitleActivity_MembersInjector(mUnusedProvider);
    }

    @Override
    public void injectMembers(BaseTitleActivity instance) {
        BaseActivity_MembersInjector.injectMUnused(instance, mUnusedProvider.get());
        injectMUnused(instance, mUnusedProvider.get());
    }

    /**
     * Static and package-level, so BasePresenterActivity_MembersInjector can reuse it to fill this
     * superclass field.
     */
    public static void injectMUnused(BaseTitleActivity instance, UnUse mUnused) {
        instance.mUnused = mUnused;
    }
}
