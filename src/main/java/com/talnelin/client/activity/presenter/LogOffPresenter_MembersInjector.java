/*
 * Injects the data source into a LogOffPresenter that already exists, using the same base-class
 * injector as the factory.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogOffPresenter_MembersInjector implements MembersInjector<LogOffPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public LogOffPresenter_MembersInjector(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  public static MembersInjector<LogOffPresenter> create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new LogOffPresenter_MembersInjector(mDataSourceProvider);
  }

  @Override
  public void injectMembers(LogOffPresenter instance) {
    // Writes only the inherited mDataSource field and fetches a new provider value each time it is
    // called.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
  }
}
