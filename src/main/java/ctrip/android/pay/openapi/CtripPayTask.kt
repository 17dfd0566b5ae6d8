/*
 * Starts a payment from an Activity. fastPay and ordinaryPay validate and log their inputs, pass
 * through a shared 500 ms debounce, then build an IPayTask and hand it to startPay, which checks
 * the task's arguments and runs it.
 */
package ctrip.android.pay.openapi

import android.app.Activity
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.bus.Bus
import ctrip.android.pay.business.initpay.IPayTask
import ctrip.android.pay.business.openapi.IPayCallback
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction2
import ctrip.business.ubt.CtripActionLogUtil

class CtripPayTask(private val activity: Activity?) {

    // Ignores a second call made within 500 ms of the last accepted one
    private fun isNormalClick(): Boolean {
        // When ASMUtils returns an interface for index 4, its accessFunc result replaces the body
        // below; every method here does the same with its own index.
        if (ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 4) != null) {
            return ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 4).accessFunc(4, arrayOf<Any>(), this) as Boolean
        }
        val curTime = System.currentTimeMillis()
        // Example: if the last accepted call was at 1000 and a call comes at 1300, the gap is 300,
        // so it is refused and mLastTime stays put; a call at 1600 gives 600 and is accepted. A
        // gap of zero or less is also accepted.
        val ret = 0 < curTime - mLastTime && curTime - mLastTime < 500
        if (ret) return false
        mLastTime = curTime
        return true
    }

    private fun startPay(payTask: IPayTask?): Boolean {
        if (ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 3) != null) {
            return ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 3).accessFunc(3, arrayOf<Any?>(payTask), this) as Boolean
        }
        try {
            if (payTask == null) return false
            if (payTask.checkArgs()) {
                // activity!! holds because both public callers return early when activity is null.
                payTask.doOperate(activity!!)
                return true
            }
        } catch (e: Throwable) {
            // Any throwable from checkArgs or doOperate is logged here and turns into a false
            // result.
            CtripActionLogUtil.logTrace("o_pay_ordinary_entry_error1", e.message)
        }
        return false
    }

    fun fastPay(payOrderInfo: String?, fastPayCallback: IPayCallback?): Boolean {
        if (ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 2) != null) {
            return ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 2).accessFunc(2, arrayOf<Any?>(payOrderInfo, fastPayCallback), this) as Boolean
        }
        CtripActionLogUtil.logCode("c_pay_fast_entry")
        if (activity == null || payOrderInfo.isNullOrBlank() || fastPayCallback == null) {
            CtripActionLogUtil.logCode("c_pay_fast_entry_error")
            return false
        }
        // Validation runs first, so rejected calls never claim the 500 ms window.
        if (!isNormalClick()) return false
        // as? yields null when the bus result is not an IPayTask, and startPay then returns false.
        val paryTask: IPayTask? = Bus.callData(null, "payFast/startPay", payOrderInfo, fastPayCallback) as? IPayTask
        return startPay(paryTask)
    }

    fun ordinaryPay(payOrder: String?, callback: IPayCallback?): Boolean {
        if (ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 1) != null) {
            return ASMUtils.getInterface("381a95f79d06b91ba7a4d70218f126dc", 1).accessFunc(1, arrayOf<Any?>(payOrder, callback), this) as Boolean
        }
        CtripActionLogUtil.logTrace("o_pay_ordinary_entry", "")
        if (activity == null || payOrder.isNullOrBlank() || callback == null) {
            CtripActionLogUtil.logTrace("o_pay_ordinary_entry_error", "the parameter is empty")
            return false
        }
        if (!isNormalClick()) return false
        val txn = CtripOrdinaryPayTransaction2(payOrder!!, callback)
        return startPay(txn)
    }

    companion object {
        /**
         * This lives in the companion object, so the debounce is shared by every CtripPayTask
         * instance.
         */
        private var mLastTime: Long = 0
    }
}
