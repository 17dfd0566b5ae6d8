/*
 * Wraps another PaySOTPCallback for the payment-notice request. On each outcome it first writes
 * the notice text into the PaymentCacheBean or, only when no bean was given, into the
 * NoPayWayViewModel; if both are null, neither is touched. It then forwards the outcome to the
 * wrapped callback. Only result code 0 counts as success, and any other code becomes a failure
 * carrying the server's code and message.
 */
package ctrip.android.pay.sender.sotp

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.service.PaymentNoticeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.viewmodel.NoPayWayViewModel
import ctrip.business.comm.SOTPClient

/**
 *  扣款提示语回调类
 */
class SendGetPaymentNoticeInfoCallback constructor(private val bean: PaymentCacheBean?,
                                                   private val model: NoPayWayViewModel?,
                                                   private val callback: PaySOTPCallback<PaymentNoticeResponse>) : PaySOTPCallback<PaymentNoticeResponse> {
    override fun onSucceed(response: PaymentNoticeResponse) {
        // If ASMUtils supplies an interface for this class key and index 1, the whole call is
        // handed to it and none of the logic below runs.
        if (ASMUtils.getInterface("4e0ceceb7b23b8c315f9299f9655ebf6", 1) != null) {
            ASMUtils.getInterface("4e0ceceb7b23b8c315f9299f9655ebf6", 1).accessFunc(1, arrayOf(response), this)
            return
        }
        when (response.resultCode) {
            0 -> {
                // With the switch off, the stored notice keeps its previous value rather than
                // being cleared, but the wrapped callback still sees success.
                if (response.noticeSwitch) {
                    bean?.let { it.paymentNoticeContent = response.noticeText } ?: let {
                        model?.let { it.paymentNotice = response.noticeText }
                    }
                }
                callback.onSucceed(response)
            }
            else -> {
                // Empty text replaces any notice stored by an earlier request, so a failed result
                // leaves nothing to display.
                bean?.let { it.paymentNoticeContent = "" } ?: let {
                    model?.let { it.paymentNotice = "" }
                }
                callback.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage))
            }
        }
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        if (ASMUtils.getInterface("4e0ceceb7b23b8c315f9299f9655ebf6", 2) != null) {
            ASMUtils.getInterface("4e0ceceb7b23b8c315f9299f9655ebf6", 2).accessFunc(2, arrayOf(error), this)
            return
        }
        bean?.let { it.paymentNoticeContent = "" } ?: let {
            model?.let { it.paymentNotice = "" }
        }
        callback.onFailed(error)
    }

}
