/*
 * Keeps one process-wide debug flag, set by init or directly; log writes to Logcat under the
 * ytoJsBridge tag only while the flag is true.
 */
package com.talnelin.framework.jsbridge.core;

import android.util.Log;

public class YtoJsBridge {

    private static final String TAG = "ytoJsBridge";

    /**
     * Logs the bridge traffic when true.
     */
    public static boolean ZJS_DEBUG = false;

    public static void init(boolean debug) {
        ZJS_DEBUG = debug;
    }

    public static void log(String msg) {
        if (ZJS_DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
