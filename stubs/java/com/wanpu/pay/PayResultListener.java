/*
 * Stand-in for the billing SDK's result callback (com.wanpu.pay), not the real SDK.
 */
package com.wanpu.pay;

import android.content.Context;

public interface PayResultListener {

    void onPayFinish(Context context, String orderId, int returnCode, String msg, int payType, float amount,
                     String amountType);
}
