/*
 * Builds UserInfoActivityPresenter objects for Dagger. It creates the presenter with its empty
 * constructor and then sets the inherited ClientDataSource field through
 * DataSourcePresenter_MembersInjector. get() and the static provideInstance share this sequence,
 * and create returns a factory around the given provider.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoActivityPresenter_Factory implements Factory<UserInfoActivityPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public UserInfoActivityPresenter_Factory(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  @Override
  public UserInfoActivityPresenter get() {
    return provideInstance(mDataSourceProvider);
  }

  public static UserInfoActivityPresenter provideInstance(
      Provider<ClientDataSource> mDataSourceProvider) {
    UserInfoActivityPresenter instance = new UserInfoActivityPresenter();
    // Injection must come after construction, because the data-source field is written on the
    // finished object with a value from the provider.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    return instance;
  }

  public static UserInfoActivityPresenter_Factory create(
      Provider<ClientDataSource> mDataSourceProvider) {
    return new UserInfoActivityPresenter_Factory(mDataSourceProvider);
  }

  /**
   * Builds the presenter without the data-source injection step.
   */
  public static UserInfoActivityPresenter newUserInfoActivityPresenter() {
    return new UserInfoActivityPresenter();
  }
}
