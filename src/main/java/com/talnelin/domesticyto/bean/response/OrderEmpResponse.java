package com.talnelin.domesticyto.bean.response;

/**
 * The courier of an order.
 */
public class OrderEmpResponse {
    private String empCode;

    public String getEmpCode() {
        return empCode;
    }
}
