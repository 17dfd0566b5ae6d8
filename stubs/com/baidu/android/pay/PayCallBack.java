/*
 * Stand-in for the Baidu wallet SDK, which no registry serves: receives the outcome of a payment
 * (state 0/1 paid, 2 cancelled, else failed) with a description.
 */
package com.baidu.android.pay;

public abstract class PayCallBack {
    public void onPayResult(int stateCode, String payDesc) {
    }
}
