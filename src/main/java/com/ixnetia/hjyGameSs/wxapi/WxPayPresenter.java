/*
 * Stores the callback where WXPayEntryActivity reads it and sends a pay request to WeChat. The
 * answer therefore arrives later, through that activity, not from pay.
 */
package com.ixnetia.hjyGameSs.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a prepay id to WeChat; its answer comes back to the callback through WXPayEntryActivity.
 */
public class WxPayPresenter {
    private final Activity activity;

    public WxPayPresenter(Activity activity, WXPayEntryActivity.WxPayCallback callback) {
        this.activity = activity;
        // This overwrites any earlier callback, so a second presenter takes over all later
        // answers.
        WXPayEntryActivity.callback = callback;
    }

    public void pay(String prepayId) {
        PayReq req = new PayReq();
        req.prepayId = prepayId;
        // Only prepayId is set on the request before it is sent.
        WXAPIFactory.createWXAPI(activity).sendReq(req);
    }
}
