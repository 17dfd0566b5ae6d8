/*
 * Runs an Alipay SDK payment off the main thread and reports the outcome through a Handler
 * supplied by the caller. pay wraps the work in a Runnable, hands it to ThreadUtils.runOnIOThread
 * and returns at once. The Runnable creates a PayTask, logs the SDK version, calls payV2 and then
 * posts one message whose what is ALIPAY_INDEX. The handler's thread reads msg.obj, which holds
 * the result map, or null if the call threw. Every method and getter defers to an object from
 * ASMUtils.getInterface when one exists.
 */
package ctrip.android.pay.view.alipay

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.util.Pair

import com.alipay.sdk.app.PayTask
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

class AliPayer private constructor() {

    /**
     * @param context    上下文
     * @param orderInfo  订单信息
     * @param handler    结果展示
     */
    fun pay(context: Activity, orderInfo: String, handler: Handler) {
        if (ASMUtils.getInterface("1441773c81da75b33fbfadf9a638b59b", 1) != null) {
            ASMUtils.getInterface("1441773c81da75b33fbfadf9a638b59b", 1)
                .accessFunc(1, arrayOf(context, orderInfo, handler), this)
            return
        }
        val payRunnable = object : Runnable {
            //子线程中运行
            override fun run() {
                if (ASMUtils.getInterface("f0123548ddef5004b662ed9027ba7ffc", 1) != null) {
                    ASMUtils.getInterface("f0123548ddef5004b662ed9027ba7ffc", 1)
                        .accessFunc(1, arrayOfNulls<Any>(0), this)
                    return
                }
                // PayTask is created inside the worker Runnable because payV2 blocks until the
                // Alipay flow finishes, which must not happen on the main thread.
                val alipay = PayTask(context)
                PayLogTraceUtil.logTrace(
                    "o_pay_alipay_will_start_pay",
                    Pair.create("alipay_version", alipay.version))
                // result stays null if payV2 throws, so the handler has to accept a null obj as
                // the failure case.
                var result: Map<String, String>? = null
                try {
                    // Passing true asks the SDK to show its own loading indicator while the
                    // payment runs.
                    result = alipay.payV2(orderInfo, true)
                } catch (e: Throwable) {
                    PayLogUtil.logException(e, null)
                    PayLogTraceUtil.logTrace(
                        "o_pay_alipay_error",
                        Pair.create("alipay_version", alipay.version))
                } finally {
                    /** 回调处理部分  */
                    val msg = Message()
                    // Sending from finally means the handler gets exactly one message per run,
                    // whether payV2 returned or threw.
                    msg.what = ALIPAY_INDEX
                    msg.obj = result
                    handler.sendMessage(msg)
                }
            }
        }
        // pay returns before the payment finishes; the outcome arrives only through the handler's
        // message.
        ThreadUtils.runOnIOThread(payRunnable)
    }

    companion object {
        /**
         * 支付宝原生支付被调度的序号
         */
        const val ALIPAY_INDEX = 1

        val INSTANCE: AliPayer = AliPayer()
            get() {
                if (ASMUtils.getInterface("467598d9d2df5e2871985107993b1b1d", 1) != null) {
                    return ASMUtils.getInterface("467598d9d2df5e2871985107993b1b1d", 1)
                        .accessFunc(1, arrayOfNulls<Any>(0), this) as AliPayer
                }
                return field
            }

        /**
         * instance returns INSTANCE, so both getters give the same object unless a redirect object
         * is found.
         */
        val instance: AliPayer
            get() {
                if (ASMUtils.getInterface("467598d9d2df5e2871985107993b1b1d", 2) != null) {
                    return ASMUtils.getInterface("467598d9d2df5e2871985107993b1b1d", 2)
                        .accessFunc(2, arrayOfNulls<Any>(0), this) as AliPayer
                }
                return INSTANCE
            }
    }
}
