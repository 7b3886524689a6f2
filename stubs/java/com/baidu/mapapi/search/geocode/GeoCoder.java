/*
 * Stand-in for the Baidu location/map SDK (com.baidu.mapapi.search.geocode.GeoCoder),
 * which the Maven registry does not serve.
 * Stand-in for a device location service: LocationClient answers start() with the device's own
 * last known position (Android's LocationManager; no place names), the GeoCoder finds no places.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /** Answers later on the main thread with a result that holds no places. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener listener = mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult()));
        }
        return true;
    }

    /** Drops the listener, so no later answer reaches it. */
    public void destroy() {
        mListener = null;
    }
}
