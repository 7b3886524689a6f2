/*
 * Sent without a token to reset a password. It carries the SMS code, the account name, and the new
 * password entered twice; the class never compares the two entries itself.
 */
package com.talnelin.domesticyto.bean.request;

/**
 * Sets a new password with the SMS code.
 */
public class ForgetPasswordRequest {
    private String inputCode;
    private String username;
    private String password;
    private String rePassword;

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRePassword(String rePassword) {
        this.rePassword = rePassword;
    }
}
