/*
 * Holds the signed-in user's profile. Fields are read-only except through setValue, which copies
 * the editable ones from a UserInfoRequest and leaves username and unicomUser untouched.
 * getAllAddress builds one region line from the three names and treats a missing name as empty.
 */
package com.talnelin.domesticyto.bean.response;

import com.talnelin.domesticyto.bean.request.UserInfoRequest;

/**
 * The signed-in user, as the server gives it and as it is kept (JSON) in the preferences.
 */
public class UserInfo {
    private String username;
    private String nickName;
    private String email;
    private String address;
    private String birthday;
    private String sex;
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String districtName;
    private String districtCode;
    /**
     * Defaults to false when absent; setValue never changes it.
     */
    private boolean unicomUser;

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public boolean isUnicomUser() {
        return unicomUser;
    }

    /**
     * Province, city and district names together.
     */
    public String getAllAddress() {
        // Each null part becomes an empty string, so a missing level simply drops out. Province
        // "A", city null and district "C" give "AC", and all three null give an empty string.
        return (provinceName == null ? "" : provinceName) + (cityName == null ? "" : cityName)
                + (districtName == null ? "" : districtName);
    }

    /**
     * Takes the fields the user edited and saved.
     */
    public void setValue(UserInfoRequest request) {
        // Copies eleven fields one to one. Whatever the request returns, null included, replaces
        // the stored value, so an unset request field clears the matching profile field. Username
        // and unicomUser are not touched.
        nickName = request.getNickName();
        email = request.getEmail();
        address = request.getAddress();
        sex = request.getSex();
        birthday = request.getBirthday();
        provinceCode = request.getProvinceCode();
        provinceName = request.getProvinceName();
        cityCode = request.getCityCode();
        cityName = request.getCityName();
        districtCode = request.getDistrictCode();
        districtName = request.getDistrictName();
    }
}
