/*
 * Performs Dagger member injection for an existing MainActivityPresenter. It stores a
 * ClientDataSource provider and passes a freshly requested value to
 * DataSourcePresenter_MembersInjector on each injectMembers call.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityPresenter_MembersInjector implements MembersInjector<MainActivityPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public MainActivityPresenter_MembersInjector(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  public static MembersInjector<MainActivityPresenter> create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new MainActivityPresenter_MembersInjector(mDataSourceProvider);
  }

  @Override
  public void injectMembers(MainActivityPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
  }
}
