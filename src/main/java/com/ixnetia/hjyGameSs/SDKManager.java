/*
 * Holds the game's settings and callback in static state and opens the SDK screens. init must run
 * first: it fills ConfigUtils, keeps the listener that getCallBackListener hands out, prepares
 * SPDataUtils and ToastUtils, and sends a first message with the stored uid. login, pay,
 * showFloatMenu and share only start an activity from the game's activity, and their results reach
 * the game through the listener.
 */
package com.ixnetia.hjyGameSs;

import android.app.Activity;
import android.content.Intent;

import com.ixnetia.hjyGameSs.bean.PayBean;
import com.ixnetia.hjyGameSs.ui.LoginActivity;
import com.ixnetia.hjyGameSs.ui.PayActivity;
import com.ixnetia.hjyGameSs.ui.ShareActivity;
import com.ixnetia.hjyGameSs.ui.SuspendBoxActivity;
import com.ixnetia.hjyGameSs.utils.ConfigUtils;
import com.ixnetia.hjyGameSs.utils.SPDataUtils;
import com.ixnetia.hjyGameSs.utils.ToastUtils;
import com.ixnetia.hjyGameSs.utils.UploadUtils;

/**
 * The game's entry to the SDK: init first, then the screens and the callback.
 */
public class SDKManager {

    /**
     * Shared by every caller of getCallBackListener; it stays null until init has run.
     */
    private static CallBackListener callBackListener;

    public static void init(Activity activity, String gameId, String promoteId, String sdkKey, String payKey, String serverUrl, CallBackListener listener) {
        ConfigUtils.init(gameId, promoteId, sdkKey, payKey, serverUrl);
        callBackListener = listener;
        // These helpers get the application context, so they do not keep the game's activity
        // alive. SPDataUtils must be initialised before its instance is asked for the stored uid
        // below.
        SPDataUtils.init(activity.getApplicationContext());
        ToastUtils.init(activity.getApplicationContext());
        UploadUtils.UpMessage(activity, SPDataUtils.getInstance().getString("uid", ""), gameId, promoteId);
    }

    public static void login(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void pay(Activity activity, PayBean payBean) {
        // The PayBean travels as a Serializable extra under "paybean".
        activity.startActivity(new Intent(activity, PayActivity.class).putExtra("paybean", payBean));
    }

    /**
     * type 1 shows the gifts; any other shows the servers and the news.
     */
    public static void showFloatMenu(Activity activity, int type) {
        activity.startActivity(new Intent(activity, SuspendBoxActivity.class).putExtra("type", type));
    }

    public static void share(Activity activity) {
        activity.startActivity(new Intent(activity, ShareActivity.class));
    }

    public static CallBackListener getCallBackListener() {
        return callBackListener;
    }

    public interface CallBackListener {
        void onLogin(int code, String result, String uid, String name);

        void onLogout(int code);

        void onPay(int code);

        void onUploadInformation(int code, String result);
    }
}
