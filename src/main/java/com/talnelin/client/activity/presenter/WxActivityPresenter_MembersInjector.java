/*
 * Sets the data source on a WxActivityPresenter that was built elsewhere. Each injectMembers call
 * draws one value from the stored provider.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WxActivityPresenter_MembersInjector implements MembersInjector<WxActivityPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public WxActivityPresenter_MembersInjector(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  public static MembersInjector<WxActivityPresenter> create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new WxActivityPresenter_MembersInjector(mDataSourceProvider);
  }

  @Override
  public void injectMembers(WxActivityPresenter instance) {
    // mDataSource is declared on DataSourcePresenter, so the write goes through that class's
    // injector.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
  }
}
