/*
 * Plain holder of name and code strings for povName, city and region.
 */
package com.talnelin.domesticyto.bean;

public class SelectAreaBean {
    public String povName;
    public String cityName;

    public String cityCode;

    public String regionName;

    public String regionCode;

    public String povCode;
}
