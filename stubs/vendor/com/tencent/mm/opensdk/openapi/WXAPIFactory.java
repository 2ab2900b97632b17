/*
 * Answers on the device without WeChat; paid is static, shared by every IWXAPI made.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the WeChat SDK, which is not here. A pay request is answered unpaid (-1) by
 * starting the app's wxapi.WXPayEntryActivity, as WeChat does; only a test's own call to
 * answerPaid makes it pay (0). Sign-in answers at once with an openid, access token and user
 * info made from the device id.
 */
public class WXAPIFactory {

    private static boolean paid;

    public static void answerPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }

    /**
     * Takes no app id, unlike the SDK's version.
     */
    public static IWXAPI createWXAPI(final Context context) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra("errCode", paid ? 0 : -1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public void sendAuth(IWXAPIEventHandler handler) {
                String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                SendAuth.Resp resp = new SendAuth.Resp();
                // The SDK's SendAuth.Resp gives a code, not openid or tokens.
                resp.openid = UUID.nameUUIDFromBytes(("wechat:" + device).getBytes()).toString().replace("-", "");
                resp.accessToken = UUID.randomUUID().toString().replace("-", "");
                try {
                    resp.userinfo = new JSONObject().put("openid", resp.openid)
                            .put("nickname", "微信用户" + resp.openid.substring(0, 4)).put("headimgurl", "").toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                handler.onResp(resp);
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("errCode", -1);
                handler.onResp(resp);
            }
        };
    }
}
