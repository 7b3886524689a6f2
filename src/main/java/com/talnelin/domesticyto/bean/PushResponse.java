package com.talnelin.domesticyto.bean;

/**
 * A push message (msgType "order" opens the order; isConsignee 0 sender, 1 receiver).
 */
public class PushResponse {
    private String msgType;
    private String orderId;
    private String wayBillNo;
    private int isConsignee;

    public String getMsgType() {
        return msgType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getWayBillNo() {
        return wayBillNo;
    }

    public int getIsConsignee() {
        return isConsignee;
    }
}
