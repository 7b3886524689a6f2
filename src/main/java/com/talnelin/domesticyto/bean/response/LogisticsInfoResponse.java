/*
 * Models waybill tracking data in three nested levels: the outer object holds a waybill number and
 * a list of entries, each entry holds its own waybill number and one process record, and that
 * record holds the process text and upload time as strings. Only plain getters and setters are
 * provided; nothing filters, sorts or checks the entries.
 */
package com.talnelin.domesticyto.bean.response;

import com.talnelin.resourelib.base.BaseResponse;

import java.util.List;

public class LogisticsInfoResponse extends BaseResponse {

  /**
   * waybillNo :
   * waybillProcessInfo : [{"waybillNo":"","waybillProcessInfo":{"waybill_No":"","processInfo":"","upload_Time":""}}]
   */

  private String waybillNo;
  /**
   * Null until set, so an empty list and a missing list are different states for callers.
   */
  private List<WaybillProcessInfoBeanX> waybillProcessInfo;

  public String getWaybillNo() {
    return waybillNo;
  }

  public void setWaybillNo(String waybillNo) {
    this.waybillNo = waybillNo;
  }

  /**
   * Returns the held list itself, so changes a caller makes to it show up in this object.
   */
  public List<WaybillProcessInfoBeanX> getWaybillProcessInfo() {
    return waybillProcessInfo;
  }

  public void setWaybillProcessInfo(
      List<WaybillProcessInfoBeanX> waybillProcessInfo) {
    this.waybillProcessInfo = waybillProcessInfo;
  }

  public static class WaybillProcessInfoBeanX {
    /**
     * waybillNo :
     * waybillProcessInfo : {"waybill_No":"","processInfo":"","upload_Time":""}
     */

    private String waybillNo;
    /**
     * Same property name as the outer list, but here it is a single object, not a list.
     */
    private WaybillProcessInfoBean waybillProcessInfo;

    public String getWaybillNo() {
      return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
      this.waybillNo = waybillNo;
    }

    public WaybillProcessInfoBean getWaybillProcessInfo() {
      return waybillProcessInfo;
    }

    public void setWaybillProcessInfo(
        WaybillProcessInfoBean waybillProcessInfo) {
      this.waybillProcessInfo = waybillProcessInfo;
    }

    public static class WaybillProcessInfoBean {
      /**
       * waybill_No :
       * processInfo :
       * upload_Time :
       */

      private String waybill_No;
      private String processInfo;
      /**
       * Upload time stays a raw string; ordering entries by time needs parsing outside this class.
       */
      private String upload_Time;

      /**
       * The underscore spelling of getter and field follows the keys waybill_No and upload_Time
       * shown in the class comment.
       */
      public String getWaybill_No() {
        return waybill_No;
      }

      public void setWaybill_No(String waybill_No) {
        this.waybill_No = waybill_No;
      }

      public String getProcessInfo() {
        return processInfo;
      }

      public void setProcessInfo(String processInfo) {
        this.processInfo = processInfo;
      }

      public String getUpload_Time() {
        return upload_Time;
      }

      public void setUpload_Time(String upload_Time) {
        this.upload_Time = upload_Time;
      }
    }
  }
}
