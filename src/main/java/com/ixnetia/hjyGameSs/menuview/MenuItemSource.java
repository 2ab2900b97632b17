/*
 * Keeps three parallel tables indexed by menu position: the app package, the reported type, and
 * the icon name with its word.
 */
package com.ixnetia.hjyGameSs.menuview;

/**
 * The share targets, in menu order: QQ, WeChat, Moments and Weibo.
 */
public class MenuItemSource {

    /** Each target's app package. */
    public static final String[] PACKAGES = {"com.tencent.mobileqq", "com.tencent.mm", "com.tencent.mm", "com.sina.weibo"};
    /** The type that onShare reports for each target. */
    public static final String[] TYPES = {"qq", "wechat", "wxcircle", "sina"};

    /**
     * Each target's icon (a drawable name) and word.
     */
    public static String[][] getItems() {
        // Returns a new array on each call, so a caller may change it without affecting others.
        // Index 1 is WeChat in all three tables.
        return new String[][]{{"share_qq", "QQ"}, {"share_wechat", "微信"}, {"share_wxcircle", "朋友圈"}, {"share_sina", "微博"}};
    }
}
