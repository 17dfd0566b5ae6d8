/*
 * Stand-in for the Baidu wallet SDK, which no registry serves. The SDK's payment pages are not
 * available here, so a payment can't be made: doPay answers at once with a failure.
 */
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;

public class BaiduWallet {

    /** State code of a payment that could not be made. */
    public static final int PAY_FAILED = 3;

    public static void doPay(Context context, String url, PayCallBack callBack) {
        if (callBack != null) {
            callBack.onPayResult(PAY_FAILED, "Baidu wallet is not available");
        }
    }
}
