package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's pay SDK, which is not here: payV2 answers unpaid ("6001", cancelled);
 * only a test's own call to answerPaid makes it answer paid ("9000").
 */
public class PayTask {

    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public static void answerPaid(boolean paid) {
        PayTask.paid = paid;
    }

    /**
     * Returns at once, unlike Alipay's, which opens its cashier and waits for the user.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
