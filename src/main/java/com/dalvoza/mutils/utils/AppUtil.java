/*
 * Reads the version name and version code of an installed package. Both getters go through
 * getPackageInfo and fall back to an empty name or 0 when it finds nothing.
 */
package com.dalvoza.mutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtil {

    public PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 ask only for the basic package fields, which is all the getters read.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }
}
