/*
 * Handles the reply of the service-map request made for an H5 pipe. The outcome is copied into the
 * shared H5PipeCachebean, and the waiting SOTPClient callback is then notified. Each trace event
 * name includes the pipe ID, so pipe 5 logs o_pay_get_sotppipe5_zero_response.
 */
package ctrip.android.pay.sender.sotp

import ctrip.android.pay.foundation.server.service.PayServiceMapResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.view.h5.plugin.H5PipeCachebean
import ctrip.business.BusinessResponseEntity
import ctrip.business.comm.SOTPClient

/**
 * 获取h5泛型调起服务中PipeID的回调
 */
class SendGetH5PayServiceMapCallBack : PaySOTPCallback<PayServiceMapResponse> {
    private val pipeId: Int
    private val sotpCallback: SOTPClient.SOTPCallback

    constructor(pipeId : Int, pipeBean: H5PipeCachebean, sotpCallback: SOTPClient.SOTPCallback) {
        this.pipeId = pipeId
        this.pipeBean = pipeBean
        this.sotpCallback = sotpCallback
    }

    private val pipeBean: H5PipeCachebean

    override fun onFailed(error: SOTPClient.SOTPError?) {
        payLogTrace("o_pay_get_sotppipe" + pipeId + "_nozero_response", "", "", "", "", "")
        // Marks the pipe bean as failed with -1 before the SOTP callback runs, so the callback
        // sees the failure state.
        pipeBean.result = -1
        sotpCallback.onResponse(null, error)
    }

    override fun onSucceed(response: PayServiceMapResponse) {
        if (response.result != 0) {
            payLogTrace("o_pay_get_sotppipe" + pipeId + "_nozero_response", "", "", "", "${response.result}", "")
            pipeBean.result = response.result
            pipeBean.resultMessage = response.resultMessage
            sotpCallback.onResponse(BusinessResponseEntity.getInstance(), null)
        } else {
            payLogTrace("o_pay_get_sotppipe" + pipeId + "_zero_response", "", "", "", "${response.result}", "")
            // On success the result, message, head and body are copied into the pipe bean. The
            // callback receives only a shared BusinessResponseEntity instance, so the actual data
            // is read from pipeBean.
            pipeBean.result = response.result
            pipeBean.resultMessage = response.resultMessage
            pipeBean.resultHead = response.resultHead
            pipeBean.resultBody = response.resultBody
            sotpCallback.onResponse(BusinessResponseEntity.getInstance(), null)
        }
    }

}
