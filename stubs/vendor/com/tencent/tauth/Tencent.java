/*
 * Signs in without QQ; openid stays fixed per device.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the QQ sign-in SDK, which is not here: login signs in at once and answers
 * openid, access_token and userinfo (a JSON string), made from the device id.
 */
public class Tencent {

    private final Context context;

    private Tencent(Context context) {
        this.context = context;
    }

    /**
     * The SDK's createInstance also takes an app id.
     */
    public static Tencent createInstance(Context context) {
        return new Tencent(context);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openid = UUID.nameUUIDFromBytes(("qq:" + device).getBytes()).toString().replace("-", "").toUpperCase();
        try {
            JSONObject userinfo = new JSONObject().put("nickname", "QQ用户" + openid.substring(0, 4)).put("figureurl_qq_1", "");
            // SDK login replies lack userinfo.
            listener.onComplete(new JSONObject().put("openid", openid)
                    .put("access_token", UUID.randomUUID().toString().replace("-", ""))
                    .put("userinfo", userinfo.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
