/*
 * Stand-in for the Alipay payment SDK (com.alipay.android.msp), which no Maven repository serves.
 * Billing stand-in: no Alipay app is here, so a payment never happens. pay2 keeps the order and
 * answers "6001" (the user left the payment), the unpaid result.
 */
package com.alipay.android.msp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAliPay {

    /** Alipay's result status for a payment the user left: unpaid. */
    public static final String RESULT_USER_CANCEL = "6001";

    private static final List<String> sOrders = Collections.synchronizedList(new ArrayList<String>());
    private static String sLastResultStatus;

    private NativeAliPay(Activity activity) {
    }

    public static NativeAliPay getInstance(Activity activity) {
        return new NativeAliPay(activity);
    }

    /** Starts paying the signed order: here it is kept and answered unpaid. */
    public void pay2(String orderInfo) {
        sOrders.add(orderInfo);
        sLastResultStatus = RESULT_USER_CANCEL;
    }

    /** The orders handed to pay2 so far (a copy). */
    public static List<String> getOrders() {
        synchronized (sOrders) {
            return new ArrayList<String>(sOrders);
        }
    }

    /** The result status of the last payment, or null before any. */
    public static String getLastResultStatus() {
        return sLastResultStatus;
    }
}
