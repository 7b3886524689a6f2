/*
 * Stand-in for the Baidu location/map SDK (com.baidu.mapapi.model.LatLng),
 * which the Maven registry does not serve.
 * Stand-in for a device location service: LocationClient answers start() with the device's own
 * last known position (Android's LocationManager; no place names), the GeoCoder finds no places.
 */
package com.baidu.mapapi.model;

/** A point; the stand-in GeoCoder does not look at it. */
public class LatLng {

    public LatLng(double latitude, double longitude) {
    }
}
