/*
 * Shows a checkout screen for a PayBean passed in the launching Intent, creates a server order on
 * open, then pays it through Alipay or WeChat. createOrder fills the shared fields (sySale,
 * platform, bindplatform, syDiscount, platformPay, OrderId) and sets canPay last. payMethod reads
 * all of those fields, so it runs only from the pay button once canPay is true. Each payment route
 * ends either in checkOrder, which finishes the screen and reports 200 through SDKManager's
 * callback listener, or in a 201 report on cancel or back. The coin checkboxes only change the
 * displayed balance through getMoneyBalance and the flags sent with the pay request.
 */
package com.ixnetia.hjyGameSs.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetia.hjyGameSs.SDKManager;
import com.ixnetia.hjyGameSs.bean.CreatOrderBean;
import com.ixnetia.hjyGameSs.bean.DataBean;
import com.ixnetia.hjyGameSs.bean.PayBean;
import com.ixnetia.hjyGameSs.bean.PayOrderBean;
import com.ixnetia.hjyGameSs.bean.WechatOrderBean;
import com.ixnetia.hjyGameSs.floatballLib.utils.FloatLogger;
import com.ixnetia.hjyGameSs.utils.ConfigUtils;
import com.ixnetia.hjyGameSs.utils.DialogWeb;
import com.ixnetia.hjyGameSs.utils.GsonUtils;
import com.ixnetia.hjyGameSs.utils.HttpRequestUtil;
import com.ixnetia.hjyGameSs.utils.KLog;
import com.ixnetia.hjyGameSs.utils.MD5Util;
import com.ixnetia.hjyGameSs.utils.ResourceUtil;
import com.ixnetia.hjyGameSs.utils.SPDataUtils;
import com.ixnetia.hjyGameSs.utils.ToastUtils;
import com.ixnetia.hjyGameSs.utils.Token;
import com.ixnetia.hjyGameSs.utils.ZfbPayEvent;
import com.ixnetia.hjyGameSs.utils.ZfbUtils;
import com.ixnetia.hjyGameSs.wxapi.WXPayEntryActivity;
import com.ixnetia.hjyGameSs.wxapi.WxPayPresenter;
import com.ixnetia.hjyGameSs.wxapi.WxPayResult;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives Alipay results through ZfbPayEvent and WeChat results through WxPayEvent, both of which
 * can end in checkOrder.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, ZfbUtils.ZfbPayEventListener, WXPayEntryActivity.WxPayCallback {
    private ImageView goback, Gold, Gold2, Wechat, AliPay;
    private TextView hjy_pay_money, hjy_pay_gold, hjy_user_name, hjy_good_name, hjy_pay_bindgold, hjy_pay_money_balance, hjy_pay_money_balance1;
    private Button pay;
    private RelativeLayout rl_bindgold, rl_gold;
    /**
     * Sent as payType; it also decides whether the pay response is parsed as a PayOrderBean
     * ("alipay_bank") or a WechatOrderBean (any other value).
     */
    private String PayType = "alipay_bank";
    /**
     * The values are inverted: true means the coin balance is not used and the box shows
     * img_check_n, and false means it is used. gold is for platform coins and gold2 is for bound
     * coins.
     */
    private boolean gold = true;
    private boolean gold2 = true;
    /**
     * Price multiplier taken from the order response. It is 1 when the response has no positive
     * discount, so multiplying by it leaves the price unchanged.
     */
    private double sySale;
    private PayBean payBean = new PayBean();
    /**
     * Server order id from createOrder, used by both payMethod and checkOrder.
     */
    private String OrderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "pay_land"));
        BindView();
        initView();
    }

    private void BindView() {
        Gold = findViewById(ResourceUtil.getIdResIDByName(this, "img_gold_select"));
        Gold2 = findViewById(ResourceUtil.getIdResIDByName(this, "img_gold2_select"));
        Wechat = findViewById(ResourceUtil.getIdResIDByName(this, "img_wx_select"));
        AliPay = findViewById(ResourceUtil.getIdResIDByName(this, "img_zfb_select"));
        hjy_pay_money = findViewById(ResourceUtil.getIdResIDByName(this, "hjy_pay_money"));
        hjy_pay_gold = findViewById(ResourceUtil.getIdResIDByName(this, "hjy_pay_gold"));
        hjy_user_name = findViewById(ResourceUtil.getIdResIDByName(this, "hjy_user_name"));
        hjy_good_name = findViewById(ResourceUtil.getIdResIDByName(this, "hjy_good_name"));
        hjy_pay_bindgold = findViewById(ResourceUtil.getIdResIDByName(this, "hjy_pay_bindgold"));
        hjy_pay_money_balance = findViewById(ResourceUtil.getIdResIDByName(this, "hjy_pay_money_balance"));
        hjy_pay_money_balance1 = findViewById(ResourceUtil.getIdResIDByName(this, "hjy_pay_money_balance1"));
        rl_bindgold = findViewById(ResourceUtil.getIdResIDByName(this, "rl_bindgold"));
        rl_gold = findViewById(ResourceUtil.getIdResIDByName(this, "rl_gold"));
        pay = findViewById(ResourceUtil.getIdResIDByName(this, "pay"));
        goback = findViewById(ResourceUtil.getIdResIDByName(this, "goback"));

        goback.setOnClickListener(this);
        Gold.setOnClickListener(this);
        Gold2.setOnClickListener(this);
        Wechat.setOnClickListener(this);
        AliPay.setOnClickListener(this);
        pay.setOnClickListener(this);

    }

    private void initView() {
        // The caller must put a PayBean under "paybean". getSerializableExtra returns null when
        // the extra is missing, and getMoney would then throw.
        payBean = (PayBean) getIntent().getSerializableExtra("paybean");
        hjy_pay_money.setText(payBean.getMoney());
        // The order request is asynchronous, so the balances and canPay are not ready when
        // onCreate returns.
        createOrder();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Backing out reports 201 to the SDK listener before the screen closes. This is the same
        // code used when a payment is cancelled.
        if (id == ResourceUtil.getIdResIDByName(this, "goback")) {
            SDKManager.getCallBackListener().onPay(201);
            PayActivity.this.finish();
        } else if (id == ResourceUtil.getIdResIDByName(this, "pay")) {
            // Blocks payMethod until createOrder has succeeded, because payMethod calls equals on
            // platformPay and syDiscount, which are null before that.
            if (canPay) {
                payMethod();
            } else {
                ToastUtils.showShort("订单创建失败，无法进行支付");
            }

        } else if (id == ResourceUtil.getIdResIDByName(this, "img_zfb_select")) {
            Wechat.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_check_n"));
            AliPay.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_check_y"));
            PayType = "alipay_bank";

        } else if (id == ResourceUtil.getIdResIDByName(this, "img_wx_select")) {
            Wechat.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_check_y"));
            AliPay.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_check_n"));
            PayType = "wxpay_bank";

        } else if (id == ResourceUtil.getIdResIDByName(this, "img_gold_select")) {
            // Each tap flips the flag and its checkbox image. The shown balance is then recomputed
            // from both flags.
            if (gold) {
                gold = false;
                Gold.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_check_y"));
            } else {
                gold = true;
                Gold.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_check_n"));
            }
            getMoneyBalance(gold, gold2);
        } else if (id == ResourceUtil.getIdResIDByName(this, "img_gold2_select")) {
            if (gold2) {
                gold2 = false;
                Gold2.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_check_y"));
            } else {
                gold2 = true;
                Gold2.setImageResource(ResourceUtil.getDrawableResIDByName(this, "img_check_n"));
            }
            getMoneyBalance(gold, gold2);
        }

    }

    /**
     * Set to true only as the last step of a 200 order response. Any parse exception earlier in
     * that handler leaves it false.
     */
    private boolean canPay = false;
    /**
     * Platform coin balance parsed from the order response. It is subtracted after the discount.
     */
    private double platform;
    /**
     * Bound coin balance. It is subtracted before the discount, and a missing value is treated as
     * 0.00.
     */
    private double bindplatform;
    private String syDiscount;
    /**
     * Only "open" enables the coin rows and lets the coin flags reach the pay request.
     */
    private String platformPay;

    /**
     * 创建支付订单
     */
    private void createOrder() {
        Map<String, String> params = new HashMap<>();
        // The "createOrder" action name and params go to Token.getNoHeader, and the same params
        // are then joined onto the server URL. The form itself travels in the POST body.
        Token.getNoHeader(ConfigUtils.getServerUrl(), "createOrder", params);

        String url = HttpRequestUtil.urlJoint(ConfigUtils.getServerUrl(), params);

        Map<String, String> form = new HashMap<>();
        String uid = SPDataUtils.getInstance().getString("uid", "");
        // Unix time in seconds. The same value is sent in the form and included in the signature.
        String time = String.valueOf(new Date().getTime() / 1000);
        form.put("gameId", payBean.getGameId());
        form.put("uid", uid);
        form.put("time", time);
        form.put("server", payBean.getServer());
        form.put("role", payBean.getRole());
        form.put("goodsId", payBean.getGoodsId());
        form.put("goodsName", payBean.getGoodsName());
        form.put("money", payBean.getMoney());
        String ext = "1";

        String key = ConfigUtils.getPayKey();
        // The signed string lists its fields in alphabetical key order, appends the pay key, and
        // is MD5-hashed. ext and signType are sent but are not part of the signature.
        String sign = MD5Util.getMD5("cpOrderId=" + payBean.getCpOrderId() + "&gameId=" + ConfigUtils.getGameId() + "&goodsId=" + payBean.getGoodsId()
                + "&goodsName=" + payBean.getGoodsName() + "&money=" + payBean.getMoney() + "&role=" + payBean.getRole() + "&server=" + payBean.getServer()
                + "&time=" + time + "&uid=" + uid + "&key=" + key);
        form.put("cpOrderId", payBean.getCpOrderId());
        form.put("ext", ext);
        form.put("sign", sign);
        form.put("signType", "md5");
        HttpRequestUtil.okPostFormRequest(url, "createOrder", form, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(final String result) throws Exception {
                // Parses the whole response. It assumes getData() is present on code 200.
                CreatOrderBean creatOrderBean = GsonUtils.GsonToBean(result, CreatOrderBean.class);
                FloatLogger.log("创建订单信息" + result);
                switch (creatOrderBean.getCode()) {
                    case 200:

                        // Replaced with "0.00" so that the Double.parseDouble call below does not
                        // throw on a null bound coin balance.
                        if (creatOrderBean.getData().getBindplatform() == null) {
                            creatOrderBean.getData().setBindplatform("0.00");
                        }
                        // A sale value such as "0.8" is kept. A null, zero or negative value falls
                        // back to 1.
                        if (creatOrderBean.getData().getSySale() != null && Double.parseDouble(creatOrderBean.getData().getSySale()) > 0.00) {
                            sySale = Double.parseDouble(creatOrderBean.getData().getSySale());
                        } else {
                            sySale = 1;
                        }
                        // With "yes", a money of "100" and a sySale of 0.8, the label reads
                        // 还需支付：80.0, unformatted. Until a coin box is toggled, this is the only
                        // place the discount is shown. getSyDiscount must not be null here.
                        if (creatOrderBean.getData().getSyDiscount().equals("yes")) {
                            hjy_pay_money_balance.setText("还需支付：" + Double.parseDouble(payBean.getMoney()) * sySale);
                            syDiscount = "yes";
                            hjy_pay_money_balance1.setText("   （折扣价）");
                        } else {
                            hjy_pay_money_balance.setText("还需支付：" + Double.parseDouble(payBean.getMoney()));
                            syDiscount = "no";
                            hjy_pay_money_balance1.setText("");
                        }
                        FloatLogger.log("创建订单1 -------------------");
                        // The log lines between these steps mark how far parsing got, since a bad
                        // number throws before canPay is set.
                        platform = Double.parseDouble(creatOrderBean.getData().getPlatform());
                        FloatLogger.log("创建订单2 -------------------");
                        bindplatform = Double.parseDouble(creatOrderBean.getData().getBindplatform());
                        FloatLogger.log("创建订单3 -------------------");
                        hjy_good_name.setText(creatOrderBean.getData().getGoodsName());
                        FloatLogger.log("创建订单4 -------------------");
                        hjy_user_name.setText("(UID:" + creatOrderBean.getData().getUid() + ")" + creatOrderBean.getData().getUserName());
                        FloatLogger.log("创建订单5 -------------------");
                        hjy_pay_gold.setText("金币：" + creatOrderBean.getData().getPlatform());
                        FloatLogger.log("创建订单6 -------------------");
                        hjy_pay_bindgold.setText("绑定金币：" + creatOrderBean.getData().getBindplatform());
                        FloatLogger.log("创建订单7 -------------------");
                        platformPay = creatOrderBean.getData().getPlatformPay();
                        FloatLogger.log("创建订单8 -------------------");
                        // Shows or hides the coin rows according to platformPay.
                        getBindOpen(platformPay);
                        FloatLogger.log("创建订单9 -------------------");
                        // Stored before canPay so that a pay tap never sees an unset order id.
                        OrderId = creatOrderBean.getData().getOrderId();
                        FloatLogger.log("创建订单   可以执行支付操作");
                        canPay = true;

                        FloatLogger.log("创建订单10--------" + canPay + "-----------");

                        break;
                    default:
                        // Any non-200 code toasts the raw response and leaves canPay false.
                        ToastUtils.showShort(result);
                        break;
                }
            }

            @Override
            public void requestFailure(String url, IOException e) {

            }

            @Override
            public void requestNoConnect(String url, String name) {

            }
        });
    }

    /**
     * 判断绑定平台金币是否开启
     *
     * @param platformPay
     */
    public void getBindOpen(String platformPay) {
        // Any value other than "open" hides both coin rows, and payMethod then sends "no" for both
        // coin flags regardless of their state.
        if (platformPay.equals("open")) {
            rl_gold.setVisibility(View.VISIBLE);
            rl_bindgold.setVisibility(View.VISIBLE);

        } else {
            rl_gold.setVisibility(View.GONE);
            rl_bindgold.setVisibility(View.GONE);

        }
    }

    /**
     * 支付，Pay
     */
    private void payMethod() {
        Map<String, String> params = new HashMap<>();
        Token.getNoHeader(ConfigUtils.getServerUrl(), "onOrderPay", params);

        String url = HttpRequestUtil.urlJoint(ConfigUtils.getServerUrl(), params);

        Map<String, String> form = new HashMap<>();
        // Fields in this form are not signed here; the order id ties the request to the signed
        // createOrder call.
        form.put("orderId", OrderId);
        if (platformPay.equals("open")) {
            // A false flag means the box is checked, so the coin balance is used and "yes" is
            // sent.
            if (!gold) {
                form.put("platform", "yes");
            } else {
                form.put("platform", "no");
            }
            if (!gold2) {
                form.put("bindplatform", "yes");
            } else {
                form.put("bindplatform", "no");
            }
        } else {
            form.put("platform", "no");
            form.put("bindplatform", "no");
        }


        // Echoes the discount choice from the order response, so the server charges the same price
        // that was displayed.
        if (syDiscount.equals("yes")) {
            form.put("syDiscount", "yes");
        } else {
            form.put("syDiscount", "no");
        }
        form.put("payType", PayType);
        HttpRequestUtil.okPostFormRequest(url, "onOrderPay", form, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(final String result) throws Exception {
                // The response is first read as a DataBean only for its code, then parsed again
                // into the bean for the chosen pay type.
                DataBean netResultBean = GsonUtils.GsonToBean(result, DataBean.class);
                switch (netResultBean.getCode()) {
                    case 200:
                        if (PayType.equals("alipay_bank")) {
                            PayOrderBean payOrderBean = GsonUtils.GsonToBean(result, PayOrderBean.class);
                            // "already" means no external payment is needed; the order is
                            // confirmed straight away through checkOrder.
                            if (payOrderBean.getData().getType().equals("already")) {
                                ToastUtils.showShort("充值成功");
                                checkOrder(ConfigUtils.getServerUrl(), "checkOrder");
                            } else {
                                // "h5" opens the returned URL in an external app through
                                // ACTION_VIEW, and no result comes back to this screen from that
                                // route.
                                if (payOrderBean.getData().getType().equals("h5")) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(payOrderBean.getData().getUrl());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                } else {
                                    // Any other type goes to the Alipay SDK with the order string,
                                    // made from sour plus "&sign=" and the returned sign.
                                    PayNow(1, payOrderBean.getData().getSour() + "&sign=" + payOrderBean.getData().getSign());
                                }
                            }
                        } else {
                            WechatOrderBean wechatOrderBean = GsonUtils.GsonToBean(result, WechatOrderBean.class);
                            if (wechatOrderBean.getData().getType().equals("already")) {
                                ToastUtils.showShort("充值成功");
                                checkOrder(ConfigUtils.getServerUrl(), "checkOrder");
                            } else {
                                if (wechatOrderBean.getData().getType().equals("h5")) {
                                    // For WeChat, the h5 route shows the URL in a DialogWeb inside
                                    // this activity instead of leaving the app.
                                    DialogWeb dialogWeb = new DialogWeb(PayActivity.this, wechatOrderBean.getData().getUrl(), 1);
                                    dialogWeb.show();
                                } else {
                                    // The native WeChat route passes only the prepay id to the
                                    // presenter.
                                    PayNow(2, wechatOrderBean.getData().getSour().getPrepayid());
                                }
                            }
                        }
                        break;
                    // 101 shows the server message. Any other code is ignored silently and the
                    // screen stays open.
                    case 101:
                        ToastUtils.showShort(netResultBean.getMsg());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void requestFailure(String url, IOException e) {

            }

            @Override
            public void requestNoConnect(String url, String name) {

            }
        });
    }

    /**
     * Type 1 starts Alipay with the signed order string and type 2 starts WeChat with a prepay id.
     * Results come back through ZfbPayEvent or WxPayEvent.
     */
    private void PayNow(int paytype, String back) {
        switch (paytype) {
            case 1:
                ZfbUtils zfbUtils = new ZfbUtils(this, back, this);   //初始化ZfbUtils 输入Acitivity上下文，和 支付宝支付接口返回的参数
                zfbUtils.StartPay();  //开始支付
                break;
            case 2:
                payweixin(back);
                break;
            default:
                break;
        }
    }

    @Override
    public void ZfbPayEvent(ZfbPayEvent zfbPayEvent) {
        switch (zfbPayEvent.getCode()) {
            // Code 1 confirms the order with the server and code 2 reports 201. Other codes leave
            // the screen open so the user can retry.
            case 1:  //支付宝支付完成

                checkOrder(ConfigUtils.getServerUrl(), "checkOrder");
                break;
            case 2:

                SDKManager.getCallBackListener().onPay(201);
                break;
            default:
                break;
        }
    }

    private WxPayPresenter wxPresenter;


    private void payweixin(String result) {
        // Kept in a field so the presenter outlives this call while the WeChat flow runs.
        wxPresenter = new WxPayPresenter(this, this);
        wxPresenter.pay(result);
    }

    @Override
    public void WxPayEvent(WxPayResult wxPayResult) {
        switch (wxPayResult.getCode()) {
            // -1 reports 201 and 0 confirms the order. Other codes, such as a user cancel, are
            // ignored and the screen stays open.
            case -1:
                SDKManager.getCallBackListener().onPay(201);
                break;
            case 0:
                checkOrder(ConfigUtils.getServerUrl(), "checkOrder");
                break;
            default:
                break;
        }
    }

    /**
     * 查询订单状态
     */
    private void checkOrder(String url, String name) {
        Map<String, String> map = new HashMap<>();
        Token.getNoHeader(url, name, map);

        // The order id is added after the Token step. It is the only business parameter of the
        // check request.
        map.put("orderId", OrderId);

        HttpRequestUtil.okGetFormRequest(url, name, map, new HttpRequestUtil.DataCallBack() {
            // Any response that reaches this callback closes the screen and reports 200; the body
            // is only logged, not inspected. Failures do nothing.
            @Override
            public void requestSuccess(final String result) throws Exception {
                //数据请求成功
                PayActivity.this.finish();
                KLog.e("orderid", result);
                SDKManager.getCallBackListener().onPay(200);
            }

            @Override
            public void requestFailure(String url, IOException e) {

            }

            @Override
            public void requestNoConnect(String url, String name) {

            }
        });
    }

    /**
     * Recomputes the amount left to pay. Bound coins come off before the discount and platform
     * coins after it, and the result never shows below 0.0. For example, with money 100,
     * bindplatform 30, sySale 0.8 and platform 50: bound only gives (100−30)×0.8 = 56.00, both
     * gives 56−50 = 6.00, platform only gives 80−50 = 30.00, and neither gives 80.00.
     */
    private void getMoneyBalance(boolean gold, boolean gold2) {
        if (gold) {
            if (!gold2) {
                // Compared before the discount, so a bound balance that is equal to or above the
                // price shows 0.0.
                if (Double.parseDouble(payBean.getMoney()) > bindplatform) {
                    hjy_pay_money_balance.setText("还需支付：" + String.format("%.2f", (Double.parseDouble(payBean.getMoney()) - bindplatform) * sySale));

                } else {
                    hjy_pay_money_balance.setText("还需支付：0.0");
                }
            } else {
                hjy_pay_money_balance.setText("还需支付：" + String.format("%.2f", Double.parseDouble(payBean.getMoney()) * sySale));

            }
        } else {
            if (!gold2) {
                // With both coin types, the platform balance is compared against the discounted
                // remainder left after the bound coins.
                if (((Double.parseDouble(payBean.getMoney()) - bindplatform) * sySale) > platform) {
                    hjy_pay_money_balance.setText("还需支付：" + String.format("%.2f", (Double.parseDouble(payBean.getMoney()) - bindplatform) * sySale - platform));
                } else {
                    hjy_pay_money_balance.setText("还需支付：0.0");
                }
            } else {
                if ((Double.parseDouble(payBean.getMoney()) * sySale) > platform) {
                    hjy_pay_money_balance.setText("还需支付：" + String.format("%.2f", (Double.parseDouble(payBean.getMoney()) * sySale - platform)));
                } else {
                    hjy_pay_money_balance.setText("还需支付：0.0");
                }
            }
        }
    }

}
