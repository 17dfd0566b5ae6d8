/*
 * Fallback listener that Invoker.Builder uses when none is set. It ignores the result status and
 * only logs an error trace.
 */
package ctrip.android.pay.thirdpay.invoker

import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.view.listener.ThirdPayResponseListener

internal object DefaultResponseListener : ThirdPayResponseListener {
    override fun onResult(resultStatus: Int) {
        PayLogTraceUtil.logTrace("o_pay_third_pay_invoker_use_default_listener_error")
    }
}
