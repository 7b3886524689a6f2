/*
 * Builds ExportUserInfoPresenter instances for Dagger: the presenter is constructed with no
 * arguments and then has mDataSource filled in from the provider before it is returned.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportUserInfoPresenter_Factory implements Factory<ExportUserInfoPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public ExportUserInfoPresenter_Factory(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  @Override
  public ExportUserInfoPresenter get() {
    return provideInstance(mDataSourceProvider);
  }

  public static ExportUserInfoPresenter provideInstance(
      Provider<ClientDataSource> mDataSourceProvider) {
    // Construction and field injection are two steps because the presenter's constructor takes
    // nothing; each get asks the provider for a data source again.
    ExportUserInfoPresenter instance = new ExportUserInfoPresenter();
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    return instance;
  }

  public static ExportUserInfoPresenter_Factory create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new ExportUserInfoPresenter_Factory(mDataSourceProvider);
  }

  /**
   * Hands back a bare presenter whose data source this method has not set, so a caller must inject
   * it before sendInfoMail is used.
   */
  public static ExportUserInfoPresenter newExportUserInfoPresenter() {
    return new ExportUserInfoPresenter();
  }
}
