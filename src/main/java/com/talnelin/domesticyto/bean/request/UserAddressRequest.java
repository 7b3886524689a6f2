/*
 * Holds one address in the body used by both the create and the save endpoints. It carries the
 * recipient, the street text, the default flag and a name–code pair for each of the province, city
 * and district. Only the city has a getter, so every other field is written and never read back
 * here.
 */
package com.talnelin.domesticyto.bean.request;

/**
 * An address as saved.
 */
public class UserAddressRequest {
    /**
     * Stays null unless set.
     */
    private String id;
    private String userName;
    private String userPhone;
    private String address;
    /**
     * A String rather than a boolean, so the caller chooses the exact text that is sent.
     */
    private String isDefault;
    private String addressType;
    private String prov;
    private String provCode;
    private String city;
    private String cityCode;
    private String district;
    private String districtCode;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    /**
     * The only getter in the class, so the city is the one field that callers can read back before
     * sending.
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }
}
