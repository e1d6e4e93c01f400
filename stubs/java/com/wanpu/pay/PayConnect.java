/*
 * Stand-in for the billing SDK (com.wanpu.pay.PayConnect), not the real SDK: no money moves. pay() answers
 * unpaid (a returnCode other than 0) unless a test's own call of setPaid(true) has set it to paid;
 * nothing in the app sets it. The device id is made once and kept in this device's preferences.
 */
package com.wanpu.pay;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PayConnect {

    private static PayConnect instance;
    private static boolean paid;

    public static synchronized PayConnect getInstance(String appId, String channel, Context context) {
        return getInstance(context);
    }

    public static synchronized PayConnect getInstance(Context context) {
        if (instance == null) {
            instance = new PayConnect();
        }
        return instance;
    }

    /** For tests only: makes pay() answer paid. */
    public static void setPaid(boolean paidForTest) {
        paid = paidForTest;
    }

    public String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pay_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", id).commit();
        }
        return id;
    }

    public void pay(Context context, String orderId, String userId, float price, String goodsName,
                    String goodsDesc, String notifyUrl, PayResultListener listener) {
        if (paid) {
            listener.onPayFinish(context, orderId, 0, "支付成功", 1, price, "元");
        } else {
            listener.onPayFinish(context, orderId, -1, "未支付（计费SDK替身）", 1, price, "元");
        }
    }

    public void closePayView(Context context) {
    }

    public void confirm(String orderId, int payType) {
    }

    public void close() {
    }
}
