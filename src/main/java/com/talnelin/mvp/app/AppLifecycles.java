package com.talnelin.mvp.app;

import android.app.Application;
import android.content.Context;

/**
 * Application lifecycle hooks a ConfigModule adds (ConfigModule.injectAppLifecycle).
 */
public interface AppLifecycles {

    void attachBaseContext(Application application, Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
