/*
 * The SDK's sendReq takes BaseReq.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK, which is not here: pay and sign-in, as WXAPIFactory makes them.
 */
public interface IWXAPI {
    boolean sendReq(PayReq req);

    void sendAuth(IWXAPIEventHandler handler);

    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
