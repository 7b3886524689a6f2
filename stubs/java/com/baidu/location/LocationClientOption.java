/*
 * Stand-in for the Baidu location/map SDK (com.baidu.location.LocationClientOption),
 * which the Maven registry does not serve.
 * Stand-in for a device location service: LocationClient answers start() with the device's own
 * last known position (Android's LocationManager; no place names), the GeoCoder finds no places.
 */
package com.baidu.location;

/** Options are accepted and have no effect. */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean isNeed) {
    }

    public void setIsNeedLocationPoiList(boolean isNeed) {
    }

    public void setIsNeedLocationDescribe(boolean isNeed) {
    }
}
