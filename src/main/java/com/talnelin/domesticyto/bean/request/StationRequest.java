/*
 * Carries the coordinates as Strings, so they go out in whatever format the caller passes in.
 */
package com.talnelin.domesticyto.bean.request;

/**
 * Asks the stations near a place.
 */
public class StationRequest {
    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
