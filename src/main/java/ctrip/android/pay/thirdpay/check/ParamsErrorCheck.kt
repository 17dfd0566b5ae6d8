/*
 * Validates the ThirdPaymentVO fields in a fixed order and stops at the first missing one, storing
 * its code in errorCode. handleError toasts that stored code, so it is only meaningful after
 * checkIsError has returned true; before that errorCode is empty.
 */
package ctrip.android.pay.thirdpay.check

import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO
import ctrip.foundation.util.StringUtil

class ParamsErrorCheck(private val paymentInfo: ThirdPaymentVO) : IErrorCheck {
    var errorCode = ""
    val ERROR_CODE_REQUEST_ID = "6001"
    val ERROR_CODE_BUS_TYPE = "6002"
    val ERROR_CODE_ORDER_ID = "6003"
    val ERROR_CODE_ORDER_DESC = "6004"
    val ERROR_CODE_CURRENCY = "6005"
    val ERROR_CODE_ORDER_AMOUNT = "6006"
    val ERROR_CODE_PAY_TYPE = "6007"

    // Numeric fields use -1 to mark a value that was never set
    override fun checkIsError(): Boolean {
        // The order of checks decides the code: with requestId set but busType at -1, the result
        // is true with errorCode "6002", even if later fields are also missing.
        if (StringUtil.emptyOrNull(paymentInfo.requestId)){
            errorCode = ERROR_CODE_REQUEST_ID
            return true
        }
        if (paymentInfo.busType == -1){
            errorCode = ERROR_CODE_BUS_TYPE
            return true
        }
        if (paymentInfo.orderId == -1L){
            errorCode = ERROR_CODE_ORDER_ID
            return true
        }
        if (StringUtil.emptyOrNull(paymentInfo.orderDesc)){
            errorCode = ERROR_CODE_ORDER_DESC
            return true
        }
        if (StringUtil.emptyOrNull(paymentInfo.currency)){
            errorCode = ERROR_CODE_CURRENCY
            return true
        }
        if (paymentInfo.orderAmount == -1L){
            errorCode = ERROR_CODE_ORDER_AMOUNT
            return true
        }
        if (paymentInfo.payType == -1){
            errorCode = ERROR_CODE_PAY_TYPE
            return true
        }
        // Reached only when every field passed; errorCode is not reset, so it keeps whatever an
        // earlier failing call set.
        return false
    }

    override fun handleError() {
        ErrorHandled.toastParamsError(errorCode)
    }

}
