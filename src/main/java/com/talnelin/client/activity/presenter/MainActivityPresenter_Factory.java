/*
 * Builds MainActivityPresenter objects for Dagger. Each call constructs a new presenter and then
 * injects its ClientDataSource through DataSourcePresenter_MembersInjector. The instance method
 * get() and the static provideInstance share this path, and create wraps a provider in a new
 * factory.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public MainActivityPresenter_Factory(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  @Override
  public MainActivityPresenter get() {
    return provideInstance(mDataSourceProvider);
  }

  public static MainActivityPresenter provideInstance(
      Provider<ClientDataSource> mDataSourceProvider) {
    MainActivityPresenter instance = new MainActivityPresenter();
    // The injection has to follow construction, because the data-source field is written on the
    // finished object with a value taken from the provider at that moment.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    return instance;
  }

  public static MainActivityPresenter_Factory create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new MainActivityPresenter_Factory(mDataSourceProvider);
  }

  /**
   * Returns a presenter whose data source this method does not set.
   */
  public static MainActivityPresenter newMainActivityPresenter() {
    return new MainActivityPresenter();
  }
}
