/*
 * Holds the list of complaint types offered for a waybill. Each item keeps an int id for the
 * follow-up request and a name that toString returns, so a list widget that displays toString
 * shows the name directly.
 */
package com.talnelin.domesticyto.bean.response;

import java.util.List;

/**
 * The complaint types of a waybill.
 */
public class BigProblemResponse {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A type; shown by its name.
     */
    public static class ItemsBean {
        private int id;
        private String problemName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setProblemName(String problemName) {
            this.problemName = problemName;
        }

        /**
         * Returns null when no name was set, so a widget that displays toString shows null for
         * that item.
         */
        @Override
        public String toString() {
            return problemName;
        }
    }
}
