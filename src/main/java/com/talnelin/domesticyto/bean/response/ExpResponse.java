/*
 * Holds one page of experience records as an items list. Each record has a type, an update time
 * string and an int amount; getItems returns null when the reply has no items.
 */
package com.talnelin.domesticyto.bean.response;

import java.util.List;

/**
 * One page of the experience records.
 */
public class ExpResponse {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * An experience record.
     */
    public static class ItemsBean {
        private String type;
        private String updateTime;
        private int amount;

        public String getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getAmount() {
            return amount;
        }
    }
}
