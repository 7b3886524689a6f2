/*
 * Stand-in for the Baidu location/map SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult),
 * which the Maven registry does not serve.
 * Stand-in for a device location service: LocationClient answers start() with the device's own
 * last known position (Android's LocationManager; no place names), the GeoCoder finds no places.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/** The places near a point: none. */
public class ReverseGeoCodeResult {

    public List<PoiInfo> getPoiList() {
        return new ArrayList<>();
    }
}
