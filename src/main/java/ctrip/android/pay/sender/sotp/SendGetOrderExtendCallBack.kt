/*
 * Handles the order-extension query. On success, the extension data is parsed into
 * PaymentCacheBean. The caller's callback is always run on the UI thread, with either success or
 * failure.
 */
package ctrip.android.pay.sender.sotp

import ctrip.android.pay.foundation.server.service.UnifiedQueryOrderExtendResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.sdk.ordinarypay.PayInfoParser
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * 获取拓展信息回调
 */
internal class SendGetOrderExtendCallBack(
    private val callback: PaySOTPCallback<UnifiedQueryOrderExtendResponse>,
    private val cacheBean: PaymentCacheBean,
) : PaySOTPCallback<UnifiedQueryOrderExtendResponse> {

    override fun onFailed(error: SOTPClient.SOTPError?) {
        // Error code and error text are written to the payment log. A null error appears as "null"
        // in the text.
        payFileWritePaymentLog("31100103 failed:errorCode=" + error?.errorCode
                + "  errorInfo=" + error?.errorInfo)
        ThreadUtils.runOnUiThread {
            callback.onFailed(error)
        }
    }

    /**
     * 解析
     */
    override fun onSucceed(response: UnifiedQueryOrderExtendResponse) {
        // A non-zero resultCode is reported as a failure with a null error, and the payload is not
        // parsed.
        if(response.resultCode != 0 ) {
            ThreadUtils.runOnUiThread {
                callback.onFailed(null)
            }
            return
        }
        // The parsing runs on the calling thread before the UI-thread post, so the cache bean is
        // already filled when callback.onSucceed runs.
        PayInfoParser.orderExtendParser(cacheBean, response.orderExtend)

        ThreadUtils.runOnUiThread {
            callback.onSucceed(response)
        }
    }
}
