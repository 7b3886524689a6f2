package com.talnelin.pda.update.models;

import java.util.Map;

/**
 * Asks the update server for the newest version of an application (data.applicationCode) for the
 * device, user and installed version.
 */
public class ManageRequest {
    private String deviceNo;
    private String orgCode;
    private String userCode;
    private String userName;
    private String sign;
    private String verionName;
    private String verionCode;
    private Map<String, String> data;

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVerionName(String verionName) {
        this.verionName = verionName;
    }

    public String getVerionCode() {
        return verionCode;
    }

    public void setVerionCode(String verionCode) {
        this.verionCode = verionCode;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
