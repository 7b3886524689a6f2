/*
 * Carries an order cancellation body with the order and user ids, a reason type and a free remark.
 * It has only setters, so nothing in the app reads the values back from it.
 */
package com.talnelin.domesticyto.bean.request;

/**
 * Cancels an order for a reason.
 */
public class CancelOrderRequest {
    private String orderId;
    private String userId;
    private String reasonType;
    private String remark;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
