/*
 * Thin wrappers over android.util.Log: e and d write under the fixed tag "YtoLog", and eTag and
 * aTag under the caller's tag, aTag at ASSERT priority. String.valueOf turns a null message into
 * "null".
 */
package com.talnelin.log;

import android.util.Log;

/**
 * 日志工具
 */
public class YtoLog {
    private static final String TAG = "YtoLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void eTag(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void aTag(String tag, String msg) {
        Log.println(Log.ASSERT, tag, String.valueOf(msg));
    }
}
