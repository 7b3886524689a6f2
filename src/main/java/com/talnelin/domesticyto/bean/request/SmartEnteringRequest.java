package com.talnelin.domesticyto.bean.request;

/**
 * Text to find an address in.
 */
public class SmartEnteringRequest {
    private String address;

    public void setAddress(String address) {
        this.address = address;
    }
}
