/*
 * Holds one comment on an order, and a list of these forms a single comment post. The int fields
 * star, business and type stay 0 when never set, so a caller that skips one sends 0.
 */
package com.talnelin.domesticyto.bean.request;

/**
 * A comment on an order or its courier.
 */
public class OrderCommentRequest {
    private int star;
    private int business;
    private int type;
    private String empCode;
    private String orderId;
    private String remark;
    private String tags;

    public void setStar(int star) {
        this.star = star;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
