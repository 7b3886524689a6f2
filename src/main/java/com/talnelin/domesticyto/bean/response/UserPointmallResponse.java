/*
 * Carries one voucher the user holds, its value and expiry time, as read-only strings without
 * setters.
 */
package com.talnelin.domesticyto.bean.response;

/**
 * A voucher the user holds.
 */
public class UserPointmallResponse {
    private String couponValue;
    private String expirationTime;

    public String getCouponValue() {
        return couponValue;
    }

    public String getExpirationTime() {
        return expirationTime;
    }
}
