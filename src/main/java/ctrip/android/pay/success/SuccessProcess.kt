/*
 * Runs the post-payment success steps as a chain of tasks, then reports success to the
 * transaction's pay worker. handleSuccess links DiscountOrSaveCardTask, GuidePWDTask and
 * GuideFingerPrintTask in that order and starts the chain. When the chain calls back,
 * onPaymentTaskFinish chooses the worker callback by pay type.
 */
package ctrip.android.pay.success

import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.success.task.DiscountOrSaveCardTask
import ctrip.android.pay.success.task.GuideFingerPrintTask
import ctrip.android.pay.success.task.GuidePWDTask
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity
import ctrip.android.pay.view.sdk.base.PayTransationWorker
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils

class SuccessProcess(val context: CtripPayBaseActivity?, val mCacheBean : PaymentCacheBean?) {

    fun handleSuccess() {
        var paymentCacheBean = mCacheBean
        var context = context
        // The inner setNextTask puts the fingerprint task behind the password task, and that pair
        // goes behind the discount task, which fixes the order.
        DiscountOrSaveCardTask(context, paymentCacheBean).setNextTask(
                    GuidePWDTask(context, paymentCacheBean).setNextTask(GuideFingerPrintTask(context, paymentCacheBean))
                ).executeTask(object : ResultCallback<Void?, Void?> {
                    // The Result is never inspected, so any outcome leads to onPaymentTaskFinish.
                    override fun onResult(result: Result<Void?>?): Void? {
                        onPaymentTaskFinish()
                        return null
                    }
                })
    }

    /**
     * 拿到payWork
     */
    private fun getPayWork(): PayTransationWorker? {
        val work =
                context?.ctripPayTransaction?.payWorker
        if (work == null) {
            PayLogTraceUtil.logTrace("o_pay_callback_bu_mPayWorker_null")
        }
        return work
    }

    private fun onPaymentTaskFinish() {
        // A null cache bean or pay type reaches isThirdPay as 0. When getPayWork finds no worker,
        // it logs a trace and the success callback is skipped.
        if(OrdinaryPayThirdUtils.isThirdPay(mCacheBean?.selectPayType ?: 0)) {
            getPayWork()?.internalPaySuccess()
        } else {
            getPayWork()?.onCreditCardSuccess(mCacheBean?.orderSubmitPaymentModel)
        }
    }
}
