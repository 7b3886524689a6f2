package com.talnelin.mvp.integration;

import android.content.Context;

import com.talnelin.mvp.app.AppLifecycles;
import com.talnelin.mvp.di.modul.GlobalConfigModule;

import java.util.List;

/**
 * An app's configuration of the framework. BaseApplication finds each one through a manifest
 * meta-data entry: name = the class, value = "ConfigModule".
 */
public interface ConfigModule {

    void applyOptions(Context context, GlobalConfigModule.Builder builder);

    void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles);
}
