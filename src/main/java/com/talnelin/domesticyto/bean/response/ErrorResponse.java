package com.talnelin.domesticyto.bean.response;

/**
 * Body of a failed request (HTTP status other than 200).
 */
public class ErrorResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
