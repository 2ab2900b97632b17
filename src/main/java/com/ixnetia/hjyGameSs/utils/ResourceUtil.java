/*
 * All four lookups resolve through getResID, which searches the context's own package by name and
 * type.
 */
package com.ixnetia.hjyGameSs.utils;

import android.content.Context;

/**
 * Resource ids by name, so the SDK's screens find their views in the host's package.
 */
public class ResourceUtil {

    public static int getLayoutResIDByName(Context context, String name) {
        // For example, name "x" looks up layout/x in the host package.
        return getResID(context, name, "layout");
    }

    public static int getIdResIDByName(Context context, String name) {
        return getResID(context, name, "id");
    }

    public static int getColorResIDByName(Context context, String name) {
        return getResID(context, name, "color");
    }

    public static int getDrawableResIDByName(Context context, String name) {
        return getResID(context, name, "drawable");
    }

    private static int getResID(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource matches, and that 0 is passed straight back to
        // the caller.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
