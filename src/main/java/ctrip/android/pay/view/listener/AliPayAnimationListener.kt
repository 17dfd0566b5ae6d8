/*
 * The pay view shown while Alipay is started: shown when the payment starts, dismissed before
 * Alipay opens (the callback runs once it is gone).
 */
package ctrip.android.pay.view.listener

interface AliPayAnimationListener {

    fun showPayView()

    fun dissmissPayView(callback: () -> Unit)
}
