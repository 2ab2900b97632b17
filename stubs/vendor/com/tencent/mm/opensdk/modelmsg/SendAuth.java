package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's sign-in answer, which is not here: openid, access token and
 * user info (a JSON string).
 */
public class SendAuth {
    /**
     * WeChat's Resp carries an auth code, not these fields.
     */
    public static class Resp extends BaseResp {
        public String openid;
        public String accessToken;
        public String userinfo;
    }
}
