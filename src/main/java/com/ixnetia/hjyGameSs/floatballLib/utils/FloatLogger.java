/*
 * Writes debug messages to the Android log under the tag FloatLogger.
 */
package com.ixnetia.hjyGameSs.floatballLib.utils;

import android.util.Log;

public class FloatLogger {

    public static void log(String msg) {
        Log.d("FloatLogger", msg);
    }
}
