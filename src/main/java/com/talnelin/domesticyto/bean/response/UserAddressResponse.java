/*
 * Holds one page of address-book entries. Each entry implements Serializable so it can be put into
 * an intent as an extra. An entry keeps the contact, the street address, a default flag and two
 * type fields as strings, plus province, city and district each as a name and a code.
 * getAllAddress joins the three region names for display, and setIsDefault changes the flag
 * locally.
 */
package com.talnelin.domesticyto.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the address book.
 */
public class UserAddressResponse {
    /**
     * Stays null unless filled; there is no default empty list.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * An address (passed between screens as an extra).
     */
    public static class ItemsBean implements Serializable {
        private String id;
        private String userName;
        private String userPhone;
        private String address;
        /**
         * A string rather than a boolean, so tests on it must compare text.
         */
        private String isDefault;
        /**
         * addressType and type are two separate fields, both kept as received; neither is
         * interpreted here.
         */
        private String addressType;
        private String type;
        private String prov;
        private String provCode;
        private String city;
        private String cityCode;
        private String district;
        private String districtCode;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getAddress() {
            return address;
        }

        public String getIsDefault() {
            return isDefault;
        }

        /**
         * Changes only this entry; if one entry is marked as the default, clearing the flag on the
         * old default is left to the caller.
         */
        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getAddressType() {
            return addressType;
        }

        public String getType() {
            return type;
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

        /**
         * Province, city and district together (the list shows the address after it).
         */
        public String getAllAddress() {
            // Plain concatenation with no separator. A null part appears as the text "null": prov
            // "A", city null and district "C" give "AnullC", while "A", "B" and "C" give "ABC".
            return prov + city + district;
        }
    }
}
