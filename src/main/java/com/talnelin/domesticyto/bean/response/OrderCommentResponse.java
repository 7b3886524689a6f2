/*
 * Carries one rating of an order. Star, business, remark, tags and courier code can be both read
 * and written. Order id and type have only setters, so in this class they are written but never
 * read back.
 */
package com.talnelin.domesticyto.bean.response;

/**
 * A comment on an order: business 1/2 the courier, 4 the logistics.
 */
public class OrderCommentResponse {
    /**
     * A plain int with no range check here; it defaults to 0 when the value is absent.
     */
    private int star;
    private int business;
    private String remark;
    private String tags;
    private String empCode;
    private String orderId;
    /**
     * Kept apart from business; nothing here ties the two values together.
     */
    private int type;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
