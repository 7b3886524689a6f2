package com.talnelin.domesticyto.bean.response;

/**
 * Answer of login, SMS login and token renewal (the login token itself comes in the jwt-token header).
 */
public class LoginResponse {
    private String token;
    private BodyBean body;

    public String getToken() {
        return token;
    }

    public BodyBean getBody() {
        return body;
    }

    /**
     * The signed-in account.
     */
    public static class BodyBean {
        private String userId;
        private String username;

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }
    }
}
