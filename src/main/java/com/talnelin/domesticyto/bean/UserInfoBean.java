/*
 * Serializable user profile holder with only public fields and no logic, such as level, points,
 * voucher count, identity and address data.
 */
package com.talnelin.domesticyto.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    public int result;

    public int availIntegral;
    public int voucher;
    public String userLevel;
    public String userId;
    public int nextLevelExp;
    public String nextLevelName;

    public String nickName;
    public String username;
    public String realNameId;
    public String realNameValidateTime;
    public String sex;
    public String birthday;
    public String email;
    public String cityCode;
    public String cityName;
    public String address;
    public String districtCode;
    public String districtName;
    public String provinceName;
    public String provinceCode;
    /**
     * Numeric fields default to 0 and isSign to false when the source does not set them, so an
     * unset value cannot be told apart from a real zero or false.
     */
    public int integralCount;
    public boolean isSign;
}
