/*
 * Base class for a payment transaction that subclasses fill in by supplying the cache bean and the
 * order-submit model. Construction creates a PayTransationWorker bound to this instance and passes
 * it the constructor's callback. startTransactionActivity puts this object in PayDataStore under a
 * per-launch tag and carries only that tag string in the intent, so the launched Activity can
 * fetch the live transaction from shared memory.
 */
package ctrip.android.pay.view.sdk.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle

import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.pay.business.initpay.ICtripPayTransaction
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.business.pay.bus.initpay.ICtripPayCallBack

abstract class CtripPayTransaction(onPayCallback: ICtripPayCallBack?) : ICtripPayTransaction {

    /**
     * This is only stored and returned through the accessors below; nothing in this class reads
     * it.
     */
    private var isNotFinishPayPage = false
    var payWorker: PayTransationWorker? = null
    private var onPayCallback: ICtripPayCallBack? = onPayCallback

    fun setNotFinishPayPage(result: Boolean) {
        this.isNotFinishPayPage = result
    }

    fun isNotFinishPayPage(): Boolean {
        return isNotFinishPayPage
    }

    fun setOnPayCallback(onPayCallback: ICtripPayCallBack?) {
        this.onPayCallback = onPayCallback
    }

    fun getOnPayCallback(): ICtripPayCallBack?{
        return onPayCallback
    }

    /**
     * This runs after the property initializers, so the worker gets the constructor callback. A
     * later setOnPayCallback changes only this class's field, not the worker's.
     */
    init {
        payWorker = PayTransationWorker(this)
        payWorker?.setOnPayCallback(onPayCallback)
    }


    /**
     * 此处用于共享内存穿透启动组件内的Activity
     * 在启动需要穿透的Activity参数中，不可使用Parceble/Serializable等序列化参数
     */
    fun startTransactionActivity(intent: Intent, activity: Activity) {
        var extras = intent.extras
        if (extras == null) {
            extras = Bundle()
        }
        // The tag is the constant key followed by the current milliseconds, so launches in
        // different milliseconds get distinct PayDataStore keys.
        val transactionTag = "$TRANSACTION_TAG_KEY${System.currentTimeMillis()}"
        extras.putString(TRANSACTION_TAG_KEY, transactionTag)
        PayDataStore.putValue(transactionTag, this)
        // Intent.getExtras returns a copy, so the edited bundle must be written back or the tag
        // would never reach the target Activity.
        intent.putExtras(extras)

        try {
            activity.startActivity(intent)
            // Zero for both resources turns off the enter and exit animations.
            activity.overridePendingTransition(0,0)
        }catch (e: ActivityNotFoundException) {
            PayLogTraceUtil.logTrace("o_pay_transaction_activity_not_found")
        }
    }

    abstract fun getCacheBean(): CacheBean?
    abstract fun getOrderSubmitModel(): OrderSubmitPaymentModel?

    companion object {
        const val TRANSACTION_TAG_KEY = "ctripPayTransaction"
    }


}
