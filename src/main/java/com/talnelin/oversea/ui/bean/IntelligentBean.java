/*
 * Flat holder of one person's name, mobile and street address, with province, city and area as
 * code and name pairs plus short names for city and area.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;

public class IntelligentBean implements Serializable {

    public String areaCode;
    public String areaName;
    public String cityShortName;
    public String cityCode;
    public String provinceName;
    public String cityName;
    public String address;
    public String areaShortName;
    public String provinceCode;
    public String name;
    public String mobile;

}
