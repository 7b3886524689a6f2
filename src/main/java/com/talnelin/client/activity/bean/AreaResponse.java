/*
 * Holds a list of region entries, each with a code, a name and its parent's code.
 */
package com.talnelin.client.activity.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The regions one level of the area picker lists.
 */
public class AreaResponse {
    /**
     * Starts empty, so a new instance returns an empty list, not null.
     */
    private List<LeafRegionsBean> leafRegions = new ArrayList<>();

    public List<LeafRegionsBean> getLeafRegions() {
        return leafRegions;
    }

    public static class LeafRegionsBean {
        private String code;
        private String name;
        private String parentCode;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        /**
         * Leaves code, name and parentCode null.
         */
        public LeafRegionsBean() {
        }

        /**
         * parentCode stays null for entries built here and must be set separately.
         */
        public LeafRegionsBean(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }
}
