/*
 * Builds the request-signing values that go to the server, either as OkHttp headers or into a
 * caller's map. All three methods derive the timestamp the same way: ConfigUtils.TOKENTYPE chooses
 * between an "HH-mm" string and Unix seconds. getToken sends a double-MD5 token built from a
 * prefix, the start of the current hour, a suffix and the last URL segment. getTokenHaveId and
 * getNoHeader instead sign the action name, timestamp and sdkKey with one MD5 and emit ac,
 * version, apiSign and timestamp. getNoHeader is the variant ShareUtils and UploadUtils use,
 * writing into a map that is later joined onto the URL.
 */
package com.ixnetia.hjyGameSs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Request;

public class Token {


    public static void getToken(String pathUrl, Request.Builder builder) {
        Date date = new Date();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
        String timestamp = "";
        // With TOKENTYPE 1, a clock at 14:37 gives "14-37". Any other value gives whole seconds
        // since the epoch, with milliseconds dropped by the integer division.
        if (ConfigUtils.TOKENTYPE == 1) {
            timestamp = new SimpleDateFormat("HH-mm").format(date);
        } else {
            timestamp = String.valueOf(date.getTime() / 1000);
        }
        String nowtimestamp = ConfigUtils.Net_Token_Prefix;
        try {
            // Formatting to the hour and parsing back in the default time zone truncates to the
            // start of the local hour, so 14:37:05 becomes 14:00:00. Its epoch seconds are then
            // appended to the prefix. A ParseException is only printed, which leaves just the
            // prefix.
            nowtimestamp += timeFormat.parse(timeFormat.format(date)).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the text after the last '/' of pathUrl is used. A URL with no '/' uses the whole
        // string, because lastIndexOf returns -1 and substring(0) keeps everything.
        String token = nowtimestamp + ConfigUtils.Net_Token_Suffix + pathUrl.substring(pathUrl.lastIndexOf("/") + 1);
        // MD5Util.getMD5 is applied to its own output, and the times header carries the same
        // timestamp string computed above.
        builder.addHeader("token", MD5Util.getMD5(MD5Util.getMD5(token)));
        builder.addHeader("times", timestamp);
        builder.addHeader("version", ConfigUtils.getApiVersion());
    }

    public static void getTokenHaveId(String pathUrl, String url, Request.Builder builder) {
        String sdkKey = ConfigUtils.getSdkKey();
        Date date = new Date();
        String timestamp = "";
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
        if (ConfigUtils.TOKENTYPE == 1) {
            timestamp = new SimpleDateFormat("HH-mm").format(date);
        } else {
            timestamp = String.valueOf(date.getTime() / 1000);
        }
        String nowtimestamp = ConfigUtils.Net_Token_Prefix;
        try {
            nowtimestamp += timeFormat.parse(timeFormat.format(date)).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String token = nowtimestamp + ConfigUtils.Net_Token_Suffix + pathUrl.substring(pathUrl.lastIndexOf("/") + 1);
        // url, timestamp and sdkKey are joined with no separator, and the timestamp header carries
        // the exact value that was signed.
        String mdSign = url + timestamp + sdkKey;

        builder.addHeader("ac", url);
        builder.addHeader("version", ConfigUtils.getApiVersion());
        builder.addHeader("apiSign", MD5Util.getMD5(mdSign));
        builder.addHeader("timestamp", timestamp);

    }

    public static void getNoHeader(String baseUrl, String apiname, Map<String, String> map) {

        String sdkKey = ConfigUtils.getSdkKey();
        Date date = new Date();
        String timestamp = "";
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
        if (ConfigUtils.TOKENTYPE == 1) {
            timestamp = new SimpleDateFormat("HH-mm").format(date);
        } else {
            timestamp = String.valueOf(date.getTime() / 1000);
        }
        String nowtimestamp = ConfigUtils.Net_Token_Prefix;
        try {
            nowtimestamp += timeFormat.parse(timeFormat.format(date)).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String token = nowtimestamp + ConfigUtils.Net_Token_Suffix + baseUrl.substring(baseUrl.lastIndexOf("/") + 1);
        String mdSign;


        // 启动上报只用 "stat" 参与签名
        if(apiname.equals("stat&op=onLaunch")){
            mdSign = "stat" + timestamp + sdkKey;

        }else{
            mdSign = apiname + timestamp + sdkKey;

        }

        // ac always carries the full apiname, even when only "stat" was signed. For example, with
        // timestamp "14-37" the launch report signs "stat14-37" plus sdkKey but sends ac
        // "stat&op=onLaunch".
        map.put("ac", apiname);
        map.put("version", ConfigUtils.getApiVersion());
        map.put("apiSign", MD5Util.getMD5(mdSign));
        map.put("timestamp", timestamp);
    }

}
