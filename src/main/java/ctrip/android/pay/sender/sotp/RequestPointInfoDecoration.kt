/*
 * Wraps the points-query callback, so that every reply is traced with the order ID, request ID and
 * request number before or after being passed on. A reply is passed on as success only when its
 * result is 0. Any other result, and any transport error, reaches the outer callback as onFailed.
 */
package ctrip.android.pay.sender.sotp

import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.server.service.QueryPointResponse
import ctrip.android.pay.foundation.server.service.UnifiedQueryPointRequest
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.business.comm.SOTPClient

/**
 * 请求积分信息的一层装饰
 *
 * 用于一些公共逻辑（例如日志）打印
 */
internal class RequestPointInfoDecoration(
    private val viewModel: PayOrderInfoViewModel?,
    private val pointRequest: UnifiedQueryPointRequest,
    private val requestNumber: Int?,
    private val outerCallback: PaySOTPCallback<QueryPointResponse>?
) : PaySOTPCallback<QueryPointResponse> {

    override fun onFailed(error: SOTPClient.SOTPError?) {
        // The outer callback is told first and the trace comes after. A null error is logged as
        // "null(null)" by the string template.
        outerCallback?.onFailed(error)
        payLogTrace(
            "o_pay_requestPointInfo_failure",
            viewModel?.orderID?.toString(),
            pointRequest.requestId,
            requestNumber?.toString(),
            "${error?.errorInfo}(${error?.errorCode})",
        )
    }

    override fun onSucceed(response: QueryPointResponse) {
        payLogTrace(
            "o_pay_requestPointInfo_success_rc_${response.result}",
            viewModel?.orderID?.toString(),
            pointRequest.requestId,
            requestNumber?.toString(),
        )
        if (response.result == 0) {
            outerCallback?.onSucceed(response)
        } else {
            // A non-zero business result is reported with a null error, so the outer callback
            // cannot tell it apart from an error-less failure.
            outerCallback?.onFailed(null)
        }
    }

}
