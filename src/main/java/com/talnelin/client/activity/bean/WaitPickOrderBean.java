/*
 * Holds a list of order entries, all read-only here. Each entry has a station name, an untyped
 * order list, a user identity, and the sender's and receiver's name and city.
 */
package com.talnelin.client.activity.bean;

import java.util.List;

/**
 * Orders of api/order/waitOrderListByDc (parcels waiting at a station) and api/order/queryAllOrderList.
 */
public class WaitPickOrderBean {
    /**
     * Null on a new instance, as it has no initializer; check before iterating.
     */
    private List<ItemsDTO> items;

    public List<ItemsDTO> getItems() {
        return items;
    }

    public static class ItemsDTO {
        private String stationName;
        /**
         * Elements are plain Object, so each must be inspected or cast before use.
         */
        private List<Object> orderList;
        private String userIdentity;
        private String senderCityName;
        private String senderName;
        private String receiverCityName;
        private String receiverName;

        public String getStationName() {
            return stationName;
        }

        public List<Object> getOrderList() {
            return orderList;
        }

        public String getUserIdentity() {
            return userIdentity;
        }

        public String getSenderCityName() {
            return senderCityName;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getReceiverCityName() {
            return receiverCityName;
        }

        public String getReceiverName() {
            return receiverName;
        }
    }
}
