/*
 * Names the order and user and carries the reminder text. It has only setters, so nothing in the
 * app reads the values back from it.
 */
package com.talnelin.domesticyto.bean.request;

/**
 * A reminder to the courier.
 */
public class UrgeRequest {
    private String orderId;
    private String userId;
    private String content;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
