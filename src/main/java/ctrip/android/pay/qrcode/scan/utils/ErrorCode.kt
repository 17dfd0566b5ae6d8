/*
 * Groups integer result codes into two sets, ScanPaySubmitStatus for the outcome of a submitted
 * scan payment and Server0320 for server error kinds, all as compile-time constants.
 */
package ctrip.android.pay.qrcode.scan.utils

object ErrorCode {

    /**
     * Values are not ordered by meaning, for example RISK_BLOCK is 7 while PAYMENT_SUBMITTED is
     * 30, so compare codes by name and never by range.
     */
    object ScanPaySubmitStatus {
        const val SUCCESS: Int = 0
        const val PAYMENT_SUBMITTED: Int = 30


        const val PAYMENT_RESULT_QUERY_FAILED: Int = 2

        const val PWD_LOCKED = 21

        const val PWD_ERROR = 22

        const val FINGER_VERIFY_ERROR = 23

        const val RISK_VERIFY_SMS_ERROR = 24

        const val RISK_BLOCK = 7

        const val RISK_VERIFY_FACE_FAILED = 97
        const val RISK_VERIFY_FACE = 98
        const val RISK_VERIFY_SMS = 99

    }

    object Server0320 {

        const val ERROR_CODE_COMMON = 1

        const val ERROR_CODE_BIND_CARD = 5

        const val ERROR_CODE_NO_PWD = 6
    }

}
