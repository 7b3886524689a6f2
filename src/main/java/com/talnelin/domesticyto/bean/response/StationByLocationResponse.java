/*
 * Holds the station found for a location as ready-made string fields, including separate
 * complaint, customer service and pickup numbers, plus an error message slot. Unlike
 * NearOrgDetailsResponse and StationByDistrictResponse, no number is cut out of a combined text;
 * each getter returns its field as set.
 */
package com.talnelin.domesticyto.bean.response;

public class StationByLocationResponse {

  /**
   * 投诉电话
   */
  private String complainsPhone;
  /**
   * 客服电话
   */
  private String csPhone;
  /**
   * 错误信息
   */
  private String errorMessage;
  /**
   * 市场id
   */
  private String logistic_provider_id;
  /**
   * 机构地址
   */
  private String orgAddress;
  /**
   * 机构code
   */
  private String orgCode;
  /**
   * 机构名称
   */
  private String orgName;
  /**
   * 负责人
   */
  private String principalName;
  /**
   * 取件电话
   */
  private String takePhone;

  public String getComplainsPhone() {
    return complainsPhone;
  }

  public void setComplainsPhone(String complainsPhone) {
    this.complainsPhone = complainsPhone;
  }

  public String getCsPhone() {
    return csPhone;
  }

  public void setCsPhone(String csPhone) {
    this.csPhone = csPhone;
  }

  /**
   * Null when no error text was set; this class does not tie it to whether the other fields hold
   * data.
   */
  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  /**
   * Field and accessors keep the snake-case spelling; renaming either changes the name that a
   * field- or property-based mapper would match.
   */
  public String getLogistic_provider_id() {
    return logistic_provider_id;
  }

  public void setLogistic_provider_id(String logistic_provider_id) {
    this.logistic_provider_id = logistic_provider_id;
  }

  public String getOrgAddress() {
    return orgAddress;
  }

  public void setOrgAddress(String orgAddress) {
    this.orgAddress = orgAddress;
  }

  public String getOrgCode() {
    return orgCode;
  }

  public void setOrgCode(String orgCode) {
    this.orgCode = orgCode;
  }

  public String getOrgName() {
    return orgName;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }

  public String getPrincipalName() {
    return principalName;
  }

  public void setPrincipalName(String principalName) {
    this.principalName = principalName;
  }

  /**
   * Returned as stored, with no asterisk fallback when it is null.
   */
  public String getTakePhone() {
    return takePhone;
  }

  public void setTakePhone(String takePhone) {
    this.takePhone = takePhone;
  }
}
