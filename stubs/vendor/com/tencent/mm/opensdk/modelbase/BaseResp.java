package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat SDK's answer, which is not here: 0 paid, -1 failed, -2 cancelled.
 */
public class BaseResp {
    /**
     * Only errCode here; WeChat's BaseResp also has errStr, transaction and openId.
     */
    public int errCode;
}
