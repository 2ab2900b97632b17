/*
 * Stores login details and token values in two SharedPreferences files. "default_info" keeps the
 * remembered user name, name type, password and last update date. "user_info" keeps uid and the
 * access, refresh and type token values. Every setter opens an editor on one file and commits
 * synchronously. Two setters and clearUserInfo call clear() first, which wipes the other keys in
 * their file, so call order matters. Getters return "" (or 1 for the name type) when a key is
 * absent.
 */
package com.ixnetia.hjyGameSs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class StoreUtils {

    /**
     * Name of the preferences file for the remembered name, type and password and for
     * KEY_UPDATE_DATE.
     */
    static final String KEY_DEFAULT_INFO = "default_info";
    static final String KEY_DEFAULT_USERNAME = "username";
    static final String KEY_DEFAULT_PASSWORD = "password";
    static final String KEY_DEFAULT_USERNAME_TYPE = "usertype";

    /**
     * Name of the second preferences file, which holds uid and the three token values;
     * clearUserInfo empties it as a whole.
     */
    static final String KEY_USER_INFO = "user_info";

    static final String KEY_UID = "uid";
    static final String KEY_ACCESS_TOKEN = "access_token";
    static final String KEY_REFRESH_TOKEN = "refresh_token";
    static final String KEY_TOKEN_TYPE = "token_type";
    static final String KEY_UPDATE_DATE = "update_date";
    static final String KEY_SP_DEVICES_ID = "sp_devices_id";


    /**
     * 设置最后一次更新数据的日期
     *
     * @param context
     * @param date
     */
    public static void setUpdateDate(Context context, String date) {
        // commit() writes before returning; its boolean result is not checked here or in the other
        // setters.
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_UPDATE_DATE, date);
        editor.commit();
    }

    /**
     * 获取最后一次更新数据的日期
     *
     * @param context
     * @return
     */
    public static String getUpdateDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE);
        // Returns "" until setUpdateDate has run, and again after setDefaultUserName or
        // setDefaultUserInfo, whose clear() removes this key.
        return sharedPreferences.getString(KEY_UPDATE_DATE, "");
    }

    /**
     * 获取默认用户名
     *
     * @param context
     * @return
     */
    public static String getDefaultUserName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_DEFAULT_USERNAME, "");
    }


    /**
     * 设置默认用户名
     *
     * @param context
     * @param userName
     */
    public static void setDefaultUserName(Context context, String userName, int usertype) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE).edit();
        // clear() drops every key in default_info, including password and update date. The editor
        // applies the clear before the puts at commit, so afterwards only the name and type are
        // stored.
        editor.clear();
        editor.putString(KEY_DEFAULT_USERNAME, userName);
        editor.putInt(KEY_DEFAULT_USERNAME_TYPE, usertype);
        editor.commit();
    }

    /**
     * 获取默认用户名类型
     *
     * @param context
     * @return
     */
    public static int getDefaultUserNameType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE);
        // Falls back to 1 when no type is stored, for example after setDefaultUserInfo, which
        // clears the type and writes none.
        return sharedPreferences.getInt(KEY_DEFAULT_USERNAME_TYPE, 1);
    }

    /**
     * 设置默认密码
     *
     * @param context
     * @param password
     */
    public static void setDefaultPassword(Context context, String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE).edit();
        // There is no clear() here, so the stored name and type are kept.
        editor.putString(KEY_DEFAULT_PASSWORD, password);
        editor.commit();
    }

    /**
     * 获取默认密码
     *
     * @param context
     * @return
     */
    public static String getDefaultPassword(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_DEFAULT_PASSWORD, "");
    }

    /**
     * 设置默认用户信息
     *
     * @param context
     * @param userName
     * @param password
     */
    public static void setDefaultUserInfo(Context context, String userName, String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_DEFAULT_INFO, Context.MODE_PRIVATE).edit();
        // Same clear-then-write as setDefaultUserName, except that it stores the password and
        // leaves the type unset, so getDefaultUserNameType then returns 1.
        editor.clear();
        editor.putString(KEY_DEFAULT_USERNAME, userName);
        editor.putString(KEY_DEFAULT_PASSWORD, password);
        editor.commit();
    }




    /**
     * 获取uid
     *
     * @param context
     * @return
     */
    public static String getUid(Context context) {
        // Reads from user_info, so this returns "" after clearUserInfo.
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_UID, "");
    }

    /**
     * 设置uid
     *
     * @param context
     * @param uid
     */
    public static void setUid(Context context, String uid) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_UID, uid);
        editor.commit();
    }

    /**
     * 保存用户信息
     *
     * @param context
     * @param userInfo
     */
    public static void setUserInfo(Context context, JSONObject userInfo) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE).edit();
        try {
            // Each value is written only when its key is present. An absent key keeps its earlier
            // stored value instead of being erased.
            if (userInfo.has("access_token")) {
                editor.putString(KEY_ACCESS_TOKEN, userInfo.getString("access_token"));
            }
            if (userInfo.has("token_type")) {
                editor.putString(KEY_TOKEN_TYPE, userInfo.getString("token_type"));
            }
            if (userInfo.has("refresh_token")) {
                editor.putString(KEY_REFRESH_TOKEN, userInfo.getString("refresh_token"));
            }
        } catch (Exception e) {
        }
        // Commit runs even when getString throws, so any value put before the failing key is still
        // saved.
        editor.commit();
    }

    /**
     * 获取 access token
     *
     * @param context
     * @return
     */
    public static String getAccessToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        // This getter and the two below return "" when nothing is stored, never null.
        return sharedPreferences.getString(KEY_ACCESS_TOKEN, "");
    }

    /**
     * 获取刷新 token
     *
     * @param context
     * @return
     */
    public static String getRefreshToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_REFRESH_TOKEN, "");
    }

    /**
     * 获取 token 类型
     *
     * @param context
     * @return
     */
    public static String getTokenType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_TOKEN_TYPE, "");
    }

    /**
     * 清除用户信息
     *
     * @param context
     */
    public static void clearUserInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        // Only the password in default_info is blanked, so the remembered name, type and update
        // date survive this call.
        setDefaultPassword(context,"");
    }



}
