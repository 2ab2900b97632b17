/*
 * Holds the action names that callers pass as apiname or put in the ac field. Requests go to
 * ConfigUtils.getServerUrl() and are told apart by this value, which Token also feeds into
 * apiSign.
 */
package com.ixnetia.hjyGameSs.utils;

public class URLString {

    public static final String REGISTER               = "userReg";//用户注册
    public static final String LOGIN                  = "userLogin";//用户登录
    public static final String PHONE_CODE             = "getPhoneCode";//手机验证码
    public static final String OTHER_LOGIN            = "appCallback";//第三方登录
    public static final String LOSTPWD                = "userLostPwd";//手机号修改密码
    public static final String CREATEORDER            = "createOrder";//创建订单
    public static final String ORDERPAY               = "onOrderPay";//订单支付
    public static final String CHECKORDER             = "checkOrder";//检测订单是否成功
    public static final String SHARE                  = "createShare";//创建分享
    public static final String CHECKSHARE             = "onShare";//检测分享是否成功
    /**
     * UploadUtils.Upload uses this both as the ac form value and as the request name.
     */
    public static final String GAMEROLE               = "gamerole"; //游戏数据上报
    /**
     * It carries an extra op parameter after '&', which makes it the one name that
     * Token.getNoHeader signs as just "stat".
     */
    public static final String UPMESSAGE              = "stat&op=onLaunch"; //启动上报
    public static final String GETFLOATINIT           = "getFloatInit"; //浮窗
    public static final String GETGAMENEWS            = "getGameNews"; //游戏公告列表
    public static final String GETGAMESERVER          = "getGameServer"; //游戏服务器列表
    public static final String GETGAMEGIFT            = "getGameGift"; //游戏礼包列表
    public static final String GETGIFTCARD            = "getGiftCard";
    public static final String ChannalId              = "bindChannel"; //渠道绑定
    public static final String MixGame                = "mixGame";
}
