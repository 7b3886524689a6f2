/*
 * Lists complaint sub-types. Each item has an id and a name, and toString returns the name. An
 * adapter that labels items by toString, such as ArrayAdapter, therefore shows the name.
 */
package com.talnelin.domesticyto.bean.response;

import java.util.List;

/**
 * The sub-types of a complaint type.
 */
public class SmallProblemResponse {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A type; shown by its name.
     */
    public static class ItemsBean {
        /**
         * An int, so it is 0 when absent and cannot be told apart from a real id of 0.
         */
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

        @Override
        public String toString() {
            // Returns null when no name was set.
            return problemName;
        }
    }
}
