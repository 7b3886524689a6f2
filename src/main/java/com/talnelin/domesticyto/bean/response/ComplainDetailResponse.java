/*
 * Models a response for one complaint: the outer class carries a numeric status and a message, and
 * the nested DataBean carries the complaint record itself. Every member is a plain field with a
 * getter and setter, and none of them check, convert or default values, so codes, flags and times
 * are stored exactly as the field types allow. data stays null until setData runs, so callers
 * check it before reading the record.
 */
package com.talnelin.domesticyto.bean.response;

public class ComplainDetailResponse {

  /**
   * status : 200
   * message : ok
   * data : 投诉详情
   */

  private int status;
  private String message;
  /**
   * Null until set; the record's fields live only in this nested object, not on the outer class.
   */
  private DataBean data;

  /**
   * Reads 0 when never set, since an int field starts at 0, so an unset status cannot be told
   * apart from a real 0.
   */
  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  /**
   * Static nested, so it can be created without an outer instance and used as a standalone record
   * type.
   */
  public static class DataBean {

    /**
     * acceptStationCode : 受理网点code
     * acceptStationName : 受理网点名称
     * bigProblemId : 大问题分类id
     * bigProblemName : 大问题分类
     * claimTime : 索赔时间
     * complaintContent : 投诉内容
     * complaintCount : 投诉调查天数
     * complaintSourceExternal : 投诉来源外部身份
     * complaintSourceId : 投诉来源id
     * complaintSourceName : 投诉来源
     * complaintTime : 投诉时间
     * complaintType : 投诉类型 1-6
     * customerName : 客户姓名
     * customerSex : 性别 0-男 1-女
     * customerTel : 客户电话
     * id :
     * isApplyAssist :
     * smallProblemId : 小问题分类id
     * smallProblemName : 小问题分类
     * stateId : 处理状态id
     * stationIsFirstReply :
     * typeCode : 投诉类型 12诉上
     * updateTime : 最后一次更新时间
     * waybillNo : 运单号
     */

    private String acceptStationCode;
    private String acceptStationName;
    /**
     * Pairs with bigProblemName; the id is an int while the name is a string, and nothing keeps
     * the two consistent.
     */
    private int bigProblemId;
    private String bigProblemName;
    /**
     * Times here and in complaintTime and updateTime are kept as raw strings; no parsing or format
     * check happens in this class.
     */
    private String claimTime;
    private String complaintContent;
    /**
     * An int, so a missing value reads as 0 days.
     */
    private int complaintCount;
    /**
     * The only boolean in the record; its getter uses the is prefix, while the int flags
     * isApplyAssist and stationIsFirstReply keep get.
     */
    private boolean complaintSourceExternal;
    private int complaintSourceId;
    private String complaintSourceName;
    private String complaintTime;
    /**
     * The listed range 1 to 6 is not enforced; setComplaintType accepts any int.
     */
    private int complaintType;
    private String customerName;
    /**
     * Per the class comment 0 means male and 1 female; since an unset int also reads 0, a record
     * that never received this value looks like code 0.
     */
    private int customerSex;
    private String customerTel;
    /**
     * The record id is a String, while every other id in this class is an int.
     */
    private String id;
    private int isApplyAssist;
    private int smallProblemId;
    private String smallProblemName;
    /**
     * Like the other int codes, reads 0 when absent.
     */
    private int stateId;
    private int stationIsFirstReply;
    /**
     * Stored as an int, so a code such as 12 from the class comment is compared numerically and
     * any leading zeros cannot be kept.
     */
    private int typeCode;
    private String updateTime;
    private String waybillNo;

    public String getAcceptStationCode() {
      return acceptStationCode;
    }

    public void setAcceptStationCode(String acceptStationCode) {
      this.acceptStationCode = acceptStationCode;
    }

    public String getAcceptStationName() {
      return acceptStationName;
    }

    public void setAcceptStationName(String acceptStationName) {
      this.acceptStationName = acceptStationName;
    }

    public int getBigProblemId() {
      return bigProblemId;
    }

    public void setBigProblemId(int bigProblemId) {
      this.bigProblemId = bigProblemId;
    }

    public String getBigProblemName() {
      return bigProblemName;
    }

    public void setBigProblemName(String bigProblemName) {
      this.bigProblemName = bigProblemName;
    }

    public String getClaimTime() {
      return claimTime;
    }

    public void setClaimTime(String claimTime) {
      this.claimTime = claimTime;
    }

    public String getComplaintContent() {
      return complaintContent;
    }

    public void setComplaintContent(String complaintContent) {
      this.complaintContent = complaintContent;
    }

    public int getComplaintCount() {
      return complaintCount;
    }

    public void setComplaintCount(int complaintCount) {
      this.complaintCount = complaintCount;
    }

    public boolean isComplaintSourceExternal() {
      return complaintSourceExternal;
    }

    public void setComplaintSourceExternal(boolean complaintSourceExternal) {
      this.complaintSourceExternal = complaintSourceExternal;
    }

    public int getComplaintSourceId() {
      return complaintSourceId;
    }

    public void setComplaintSourceId(int complaintSourceId) {
      this.complaintSourceId = complaintSourceId;
    }

    public String getComplaintSourceName() {
      return complaintSourceName;
    }

    public void setComplaintSourceName(String complaintSourceName) {
      this.complaintSourceName = complaintSourceName;
    }

    public String getComplaintTime() {
      return complaintTime;
    }

    public void setComplaintTime(String complaintTime) {
      this.complaintTime = complaintTime;
    }

    public int getComplaintType() {
      return complaintType;
    }

    public void setComplaintType(int complaintType) {
      this.complaintType = complaintType;
    }

    public String getCustomerName() {
      return customerName;
    }

    public void setCustomerName(String customerName) {
      this.customerName = customerName;
    }

    public int getCustomerSex() {
      return customerSex;
    }

    public void setCustomerSex(int customerSex) {
      this.customerSex = customerSex;
    }

    public String getCustomerTel() {
      return customerTel;
    }

    public void setCustomerTel(String customerTel) {
      this.customerTel = customerTel;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public int getIsApplyAssist() {
      return isApplyAssist;
    }

    public void setIsApplyAssist(int isApplyAssist) {
      this.isApplyAssist = isApplyAssist;
    }

    public int getSmallProblemId() {
      return smallProblemId;
    }

    public void setSmallProblemId(int smallProblemId) {
      this.smallProblemId = smallProblemId;
    }

    public String getSmallProblemName() {
      return smallProblemName;
    }

    public void setSmallProblemName(String smallProblemName) {
      this.smallProblemName = smallProblemName;
    }

    public int getStateId() {
      return stateId;
    }

    public void setStateId(int stateId) {
      this.stateId = stateId;
    }

    public int getStationIsFirstReply() {
      return stationIsFirstReply;
    }

    public void setStationIsFirstReply(int stationIsFirstReply) {
      this.stationIsFirstReply = stationIsFirstReply;
    }

    public int getTypeCode() {
      return typeCode;
    }

    public void setTypeCode(int typeCode) {
      this.typeCode = typeCode;
    }

    public String getUpdateTime() {
      return updateTime;
    }

    public void setUpdateTime(String updateTime) {
      this.updateTime = updateTime;
    }

    public String getWaybillNo() {
      return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
      this.waybillNo = waybillNo;
    }
  }
}
