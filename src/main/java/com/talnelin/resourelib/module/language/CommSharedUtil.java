package com.talnelin.resourelib.module.language;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The language module's own small preference file.
 */
public class CommSharedUtil {
    private final SharedPreferences preferences;

    private CommSharedUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("language_setting", Context.MODE_PRIVATE);
    }

    public static CommSharedUtil getInstance(Context context) {
        return new CommSharedUtil(context);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
