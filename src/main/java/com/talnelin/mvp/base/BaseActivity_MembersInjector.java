/*
 * Fills BaseActivity's package-visible mUnused field. injectMembers asks the provider for a UnUse
 * on each call and stores it through injectMUnused, which callers can also use on its own with a
 * value they already hold.
 */
package com.talnelin.mvp.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<UnUse> mUnusedProvider;

    public BaseActivity_MembersInjector(Provider<UnUse> mUnusedProvider) {
        this.mUnusedProvider = mUnusedProvider;
    }

    public static MembersInjector<BaseActivity> create(Provider<UnUse> mUnusedProvider) {
        return new BaseActivity_MembersInjector(mUnusedProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        injectMUnused(instance, mUnusedProvider.get());
    }

    public static void injectMUnused(BaseActivity instance, UnUse mUnused) {
        instance.mUnused = mUnused;
    }
}
