/*
 * Receives WeChat's pay answer through the intent WeChat starts, forwards its errCode as a
 * WxPayResult to the static callback, and finishes at once. WxPayPresenter sets that callback, so
 * only the most recent presenter hears answers.
 */
package com.ixnetia.hjyGameSs.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this with its pay answer; it hands the answer to the pay screen and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set by WxPayPresenter's constructor and shared by every instance of this activity.
     */
    static WxPayCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing the intent calls onResp on this activity when it carries a response.
        WXAPIFactory.createWXAPI(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // If no presenter has set a callback, the answer is dropped, but the screen still closes.
        if (callback != null) {
            callback.WxPayEvent(new WxPayResult(resp.errCode));
        }
        finish();
    }

    public interface WxPayCallback {
        void WxPayEvent(WxPayResult wxPayResult);
    }
}
