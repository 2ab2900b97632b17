/*
 * Reports game data to the server through HttpRequestUtil. Upload copies every PlayerBean field
 * into a form with ac "gamerole" and sends it with okGetFormRequest, without a Token signing step.
 * On success it hands the body to the SDKManager callback listener. UpMessage signs the launch
 * action with Token.getNoHeader and raises the launch counter kept in SPDataUtils under
 * "starting". It then posts the counter, device id and ids both as separate fields and as one JSON
 * "content" field.
 */
package com.ixnetia.hjyGameSs.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ixnetia.hjyGameSs.SDKManager;
import com.ixnetia.hjyGameSs.bean.PlayerBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UploadUtils {

    public static void Upload(PlayerBean playerBean) {
        Map<String, String> map = new HashMap<>();
        // ac is set by hand here. Unlike in UpMessage, no Token call adds version, apiSign or
        // timestamp.
        map.put("ac", URLString.GAMEROLE);
        map.put("isCreateRole", playerBean.getIsCreateRole());
        map.put("gameId", playerBean.getGameId());
        map.put("roleCreateTime", playerBean.getRoleCreateTime());
        map.put("uid", playerBean.getUid());
        map.put("username", playerBean.getUsername());
        map.put("serverId", playerBean.getServerId());
        map.put("serverName", playerBean.getServerName());
        map.put("userRoleId", playerBean.getUserRoleId());
        map.put("userRoleName", playerBean.getUserRoleName());
        map.put("userRoleBalance", playerBean.getUserRoleBalance());
        map.put("vipLevel", playerBean.getVipLevel());
        map.put("userRoleLevel", playerBean.getUserRoleLevel());
        map.put("gameRoleMoney", playerBean.getGameRoleMoney());
        map.put("partyId", playerBean.getPartyId());
        map.put("partyName", playerBean.getPartyName());
        map.put("gameRoleGender", playerBean.getGameRoleGender());
        map.put("gameRolePower", playerBean.getGameRolePower());
        // sign arrives ready-made in the PlayerBean; nothing in this method computes it.
        map.put("sign", playerBean.getSign());
        map.put("partyRoleId", playerBean.getPartyRoleId());
        map.put("partyRoleName", playerBean.getPartyRoleName());
        map.put("professionId", playerBean.getProfessionId());
        map.put("profession", playerBean.getProfession());
        HttpRequestUtil.okGetFormRequest(ConfigUtils.getServerUrl(), URLString.GAMEROLE, map, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // 200 is a fixed value, not read from the response. The failure and no-connection
                // callbacks do not reach the listener.
                SDKManager.getCallBackListener().onUploadInformation(200,result);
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
     * 游戏更新启动次数情况的上报
     */
    public static void UpMessage(Context context, String uid, String game_id, String spm) {
        Map<String, String> headerMap = new HashMap<>();
        // 获取签名参数
        Token.getNoHeader(ConfigUtils.getServerUrl(), URLString.UPMESSAGE, headerMap);
        String url = HttpRequestUtil.urlJoint(ConfigUtils.getServerUrl(), headerMap);
        String startingcount;
        // 更新启动次数
        if (SPDataUtils.getInstance().getString("starting", "").isEmpty()) {
            // The first launch stores "1". Later launches parse the stored string, add one and
            // write it back, so "4" becomes "5".
            SPDataUtils.getInstance().saveString("starting", "1");
        } else {
            startingcount = SPDataUtils.getInstance().getString("starting", "");
            // If the stored value is not a number, Integer.parseInt throws NumberFormatException,
            // which leaves this method before any request is sent.
            int countCurrent = Integer.parseInt(startingcount);
            countCurrent++;
            startingcount = String.valueOf(countCurrent);
            SPDataUtils.getInstance().saveString("starting", startingcount);
        }
        // 手机序列号
        String  uuid = PermissionUtils.getDeviceId(context);

        Map<String, String> map = new HashMap<>();
        map.put("source", "sygame");
        map.put("uid", uid);
        map.put("gameId", game_id);
        map.put("channelId", spm);
        // The count is read back after the update, so the number sent includes this launch.
        map.put("startingTimes", SPDataUtils.getInstance().getString("starting", ""));
        map.put("uuid", uuid);
        // Gson serialises the six entries already in the map and stores that JSON under content.
        // Adding it last keeps content out of its own JSON, and each value is sent twice, once as
        // a field and once inside content.
        map.put("content", new Gson().toJson(map));
        HttpRequestUtil.okPostFormRequest(url, URLString.UPMESSAGE, map, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                KLog.i("数据上报成功");

            }

            @Override
            public void requestFailure(String loadUrl, IOException e) {

            }

            @Override
            public void requestNoConnect(String url, String name) {

            }
        });

    }
}
