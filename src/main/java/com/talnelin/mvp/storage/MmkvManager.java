/*
 * Process-wide singleton that passes string, boolean and int reads and writes to MMKV's default
 * instance. Reads return the caller's default when a key is missing.
 */
package com.talnelin.mvp.storage;

import com.tencent.mmkv.MMKV;

/**
 * The app's key/value store (MMKV's default instance).
 */
public class MmkvManager {
    private static final MmkvManager INSTANCE = new MmkvManager();

    public static MmkvManager getInstance() {
        return INSTANCE;
    }

    /**
     * The instance is looked up on every call rather than held, so MMKV must already be
     * initialised when any method here runs.
     */
    private MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    public void put(String key, String value) {
        mmkv().putString(key, value);
    }

    public void put(String key, boolean value) {
        mmkv().putBoolean(key, value);
    }

    public void put(String key, int value) {
        mmkv().putInt(key, value);
    }

    /**
     * "" when the key was never written.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * A key stored with another type is read through MMKV as it stands; no type check is done
     * here.
     */
    public String getString(String key, String defValue) {
        return mmkv().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mmkv().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mmkv().getInt(key, defValue);
    }
}
