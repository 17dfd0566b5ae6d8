/*
 * Logs the reply of the account-modification service and changes no other state. Both transport
 * failures and non-zero result codes send the same "nozero" trace event. Only outside production
 * is the error or success detail also written to the local payment log.
 */
package ctrip.android.pay.sender.sotp

import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.foundation.server.service.ModifyAccountResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.business.comm.SOTPClient

/**
 * 修改用户账户
 */
class ModifyAccountSubThreadCallBack : PaySOTPCallback<ModifyAccountResponse>{
    override fun onFailed(error: SOTPClient.SOTPError?) {
        payLogTrace("o_pay_send_modifyAccount_nozero_response", "", "", "", "", "")
        if (!Env.isProductEnv()) {
            val failMsg = "32000104，服务结果是：bussinessFail；responseEntity.getErrorInfo()：" +
                    if(error == null) "responseEntity is null" else error.errorInfo
            payFileWritePaymentLog(failMsg)
        }
    }

    override fun onSucceed(response: ModifyAccountResponse) {
        // A result code of 0 means success, and any other code is logged as a business failure.
        if (response.resultCode == 0) {
            payLogTrace("o_pay_send_modifyAccount_zero_response", "", "", "", "", "")
            if (!Env.isProductEnv()) {
                val msg = "32000104，服务结果是：bussinessSuccess"
                payFileWritePaymentLog(msg)
            }
        } else {
            payLogTrace("o_pay_send_modifyAccount_nozero_response", "", "", "", "", "")
            if (!Env.isProductEnv()) {
                var failMsg = "32000104，服务结果是：bussinessFail；responseEntity.getErrorInfo()：" +
                        if(response == null) "responseEntity is null" else response.resultMessage
                payFileWritePaymentLog(failMsg)
            }
        }
    }
}
