/*
 * Start-up runs in two stages. attachBaseContext instantiates the modules and collects their
 * lifecycles. onCreate feeds every module's options into one builder, wraps the built config in a
 * RepositoryManager and exposes it through the AppComponent. Only then does it call each
 * lifecycle's onCreate, so those hooks can already use getAppComponent.
 */
package com.talnelin.mvp.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talnelin.mvp.di.component.AppComponent;
import com.talnelin.mvp.di.modul.GlobalConfigModule;
import com.talnelin.mvp.integration.ConfigModule;
import com.talnelin.mvp.integration.IRepositoryManager;
import com.talnelin.mvp.integration.RepositoryManager;
import com.talnelin.mvp.utils.AtomsUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's Application. It finds the app's ConfigModules (manifest meta-data whose value is
 * "ConfigModule"), builds the app component from their options and runs their AppLifecycles.
 * It stands on the middle version's application (YtoApplication, AppApplication), so the one
 * Application of the manifest also runs that version's start-up.
 */
public class BaseApplication extends com.talnelin.client.YtoApplication {
    public static boolean DEBUG = true;
    /**
     * Set only in onCreate, so getInstance returns null before that.
     */
    private static BaseApplication sInstance;

    private final List<ConfigModule> mModules = new ArrayList<>();
    private final List<AppLifecycles> mLifecycles = new ArrayList<>();
    private AppComponent mAppComponent;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Both lists are emptied first, so a repeated call does not register modules or lifecycles
        // twice.
        mModules.clear();
        mLifecycles.clear();
        try {
            ApplicationInfo info = base.getPackageManager()
                    .getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // With no meta-data in the manifest, the loop sees no keys and the app starts with no
            // modules.
            for (String key : meta == null ? new ArrayList<String>() : meta.keySet()) {
                if ("ConfigModule".equals(meta.get(key))) {
                    // The key must name a class with an accessible no-argument constructor that
                    // implements ConfigModule. A missing class, a failed constructor or a failed
                    // cast ends in the RuntimeException below and stops start-up.
                    mModules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("ConfigModule not found", e);
        }
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(base, mLifecycles);
        }
        for (AppLifecycles lifecycle : mLifecycles) {
            lifecycle.attachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AtomsUtils.init(this);
        MMKV.initialize(this);
        // Options are applied in module order. Each option keeps one value, so where two modules
        // set the same one, the later module wins.
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(this, builder);
        }
        IRepositoryManager repositoryManager = new RepositoryManager(this, builder.build());
        // The lambda returns the same RepositoryManager on every call. getAppComponent is null
        // until this line runs.
        mAppComponent = () -> repositoryManager;
        for (AppLifecycles lifecycle : mLifecycles) {
            lifecycle.onCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (AppLifecycles lifecycle : mLifecycles) {
            lifecycle.onTerminate(this);
        }
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
