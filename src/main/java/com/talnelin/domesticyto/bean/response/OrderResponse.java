/*
 * Represents one page of an order list. Total is a count the server reports, and items holds this
 * page's orders with summary fields plus an optional nested courier block. Status, its display
 * name and the courier-comment flag have setters, which lets one row change in place. Every other
 * field is read-only.
 */
package com.talnelin.domesticyto.bean.response;

import java.util.List;

/**
 * One page of orders.
 */
public class OrderResponse {
    /**
     * An int kept apart from items, so it need not equal items.size(); for example 25 here with 10
     * entries in the list. It is 0 when absent.
     */
    private int total;
    private List<ItemsBean> items;

    public int getTotal() {
        return total;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One order of the list.
     */
    public static class ItemsBean {
        /**
         * id, userId and orderId are three independent identifiers; none is derived from another
         * here.
         */
        private String id;
        private String userId;
        private String orderId;
        private String mailNo;
        private String status;
        private String statusName;
        private String orderStatusName;
        /**
         * A numeric code sent beside its display name businessTypeName; nothing here checks that
         * the two agree.
         */
        private int businessType;
        private String businessTypeName;
        /**
         * gotCode and sendCode are plain strings as received and are not interpreted in this
         * class.
         */
        private String gotCode;
        private String sendCode;
        private String senderName;
        private String senderCityName;
        private String receiverName;
        private String receiverCityName;
        /**
         * The five time fields below stay strings; sorting or formatting them is up to the caller.
         */
        private String createTime;
        private String orderCreateTime;
        private String signTime;
        private String updateTime;
        private String canvassTime;
        private boolean empComment;
        private String empCode;
        private OrderOperationResponseBean orderOperationResponse;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getMailNo() {
            return mailNo;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Changes only the code; statusName must be set as well, or a row built from both shows
         * the old name.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        /**
         * Likewise changes only the display name, leaving status and orderStatusName as they were.
         */
        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public int getBusinessType() {
            return businessType;
        }

        public String getBusinessTypeName() {
            return businessTypeName;
        }

        public String getGotCode() {
            return gotCode;
        }

        public String getSendCode() {
            return sendCode;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getSenderCityName() {
            return senderCityName;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverCityName() {
            return receiverCityName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public String getSignTime() {
            return signTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getCanvassTime() {
            return canvassTime;
        }

        public boolean isEmpComment() {
            return empComment;
        }

        /**
         * Local change only; no request is sent from here.
         */
        public void setEmpComment(boolean empComment) {
            this.empComment = empComment;
        }

        public String getEmpCode() {
            return empCode;
        }

        public OrderOperationResponseBean getOrderOperationResponse() {
            return orderOperationResponse;
        }
    }

    /**
     * The courier who took the order.
     */
    public static class OrderOperationResponseBean {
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
}
