/*
 * Checks whether the needed payment app is installed, WeChat when isWeChat is true and Alipay
 * otherwise; a missing app is an error reported with code 6102.
 */
package ctrip.android.pay.thirdpay.check

import ctrip.android.pay.foundation.util.PackageUtils
import ctrip.android.pay.foundation.util.isWXpayInstalled

class AppInstallErrorCheck(private val isWeChat: Boolean) : IErrorCheck {
    override fun checkIsError(): Boolean {
        return if (isWeChat) {
            !isWXpayInstalled()
        }else {
            !PackageUtils.isAlipayLocalInstalled()
        }
    }

    override fun handleError() {
        ErrorHandled.toastParamsError("6102")
    }

    fun isWeChat(): Boolean {
        return isWeChat
    }
}
