package com.talnelin.pda.device.image;

import android.content.Context;

/**
 * Base of a PDA's scan-image device: it takes the pictures the scanner broadcasts while the screen
 * is in front (onResume registers, onPause unregisters).
 */
public abstract class ImageAdapter {
    protected Context mAppContext;
    /** Time of the last image broadcast, in ms. */
    protected long lastScanTime;
    /** A broadcast closer than this (ms) to the one before is dropped. */
    protected long mPassTime = 500;

    public void init(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void destroy();

    protected abstract void registerImageReceiveBroadcast();

    public abstract void unregister();
}
