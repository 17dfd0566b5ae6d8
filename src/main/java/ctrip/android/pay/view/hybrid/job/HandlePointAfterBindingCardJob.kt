/*
 * Reads the bind id, info id and password that the H5 page sends after quick card binding, and
 * passes them to CtripOrdinaryPayActivity as intent extras. The extras use the companion keys, so
 * the receiving screen must read them with the same constants. Without a host activity nothing is
 * launched. Blank ids are only traced and never stop the launch.
 */
package ctrip.android.pay.view.hybrid.job

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.util.Pair
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.android.view.h5.plugin.H5BusinessJob
import org.json.JSONException
import org.json.JSONObject

/** H5-Hybird native处理快捷绑卡后的流程 */
class HandlePointAfterBindingCardJob(activity: Activity?) : AbstractJob(activity) {

    /**
     * Fields missing from the JSON come through as empty strings, because optString falls back to
     * an empty default.
     */
    override fun doJob(inJsonObj: JSONObject, listener: H5BusinessJob.BusinessResultListener) {
        var pwd = ""
        var infoId = ""
        var bindId = ""
        try {
            bindId = inJsonObj.optString("bindid")
            infoId = inJsonObj.optString("infoid")
            pwd = inJsonObj.optString("pwd", "")
        } catch (e: JSONException) {
            // NO_WRAP leaves out line breaks, so the encoded exception message fits in a single
            // trace value.
            PayLogTraceUtil.logTrace("o_pay_point_bind_card_params_parse_failure", Pair.create("exception", Base64.encodeToString((e.message ?: "").toByteArray(), Base64.NO_WRAP)))
        }

        // Without a host activity the job traces and returns, and the listener is never called.
        val acty = activity ?: let {
            PayLogTraceUtil.logTrace("o_pay_point_h5Container_is_null")
            return
        }

        var intent = Intent(acty, CtripOrdinaryPayActivity::class.java)
        // Together with SINGLE_TOP, this reuses a pay activity already in the task: screens above
        // it are cleared, and it gets this intent as a new intent instead of a second instance
        // being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra(POINT_PARAMS_BIND_ID, bindId)
        intent.putExtra(POINT_PARAMS_INFO_ID, infoId)
        intent.putExtra(POINT_PARAMS_PWD, pwd)
        acty.startActivity(intent)

        // These checks run after the launch, so blank ids are recorded but are still forwarded to
        // the pay screen.
        if (bindId.isBlank()) PayLogTraceUtil.logTrace("o_pay_point_bind_id_is_null_or_blank")
        if (infoId.isBlank()) PayLogTraceUtil.logTrace("o_pay_point_info_id_is_null_or_blank")
    }

    companion object {
        const val POINT_PARAMS_BIND_ID = "point_params_bind_id"
        const val POINT_PARAMS_INFO_ID = "point_params_info_id"
        const val POINT_PARAMS_PWD = "point_params_pwd"
    }
}
