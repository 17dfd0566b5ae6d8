/*
 * Opens a withholding link as a VIEW intent on the given URL, then passes the source to the aid
 * and logs a trace. callback2Caller later answers the H5 listener with resultCode 0.
 */
package ctrip.android.pay.business.business.sign

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.H5Helper
import org.json.JSONException
import org.json.JSONObject

class AlipayWithholding(aid: WithholdingAid) : AbsPayWithholding(aid) {
    override fun openWithholding(activity: Activity?, url: String?, source: Int?): Boolean {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            // A null activity skips the launch, but doLater still runs and true is returned. Only
            // an exception from startActivity, such as no app handling the URI, returns false and
            // skips the trace.
            activity?.startActivity(intent)
            aid.doLater(source)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        PayLogTraceUtil.logTrace("127689")
        return true
    }

    override fun callback2Caller() {
        resultListener?.run {
            val result = JSONObject()
            try {
                result.put("resultCode", 0)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            H5Helper.callBackToH5(result, this)
        }
    }
}
