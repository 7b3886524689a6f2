/*
 * Builds LoginPresenter objects for Dagger in two steps: construct the presenter, then set its
 * inherited data-source field through DataSourcePresenter_MembersInjector. The factory keeps one
 * ClientDataSource provider, and get() and the static provideInstance run the same steps.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<ClientDataSource> mDataSourceProvider;

  public LoginPresenter_Factory(Provider<ClientDataSource> mDataSourceProvider) {
    this.mDataSourceProvider = mDataSourceProvider;
  }

  @Override
  public LoginPresenter get() {
    return provideInstance(mDataSourceProvider);
  }

  public static LoginPresenter provideInstance(Provider<ClientDataSource> mDataSourceProvider) {
    LoginPresenter instance = new LoginPresenter();
    // The provider is asked once for each presenter built. The field can only be set after the
    // constructor has produced the object.
    DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    return instance;
  }

  public static LoginPresenter_Factory create(Provider<ClientDataSource> mDataSourceProvider) {
    return new LoginPresenter_Factory(mDataSourceProvider);
  }

  public static LoginPresenter newLoginPresenter() {
    // Only constructs the presenter and skips the data-source injection that provideInstance
    // performs.
    return new LoginPresenter();
  }
}
