/*
 * Describes a single order in full as the server sends it: identifiers, a status code with display
 * names, sender and receiver contacts and address parts, product and payment text, a coupon
 * amount, times, and nested courier and timing blocks. Most fields are read-only. Only the two
 * comment flags and the comment list have setters, so a screen can mark a side as rated or swap in
 * comments without a new answer. Every time stays a string, so any parsing or comparison is left
 * to the caller.
 */
package com.talnelin.domesticyto.bean.response;

import java.util.List;

/**
 * One order in full.
 */
public class OrderDetialsResponse {
    private String id;
    private String userId;
    private String mailNo;
    private String orderNo;
    private String empCode;
    /**
     * Raw status code as text; statusName and orderStatusName are separate display strings, and
     * nothing here keeps them in step with it.
     */
    private String status;
    private String statusName;
    private String orderStatusName;
    private String senderName;
    private String senderPhone;
    /**
     * Phone and mobile are two separate fields for each party; this class neither merges them nor
     * chooses between them.
     */
    private String senderMobile;
    private String senderProvinceName;
    private String senderCityName;
    private String senderAddress;
    private String receiverName;
    private String receiverPhone;
    private String receiverMobile;
    private String receiverProvinceName;
    private String receiverCityName;
    private String receiverAddress;
    private String orderProduct;
    private String payTypeName;
    /**
     * A double that reads 0.0 when the amount is absent, so a missing value looks the same as zero
     * coupon money.
     */
    private double couponsMoney;
    private String agingProduct;
    private String agingProductName;
    /**
     * createTime, orderCreateTime and currentTime are three distinct strings as received, not
     * parsed or compared here.
     */
    private String createTime;
    private String orderCreateTime;
    private String currentTime;
    /**
     * Both comment flags default to false when absent and can be flipped locally through their
     * setters.
     */
    private boolean logisticComment;
    private boolean empComment;
    /**
     * Holds OrderCommentResponse items, whose business value tells which side each rating
     * concerns; null when absent rather than empty.
     */
    private List<OrderCommentResponse> commentResponseList;
    /**
     * Null when the answer has no courier block; the getter returns it as is.
     */
    private OrderOperationResponseBean orderOperationResponse;
    /**
     * Read through getOrderAgingResponseBean, whose name differs from the courier block's getter
     * pattern.
     */
    private OrderAgingResponseBean orderAgingResponseBean;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getMailNo() {
        return mailNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public String getSenderProvinceName() {
        return senderProvinceName;
    }

    public String getSenderCityName() {
        return senderCityName;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverProvinceName() {
        return receiverProvinceName;
    }

    public String getReceiverCityName() {
        return receiverCityName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getOrderProduct() {
        return orderProduct;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public double getCouponsMoney() {
        return couponsMoney;
    }

    public String getAgingProduct() {
        return agingProduct;
    }

    public String getAgingProductName() {
        return agingProductName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public boolean isLogisticComment() {
        return logisticComment;
    }

    /**
     * Changes only this object; no request is sent from here.
     */
    public void setLogisticComment(boolean logisticComment) {
        this.logisticComment = logisticComment;
    }

    public boolean isEmpComment() {
        return empComment;
    }

    public void setEmpComment(boolean empComment) {
        this.empComment = empComment;
    }

    public List<OrderCommentResponse> getCommentResponseList() {
        return commentResponseList;
    }

    /**
     * Stores the given list reference itself, not a copy, so later changes to that list show
     * through this object.
     */
    public void setCommentResponseList(List<OrderCommentResponse> commentResponseList) {
        this.commentResponseList = commentResponseList;
    }

    public OrderOperationResponseBean getOrderOperationResponse() {
        return orderOperationResponse;
    }

    public OrderAgingResponseBean getOrderAgingResponseBean() {
        return orderAgingResponseBean;
    }

    /**
     * The courier who took the order.
     */
    public static class OrderOperationResponseBean {
        /**
         * A text value that is not interpreted anywhere in this class.
         */
        private String type;
        private String empName;
        private String empPhone;
        private String empCode;

        public String getType() {
            return type;
        }

        public String getEmpName() {
            return empName;
        }

        public String getEmpPhone() {
            return empPhone;
        }

        public String getEmpCode() {
            return empCode;
        }
    }

    /**
     * Promised and predicted times of the order.
     */
    public static class OrderAgingResponseBean {
        /**
         * The three times arrive as strings, and any of them stays null if the block leaves it
         * out.
         */
        private String predictTakeTime;
        private String promiseDeliveryTime;
        private String predictDeliveryTime;

        public String getPredictTakeTime() {
            return predictTakeTime;
        }

        public String getPromiseDeliveryTime() {
            return promiseDeliveryTime;
        }

        public String getPredictDeliveryTime() {
            return predictDeliveryTime;
        }
    }

    /**
     * A comment of the order, as the list holds it.
     */
    public static class CommentResponseListBean {
        private int star;
        private int business;
        private String remark;
        private String tags;
        private String empCode;

        public int getStar() {
            return star;
        }

        public int getBusiness() {
            return business;
        }

        public String getRemark() {
            return remark;
        }

        public String getTags() {
            return tags;
        }

        public String getEmpCode() {
            return empCode;
        }
    }
}
