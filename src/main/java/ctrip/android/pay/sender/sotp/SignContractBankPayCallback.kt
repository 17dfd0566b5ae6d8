/*
 * Turns a contract bank-pay response into success or failure for the wrapped callback, reducing
 * server result codes to a small set of error codes. Transport failures are passed through
 * unchanged.
 */
package ctrip.android.pay.sender.sotp

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.service.SignContractBankPayResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.business.comm.SOTPClient.SOTPError

/**
 * 协议自动支付回调
 */
class SignContractBankPayCallback(private val callback: PaySOTPCallback<SignContractBankPayResponse>) : PaySOTPCallback<SignContractBankPayResponse> {

    override fun onFailed(error: SOTPError?) {
        if (ASMUtils.getInterface("0ea659884eb86ddf16536d929427bcbc", 2) != null) {
            ASMUtils.getInterface("0ea659884eb86ddf16536d929427bcbc", 2).accessFunc(2, arrayOf(error), this)
            return
        }
        callback.onFailed(error)
    }

    override fun onSucceed(response: SignContractBankPayResponse) {
        if (ASMUtils.getInterface("0ea659884eb86ddf16536d929427bcbc", 1) != null) {
            ASMUtils.getInterface("0ea659884eb86ddf16536d929427bcbc", 1).accessFunc(1, arrayOf(response), this)
            return
        }
        when (response.resultCode) {
            // Codes 0 and 1503001 both count as success. Codes 1321302 and 1321303 become error
            // code -2 and all others become -1, so callers can tell that group apart; the server
            // message is kept in both cases.
            0, 1503001 -> callback.onSucceed(response)
            1321302, 1321303 -> callback.onFailed(SOTPError(-2, response.resultMessage))
            else -> callback.onFailed(SOTPError(-1, response.resultMessage))
        }
    }
}
