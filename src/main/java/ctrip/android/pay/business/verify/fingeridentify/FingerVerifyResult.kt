/*
 * Holds the integer result codes of a fingerprint verification, 1000 through 1006, separating
 * fingerprint or password success from failure, cancellation, timeout, sensor and signature
 * errors.
 */
package ctrip.android.pay.business.verify.fingeridentify

class FingerVerifyResult {
    companion object {
        // 成功
        const val AUTHENTIFICATION_SUCCESS = 1000
        //密码验证成功
        const val AUTHENTIFICATION_PASSWORD_SUCCESS = 1001
        // 失败
        const val AUTHENTIFICATION_FAILED = 1002
        // 取消
        const val USER_CANCELLED = 1003
        // 超时
        const val TIMEOUT = 1004
        // 传感器错误
        const val SENSOR_FAILED = 1005
        // 验签错误
        const val VERIFY_SIGNATURE_FAILED = 1006
    }
}
