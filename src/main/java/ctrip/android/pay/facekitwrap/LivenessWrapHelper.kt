/*
 * The liveness entry behind "liveness/start" (and the CRN and H5 plugins): reads the caller's JSON
 * into a LivenessModel, fetches the face token from the pay server when the caller sent none, and
 * hands the model to the underlying check ("livenessUnderlying/start"), whose result JSON goes back
 * to the caller's listener. A failed token request answers LivenessError.TOKEN_ERROR's result.
 */
package ctrip.android.pay.facekitwrap

import android.content.Context
import androidx.fragment.app.FragmentActivity
import ctrip.android.bus.Bus
import ctrip.android.bus.BusObject
import ctrip.android.pay.facekit.LivenessError
import ctrip.android.pay.facekit.LivenessModel
import ctrip.android.pay.facekit.LivenessTokenHelper
import ctrip.android.pay.facekit.parseLivenessJson
import org.json.JSONObject

fun startLivenessFromWrap(context: Context?, listener: BusObject.AsyncCallResultListener?, livenessJson: String?) {
    val model = parseLivenessJson(livenessJson ?: "")
    LivenessTokenHelper(object : LivenessTokenHelper.LivenessTokenListener {
        override fun getTokenSuccess(livenessModel: LivenessModel) {
            Bus.asyncCallData(context, "livenessUnderlying/start", listener, toLivenessJson(livenessModel).toString())
        }

        override fun getTokenFailed(result: LivenessError) {
            listener?.asyncCallResult("", result.toResultJson().toString())
        }
    }).getToken(context as? FragmentActivity, model)
}

/** The model as the JSON parseLivenessJson reads. */
private fun toLivenessJson(model: LivenessModel): JSONObject = JSONObject()
    .put("token", model.token)
    .put("source", model.source)
    .put("productNo", model.productNo)
    .put("step", model.step)
    .put("tppCode", model.tppCode)
    .put("skipVerify", model.skipVerify)
    .put("ext", model.ext)
    .put("orderID", model.orderID)
    .put("requestID", model.requestID)
    .put("businessType", model.businessType)
    .put("realSource", model.realSource)
