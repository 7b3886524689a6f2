/*
 * Builds ExportUserInfoVerifyPresenter instances for Dagger by constructing one with no arguments
 * and then setting its inherited data source field. Each presenter starts with an empty
 * mSequenceId, so a new instance has no id from an earlier check.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportUserInfoVerifyPresenter_Factory implements Factory<ExportUserInfoVerifyPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public ExportUserInfoVerifyPresenter_Factory(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  @Override
  public ExportUserInfoVerifyPresenter get() {
    return provideInstance(mDataSourceProvider);
  }

  public static ExportUserInfoVerifyPresenter provideInstance(
      Provider<ClientDataSource> mDataSourceProvider) {
    ExportUserInfoVerifyPresenter instance = new ExportUserInfoVerifyPresenter();
    // Injection happens after construction through the base-class injector, because the
    // constructor takes no parameters; the provider is queried on each call.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    return instance;
  }

  public static ExportUserInfoVerifyPresenter_Factory create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new ExportUserInfoVerifyPresenter_Factory(mDataSourceProvider);
  }

  /**
   * Returns a presenter with no data source set by this method; checkMail and verifyCode need it
   * injected first.
   */
  public static ExportUserInfoVerifyPresenter newExportUserInfoVerifyPresenter() {
    return new ExportUserInfoVerifyPresenter();
  }
}
