/*
 * Supplies a MainActivity with its dependencies through Dagger's MembersInjector contract. It
 * holds two providers: one for the placeholder UnUse value required by the base activity classes,
 * and one for the presenter.
 */
package com.talnelin.client.activity.ui.activity;

import com.talnelin.client.activity.presenter.MainActivityPresenter;
import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.UnUse;
import com.talnelin.view.activity.BasePresenterActivity_MembersInjector;
import com.talnelin.view.activity.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UnUse> mUnusedAndUnUsePProvider;

  private final Provider<MainActivityPresenter> mPresenterProvider;

  public MainActivity_MembersInjector(Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<MainActivityPresenter> mPresenterProvider) {
    this.mUnusedAndUnUsePProvider = mUnusedAndUnUsePProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MainActivity> create(
      Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<MainActivityPresenter> mPresenterProvider) {
    return new MainActivity_MembersInjector(mUnusedAndUnUsePProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
