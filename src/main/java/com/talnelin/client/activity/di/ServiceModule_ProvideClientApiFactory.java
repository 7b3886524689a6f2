/*
 * Adapts ServiceModule.provideClientApi to Dagger's Factory interface. get pulls a repository
 * manager from the stored provider and passes it to the module method, throwing a
 * NullPointerException if that method returns null. The factory keeps no ServiceApi, so each get
 * builds a new one; DaggerClientComponent wraps it in DoubleCheck so that only one is built.
 */
package com.talnelin.client.activity.di;

import com.talnelin.client.activity.api.ServiceApi;
import com.talnelin.mvp.integration.IRepositoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideClientApiFactory implements Factory<ServiceApi> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ServiceModule_ProvideClientApiFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ServiceApi get() {
    return provideInstance(repositoryManagerProvider);
  }

  public static ServiceApi provideInstance(Provider<IRepositoryManager> repositoryManagerProvider) {
    return proxyProvideClientApi(repositoryManagerProvider.get());
  }

  public static ServiceModule_ProvideClientApiFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ServiceModule_ProvideClientApiFactory(repositoryManagerProvider);
  }

  public static ServiceApi proxyProvideClientApi(IRepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(ServiceModule.provideClientApi(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
