/*
 * Wraps the result of recognising an address in free text. Data holds the parts found: a contact
 * name, a phone and a mobile, the street detail, and province, city and county, each as a name
 * with its code. Every value is a read-only string as the server sent it.
 */
package com.talnelin.domesticyto.bean.response;

/**
 * An address recognised in pasted text.
 */
public class SmartEnteringResponse {
    /**
     * Null when the answer has no data block, so check it before reading any part.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The recognised parts.
     */
    public static class DataBean {
        private String name;
        /**
         * Phone and mobile come as separate fields; a form with one number field has to pick
         * between them.
         */
        private String phone;
        private String mobile;
        private String detail;
        /**
         * Each level comes as a name plus a code, and the two are not checked against each other
         * here.
         */
        private String province;
        private String provinceCode;
        private String city;
        private String cityCode;
        private String county;
        private String countyCode;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDetail() {
            return detail;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCounty() {
            return county;
        }

        public String getCountyCode() {
            return countyCode;
        }
    }
}
