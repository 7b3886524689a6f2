/*
 * Sets the data source on a LoginPresenter that already exists, for Dagger member injection. It
 * keeps a ClientDataSource provider and hands the field write to
 * DataSourcePresenter_MembersInjector, which asks the provider for a value on each injectMembers
 * call.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
    private final Provider<ClientDataSource> mDataSourceProvider;

    public LoginPresenter_MembersInjector(Provider<ClientDataSource> mDataSourceProvider) {
        this.mDataSourceProvider = mDataSourceProvider;
    }

    public static MembersInjector<LoginPresenter> create(
            Provider<ClientDataSource> mDataSourceProvider) {
        return new LoginPresenter_MembersInjector(mDataSourceProvider);
    }

    @Override
    public void injectMembers(LoginPresenter instance) {
        DataSourcePresenter_MembersInjector.injectMDataSource(instance, mDataSourceProvider.get());
    }
}
