/*
 * Stand-in for the Baidu location/map SDK (com.baidu.location.BDLocation),
 * which the Maven registry does not serve.
 * Stand-in for a device location service: LocationClient answers start() with the device's own
 * last known position (Android's LocationManager; no place names), the GeoCoder finds no places.
 */
package com.baidu.location;

/** A position with no place names. */
public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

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
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
