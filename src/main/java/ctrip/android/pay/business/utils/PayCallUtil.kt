/*
 * Handles the bank-contact flow. showBankPrompt passes the message, bank code, callback and trace
 * model to an AssociateWithBankPresenter built for the activity. startCallWidget opens the call
 * widget through an asynchronous Bus call and reports back through the listener.
 * printCallWidgetTrace records a trace event for that widget. The methods share no state and can
 * be called in any order.
 */
package ctrip.android.pay.business.utils

import android.content.Context
import android.util.Pair

import androidx.fragment.app.FragmentActivity

import ctrip.android.bus.Bus
import ctrip.android.bus.BusObject
import ctrip.android.pay.business.call.fragment.AssociateWithBankPresenter
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.base.component.dialog.CtripDialogHandleEvent

internal object PayCallUtil {

    /**
     * 拿起电话联系银行
     */
    fun showBankPrompt(activity: FragmentActivity?,
                       msg: String?,
                       bankCode: String?,
                       callBack: CtripDialogHandleEvent?,
                       logTraceViewModel: LogTraceViewModel?) {
        AssociateWithBankPresenter(activity).showPrompt(msg, bankCode, callBack, logTraceViewModel)
    }

    /**
     * 跳转到拿起电话界面
     */
    fun startCallWidget(context: Context, listener: BusObject.AsyncCallResultListener?, param: String?) {
        Bus.asyncCallData(context, "call/consultwidget", listener, param)
    }

    /**
     * 拿起电话Widget链路打点
     */
    fun printCallWidgetTrace(keyId: String?, logTraceViewModel: LogTraceViewModel?, reason: String?) {
        // A null keyId, request ID or reason is replaced by an empty string, so the trace always
        // carries all four keys.
        PayLogTraceUtil.logTrace(
            keyId ?: "", Pair.create("requestID", logTraceViewModel?.mRequestID ?: ""),
            Pair.create("orderID", logTraceViewModel?.mOrderID.toString() ?: ""),
            Pair.create("busType", logTraceViewModel?.mBuzTypeEnum.toString() ?: ""),
            Pair.create("reason", reason ?: ""))
    }
}
