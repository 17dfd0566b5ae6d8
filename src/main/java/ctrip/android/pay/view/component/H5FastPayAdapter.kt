/*
 * Passes a fast-pay request from an H5 page to CtripPayTask. excute parses the parameter and does
 * nothing if parsing yields null or the fragment has no activity. The second element of the parsed
 * pair becomes a trace map: the wrapped callback forwards the result, stores it under "result" and
 * logs the map.
 */
package ctrip.android.pay.view.component

import ctrip.android.pay.business.initpay.H5PayEntryParser
import ctrip.android.pay.business.openapi.IPayCallback
import ctrip.android.pay.openapi.CtripPayTask
import ctrip.android.view.h5.view.H5Fragment
import ctrip.business.ubt.CtripActionLogUtil

 class H5FastPayAdapter constructor(container: H5Fragment? , payCallbackO: IPayCallback?) {

    private val container: H5Fragment? = container
    private val payCallback: IPayCallback? = payCallbackO

    fun excute(param: String?) {
        val b = H5PayEntryParser.inParser(param) ?: return
        val context = container?.activity
        if (context != null) CtripPayTask(context).fastPay(param, payCallback((b.second as HashMap<String, String>?)))
    }

    private fun payCallback(b: HashMap<String, String>?) = object : IPayCallback {
        override fun onCallback(data: String) {
            payCallback?.onCallback(data)
            // The caller receives the result before the trace is logged.
            b?.put("result",data)
            CtripActionLogUtil.logTrace("o_pay_hybrid_to_fastpay_result_Status", b)
        }
    }
}
