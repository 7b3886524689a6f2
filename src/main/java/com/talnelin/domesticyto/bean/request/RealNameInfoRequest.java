/*
 * Serves both as the body and as the parsed reply of the real-name post. Any field the reply
 * leaves out stays null in the returned object, because the class sets no defaults.
 */
package com.talnelin.domesticyto.bean.request;

/**
 * The user's real-name record as sent (also the answer).
 */
public class RealNameInfoRequest {
    private String id;
    private String cerName;
    private String cerNo;
    private String cerType;
    private String code;
    private String mobile;

    public void setId(String id) {
        this.id = id;
    }

    public void setCerName(String cerName) {
        this.cerName = cerName;
    }

    public void setCerNo(String cerNo) {
        this.cerNo = cerNo;
    }

    public void setCerType(String cerType) {
        this.cerType = cerType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
