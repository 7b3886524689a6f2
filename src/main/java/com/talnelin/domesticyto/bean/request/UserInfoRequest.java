/*
 * Holds the editable profile fields that saveUserInfo sends. setValue copies all eleven fields
 * from a UserInfo in one call, and the getters and setters then let an editing screen change
 * single fields. Because the whole object is sent, filling it from the stored user first keeps
 * untouched fields at their current values instead of null.
 */
package com.talnelin.domesticyto.bean.request;

import com.talnelin.domesticyto.bean.response.UserInfo;

/**
 * The profile fields sent when the user saves them.
 */
public class UserInfoRequest {
    /**
     * Every field starts null until setValue or its setter fills it, so a request built without
     * setValue sends null for anything the screen did not set.
     */
    private String nickName;
    private String email;
    private String address;
    private String sex;
    private String birthday;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /**
     * Starts from the stored user's fields.
     */
    public void setValue(UserInfo userInfo) {
        // Overwrites all eleven fields, including any set earlier, so call it first and apply the
        // user's edits afterwards. A null userInfo throws a NullPointerException on this first
        // read.
        nickName = userInfo.getNickName();
        email = userInfo.getEmail();
        address = userInfo.getAddress();
        sex = userInfo.getSex();
        birthday = userInfo.getBirthday();
        provinceCode = userInfo.getProvinceCode();
        provinceName = userInfo.getProvinceName();
        cityCode = userInfo.getCityCode();
        cityName = userInfo.getCityName();
        districtCode = userInfo.getDistrictCode();
        districtName = userInfo.getDistrictName();
    }
}
