package com.talnelin.domesticyto.bean.request;

/**
 * Redeems mobile data of a value.
 */
public class ExtractuserFlowRequest {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
