/*
 * Builds MainFragmentPresenter objects for Dagger. It constructs the presenter and then injects
 * its ClientDataSource through DataSourcePresenter_MembersInjector. get() delegates to the static
 * provideInstance, so both paths yield a presenter with its data source already set.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainFragmentPresenter_Factory implements Factory<MainFragmentPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public MainFragmentPresenter_Factory(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  @Override
  public MainFragmentPresenter get() {
    return provideInstance(mDataSourceProvider);
  }

  public static MainFragmentPresenter provideInstance(
      Provider<ClientDataSource> mDataSourceProvider) {
    MainFragmentPresenter instance = new MainFragmentPresenter();
    // Without this step the presenter's request methods would run against a data-source field the
    // constructor does not set.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    return instance;
  }

  public static MainFragmentPresenter_Factory create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new MainFragmentPresenter_Factory(mDataSourceProvider);
  }

  /**
   * Skips injection and returns a presenter built by its bare constructor.
   */
  public static MainFragmentPresenter newMainFragmentPresenter() {
    return new MainFragmentPresenter();
  }
}
