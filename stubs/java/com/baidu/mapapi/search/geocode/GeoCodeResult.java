/*
 * Stand-in for the Baidu location/map SDK (com.baidu.mapapi.search.geocode.GeoCodeResult),
 * which the Maven registry does not serve.
 * Plain stand-in for a device location service: it only lets the code run. There is no location:
 * LocationClient answers start() with an empty BDLocation and the GeoCoder finds no places.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
