/*
 * Holds share link, image, title and text in process-wide static fields, sends a share request to
 * the server, and checks whether a package is installed. getShare first has Token.getNoHeader fill
 * a map with the signing fields (ac, version, apiSign, timestamp). HttpRequestUtil.urlJoint then
 * joins that map onto the server URL. Finally it posts uid, gameId and type as a form. isInstalled
 * works alone, scanning the PackageManager package list.
 */
package com.ixnetia.hjyGameSs.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareUtils {

    /**
     * These four fields are static and unsynchronised, so every caller in the process sees
     * whichever value a setter wrote last.
     */
    public static String share_url;
    public static String share_img;
    public static String share_title;
    public static String share_content;

    public static void setShare_url(String share_url) {
        ShareUtils.share_url = share_url;
    }

    public static void setShare_img(String share_img) {
        ShareUtils.share_img = share_img;
    }

    public static void setShare_title(String share_title) {
        ShareUtils.share_title = share_title;
    }

    public static void setShare_content(String share_content) {
        ShareUtils.share_content = share_content;
    }

    /**
     * 分享
     */
    public static void getShare(String serverUrl, String apiname, String type) {
        // The signing values go into this map rather than into a Request.Builder, and urlJoint
        // attaches them to the URL, leaving the form below for the share data.
        Map<String, String> headerMap = new HashMap<>();
        // 获取签名参数
        Token.getNoHeader(serverUrl, apiname, headerMap);
        String loadUrl = HttpRequestUtil.urlJoint(serverUrl, headerMap);
        Map<String, String> map = new HashMap<>();
        // uid is read from SPDataUtils, not StoreUtils, and is sent as an empty string when none
        // was saved.
        map.put("uid", SPDataUtils.getInstance().getString("uid", ""));
        map.put("gameId", ConfigUtils.getGameId());
        map.put("type", type);
        HttpRequestUtil.okPostFormRequest(loadUrl, apiname, map, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

            }

            @Override
            public void requestFailure(String loadUrl, IOException e) {

            }

            @Override
            public void requestNoConnect(String url, String name) {

            }
        });
    }
    /**
     * 检查应用是否安装
     *
     * @param packageName
     * @param context
     * @return
     */
    public static boolean isInstalled(String packageName, Context context) {
        // Flag 0 asks only for basic PackageInfo. The test ignores case, so "A.B" matches an
        // installed "a.b", and an empty list returns false.
        List<PackageInfo> packageInfoList = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            String packageNames = packageInfoList.get(i).packageName;
            if (packageName.equalsIgnoreCase(packageNames)) {
                return true;
            }
        }
        return false;
    }
}
