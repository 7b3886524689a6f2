package com.talnelin.domesticyto.bean.response;

import java.util.List;

/**
 * One page of the point mall: vouchers to exchange.
 */
public class PointmallResponse {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A voucher of the mall and its face value.
     */
    public static class ItemsBean {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
