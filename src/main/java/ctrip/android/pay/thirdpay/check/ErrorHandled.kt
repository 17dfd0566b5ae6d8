/*
 * Formats the error code after a P into a fixed message and shows it as a toast.
 */
package ctrip.android.pay.thirdpay.check

import ctrip.android.basebusiness.utils.CommonUtil

object ErrorHandled {
    fun toastParamsError(errorCode: String) {
        val toast: String = String.format("系统繁忙，请稍后重试(P%s)", errorCode)
        CommonUtil.showToast(toast)
    }
}
