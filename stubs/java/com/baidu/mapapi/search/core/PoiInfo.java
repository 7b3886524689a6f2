/*
 * Stand-in for the Baidu location/map SDK (com.baidu.mapapi.search.core.PoiInfo),
 * which the Maven registry does not serve.
 * Plain stand-in for a device location service: it only lets the code run. There is no location:
 * LocationClient answers start() with an empty BDLocation and the GeoCoder finds no places.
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
