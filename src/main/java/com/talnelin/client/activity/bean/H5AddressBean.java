/*
 * Holds a key and an address value. The outer pair is read-only, while the value has a getter and
 * setter for every field: contact name and phone, three area levels each as name and code, and the
 * street address.
 */
package com.talnelin.client.activity.bean;

/**
 * An address as the web pages store it (putLocalStorageKV key sendObj / receiveObj).
 */
public class H5AddressBean {
    private String key;
    /**
     * Null on a new instance, and with no setter it can't be assigned through this class.
     */
    private ValueDTO value;

    public String getKey() {
        return key;
    }

    public ValueDTO getValue() {
        return value;
    }

    /**
     * prov, city and district each pair with the *Code field after them; set both together so name
     * and code describe the same place.
     */
    public static class ValueDTO {
        private String userName;
        private String userPhone;
        private String prov;
        private String provCode;
        private String city;
        private String cityCode;
        private String district;
        private String districtCode;
        private String address;

        public String getUserName() {
            return userName;
        }

        /**
         * Setters store the value as given, with no trimming or check, so empty or null values
         * pass straight through.
         */
        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getProv() {
            return prov;
        }

        public void setProv(String prov) {
            this.prov = prov;
        }

        public String getProvCode() {
            return provCode;
        }

        public void setProvCode(String provCode) {
            this.provCode = provCode;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
