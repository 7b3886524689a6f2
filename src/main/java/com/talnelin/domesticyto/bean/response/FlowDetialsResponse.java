/*
 * Holds one page of mobile-data records as an items list. Each record has a type, an update time
 * and an amount, all Strings; the amount is a String, unlike the int amount of experience records.
 */
package com.talnelin.domesticyto.bean.response;

import java.util.List;

/**
 * One page of the mobile-data records.
 */
public class FlowDetialsResponse {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A mobile-data record.
     */
    public static class ItemsBean {
        private String type;
        private String updateTime;
        private String amount;

        public String getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getAmount() {
            return amount;
        }
    }
}
