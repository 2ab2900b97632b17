/*
 * Nests an access token and an openid under authResult, so Gson writes them as the nested JSON
 * object that a QQ login sends.
 */
package com.ixnetia.hjyGameSs.bean;

/**
 * The sign-in's token and openid, sent as JSON in a QQ login's "param".
 */
public class OtherBean {
    private AuthResultBean authResult;

    public void setAuthResult(AuthResultBean authResult) {
        this.authResult = authResult;
    }

    public static class AuthResultBean {
        private String access_token;
        private String openid;

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }
    }
}
