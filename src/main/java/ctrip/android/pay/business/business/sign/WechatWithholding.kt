/*
 * Opens a WeChat business webview for withholding. The URL's query string becomes the request's
 * queryInfo map, and the request is sent through the WeChat API chosen by the URL's appid
 * parameter. callback2Caller later answers the H5 listener with payResultCode 1.
 */
package ctrip.android.pay.business.business.sign

import android.app.Activity
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import ctrip.android.pay.foundation.thirdpay.ThirdPay
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.H5Helper
import org.json.JSONException
import org.json.JSONObject
import java.net.URLDecoder

class WechatWithholding(aid: WithholdingAid) : AbsPayWithholding(aid) {
    override fun openWithholding(activity: Activity?, url: String?, source: Int?): Boolean {
        val req = WXOpenBusinessWebview.Req()
        req.businessType = 12
        // With no '?', indexOf gives -1, so the whole URL is taken as the query. For example,
        // "a?x=1&y=2" yields "x=1&y=2".
        val queryStr = if (url != null) url.subSequence(url.indexOf("?") + 1, url.length) else null
        val list = queryStr?.split("&")
        val queryInfo = hashMapOf<String, String>()
        val appId_params_key = "appid"
        var appId: String? = ""
        list?.forEach {
            // Pairs without '=', or with '=' at index 0, are skipped. Values are URL-decoded as
            // UTF-8, and a repeated key keeps its last value.
            if (it.indexOf("=") > 0) {
                if (it.subSequence(0, it.indexOf("=")).toString() == appId_params_key) {
                    // appid is also kept in queryInfo by the next line. Without an appid pair,
                    // appId keeps its initial value.
                    appId = URLDecoder.decode(it.subSequence(it.indexOf("=") + 1, it.length).toString(), "UTF-8")
                }
                queryInfo[it.subSequence(0, it.indexOf("=")).toString()] = URLDecoder.decode(it.subSequence(it.indexOf("=") + 1, it.length).toString(), "UTF-8")
            }
        }
        // split always returns at least one element, so the list is empty only when url is null.
        // Any non-null URL reaches sendReq, even if no pair was parsed.
        return if (!list.isNullOrEmpty()) {
            req.queryInfo = queryInfo
            val api = ThirdPay.getInstance().getWeChatAPI(appId ?: "")
            // The sendReq result is ignored, and a null api skips the send; doLater, the trace and
            // true still follow.
            api?.sendReq(req)
            aid.doLater(source)
            PayLogTraceUtil.logTrace("127687")
            return true
        } else {
            false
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
