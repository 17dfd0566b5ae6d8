package ctrip.android.pay.qrcode.util

/**
 * 支付结果码
 */
object QueryPayResultCode {
    //成功
    const val PAY_SUCCESS = 12
    //失败
    const val PAY_FAIL = 11
    //有风险，需要轮询
    const val RISK = 2
    //需要轮询
    const val NEED_CHECK = 3
    //轮询中发现有风险
    const val NEED_CHECK_RISK = 4
}
