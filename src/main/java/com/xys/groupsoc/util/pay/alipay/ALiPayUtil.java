/*
 * Starts an Alipay payment for an order string signed elsewhere and hands the numeric result
 * status to a listener. pay() runs the SDK call on a new thread and posts the outcome back to the
 * UI thread through the activity.
 */
package com.xys.groupsoc.util.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：resultStatus 9000 为支付成功，其它都是未支付
 */
public class ALiPayUtil {
    public static final int payResultSuccess = 9000;

    /**
     * Read when the result arrives, not when pay() is called, so a listener set in between still
     * gets the result.
     */
    private PayResultListener mPayResultListener;

    public void setPayResultListener(PayResultListener payResultListener) {
        mPayResultListener = payResultListener;
    }

    /**
     * @param orderInfo 服务器签好的订单信息
     */
    public void pay(final String orderInfo, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment screen closes, which is why it runs off the UI
                // thread.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final PayResult payResult = new PayResult(result);
                int code;
                // A missing or non-numeric status gives -1, since parseInt throws
                // NumberFormatException on null as well.
                try {
                    code = Integer.parseInt(payResult.getResultStatus());
                } catch (NumberFormatException e) {
                    code = -1;
                }
                final int resultCode = code;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPayResultListener != null) {
                            mPayResultListener.payResult(resultCode, payResult);
                        }
                    }
                });
            }
        }).start();
    }

    public interface PayResultListener {
        void payResult(int code, PayResult payResult);
    }
}
