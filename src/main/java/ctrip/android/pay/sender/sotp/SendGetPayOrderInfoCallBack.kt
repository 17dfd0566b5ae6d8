/*
 * Handles the reply of the first-screen payment-list query. It traces the time taken since
 * startTime, checks the result code, and hands the payload to PayInfoServiceSucceeed and
 * PayInfoParser, which fill PaymentCacheBean. Every outcome reaches the caller's callback through
 * a post to the UI thread. Because of that post, the caller's handlers may run on the UI thread
 * even when this callback is invoked on a worker thread.
 */
package ctrip.android.pay.sender.sotp

import android.app.Activity
import ctrip.android.pay.foundation.server.service.PayListSearchResponse
import ctrip.android.pay.foundation.server.service.PaymentListSearchResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payLogTraceTimeCost
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.sdk.ordinarypay.PayInfoParser
import ctrip.android.pay.view.sdk.ordinarypay.PayInfoServiceSucceeed
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * 首屏接口的回调主要解析PaymentListSearchResponse
 */
class SendGetPayOrderInfoCallBack(
    private val cacheBean: PaymentCacheBean,
    private val startTime: Long,
    private val callback: PaySOTPCallback<PayListSearchResponse>,
    private val activity: Activity
) : PaySOTPCallback<PayListSearchResponse> {

    override fun onFailed(error: SOTPClient.SOTPError?) {
        // Elapsed time is the current time minus startTime, in milliseconds. A request started at
        // 1000 that fails at 1350 logs 350.
        payLogTraceTimeCost("o_pay_timecost_31100102_failed",
            "${cacheBean.orderInfoModel.orderID}", "${cacheBean.requestID}",
            "${cacheBean.busType}", "${System.currentTimeMillis() - startTime}"
        )
        // A transport error is passed on unchanged.
        ThreadUtils.runOnUiThread { callback.onFailed(error) }

    }

    /**
     * 请求成功回调
     */
    override fun onSucceed(response: PayListSearchResponse) {
        // The time taken is traced before the result code is checked, so business failures are
        // also timed under the succeed event.
        payLogTraceTimeCost("o_pay_timecost_31100102_succeed",
            "${cacheBean.orderInfoModel.orderID}", "${cacheBean.requestID}",
            "${cacheBean.busType}", "${System.currentTimeMillis() - startTime}"
        )
        if( response.resultCode != 0 ){
            ThreadUtils.runOnUiThread {
                // A non-zero business result becomes an SOTPError that carries the server's own
                // code and message.
                callback.onFailed(SOTPClient.SOTPError(response.resultCode, response.resultMessage))
            }
            return
        }
        // 获取PaymentListSearchResponse
        val paySucceed = PayInfoServiceSucceeed(cacheBean)
        //解析PaymentListSearchResponse，解析失败返回
        val paymentListSearchResponse:PaymentListSearchResponse? = paySucceed.getPaymentListSearchResponse(response)
        // The payment list is taken from the response and its order info is handed to
        // payOrderInfoParser. This condition decides whether serviceSucceeed runs with the
        // activity, followed by success, or whether the caller receives an error with code -2 and
        // the server message.
        if (paymentListSearchResponse == null || !PayInfoParser.payOrderInfoParser(cacheBean, paymentListSearchResponse.payOrderInfo)) {
            paySucceed.serviceSucceeed(response, activity)
            ThreadUtils.runOnUiThread { callback.onSucceed(response) }
        } else {
            ThreadUtils.runOnUiThread {
                callback.onFailed(SOTPClient.SOTPError(-2, response.resultMessage))
            }
        }

    }
}
