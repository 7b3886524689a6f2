/*
 * Builds BindPhoneActivityPresenter instances for Dagger: get and provideInstance create one with
 * the no-argument constructor and then set its data source field from the provider, so an instance
 * from either path comes back with mDataSource set.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhoneActivityPresenter_Factory implements Factory<BindPhoneActivityPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public BindPhoneActivityPresenter_Factory(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  @Override
  public BindPhoneActivityPresenter get() {
    return provideInstance(mDataSourceProvider);
  }

  public static BindPhoneActivityPresenter provideInstance(
      Provider<ClientDataSource> mDataSourceProvider) {
    // The data source is set after construction through the base-class injector because the
    // constructor takes no arguments; the provider is asked again on each call.
    BindPhoneActivityPresenter instance = new BindPhoneActivityPresenter();
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    return instance;
  }

  public static BindPhoneActivityPresenter_Factory create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new BindPhoneActivityPresenter_Factory(mDataSourceProvider);
  }

  /**
   * Returns a presenter whose mDataSource this method has not set; it must be injected before any
   * request method runs.
   */
  public static BindPhoneActivityPresenter newBindPhoneActivityPresenter() {
    return new BindPhoneActivityPresenter();
  }
}
