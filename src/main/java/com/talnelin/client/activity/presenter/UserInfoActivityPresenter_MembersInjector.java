/*
 * Member injector for an existing UserInfoActivityPresenter. It stores a ClientDataSource provider
 * and, on each injectMembers call, has DataSourcePresenter_MembersInjector write a freshly
 * requested value into the presenter.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoActivityPresenter_MembersInjector implements MembersInjector<UserInfoActivityPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public UserInfoActivityPresenter_MembersInjector(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  public static MembersInjector<UserInfoActivityPresenter> create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new UserInfoActivityPresenter_MembersInjector(mDataSourceProvider);
  }

  @Override
  public void injectMembers(UserInfoActivityPresenter instance) {
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
  }
}
