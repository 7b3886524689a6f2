/*
 * Injects the UnUse value into SplashActivity's two base classes, BaseActivity and
 * BaseTitleActivity, each through its own injector.
 */
package com.talnelin.client.activity.ui;

import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.UnUse;
import com.talnelin.view.activity.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<UnUse> mUnusedProvider;

  public SplashActivity_MembersInjector(Provider<UnUse> mUnusedProvider) {
    this.mUnusedProvider = mUnusedProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<UnUse> mUnusedProvider) {
    return new SplashActivity_MembersInjector(mUnusedProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // get() is called separately for each field, so each field receives whatever the provider
    // returns on that call.
    BaseActivity_MembersInjector.injectMUnused(instance, mUnusedProvider.get());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, mUnusedProvider.get());
  }
}
