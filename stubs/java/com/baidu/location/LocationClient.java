/*
 * Stand-in for the Baidu location/map SDK (com.baidu.location.LocationClient),
 * which the Maven registry does not serve.
 * Stand-in for a device location service: LocationClient answers start() with the device's own
 * last known position (Android's LocationManager; no place names), the GeoCoder finds no places.
 */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private final Context mContext;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    /** Answers each listener once, later on the main thread, with the device's last known position (0,0 without one). */
    @SuppressLint("MissingPermission")
    public void start() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // the passive provider's last fix is the newest any provider made
        Location last = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        BDLocation here = last == null ? new BDLocation(0, 0) : new BDLocation(last.getLatitude(), last.getLongitude());
        mHandler.post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(here);
            }
        });
    }

    public void stop() {
    }
}
