/*
 * Holds a login token and user id, both settable, plus a nested body that carries the user name.
 */
package com.talnelin.client.activity.bean;

/**
 * Login answer; stored whole as USER_INFO. body is never null on a new instance.
 */
public class LoginResponse {
    private String token;
    private String userId;
    /**
     * There is no setter for body, so the user name is changed through getBody().setUsername.
     */
    private BodyBean body = new BodyBean();

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
