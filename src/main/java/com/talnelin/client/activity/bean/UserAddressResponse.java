/*
 * Holds a list of saved address entries, all read-only here. Each entry has a default flag,
 * contact name and phone, three area levels as name and code, and a street address.
 */
package com.talnelin.client.activity.bean;

import java.util.List;

/**
 * A page of the user's address book (api/user/address/getAddressList). isDefault "1" marks the default.
 */
public class UserAddressResponse {
    /**
     * Null on a new instance, since it has no initializer.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Text, not a boolean, so a check compares strings; "1".equals(getIsDefault()) also copes
         * with null.
         */
        private String isDefault;
        private String userName;
        private String userPhone;
        /**
         * prov, city and district each pair with the *Code field after them.
         */
        private String prov;
        private String provCode;
        private String city;
        private String cityCode;
        private String district;
        private String districtCode;
        private String address;

        public String getIsDefault() {
            return isDefault;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getProv() {
            return prov;
        }

        public String getProvCode() {
            return provCode;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public String getAddress() {
            return address;
        }
    }
}
