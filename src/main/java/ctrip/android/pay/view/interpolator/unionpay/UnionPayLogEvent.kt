/*
 * The trace names one UnionPay-channel wallet (UnionPay, Huawei Pay, Mi Pay, Samsung Pay, quick
 * pass) logs its payment steps under: start, success, user cancel and failure.
 */
package ctrip.android.pay.view.interpolator.unionpay

open class UnionPayLogEvent(private val name: String) {

    val startPayName: String
        get() = "o_pay_${name}_start_pay"

    val successName: String
        get() = "o_pay_${name}_success"

    val userCancelName: String
        get() = "o_pay_${name}_user_cancel"

    val failName: String
        get() = "o_pay_${name}_fail"
}

class HuaweiPayLogEvent : UnionPayLogEvent("huaweipay")

class MiPayLogEvent : UnionPayLogEvent("mipay")

class SamsungPayLogEvent : UnionPayLogEvent("samsungpay")

class QuickPassLogEvent : UnionPayLogEvent("unionpay_quickpass")
