package com.ixnetia.hjyGameSs.floatballLib;

import android.content.Context;

/**
 * Hooks for a floating ball to start with a context, report a new x and y position, and supply a
 * saved position as an int array.
 */
public interface FloatBallCallback {

    void start(Context context);

    void onLocationChanged(int x, int y);

    int[] onRestoreLocation();
}
