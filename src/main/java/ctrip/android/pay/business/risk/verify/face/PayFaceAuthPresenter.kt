/*
 * Starts a liveness face check through the Bus and turns its asynchronous reply into a call on the
 * view. callLiveness builds a JSON request from the log model's order, request and business type,
 * then passes resultListener to Bus.asyncCallData. The listener parses the first returned string,
 * logs it as a trace and picks an outcome by return code.
 */
package ctrip.android.pay.business.risk.verify.face

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.bus.Bus
import ctrip.android.bus.BusObject
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.payGetBasicData
import ctrip.business.ubt.CtripActionLogUtil
import org.json.JSONObject

class PayFaceAuthPresenter(val logModel: LogTraceViewModel, val payFaceView: IPayFaceAuthView) {

    /**
     * A null or empty reply does nothing. If the reply is not valid JSON, the first JSONObject
     * throws outside the try. A return code of "-1" only shows a toast, and neither view callback
     * runs.
     */
    var resultListener: BusObject.AsyncCallResultListener = BusObject.AsyncCallResultListener { _, os ->
        if (os != null && os.isNotEmpty()) {
            val resultStr = os[0] as String
            val resultJs = JSONObject(resultStr)
            val returnCode = resultJs.optString("returnCode", "")
            var token = ""
            var result = false
            // If data is missing or is not JSON, token and result keep "" and false, so the reply
            // goes to the failure branch.
            try {
                token = resultJs.optString("token", "")
                var data = resultJs.optString("data", "")
                result = JSONObject(data).optBoolean("result", false)
            } catch (e: Exception) {
                // ignore
            }

            val ubtData = payGetBasicData(logModel.mOrderID.toString(), logModel.mRequestID, logModel.mBuzTypeEnum.toString())
            ubtData["result"] = resultStr
            CtripActionLogUtil.logTrace("o_pay_face_result", ubtData)

            when {
                returnCode == "-1" -> {
                    // 网络异常
                    CommonUtil.showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b\u8bf7\u91cd\u8bd5")
                }
                // Success needs both checks. For example, result true with code "000001" goes to
                // faceAuthFailedOrCancel(false).
                result && returnCode == "000000" -> {
                    // 成功
                    payFaceView.faceAuthSuccess(token)
                }
                else -> {
                    // 失败或者取消
                    payFaceView.faceAuthFailedOrCancel(false)
                }
            }
        }
    }

    var realSource: String? = null

    fun setPayRealSource(source: String?) {
        realSource = source
    }

    fun callLiveness() {
        var js = JSONObject()
        js.put("orderID", logModel.mOrderID)
        js.put("requestID", logModel.mRequestID)
        js.put("businessType", logModel.mBuzTypeEnum)
        // realSource is sent only if setPayRealSource gave it a non-null value before this call.
        realSource?.let {
            js.put("realSource", it)
        }
        Bus.asyncCallData(payFaceView.getActivity(), "liveness/start", resultListener, js.toString())
    }
}
