/*
 * Passes an H5 payment request on to H5OrdinaryPayAdapter after logging it, and drops it with an
 * error trace when the activity is null or the JSON string is null or empty.
 */
package ctrip.android.pay.openapi

import android.app.Activity
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.view.component.H5OrdinaryPayAdapter
import ctrip.business.ubt.CtripActionLogUtil

class H5PayOpenPlugin {

    fun callPayV3(activity: Activity?, jsonString: String?) {
        // A non-null ASMUtils interface takes over the whole call.
        if (ASMUtils.getInterface("d62a3dd9455d743742ee19a91cf8a8e1", 1) != null) {
            ASMUtils.getInterface("d62a3dd9455d743742ee19a91cf8a8e1", 1).accessFunc(1, arrayOf<Any?>(activity, jsonString), this)
            return
        }
        CtripActionLogUtil.logTrace("o_pay_callPayV3", "")
        if (activity == null || jsonString.isNullOrEmpty()) {
            CtripActionLogUtil.logTrace("o_pay_callPayV3_error", "")
            return
        }
        H5OrdinaryPayAdapter(activity).callPayV3(jsonString!!)
    }
}
