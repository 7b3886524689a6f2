/*
 * Describes one station: its code, name, type, contact numbers, address, business time,
 * coordinates, its province, city and county as code and name pairs, and an int distance from the
 * user. Every member is a private field with a plain getter and setter, and no conversion or check
 * happens here. Coordinates stay strings, so code that computes or compares positions must parse
 * them first.
 */
package com.talnelin.domesticyto.bean.response;

public class StationResponse {

  private String businessTime;

  // 距自己距离
  private int distance;

  private String stationAddress;

  /**
   * Each region level has two fields, a code here and a display name in the matching Name field;
   * setting one does not update the other.
   */
  private String stationBelongCity;

  private String stationBelongCityName;

  private String stationBelongCounty;

  private String stationBelongCountyName;

  private String stationBelongProv;

  private String stationBelongProvName;

  private String stationCode;

  // 纬度
  private String stationLatitude;

  // 经度
  private String stationLongitude;

  /**
   * Kept apart from stationTel; the class has no rule about which one to show.
   */
  private String stationMobile;

  private String stationName;

  private String stationTel;

  /**
   * A free string; no set of allowed types is defined here.
   */
  private String stationType;

  public String getBusinessTime() {
    return businessTime;
  }

  public void setBusinessTime(String businessTime) {
    this.businessTime = businessTime;
  }

  /**
   * An int, so it reads 0 when never set, which looks the same as a station at zero distance; no
   * unit is recorded here.
   */
  public int getDistance() {
    return distance;
  }

  public void setDistance(int distance) {
    this.distance = distance;
  }

  public String getStationAddress() {
    return stationAddress;
  }

  public void setStationAddress(String stationAddress) {
    this.stationAddress = stationAddress;
  }

  public String getStationBelongCity() {
    return stationBelongCity;
  }

  public void setStationBelongCity(String stationBelongCity) {
    this.stationBelongCity = stationBelongCity;
  }

  public String getStationBelongCityName() {
    return stationBelongCityName;
  }

  public void setStationBelongCityName(String stationBelongCityName) {
    this.stationBelongCityName = stationBelongCityName;
  }

  public String getStationBelongCounty() {
    return stationBelongCounty;
  }

  public void setStationBelongCounty(String stationBelongCounty) {
    this.stationBelongCounty = stationBelongCounty;
  }

  public String getStationBelongCountyName() {
    return stationBelongCountyName;
  }

  public void setStationBelongCountyName(String stationBelongCountyName) {
    this.stationBelongCountyName = stationBelongCountyName;
  }

  public String getStationBelongProv() {
    return stationBelongProv;
  }

  public void setStationBelongProv(String stationBelongProv) {
    this.stationBelongProv = stationBelongProv;
  }

  public String getStationBelongProvName() {
    return stationBelongProvName;
  }

  public void setStationBelongProvName(String stationBelongProvName) {
    this.stationBelongProvName = stationBelongProvName;
  }

  public String getStationCode() {
    return stationCode;
  }

  public void setStationCode(String stationCode) {
    this.stationCode = stationCode;
  }

  /**
   * Returned as the stored string, which may be null or text that does not parse as a number.
   */
  public String getStationLatitude() {
    return stationLatitude;
  }

  public void setStationLatitude(String stationLatitude) {
    this.stationLatitude = stationLatitude;
  }

  public String getStationLongitude() {
    return stationLongitude;
  }

  public void setStationLongitude(String stationLongitude) {
    this.stationLongitude = stationLongitude;
  }

  public String getStationMobile() {
    return stationMobile;
  }

  public void setStationMobile(String stationMobile) {
    this.stationMobile = stationMobile;
  }

  public String getStationName() {
    return stationName;
  }

  public void setStationName(String stationName) {
    this.stationName = stationName;
  }

  public String getStationTel() {
    return stationTel;
  }

  public void setStationTel(String stationTel) {
    this.stationTel = stationTel;
  }

  public String getStationType() {
    return stationType;
  }

  public void setStationType(String stationType) {
    this.stationType = stationType;
  }
}
