/*
 * Builds LogOffPresenter instances for Dagger: each one is constructed with no arguments and then
 * gets its data source set from the provider before being returned.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogOffPresenter_Factory implements Factory<LogOffPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public LogOffPresenter_Factory(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  @Override
  public LogOffPresenter get() {
    return provideInstance(mDataSourceProvider);
  }

  public static LogOffPresenter provideInstance(
      Provider<ClientDataSource> mDataSourceProvider) {
    LogOffPresenter instance = new LogOffPresenter();
    // The field is set after construction through the base-class injector, and the provider is
    // asked again on each call.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    return instance;
  }

  public static LogOffPresenter_Factory create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new LogOffPresenter_Factory(mDataSourceProvider);
  }

  /**
   * Returns a presenter whose data source this method leaves unset, so cancellation needs it
   * injected first.
   */
  public static LogOffPresenter newLogOffPresenter() {
    return new LogOffPresenter();
  }
}
