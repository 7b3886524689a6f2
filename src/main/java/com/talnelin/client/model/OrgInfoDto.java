/*
 * Carries one station record as a mutable bean of six strings, set and read through matching
 * accessors with no checks. DistrictName, PathName and StationType are capitalized fields, but
 * JavaBeans introspection exposes them through their accessors as districtName, pathName and
 * stationType, while field-based reflection sees the capitalized names.
 */
package com.talnelin.client.model;

/**
 * 类OrgInfoDto.java的实现描述：机构信息dto
 */
public class OrgInfoDto {
    private String stationName; //机构名称
    private String stationCode; //机构编码
    private String stationOutName; //机构外部名称
    private String DistrictName; //地区名称
    private String PathName;
    private String StationType; //机构类型

	public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationOutName() {
        return stationOutName;
    }

    public void setStationOutName(String stationOutName) {
        this.stationOutName = stationOutName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getPathName() {
        return PathName;
    }

    public void setPathName(String pathName) {
        PathName = pathName;
    }

    public String getStationType() {
        return StationType;
    }

    public void setStationType(String stationType) {
        StationType = stationType;
    }
}
