/*
 * Holds a user's profile behind getters, with two derived operations: getAllAddress joins the area
 * names, and setValue copies the editable fields back from a UserInfoRequest. setValue does not
 * touch userId and username, so an edit keeps the account identity.
 */
package com.talnelin.client.activity.bean;

/**
 * The user's profile (api/user/getuserinfo), stored as USER_DETILS_INFO.
 */
public class UserInfo {
    /**
     * userId and username have getters only, and no method here changes them.
     */
    private String userId;
    private String username;
    private String nickName;
    private String sex;
    private String birthday;
    private String email;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    private String address;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Province, city and district names joined, e.g. "上海市上海市青浦区".
     */
    public String getAllAddress() {
        // Names are joined with no separator and each null part is skipped: provinceName "A",
        // cityName null and districtName "C" give "AC".
        return (provinceName == null ? "" : provinceName) + (cityName == null ? "" : cityName)
                + (districtName == null ? "" : districtName);
    }

    /**
     * Takes the edited profile fields of the request.
     */
    public void setValue(UserInfoRequest request) {
        // Copies all eleven fields of UserInfoRequest as they are, so a null in the request clears
        // the stored value.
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
