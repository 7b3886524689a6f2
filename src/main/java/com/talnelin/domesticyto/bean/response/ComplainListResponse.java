/*
 * Holds one page of the user's complaints. The reply body wraps a status, a message and a data
 * object, and the data object holds the items. Each item gives the complaint id, its waybill, the
 * time and the text as Strings; getData or getItems return null when the reply leaves those parts
 * out.
 */
package com.talnelin.domesticyto.bean.response;

import java.util.List;

/**
 * One page of the user's complaints.
 */
public class ComplainListResponse {
    /**
     * A status inside the body, separate from the HTTP status code, so callers can check both.
     */
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The page.
     */
    public static class DataBean {
        /**
         * Null when the reply has no items field, so callers check for null before iterating.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * A complaint of the list.
         */
        public static class ItemsBean {
            /**
             * A String id, which can go straight into the map body of the detail request.
             */
            private String id;
            private String waybillNo;
            private String complaintTime;
            private String complaintContent;

            public String getId() {
                return id;
            }

            public String getWaybillNo() {
                return waybillNo;
            }

            public String getComplaintTime() {
                return complaintTime;
            }

            public String getComplaintContent() {
                return complaintContent;
            }
        }
    }
}
