/*
 * Dagger factory for ClientDataSource. Each get() builds a new instance and fills its mApi from
 * the provider, so this factory never hands out a shared instance.
 */
package com.talnelin.client.activity.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientDataSource_Factory implements Factory<ClientDataSource> {
  private final Provider<ServiceApi> mApiProvider;

  public ClientDataSource_Factory(Provider<ServiceApi> mApiProvider) {
    this.mApiProvider = mApiProvider;
  }

  @Override
  public ClientDataSource get() {
    return provideInstance(mApiProvider);
  }

  public static ClientDataSource provideInstance(Provider<ServiceApi> mApiProvider) {
    ClientDataSource instance = new ClientDataSource();
    ClientDataSource_MembersInjector.injectMApi(instance, mApiProvider.get());
    return instance;
  }

  public static ClientDataSource_Factory create(Provider<ServiceApi> mApiProvider) {
    return new ClientDataSource_Factory(mApiProvider);
  }

  /**
   * Returns an instance with mApi unset; injectMApi must run before any request method is used.
   */
  public static ClientDataSource newClientDataSource() {
    return new ClientDataSource();
  }
}
