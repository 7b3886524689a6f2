/*
 * Handles Dagger member injection for an existing MainFragmentPresenter. It holds a
 * ClientDataSource provider and, on each injectMembers call, passes a value from it to
 * DataSourcePresenter_MembersInjector.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragmentPresenter_MembersInjector implements MembersInjector<MainFragmentPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public MainFragmentPresenter_MembersInjector(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  public static MembersInjector<MainFragmentPresenter> create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new MainFragmentPresenter_MembersInjector(mDataSourceProvider);
  }

  @Override
  public void injectMembers(MainFragmentPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
  }
}
