/*
 * Supplies a UserInfoActivity with its dependencies through Dagger's MembersInjector contract. One
 * provider gives the placeholder UnUse value that three base-class fields require, and the other
 * gives the activity's presenter.
 */
package com.talnelin.client.activity.ui.activity;

import com.talnelin.client.activity.presenter.UserInfoActivityPresenter;
import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.UnUse;
import com.talnelin.view.activity.BasePresenterActivity_MembersInjector;
import com.talnelin.view.activity.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoActivity_MembersInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<UnUse> mUnusedAndUnUsePProvider;

  private final Provider<UserInfoActivityPresenter> mPresenterProvider;

  public UserInfoActivity_MembersInjector(Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<UserInfoActivityPresenter> mPresenterProvider) {
    this.mUnusedAndUnUsePProvider = mUnusedAndUnUsePProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<UserInfoActivity> create(
      Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<UserInfoActivityPresenter> mPresenterProvider) {
    return new UserInfoActivity_MembersInjector(mUnusedAndUnUsePProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    BaseActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
