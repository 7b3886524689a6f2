package com.talnelin.mvp.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's settings: server and page addresses and the build flavor, read from the manifest's
 * application meta-data. The system property server.url (e.g. http://127.0.0.1:8080) points every
 * address at another server: scheme://host/path becomes server.url/host/path.
 */
public class AppUtils {

    public static String getUrl(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return serverUrl(meta == null ? null : meta.getString(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getFlavor(Context context) {
        return getUrl(context, "FLAVOR");
    }

    public static String getBaseUrl(Context context) {
        return getUrl(context, "BASE_URL");
    }

    /**
     * The address the app really calls for url: unchanged without server.url.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("server.url");
        if (server == null || url == null || !url.matches("(?i)https?://.*")) {
            return url;
        }
        return server.replaceAll("/+$", "") + "/" + url.substring(url.indexOf("://") + 3);
    }
}
