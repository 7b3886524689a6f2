/*
 * Fills the data source of a UsertInfoEditActivityPresenter that already exists, for cases where
 * Dagger does not construct the object itself. Each injectMembers call takes one value from the
 * stored provider and passes it on to DataSourcePresenter's injector.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsertInfoEditActivityPresenter_MembersInjector
    implements MembersInjector<UsertInfoEditActivityPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public UsertInfoEditActivityPresenter_MembersInjector(
      Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  public static MembersInjector<UsertInfoEditActivityPresenter> create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new UsertInfoEditActivityPresenter_MembersInjector(mDataSourceProvider);
  }

  @Override
  public void injectMembers(UsertInfoEditActivityPresenter instance) {
    // The field being set is declared on DataSourcePresenter, so that class's injector does the
    // write.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
  }
}
