/*
 * Builds WxActivityPresenter instances for Dagger: the no-argument constructor runs first, then
 * the inherited mDataSource is filled from the ClientDataSource provider. get() delegates to the
 * static provideInstance, create() wraps a provider in a new factory, and newWxActivityPresenter()
 * returns a presenter with nothing injected.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WxActivityPresenter_Factory implements Factory<WxActivityPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public WxActivityPresenter_Factory(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  @Override
  public WxActivityPresenter get() {
    return provideInstance(mDataSourceProvider);
  }

  public static WxActivityPresenter provideInstance(
      Provider<ClientDataSource> mDataSourceProvider) {
    WxActivityPresenter instance = new WxActivityPresenter();
    // Injection follows construction, so getWxToken can reach mDataSource on any presenter this
    // factory returns.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    return instance;
  }

  public static WxActivityPresenter_Factory create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new WxActivityPresenter_Factory(mDataSourceProvider);
  }

  /**
   * Skips injection; calling getWxToken on this instance would find no data source.
   */
  public static WxActivityPresenter newWxActivityPresenter() {
    return new WxActivityPresenter();
  }
}
