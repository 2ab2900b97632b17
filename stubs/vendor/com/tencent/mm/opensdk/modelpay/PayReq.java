/*
 * Holds only prepayId, unlike the SDK's PayReq.
 */
package com.tencent.mm.opensdk.modelpay;

/**
 * Stand-in for the WeChat SDK's pay request, which is not here.
 */
public class PayReq {
    public String prepayId;
}
