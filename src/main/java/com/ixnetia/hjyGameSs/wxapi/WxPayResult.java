/*
 * Holds one WeChat pay error code unchanged.
 */
package com.ixnetia.hjyGameSs.wxapi;

/**
 * WeChat's pay answer: 0 paid, -1 failed, -2 cancelled.
 */
public class WxPayResult {
    private final int code;

    public WxPayResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
