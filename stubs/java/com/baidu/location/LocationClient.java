/*
 * Stand-in for the Baidu location/map SDK (com.baidu.location.LocationClient),
 * which the Maven registry does not serve.
 * Plain stand-in for a device location service: it only lets the code run. There is no location:
 * LocationClient answers start() with an empty BDLocation and the GeoCoder finds no places.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    /** Answers each listener once, later on the main thread, with an empty location. */
    public void start() {
        mHandler.post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(new BDLocation());
            }
        });
    }

    public void stop() {
    }
}
