/*
 * Stand-in for the Bugly crash report SDK (com.tencent.bugly.crashreport.CrashReport). The registry serves it, but it
 * carries native libraries and reports over the network. Plain stand-in for crash reports: it only
 * lets the code run and never reports.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.webkit.WebView;

public class CrashReport {

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void setUserId(String userId) {
    }

    public static void setJavascriptMonitor(WebView webView, boolean autoInject) {
    }

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setAppPackageName(String packageName) {
        }

        public void setAppVersion(String version) {
        }

        public void setDeviceID(String deviceId) {
        }

        public void setAppReportDelay(long delayMillis) {
        }

        public void setUploadProcess(boolean upload) {
        }
    }
}
