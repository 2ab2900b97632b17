/*
 * Permission and settings helpers for an Activity. isPermissionsGranted requests only the
 * permissions still missing. The answer comes back through the activity's
 * onRequestPermissionsResult, where verifyPermissions can check the grant array. If it fails,
 * showTipsDialog can send the user to the app's system settings page. getDeviceId reads the
 * ANDROID_ID setting.
 */
package com.ixnetia.hjyGameSs.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * True when every permission is granted; else asks for the missing ones under requestCode.
     */
    public static boolean isPermissionsGranted(Activity activity, int requestCode, String[] permissions) {
        // Only the missing permissions are collected, so already granted ones are not asked for
        // again.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also returns true here, without any request.
        if (missing.isEmpty()) {
            return true;
        }
        // Asynchronous: false means "asked", not "refused". The answer arrives later with this
        // requestCode.
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * True when every result is granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array passes the loop and returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Explains the refusal and opens the app's settings; the activity hears back under 1111.
     */
    public static void showTipsDialog(final Activity activity) {
        // The negative button only dismisses the dialog. The positive one opens settings for this
        // package and leaves the dialog to close itself.
        new AlertDialog.Builder(activity)
                .setMessage("缺少必要权限，请在设置中打开")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI selects this app's details page instead of the
                        // general app list.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivityForResult(intent, 1111);
                    }
                }).show();
    }

    public static String getDeviceId(Context context) {
        // Reads the system ANDROID_ID setting. The method does no checking of its own, so the
        // caller receives whatever the resolver returns.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
