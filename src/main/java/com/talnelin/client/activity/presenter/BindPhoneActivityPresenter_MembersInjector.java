/*
 * Injects the data source into a BindPhoneActivityPresenter that already exists, the counterpart
 * of the factory for instances created outside it.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneActivityPresenter_MembersInjector implements MembersInjector<BindPhoneActivityPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public BindPhoneActivityPresenter_MembersInjector(
      Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  public static MembersInjector<BindPhoneActivityPresenter> create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new BindPhoneActivityPresenter_MembersInjector(mDataSourceProvider);
  }

  @Override
  public void injectMembers(BindPhoneActivityPresenter instance) {
    // Delegates to the base-class injector, so the field written is the one DataSourcePresenter
    // declares; a fresh provider value is fetched on every call.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
  }
}
