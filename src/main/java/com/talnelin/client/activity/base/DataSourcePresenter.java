/*
 * Presenter base that holds an injected data source and reads and clears the signed-in user's
 * state kept in MmkvManager. User records are stored as JSON strings and parsed with Gson on each
 * call; loginOut wipes the stored keys, opens the login screen and finishes the other activities.
 */
package com.talnelin.client.activity.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.talnelin.client.activity.app.ActivityStackManager;
import com.talnelin.client.activity.bean.LoginResponse;
import com.talnelin.client.activity.bean.UserInfo;
import com.talnelin.client.activity.ui.activity.LoginActivity;
import com.talnelin.mvp.base.BasePresenter;
import com.talnelin.mvp.base.IView;
import com.talnelin.mvp.storage.MmkvManager;

import javax.inject.Inject;

public class DataSourcePresenter<View extends IView, DataSource extends BaseDataSource> extends BasePresenter<View> {

    @Inject
    protected DataSource mDataSource;

    public void initDataSource() {
        // Requires mDataSource to have been injected first, otherwise this throws
        // NullPointerException.
        mDataSource.initOnCreate();
    }

    public LoginResponse getUser() {
        String user = MmkvManager.getInstance().getString("USER_INFO");
        LoginResponse userInfo = new Gson().fromJson(user, LoginResponse.class);
        // Never returns null: when Gson yields null, an empty LoginResponse is returned instead.
        if (userInfo == null) {
            userInfo = new LoginResponse();
        }
        return userInfo;
    }

    /**
     * Unlike getUser, this returns null when no details parse.
     */
    public UserInfo getUserDetils() {
        String userDetils = MmkvManager.getInstance().getString("USER_DETILS_INFO");
        UserInfo userInfo = new Gson().fromJson(userDetils, UserInfo.class);
        if (userInfo == null) {
            return null;
        }
        return userInfo;
    }

    public boolean isLogin() {
        return MmkvManager.getInstance().getBoolean("IS_LOGIN", false);
    }

    public void loginOut() {
        MmkvManager.getInstance().put("USER_INFO", "");
        MmkvManager.getInstance().put("IS_LOGIN", false);
        MmkvManager.getInstance().put("JWTTOKEN", "");
        MmkvManager.getInstance().put("USER_DETILS_INFO", "");
        //重启到登录界面
        ARouter.getInstance().build("/App/LoginActivity").navigation();
        // Login is opened before the other activities are finished, and LoginActivity is excluded
        // so it survives the sweep.
        ActivityStackManager.INSTANCE.finishAllActivityExClass(LoginActivity.class);
    }
}
