/*
 * Shows toasts through a Context stored by init. Until init runs, the stored context is null.
 */
package com.ixnetia.hjyGameSs.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Static, so this context is kept for as long as the class stays loaded.
     */
    private static Context context;

    public static void init(Context context) {
        ToastUtils.context = context;
    }

    /**
     * Uses whichever context the last init call stored.
     */
    public static void showShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
