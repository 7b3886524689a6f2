/*
 * Dagger members injector for LogOffActivity. It fills four fields declared across the activity's
 * base classes. One UnUse provider supplies three of them, and the presenter provider supplies
 * mPresenter. create and the constructor only store the two providers, and injectMembers does all
 * the work.
 */
package com.talnelin.client.activity.ui.activity;

import com.talnelin.client.activity.presenter.LogOffPresenter;
import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.UnUse;
import com.talnelin.view.activity.BasePresenterActivity_MembersInjector;
import com.talnelin.view.activity.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogOffActivity_MembersInjector
    implements MembersInjector<LogOffActivity> {
  /**
   * A single provider backs the three UnUse injection points in the base classes.
   */
  private final Provider<UnUse> mUnusedAndUnUsePProvider;

  private final Provider<LogOffPresenter> mPresenterProvider;

  public LogOffActivity_MembersInjector(
      Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<LogOffPresenter> mPresenterProvider) {
    this.mUnusedAndUnUsePProvider = mUnusedAndUnUsePProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LogOffActivity> create(
      Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<LogOffPresenter> mPresenterProvider) {
    return new LogOffActivity_MembersInjector(mUnusedAndUnUsePProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(LogOffActivity instance) {
    // get() is called separately for each field, so whether they share one instance depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, mUnusedAndUnUsePProvider.get());
    // The presenter is injected last, after the base-class fields are set.
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
