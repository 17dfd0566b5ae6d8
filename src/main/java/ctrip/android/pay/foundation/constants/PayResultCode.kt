/*
 * Defines the codes a payment request returns: 0 for success, 1 for failure, 2 when the user
 * cancels and 3 when a third-party payment is cancelled.
 */
package ctrip.android.pay.foundation.constants

/**
 * 支付的请求返回值
 */
class PayResultCode {
    companion object {
        /**
         * 请求成功
         */
        const val SUCCESS = 0

        /**
         * 请求失败
         */
        const val FAILED = 1

        /**
         * 用户取消请求
         */
        const val CANCEL = 2

        /**
         * 三方支付取消
         */
        const val THIRD_CANCEL = 3
    }
}
