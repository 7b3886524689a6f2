/*
 * Reads and writes typed values in one private preferences file, reached through the application
 * that Utils holds, so Utils.init must have run before any call. put chooses the typed setter from
 * the value's runtime class, and get chooses the getter from the default's class. A value must
 * therefore be read with a default of the same type it was stored as. getLong, putLong and remove
 * are typed shortcuts over the same file.
 */
package com.talnelin.resourelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: get returns a value of the default's type (String, Integer, Boolean,
 * Long, Float); put stores a value by its own type, and a null value removes the key.
 */
public class SpUtil {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        // Removing the key means a later get returns the caller's default rather than a stored
        // null.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Any other type is stored as text, so a Double 1.5 becomes "1.5" and must be read
            // back with a String default.
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate get already sees the new value.
        editor.apply();
    }

    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Any other default, including a String or null, reads the key as a string; a missing key
        // with a Double default of 1.5 yields "1.5".
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static long getLong(String key, long defaultValue) {
        return sp().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
