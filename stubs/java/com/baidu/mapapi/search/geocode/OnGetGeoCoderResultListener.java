/*
 * Stand-in for the Baidu location/map SDK (com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener),
 * which the Maven registry does not serve.
 * Stand-in for a device location service: LocationClient answers start() with the device's own
 * last known position (Android's LocationManager; no place names), the GeoCoder finds no places.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
