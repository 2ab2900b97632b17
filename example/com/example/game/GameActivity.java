/*
 * Starts the SDK when the activity is created, then prints every result that comes back through
 * the CallBackListener methods it implements. The order in onCreate matters: init stores the keys,
 * the server and this activity as the listener, so the upload and the login screen that follow run
 * against that setup.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.ixnetia.hjyGameSs.SDKManager;
import com.ixnetia.hjyGameSs.bean.PlayerBean;
import com.ixnetia.hjyGameSs.utils.UploadUtils;

/**
 * An example game: it starts the SDK with its keys and the server it is given, then makes the
 * SDK calls a game makes. Each callback is printed.
 */
public class GameActivity extends Activity implements SDKManager.CallBackListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The server comes from the launching intent's "serverUrl" extra, so a runner such as
        // RunGame chooses it; this activity is passed twice, as the context and as the listener.
        SDKManager.init(this, "1001", "p01", "sdk-key-1001", "pay-key-1001", getIntent().getStringExtra("serverUrl"), this);
        UploadUtils.Upload(new PlayerBean("1", "1001", "1765800000", "", "", "s1", "S1", "r1", "hero", "0",
                "0", "1", "0", "", "", "m", "10", "", "", "", "", ""));
        SDKManager.login(this);
    }

    @Override
    public void onLogin(int code, String result, String uid, String name) {
        System.out.println("game: onLogin " + code + " uid=" + uid + " name=" + name);
    }

    @Override
    public void onLogout(int code) {
        System.out.println("game: onLogout " + code);
    }

    @Override
    public void onPay(int code) {
        System.out.println("game: onPay " + code);
    }

    @Override
    public void onUploadInformation(int code, String result) {
        System.out.println("game: onUploadInformation " + code + " " + result);
    }
}
