/*
 * Holds one page of points records as an items list. Each record has an int point value, a
 * creation time string and a remark; getItems returns null when the reply has no items.
 */
package com.talnelin.domesticyto.bean.response;

import java.util.List;

/**
 * One page of the points records.
 */
public class IntegralListResponse {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A points record.
     */
    public static class ItemsBean {
        private int point;
        private String createTime;
        private String remark;

        public int getPoint() {
            return point;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }
    }
}
