/*
 * Holds one complaint tied to a waybill, a main problem and a sub-problem. The problem ids are
 * Strings, while BigProblemResponse gives int ids, so callers convert them, for example int 3 to
 * "3", before setting them.
 */
package com.talnelin.domesticyto.bean.request;

/**
 * A complaint.
 */
public class SaveRequest {
    private String bigProblemId;
    private String smallProblemId;
    private String customerName;
    private String customerTel;
    private String complaintContent;
    private String waybillNo;

    public void setBigProblemId(String bigProblemId) {
        this.bigProblemId = bigProblemId;
    }

    public void setSmallProblemId(String smallProblemId) {
        this.smallProblemId = smallProblemId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public void setComplaintContent(String complaintContent) {
        this.complaintContent = complaintContent;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
