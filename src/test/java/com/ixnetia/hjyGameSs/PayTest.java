/*
 * Drives PayActivity from an order built in openPay, and tests ZfbUtils separately. Each payment
 * outcome appears in calls as "pay 200" or "pay 201". Static switches make Alipay and WeChat
 * answer paid or unpaid, and the server's pay mode selects app or h5 flows. unpaid restores all
 * three after every test.
 */
package com.ixnetia.hjyGameSs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.ixnetia.hjyGameSs.bean.PayBean;
import com.ixnetia.hjyGameSs.ui.PayActivity;
import com.ixnetia.hjyGameSs.utils.DialogWeb;
import com.ixnetia.hjyGameSs.utils.SPDataUtils;
import com.ixnetia.hjyGameSs.utils.ZfbUtils;
import com.ixnetia.hjyGameSs.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The pay screen, and ZfbUtils on its own. */
public class PayTest extends SdkTestBase {

    /**
     * Tests assume unpaid answers and app mode at the start. Without this reset, a paid switch
     * left by one test would change the next.
     */
    @After
    public void unpaid() {
        PayTask.answerPaid(false);
        WXAPIFactory.answerPaid(false);
        server.setPayMode("app");
    }

    /**
     * Builds an order of goods g60 at the given money with a unique CP order id, then opens the
     * pay screen that SDKManager.pay starts.
     */
    private PayActivity openPay(String money) {
        PayBean bean = new PayBean();
        bean.setGameId(server.setting("gameId"));
        bean.setServer("s1");
        bean.setRole("r1");
        bean.setGoodsId("g60");
        bean.setGoodsName("60钻石");
        bean.setMoney(money);
        bean.setCpOrderId(unique("cp"));
        SDKManager.pay(game, bean);
        return open(game, PayActivity.class);
    }

    /**
     * The goods name appears only after the order loads, so waiting on it makes the balances below
     * ready to read.
     */
    private PayActivity orderShown(String money) {
        PayActivity pay = openPay(money);
        waitFor(() -> text(pay, R.id.hjy_good_name).equals("60钻石"));
        return pay;
    }

    @Test
    public void orderIsShownAndAlipayUnpaidReportsFailure() {
        // Index 3 of "login 200 uid name" is the guest name.
        String name = loginAsGuest().split(" ")[3];
        PayActivity pay = orderShown("20");
        assertEquals("(UID:" + SPDataUtils.getInstance().getString("uid", "") + ")" + name, text(pay, R.id.hjy_user_name));
        assertEquals("金币：10.00", text(pay, R.id.hjy_pay_gold));
        assertEquals("绑定金币：5.00", text(pay, R.id.hjy_pay_bindgold));
        // An order of 20 shows 16.0 due at the discounted price. Coins hold 10.00 and bound coins
        // 5.00.
        assertEquals("还需支付：16.0", text(pay, R.id.hjy_pay_money_balance));
        assertEquals("   （折扣价）", text(pay, R.id.hjy_pay_money_balance1));

        // Starting from 16.0, bound coins alone leave 12.00, coins alone leave 6.00 and both leave
        // 2.00. Unticking restores the amount, and amounts show two decimals once a box is
        // touched.
        click(pay, R.id.img_gold2_select);
        assertEquals("还需支付：12.00", text(pay, R.id.hjy_pay_money_balance));
        click(pay, R.id.img_gold_select);
        assertEquals("还需支付：2.00", text(pay, R.id.hjy_pay_money_balance));
        click(pay, R.id.img_gold2_select);
        assertEquals("还需支付：6.00", text(pay, R.id.hjy_pay_money_balance));
        click(pay, R.id.img_gold_select);
        assertEquals("还需支付：16.00", text(pay, R.id.hjy_pay_money_balance));

        // Both boxes are unticked again, so the whole amount goes to Alipay, which answers unpaid.
        click(pay, R.id.img_gold_select);
        click(pay, R.id.img_gold2_select);
        click(pay, R.id.pay);
        assertEquals("pay 201", nextCall());
    }

    @Test
    public void coinsThatCoverTheOrderPayItAtOnce() {
        loginAsGuest();
        PayActivity pay = orderShown("1");
        click(pay, R.id.img_gold_select);
        // Coins cover an order of 1, so nothing is due. Paying succeeds at once with no outside
        // app.
        assertEquals("还需支付：0.0", text(pay, R.id.hjy_pay_money_balance));
        click(pay, R.id.pay);
        assertEquals("pay 200", nextCall());
        assertEquals("充值成功", toast());
        assertTrue(pay.isFinishing());
        // Coins fall from 10.00 to 9.20, a charge of 0.80, which matches the 16.0 due on an order
        // of 20.
        assertEquals("金币：9.20", text(orderShown("1"), R.id.hjy_pay_gold));
    }

    @Test
    public void h5PayOpensTheBrowserForAlipayAndAWebDialogForWechat() {
        loginAsGuest();
        server.setPayMode("h5");
        PayActivity alipay = orderShown("6");
        click(alipay, R.id.pay);
        // In h5 mode, Alipay opens a browser intent whose URL carries payType=alipay_bank.
        waitFor(() -> shadowOf(alipay).peekNextStartedActivity() != null);
        Intent browser = shadowOf(alipay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().contains("payType=alipay_bank"));

        PayActivity wechat = orderShown("6");
        click(wechat, R.id.img_wx_select);
        click(wechat, R.id.pay);
        // WeChat in h5 mode shows a DialogWeb instead of starting an activity.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogWeb);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wechatAppPayAnswersThroughItsEntryScreen() {
        loginAsGuest();
        PayActivity pay = orderShown("6");
        click(pay, R.id.img_wx_select);
        click(pay, R.id.pay);
        // Waiting for a started activity shows the request has gone out to WeChat before the entry
        // screen is opened.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The entry screen finishes as soon as it is opened, and the unpaid answer reaches the pay
        // screen as "pay 201".
        assertTrue(open(pay, WXPayEntryActivity.class).isFinishing());
        assertEquals("pay 201", nextCall());

        WXAPIFactory.answerPaid(true);
        click(pay, R.id.pay);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        open(pay, WXPayEntryActivity.class);
        assertEquals("pay 200", nextCall());
    }

    @Test
    public void backReportsFailureAndARefusedOrderCannotBePaid() {
        PayActivity pay = openPay("6");
        // Without a login the order is refused. Pay then fails locally, and going back reports
        // "pay 201" and closes the screen.
        waitFor(() -> toast() != null && toast().contains("用户不存在"));
        click(pay, R.id.pay);
        assertEquals("订单创建失败，无法进行支付", toast());
        click(pay, R.id.goback);
        assertEquals("pay 201", calls.get(0));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void zfbUtilsHandsTheStatusToTheResultListener() {
        List<String> statuses = new ArrayList<>();
        // The cast selects the listener type for the method reference, so each status ZfbUtils
        // reports is added to the list.
        new ZfbUtils(game, "out_trade_no=1", (ZfbUtils.ZfbPayResultListener) statuses::add).StartPay();
        waitFor(() -> statuses.size() == 1);
        PayTask.answerPaid(true);
        new ZfbUtils(game, "out_trade_no=1", (ZfbUtils.ZfbPayResultListener) statuses::add).StartPay();
        waitFor(() -> statuses.size() == 2);
        // The unpaid answer gives 6001, and after answerPaid(true) the paid answer gives 9000.
        assertEquals(List.of("6001", "9000"), statuses);
    }
}
