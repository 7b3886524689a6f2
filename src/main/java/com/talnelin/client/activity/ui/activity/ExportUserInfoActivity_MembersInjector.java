/*
 * Fills the injected fields of an ExportUserInfoActivity. A single UnUse provider is asked three
 * times, once for each base-class field, and then the presenter provider sets mPresenter. Each
 * get() is a separate call, so whether the fields share an instance depends on the provider.
 * Base-class fields are always set before the presenter.
 */
package com.talnelin.client.activity.ui.activity;

import com.talnelin.client.activity.presenter.ExportUserInfoPresenter;
import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.UnUse;
import com.talnelin.view.activity.BasePresenterActivity_MembersInjector;
import com.talnelin.view.activity.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportUserInfoActivity_MembersInjector
    implements MembersInjector<ExportUserInfoActivity> {
  /**
   * This one provider feeds the UnUse fields of the three base classes.
   */
  private final Provider<UnUse> mUnusedAndUnUsePProvider;

  private final Provider<ExportUserInfoPresenter> mPresenterProvider;

  public ExportUserInfoActivity_MembersInjector(Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<ExportUserInfoPresenter> mPresenterProvider) {
    this.mUnusedAndUnUsePProvider = mUnusedAndUnUsePProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExportUserInfoActivity> create(
      Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<ExportUserInfoPresenter> mPresenterProvider) {
    return new ExportUserInfoActivity_MembersInjector(mUnusedAndUnUsePProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ExportUserInfoActivity instance) {
    // The order runs from the base class to the subclass, and the presenter comes last.
    BaseActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
