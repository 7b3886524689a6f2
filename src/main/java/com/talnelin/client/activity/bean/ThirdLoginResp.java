package com.talnelin.client.activity.bean;

/**
 * Answer of the third-party (WeChat) login; userId is empty when no user is bound yet.
 */
public class ThirdLoginResp {
    private String userId;
    private String jwtToken;
    private String openId;
    private String username;

    public String getUserId() {
        return userId;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUsername() {
        return username;
    }
}
