/*
 * Runs an Alipay PayTask.payV2 call on a worker thread and reports the result to whichever
 * listener the constructor received. StartPay starts the Thread built in the constructor. A Thread
 * starts only once, so a second StartPay on the same object throws IllegalThreadStateException.
 * ZfbPayResultListener gets the raw result status on the UI thread. ZfbPayEventListener gets a
 * ZfbPayEvent on the worker thread.
 */
package com.ixnetia.hjyGameSs.utils;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class ZfbUtils {
    private String OrderString;
    private Activity mActivity;
    private Thread payThread;
    private ZfbPayEventListener zfbPayEventListener;

    private ZfbPayResultListener zfbPayResultListener;

    public ZfbUtils(Activity mActivity, String OrderString, ZfbPayEventListener zfbPayEventListener) {
        this.mActivity = mActivity;
        this.OrderString = OrderString;
        this.zfbPayEventListener = zfbPayEventListener;
        // payrun is set by an instance field initializer, which Java runs before this constructor
        // body, so the Thread receives a non-null Runnable.
        payThread = new Thread(payrun);


    }

    public ZfbUtils(Activity mActivity, String OrderString, ZfbPayResultListener zfbPayResultListener) {
        this.mActivity = mActivity;
        this.OrderString = OrderString;

        this.zfbPayResultListener = zfbPayResultListener;
        payThread = new Thread(payrun);


    }

    public void StartPay(){
        payThread.start();
    }
    /**
     * 在子线程中发起支付宝支付并分发结果
     */
    private Runnable payrun = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(mActivity);
            // payV2 blocks until the payment flow ends, which is why this runs on payThread and
            // not the main thread.
            Map<String, String> alipayresult = alipay.payV2(OrderString, true);
            Log.e("alipayresult", alipayresult.toString());
            PayResult payResult = new PayResult(alipayresult);
            Log.e("payresultzfb:", payResult.getResult());
            String resultStatus = payResult.getResultStatus();
            ZfbPayEvent zfbPayEvent = new ZfbPayEvent();
            // Only the second constructor sets this field, so each instance reports through
            // exactly one of the two listeners.
            if (null != zfbPayResultListener) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zfbPayResultListener.PayResultCode(resultStatus);
                    }
                });

            }
            // resultStatus 为9000则代表支付成功
            if (resultStatus.equals("9000")) {
                zfbPayEvent.setCode(1);
            } else {
                zfbPayEvent.setCode(2);

            }
            if (null != zfbPayEventListener) {
                // Called directly on the worker thread, unlike the result listener above, so any
                // view work must be moved to the UI thread by the listener.
                zfbPayEventListener.ZfbPayEvent(zfbPayEvent);
            }
        }
    };

    public interface ZfbPayEventListener {
        void ZfbPayEvent(ZfbPayEvent event);
    }

    public interface ZfbPayResultListener {
        void PayResultCode(String resultStatus);
    }
}
