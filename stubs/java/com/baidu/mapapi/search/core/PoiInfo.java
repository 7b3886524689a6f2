/*
 * Stand-in for the Baidu location/map SDK (com.baidu.mapapi.search.core.PoiInfo),
 * which the Maven registry does not serve.
 * Stand-in for a device location service: LocationClient answers start() with the device's own
 * last known position (Android's LocationManager; no place names), the GeoCoder finds no places.
 */
package com.baidu.mapapi.search.core;

/** A place near a location; the stand-in GeoCoder never gives any. */
public class PoiInfo {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
