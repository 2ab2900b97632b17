/*
 * Stores the values that SDKManager.init passes in static fields and gives them out through
 * getters, next to fixed signing constants and the API version. Because everything is static, a
 * second init replaces the first for the whole process.
 */
package com.ixnetia.hjyGameSs.utils;

/**
 * The keys and the server that SDKManager.init is given, and the signing settings.
 */
public class ConfigUtils {

    /**
     * 1 signs with the hour and minute ("HH-mm"), any other value with the Unix time in seconds.
     */
    public static final int TOKENTYPE = 2;
    public static final String Net_Token_Prefix = "";
    public static final String Net_Token_Suffix = "";

    /**
     * Each getter returns its starting value here until init runs, so init must come before
     * anything reads these fields.
     */
    private static String gameId = "";
    private static String promoteId = "";
    private static String sdkKey = "";
    private static String payKey = "";
    private static String serverUrl = "";

    public static void init(String gameId, String promoteId, String sdkKey, String payKey, String serverUrl) {
        ConfigUtils.gameId = gameId;
        ConfigUtils.promoteId = promoteId;
        ConfigUtils.sdkKey = sdkKey;
        ConfigUtils.payKey = payKey;
        ConfigUtils.serverUrl = serverUrl;
    }

    public static String getApiVersion() {
        // A constant, which init does not set.
        return "1.0";
    }

    public static String getSdkKey() {
        return sdkKey;
    }

    public static String getGameId() {
        return gameId;
    }

    public static String getPromoteId() {
        return promoteId;
    }

    public static String getPayKey() {
        return payKey;
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
