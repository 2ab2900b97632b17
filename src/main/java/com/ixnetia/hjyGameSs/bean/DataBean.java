/*
 * Carries only code and msg; ChangePwdBean and RegistResultBean extend it without adding anything.
 */
package com.ixnetia.hjyGameSs.bean;

/**
 * A reply's code and msg, for replies whose data is not read.
 */
public class DataBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
