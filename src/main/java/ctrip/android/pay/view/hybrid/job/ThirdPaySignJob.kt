/*
 * Turns the H5 request into a PayAgreementSignedModel, sends it over the Bus to the
 * payLight/agreementSign handler, and returns the handler's integer result code to the page
 * through the listener when the callback fires.
 */
package ctrip.android.pay.view.hybrid.job

import android.app.Activity
import com.alibaba.fastjson.JSON
import ctrip.android.bus.Bus
import ctrip.android.pay.business.common.callback.IPayAgreementSignedCallback
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.android.pay.foundation.util.H5Helper
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment
import org.json.JSONException
import org.json.JSONObject

class ThirdPaySignJob : AbstractJob {
    constructor(h5Fragment: H5Fragment?) : super(h5Fragment) {}
    constructor(activity: Activity?) : super(activity) {}

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener?) {
        // The org.json object is written out as text and parsed again so that fastjson can bind it
        // to the model's fields.
        val  model = JSON.parseObject(inJsonObj.toString(),PayAgreementSignedModel::class.java)
        Bus.callData(activity, "payLight/agreementSign",model,object :IPayAgreementSignedCallback{
            override fun onResult(resultCode: Int) {

                val jsonObj = JSONObject()
                try {
                    jsonObj.put("resultCode", resultCode)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The page receives {"resultCode": n}, or an empty object if the put failed.
                H5Helper.callBackToH5(jsonObj, listener)
            }

        })
    }
}
