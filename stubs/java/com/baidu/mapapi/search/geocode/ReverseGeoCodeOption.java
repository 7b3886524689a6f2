/*
 * Stand-in for the Baidu location/map SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeOption),
 * which the Maven registry does not serve.
 * Plain stand-in for a device location service: it only lets the code run. There is no location:
 * LocationClient answers start() with an empty BDLocation and the GeoCoder finds no places.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        return this;
    }
}
