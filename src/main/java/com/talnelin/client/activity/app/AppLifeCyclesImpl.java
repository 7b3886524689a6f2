/*
 * Application start-up hook that configures the shared RetrofitManager with dynamic domains and an
 * interceptor, registers the activity tracker, then initializes ARouter, switching on its logging
 * and debug mode first in debug builds.
 */
package com.talnelin.client.activity.app;

import android.app.Application;
import android.content.Context;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talnelin.client.activity.http.interceptor.ClientInterceptor;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.mvp.app.AppLifecycles;
import com.talnelin.mvp.app.BaseApplication;
import com.talnelin.mvp.commonsdk.retrofit.RetrofitManager;

public class AppLifeCyclesImpl implements AppLifecycles {

    @Override
    public void attachBaseContext(Application application, Context base) {
    }

    @Override
    public void onCreate(Application application) {
        RetrofitManager manager = RetrofitManager.getInstance();
        // Turns on dynamic domains, then registers two named base URLs under the keys "domain_yto"
        // and "WX", each read from YtoAppUtils for this application.
        manager.setDynamicDomain(true);
        manager.putDomain("domain_yto", YtoAppUtils.getYtoUrl(application));
        manager.putDomain("WX", YtoAppUtils.getWXTokenUrl(application));
        manager.putInterceptor(new ClientInterceptor());
        application.registerActivityLifecycleCallbacks(new AppActivityLifecycle());





        // ARouter's openLog and openDebug must run before ARouter.init, which is why init comes
        // after this block.
        if (BaseApplication.DEBUG) {
            // Debug状态下开启Log
            ButterKnife.setDebug(true);
            // 打印日志
            ARouter.openLog();
            // 开启调试模式
            ARouter.openDebug();
        }
        ARouter.init(application);
    }

    @Override
    public void onTerminate(Application application) {

    }
}
