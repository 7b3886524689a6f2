/*
 * Holds region, pov and city names paired with their codes, all as plain strings.
 */
package com.talnelin.client.activity.bean;

public class SelectAreaBean {

    public String regionName;
    public String regionCode;
    public String povCode;
    public String povName;
    public String cityCode;
    public String cityName;
}
