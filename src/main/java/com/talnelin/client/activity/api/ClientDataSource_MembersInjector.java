/*
 * Injects ServiceApi into an existing ClientDataSource. injectMembers asks the provider for a
 * ServiceApi on every call and assigns it through injectMApi, which writes the package-private
 * mApi field directly.
 */
package com.talnelin.client.activity.api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientDataSource_MembersInjector implements MembersInjector<ClientDataSource> {
  private final Provider<ServiceApi> mApiProvider;

  public ClientDataSource_MembersInjector(Provider<ServiceApi> mApiProvider) {
    this.mApiProvider = mApiProvider;
  }

  public static MembersInjector<ClientDataSource> create(Provider<ServiceApi> mApiProvider) {
    return new ClientDataSource_MembersInjector(mApiProvider);
  }

  @Override
  public void injectMembers(ClientDataSource instance) {
    injectMApi(instance, mApiProvider.get());
  }

  public static void injectMApi(ClientDataSource instance, ServiceApi mApi) {
    instance.mApi = mApi;
  }
}
