/*
 * Integer result codes that keep password, lock, fingerprint and SMS failures apart from generic
 * failure.
 */
package ctrip.android.pay.qrcode.util

object ResultCode {
    //成功
    const val SUCCESS = 0
    //失败
    const val FAIL = 1
    //密码不正确
    const val PWD_INCORRECT = 22
    //P2锁卡
    const val PWD_LOCK = 21
    //指纹验证错误
    const val FINGER_VERIFY_FAIL = 23
    //短信验证错误
    const val SMS_VERIFY_FAIL = 24
}
