/*
 * Opens the WeChat pay-score business view when the installed WeChat API level allows it, with the
 * URL as its query. Otherwise it opens nothing and reports code 1 through the callback. On the
 * open path, aid.doLater gets the source and a trace is logged. callback2Caller answers the H5
 * listener with payResultCode 1.
 */
package ctrip.android.pay.business.business.sign

import android.app.Activity
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import ctrip.android.pay.business.listener.OnResultByNumber
import ctrip.android.pay.foundation.thirdpay.ThirdPay
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.H5Helper
import org.json.JSONException
import org.json.JSONObject

class WeChatPaymentPointWithholding(
    aid: WithholdingAid,
    val callback: OnResultByNumber
) : AbsPayWithholding(aid) {
    override fun openWithholding(activity: Activity?, url: String?, source: Int?): Boolean {
        val api = ThirdPay.getInstance().getWeChatAPI()
        // A missing API maps to -1, which fails the level check below and takes the callback
        // branch.
        val supportApi: Int = if (api!=null) api.wxAppSupportAPI else -1

        // Minimum WeChat API level that supports the payment point business view
        return if (supportApi >= 620824064) {
            val req = WXOpenBusinessView.Req().apply {
                businessType = "wxpayScoreEnable"
                query = url
                extInfo = "{\"miniProgramType\": 0}"
            }
            // The method returns whatever sendReq reports. doLater and the trace still run when
            // sendReq returns false or the api is null.
            val supportResult = api?.sendReq(req) ?: false
            aid.doLater(source)
            PayLogTraceUtil.logTrace("127688")
            supportResult
        } else {
            callback.onResult(1)
            // True is returned although nothing was opened, so the caller learns of the fallback
            // only through callback.onResult(1).
            true
        }
    }

    override fun callback2Caller() {
        resultListener?.run {
            val result = JSONObject()
            try {
                result.put("payResultCode", 1)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            H5Helper.callBackToH5(result, this)
        }
    }
}
