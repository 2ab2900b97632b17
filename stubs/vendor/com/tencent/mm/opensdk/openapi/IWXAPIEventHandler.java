/*
 * Lacks the SDK's onReq.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's answer handler, which is not here.
 */
public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
