/*
 * Fills the injected fields of a BindPhoneActivity. One UnUse provider supplies the fields of
 * three base classes, and the presenter provider supplies mPresenter last. Each field gets its own
 * get() call, so whether those three values are the same instance depends on how the provider is
 * scoped.
 */
package com.talnelin.client.activity.ui.activity;

import com.talnelin.client.activity.presenter.BindPhoneActivityPresenter;
import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.UnUse;
import com.talnelin.view.activity.BasePresenterActivity_MembersInjector;
import com.talnelin.view.activity.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneActivity_MembersInjector
    implements MembersInjector<BindPhoneActivity> {
  /**
   * A single provider serves three separate base-class fields.
   */
  private final Provider<UnUse> mUnusedAndUnUsePProvider;

  private final Provider<BindPhoneActivityPresenter> mPresenterProvider;

  public BindPhoneActivity_MembersInjector(Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<BindPhoneActivityPresenter> mPresenterProvider) {
    this.mUnusedAndUnUsePProvider = mUnusedAndUnUsePProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BindPhoneActivity> create(
      Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<BindPhoneActivityPresenter> mPresenterProvider) {
    return new BindPhoneActivity_MembersInjector(mUnusedAndUnUsePProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(BindPhoneActivity instance) {
    // Base-class fields are set before mPresenter, and each get() may create a value or return a
    // shared one.
    BaseActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
