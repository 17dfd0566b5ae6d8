/*
 * Copies the result code, coupon amount and message of a UnionPay verify response into the shared
 * VerifyUnionPayModel, then forwards the response to an optional wrapped callback. The model is
 * filled on every response whatever its result code, so readers must check resultCode themselves.
 * Failures leave the model untouched and are only forwarded.
 */
package ctrip.android.pay.sender.sotp

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.service.UpmpVerifyResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.sender.model.VerifyUnionPayModel
import ctrip.business.comm.SOTPClient

class VerifyThirdUnionPayCallback(private val model: VerifyUnionPayModel,
                                  private val callback: PaySOTPCallback<UpmpVerifyResponse>?) : PaySOTPCallback<UpmpVerifyResponse> {
    override fun onSucceed(response: UpmpVerifyResponse) {
        if (ASMUtils.getInterface("3602077ad60f9b798c837e971013d068", 1) != null) {
            ASMUtils.getInterface("3602077ad60f9b798c837e971013d068", 1).accessFunc(1, arrayOf(response), this)
            return
        }
        model.resultCode = response.resultCode
        model.couponAmount = response.couponAmout
        model.resultMessage = response.resultMessage
        // A null callback is allowed, and the model has already been updated by this point.
        callback?.onSucceed(response)
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        if (ASMUtils.getInterface("3602077ad60f9b798c837e971013d068", 2) != null) {
            ASMUtils.getInterface("3602077ad60f9b798c837e971013d068", 2).accessFunc(2, arrayOf(error), this)
            return
        }
        callback?.onFailed(error)
    }

}
