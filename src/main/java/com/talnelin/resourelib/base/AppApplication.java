package com.talnelin.resourelib.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.talnelin.resourelib.http.MyX509TrustManagerUtils;
import com.talnelin.resourelib.module.language.MultiLanguageUtil;
import com.talnelin.resourelib.utils.AppManager;
import com.talnelin.resourelib.utils.Utils;

/**
 * The library's application: holds the instance, the app context the utils use (preferences,
 * toasts), the chosen language, the trust manager of the HTTP client, and the activity stack that
 * AppManager finishes (activities are added when created and removed when destroyed).
 */
public class AppApplication extends Application {
    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        MultiLanguageUtil.init(this);
        MyX509TrustManagerUtils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
