/*
 * Builds UsertInfoEditActivityPresenter instances for Dagger in two steps: the presenter is made
 * with its no-argument constructor, and then its inherited mDataSource field is filled from the
 * ClientDataSource provider. get() and the static provideInstance both follow that path. create()
 * wraps a provider in a new factory, while newUsertInfoEditActivityPresenter() skips injection.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsertInfoEditActivityPresenter_Factory
    implements Factory<UsertInfoEditActivityPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public UsertInfoEditActivityPresenter_Factory(
      Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  @Override
  public UsertInfoEditActivityPresenter get() {
    return provideInstance(mDataSourceProvider);
  }

  public static UsertInfoEditActivityPresenter provideInstance(
      Provider<ClientDataSource> mDataSourceProvider) {
    UsertInfoEditActivityPresenter instance = new UsertInfoEditActivityPresenter();
    // The provider is asked for one value per presenter, so mDataSource is set before the instance
    // is handed out.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    return instance;
  }

  public static UsertInfoEditActivityPresenter_Factory create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new UsertInfoEditActivityPresenter_Factory(mDataSourceProvider);
  }

  /**
   * No injection happens here, so mDataSource stays as the constructor leaves it until something
   * else sets it.
   */
  public static UsertInfoEditActivityPresenter newUsertInfoEditActivityPresenter() {
    return new UsertInfoEditActivityPresenter();
  }
}
