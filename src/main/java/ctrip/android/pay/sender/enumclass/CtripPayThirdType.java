/*
 * The Alipay / WeChat ways of paying: Alipay app (quick), Alipay counter, Alipay wap, WeChat.
 */
package ctrip.android.pay.sender.enumclass;

public enum CtripPayThirdType {

    AliQuickPay, AliCounterPay, AliWapPay, WxPay
}
