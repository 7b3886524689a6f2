/*
 * Dagger members injector for LoginActivity. It fills three base-class UnUse fields from one
 * provider and mPresenter from the presenter provider. The constructor and create only store the
 * providers, and injectMembers performs the assignments.
 */
package com.talnelin.client.activity.ui.activity;

import com.talnelin.client.activity.presenter.LoginPresenter;
import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.UnUse;
import com.talnelin.view.activity.BasePresenterActivity_MembersInjector;
import com.talnelin.view.activity.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * One provider backs all three UnUse injection points.
   */
  private final Provider<UnUse> mUnusedAndUnUsePProvider;

  private final Provider<LoginPresenter> mPresenterProvider;

  public LoginActivity_MembersInjector(
      Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<LoginPresenter> mPresenterProvider) {
    this.mUnusedAndUnUsePProvider = mUnusedAndUnUsePProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<LoginPresenter> mPresenterProvider) {
    return new LoginActivity_MembersInjector(mUnusedAndUnUsePProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // get() runs once per field, so instance sharing depends on the provider's scope.
    BaseActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, mUnusedAndUnUsePProvider.get());
    // The presenter is assigned last, after the base-class fields.
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
