/*
 * Carries a payment outcome from ZfbUtils: code 1 when resultStatus is "9000", and 2 for any other
 * status.
 */
package com.ixnetia.hjyGameSs.utils;

public class ZfbPayEvent {

    private int Code;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }
}
