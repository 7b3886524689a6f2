/*
 * Fills the injected fields of an ExportUserInfoVerifyActivity in the same way as the other
 * screens. The UnUse provider is called three times, once for each of the three base-class fields,
 * and the ExportUserInfoVerifyPresenter provider then sets mPresenter. Each field gets its own
 * get() call, so the provider's scope decides whether those values are shared. Base-class fields
 * are always set before the presenter.
 */
package com.talnelin.client.activity.ui.activity;

import com.talnelin.client.activity.presenter.ExportUserInfoVerifyPresenter;
import com.talnelin.mvp.base.BaseActivity_MembersInjector;
import com.talnelin.mvp.base.UnUse;
import com.talnelin.view.activity.BasePresenterActivity_MembersInjector;
import com.talnelin.view.activity.BaseTitleActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportUserInfoVerifyActivity_MembersInjector
    implements MembersInjector<ExportUserInfoVerifyActivity> {
  /**
   * One provider backs three separate base-class fields.
   */
  private final Provider<UnUse> mUnusedAndUnUsePProvider;

  private final Provider<ExportUserInfoVerifyPresenter> mPresenterProvider;

  public ExportUserInfoVerifyActivity_MembersInjector(Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<ExportUserInfoVerifyPresenter> mPresenterProvider) {
    this.mUnusedAndUnUsePProvider = mUnusedAndUnUsePProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExportUserInfoVerifyActivity> create(
      Provider<UnUse> mUnusedAndUnUsePProvider,
      Provider<ExportUserInfoVerifyPresenter> mPresenterProvider) {
    return new ExportUserInfoVerifyActivity_MembersInjector(mUnusedAndUnUsePProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ExportUserInfoVerifyActivity instance) {
    // Base-class fields are set first, and the presenter is injected last.
    BaseActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BaseTitleActivity_MembersInjector.injectMUnused(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectUnUseP(instance, mUnusedAndUnUsePProvider.get());
    BasePresenterActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
