/*
 * User info activity presenter, bound to UserInfoActivityContract.View and ClientDataSource, that
 * declares no requests of its own.
 */
package com.talnelin.client.activity.presenter;

import com.talnelin.client.activity.api.ClientDataSource;
import com.talnelin.client.activity.base.DataSourcePresenter;
import com.talnelin.client.activity.contract.UserInfoActivityContract;

import javax.inject.Inject;

public class UserInfoActivityPresenter extends DataSourcePresenter<UserInfoActivityContract.View, ClientDataSource> {

    @Inject
    public UserInfoActivityPresenter() {
    }

}
