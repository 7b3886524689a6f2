/*
 * Builds MineFragmentPresenter objects for Dagger. It constructs the presenter and then injects
 * its ClientDataSource through DataSourcePresenter_MembersInjector. get() and the static
 * provideInstance follow the same path, and create wraps a given provider in a new factory
 * instance.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineFragmentPresenter_Factory implements Factory<MineFragmentPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public MineFragmentPresenter_Factory(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  @Override
  public MineFragmentPresenter get() {
    return provideInstance(mDataSourceProvider);
  }

  public static MineFragmentPresenter provideInstance(
      Provider<ClientDataSource> mDataSourceProvider) {
    MineFragmentPresenter instance = new MineFragmentPresenter();
    // The provider is queried once per presenter, and only after the object exists, since the
    // field is set on that object.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    return instance;
  }

  public static MineFragmentPresenter_Factory create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new MineFragmentPresenter_Factory(mDataSourceProvider);
  }

  /**
   * Constructs the presenter alone, without injecting its data source.
   */
  public static MineFragmentPresenter newMineFragmentPresenter() {
    return new MineFragmentPresenter();
  }
}
