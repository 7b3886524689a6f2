package com.talnelin.domesticyto.bean.response;

/**
 * Answer of a complaint: status 0 is done.
 */
public class ComplainResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
