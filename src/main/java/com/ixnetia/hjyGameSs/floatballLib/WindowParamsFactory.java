/*
 * Builds WindowManager layout parameters for floating windows. For an Activity context the window
 * is an application window inside that activity; otherwise the window type is chosen by API level
 * so a window can appear outside the app. The default parameters wrap their content at the
 * top-left, while the overlay variant creates a zero-size window.
 */
package com.ixnetia.hjyGameSs.floatballLib;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

public class WindowParamsFactory {

    /**
     * Static, so a single value is shared across the whole process; no method in this class reads
     * or writes it.
     */
    public static boolean floatShown;


    public static LayoutParams createDefaultParams(Context context) {
        return createParams(context, false);
    }

    public static LayoutParams createParams(Context context, boolean canGetFocus) {
        LayoutParams params = new LayoutParams();
        // Flags are OR-ed onto the defaults. Touches outside the window go on to windows behind
        // it, the window still gets an outside-touch event, and the window may extend past the
        // screen edges.
        params.flags |= LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // Without focus the window never takes key input, so the keyboard stays with the app
        // underneath.
        if (!canGetFocus)
            params.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;

        // A null context or any non-Activity context picks a system-level window type that does
        // not depend on an activity.
        if (context == null || !(context instanceof Activity)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                params.type = LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                // The manufacturer check ignores case, so any capitalisation of this vendor name
                // takes the TYPE_PHONE branch.
                if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                    params.type = LayoutParams.TYPE_PHONE;
                } else {
                    params.type = LayoutParams.TYPE_TOAST;
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                params.type = LayoutParams.TYPE_PHONE;
            } else {
                params.type = LayoutParams.TYPE_APPLICATION_OVERLAY; // 8.0以上，有效
            }
        } else {
            params.type = LayoutParams.TYPE_APPLICATION;
        }
        // RGBA_8888 keeps an alpha channel so the window can be translucent.
        params.format = PixelFormat.RGBA_8888;
        // With left and top gravity, the x and y values of the params become pixel offsets from
        // the top-left corner of the screen.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        return params;
    }


    /**
     * Builds a zero-width, zero-height window that never takes focus and lets every touch pass
     * through. Flags are assigned rather than OR-ed, and no pixel format is set.
     */
    public static LayoutParams createOverlayParams(Context context) {
        LayoutParams params = new LayoutParams();
        params.width = 0;
        params.height = 0;
        params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.LEFT | Gravity.TOP;

        if (context == null || !(context instanceof Activity)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                params.type = LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                params.type = LayoutParams.TYPE_TOAST;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                params.type = LayoutParams.TYPE_PHONE;
            } else {
                params.type = LayoutParams.TYPE_APPLICATION_OVERLAY; // 8.0以上，有效
            }
        } else {
            params.type = LayoutParams.TYPE_APPLICATION;
        }
        return params;
    }
}
