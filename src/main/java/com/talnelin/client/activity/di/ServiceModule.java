/*
 * Supplies ServiceApi by asking the repository manager for the Retrofit service of that interface;
 * DaggerClientComponent keeps one instance per component.
 */
package com.talnelin.client.activity.di;

import com.talnelin.client.activity.api.ServiceApi;
import com.talnelin.mvp.di.scope.ActivityScope;
import com.talnelin.mvp.integration.IRepositoryManager;

import dagger.Provides;

@dagger.Module
public class ServiceModule {

    @ActivityScope
    @Provides
    static ServiceApi provideClientApi(IRepositoryManager repositoryManager) {
        return repositoryManager.obtainRetrofitService(ServiceApi.class);
    }
}
