/*
 * Stand-in for the Baidu location/map SDK (com.baidu.location.BDLocation),
 * which the Maven registry does not serve.
 * Plain stand-in for a device location service: it only lets the code run. There is no location:
 * LocationClient answers start() with an empty BDLocation and the GeoCoder finds no places.
 */
package com.baidu.location;

/** A location with no place and no coordinates. */
public class BDLocation {

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }
}
