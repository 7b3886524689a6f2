/*
 * Public-field holder for station texts; distance and isDefault are strings, not numbers.
 */
package com.talnelin.domesticyto.bean.request;

public class PostStationBean {

    public String name;

    public String address;

    public String distance;

    public String isDefault;

    public String businessHours;

}
