/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth.UiError), which the Maven registry does not serve.
 * Plain stand-in for a sign-in service: it only lets the code run (see Tencent).
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
