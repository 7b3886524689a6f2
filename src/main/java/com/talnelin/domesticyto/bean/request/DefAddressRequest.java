/*
 * Names one address by its id, together with an address type and a type, as the body that makes it
 * the default. It has only setters.
 */
package com.talnelin.domesticyto.bean.request;

/**
 * Makes an address the default one.
 */
public class DefAddressRequest {
    private String id;
    private String addressType;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
