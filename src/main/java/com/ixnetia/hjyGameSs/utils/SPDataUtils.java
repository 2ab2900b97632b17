/*
 * Wraps one private SharedPreferences file named "hjyGameSs" in a process-wide singleton.
 */
package com.ixnetia.hjyGameSs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session and counters the SDK keeps between launches.
 */
public class SPDataUtils {

    /**
     * Null until init runs, so getInstance before init returns null. Calling init again replaces
     * the instance.
     */
    private static SPDataUtils instance;
    private final SharedPreferences preferences;

    private SPDataUtils(Context context) {
        preferences = context.getSharedPreferences("hjyGameSs", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SPDataUtils(context);
    }

    public static SPDataUtils getInstance() {
        return instance;
    }

    public void saveString(String key, String value) {
        // commit writes to disk synchronously on the calling thread before returning.
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
