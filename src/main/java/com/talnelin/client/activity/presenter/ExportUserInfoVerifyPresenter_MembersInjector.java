/*
 * Fills in the data source of an existing ExportUserInfoVerifyPresenter, for instances created
 * outside the factory.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportUserInfoVerifyPresenter_MembersInjector implements MembersInjector<ExportUserInfoVerifyPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public ExportUserInfoVerifyPresenter_MembersInjector(
      Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  public static MembersInjector<ExportUserInfoVerifyPresenter> create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new ExportUserInfoVerifyPresenter_MembersInjector(mDataSourceProvider);
  }

  @Override
  public void injectMembers(ExportUserInfoVerifyPresenter instance) {
    // Goes through the base-class injector, so only the inherited mDataSource is written and
    // mSequenceId keeps whatever it already held.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
  }
}
