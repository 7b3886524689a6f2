/*
 * Performs field injection for CommonActivity: the UnUse provider fills the placeholder fields
 * declared by three parent activity classes, and the presenter provider fills mPresenter.
 */
package com.talnelin.client.activity.base;

import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.IPresenter;
import com.talnelin.mvp.base.UnUse;
import com.talnelin.view.activity.BasePresenterActivity_MembersInjector;
import com.talnelin.view.activity.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonActivity_MembersInjector<T extends IPresenter> implements MembersInjector<CommonActivity<T>> {
  private final Provider<UnUse> mUnusedAndUnUsePProvider;

  private final Provider<T> mPresenterProvider;

  public CommonActivity_MembersInjector(Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<T> mPresenterProvider) {
    this.mUnusedAndUnUsePProvider = mUnusedAndUnUsePProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that builds an injector from the same two providers as the constructor.
   */
  public static <T extends IPresenter> MembersInjector<CommonActivity<T>> create(
      Provider<UnUse> mUnusedAndUnUsePProvider, Provider<T> mPresenterProvider) {
    return new CommonActivity_MembersInjector<T>(mUnusedAndUnUsePProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(CommonActivity<T> instance) {
    // get() is called once per field, so each field may receive a separate UnUse instance unless
    // the provider is scoped.
    BaseActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, mUnusedAndUnUsePProvider.get());
    // mPresenter is the one field here that carries the screen's presenter; the earlier three take
    // UnUse values.
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
