/*
 * Checks the fields a unified payment needs (requestId, a positive orderId and merchantId) and
 * reports the first failure through the shared toast, using codes 2 to 4.
 */
package ctrip.android.pay.thirdpay.check

import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO
import ctrip.foundation.util.StringUtil

class UnifiedErrorCheck(
    private val paymentInfo: ThirdPaymentVO
): IErrorCheck {

    var errorCode = ""

    override fun checkIsError(): Boolean {
        if (StringUtil.emptyOrNull(paymentInfo.requestId)){
            errorCode = ERROR_CODE_REQUEST_ID
            return true
        }
        // Any orderId of zero or below fails here, not just a -1 sentinel, so an orderId of 0
        // gives code "3".
        if (paymentInfo.orderId <= 0){
            errorCode = ERROR_CODE_ORDER_ID
            return true
        }
        if (StringUtil.emptyOrNull(paymentInfo.merchantId)){
            errorCode = ERROR_CODE_MERCHANT_ID
            return true
        }
        return false
    }

    override fun handleError() {
        ErrorHandled.toastParamsError(errorCode)
    }

    companion object{
        private val ERROR_CODE_REQUEST_ID = "2"
        private val ERROR_CODE_ORDER_ID = "3"
        private val ERROR_CODE_MERCHANT_ID = "4"
    }

}
