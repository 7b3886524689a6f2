/*
 * Holds one hot-city entry in the nested ItemsBean: its name and code, its parent's name and code,
 * and a check flag.
 */
package com.talnelin.client.activity.bean;

/**
 * Hot cities of the area picker.
 */
public class HotCityResponse {

    public static class ItemsBean {
        private String name;
        /**
         * The only field with a setter; the others can only be read here.
         */
        private boolean check;
        private String parentName;
        private String parentCode;
        private String code;

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getParentName() {
            return parentName;
        }

        public String getParentCode() {
            return parentCode;
        }

        public String getCode() {
            return code;
        }
    }
}
