/*
 * Gson fills code, msg and the session. OtherLoginBean extends this class, so QQ and WeChat logins
 * are parsed the same way.
 */
package com.ixnetia.hjyGameSs.bean;

/**
 * The reply to a login: the session in data when code is 200, else msg says why.
 */
public class LoginResultBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The field names follow the reply's JSON keys, and a renamed field would stay null after
         * parsing.
         */
        private String uid;
        private String userName;
        private String nickname;
        private String avatar;
        private String uToken;

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUToken() {
            return uToken;
        }
    }
}
