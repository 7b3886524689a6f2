package com.talnelin.mvp.utils;

import android.app.Application;
import android.content.Context;

import com.dalvoza.mutils.MUtils;

/**
 * Holds the application for code that has no Context at hand. BaseApplication sets it first thing
 * in onCreate.
 */
public class AtomsUtils {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    public static boolean isNetWorkAvailable(Context context) {
        return MUtils.netUtil.isNetConnected(context);
    }
}
