/*
 * Declares a Dagger component in ActivityScope that builds on AppComponent and ServiceModule and
 * fills the injected fields of thirteen screens. Dagger generates its implementation, and each
 * inject call must run before the screen uses those fields. Bindings scoped to ActivityScope live
 * as long as one instance of this component.
 */
package com.talnelin.client.activity.di;

import com.talnelin.client.activity.ui.SplashActivity;
import com.talnelin.client.activity.ui.activity.BindPhoneActivity;
import com.talnelin.client.activity.ui.activity.ExportUserInfoActivity;
import com.talnelin.client.activity.ui.activity.ExportUserInfoVerifyActivity;
import com.talnelin.client.activity.ui.activity.LogOffActivity;
import com.talnelin.client.activity.ui.activity.LoginActivity;
import com.talnelin.client.activity.ui.activity.MainActivity;
import com.talnelin.client.activity.ui.activity.UserInfoActivity;
import com.talnelin.client.activity.ui.activity.UsertInfoEditActivity;
import com.talnelin.client.activity.ui.fragment.MainFragment;
import com.talnelin.client.activity.ui.fragment.MineFragment;
import com.talnelin.client.activity.ui.scan.ScanActivity;
import com.talnelin.client.activity.wxapi.WXEntryActivity;
import com.talnelin.mvp.di.component.AppComponent;
import com.talnelin.mvp.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ServiceModule.class)
public interface ClientComponent {

    /**
     * Dagger matches the declared parameter type, so a subclass passed here gets only the fields
     * declared on the named class and its supertypes.
     */
    void inject(MainActivity activity);

    void inject(SplashActivity activity);

    void inject(ScanActivity activity);

    void inject(WXEntryActivity activity);

    void inject(LoginActivity activity);

    void inject(BindPhoneActivity activity);

    void inject(UserInfoActivity activity);

    void inject(UsertInfoEditActivity activity);

    void inject(MainFragment fragment);

    void inject(MineFragment fragment);
    void inject(ExportUserInfoActivity activity);

    void inject(ExportUserInfoVerifyActivity activity);
    void inject(LogOffActivity activity);

}
