/*
 * Holds constants shared by the payment code: an animation length in milliseconds, Intent and
 * broadcast keys, caller and platform codes, failure codes, the database file name and the router
 * root code. As const vals in a companion object they are inlined where they are used, so changing
 * one means rebuilding every module that reads it.
 */
package ctrip.android.pay.foundation.constants

/**
 * 与业务暂时无关的字符串等常量放在这里
 */
class PayCommonConstants {
    /**
     * Failure codes are negative (-1 for general failure, -2 for a password lock), while the
     * caller values under KEY_CALLER run from 1 to 3. PLATFORM_ANDROID is also 2, the same number
     * as VALUE_CALLER_HYBRID, so the two can only be told apart by the key they are read from.
     */
    companion object {
        /**
         * 支付通用动画时间 (ms)
         */
        const val ANIMATION_DURATION = 300

        /**
         * 从Intent中获取类名的key
         */
        const val CLASS_NAME = "CLASS_NAME"

        /**
         * broadcast receiver change coupon string
         */
        const val CHANGE_COUPON = "COUPON"

        /**
         * broadcast receiver change term string
         */
        const val CHANGE_TERM = "TERM"

        /**
         * Intent传递的参数 key 字符串 caller
         * 调用方
         */
        const val KEY_CALLER = "caller"

        /**
         * key value 调用值：native
         */
        const val VALUE_CALLER_NATIVE = 1

        /**
         * key value 调用值：H5
         */
        const val VALUE_CALLER_HYBRID = 2

        /**
         * key value 调用值：CRN
         */
        const val VALUE_CALLER_CRN = 3

        /**
         * Url传递的参数：platform
         * 平台所在
         */
        const val PLATFORM_ANDROID = 2

        /**
         * common code , pay failed
         */
        const val pay_failed = -1

        /**
         * common code , password_lock
         */
        const val pay_passwrod_lock = -2

        /**
         * pay default db name: ctrip_payment.db
         */
        const val DB_FILE_NAME = "ctrip_payment.db"

        /**
         * router root code: pay_main
         */
        const val ROOT_CODE = "pay_main"
    }
}
