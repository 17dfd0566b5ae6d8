/*
 * Turns a CRN agreement-sign request into the native signing flow. rapidPayAgreementSign delegates
 * to executeAgreementSign. That function converts the ReadableMap into a PayAgreementSignedModel
 * on a background thread and, when conversion succeeds, posts an AgreementSignRunnable to
 * UiHandler. The controller is therefore always started on the UI thread.
 */
package ctrip.android.pay.light.crn

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.crn.utils.ReactNativeJson
import ctrip.foundation.util.threadUtils.ThreadUtils
import ctrip.foundation.util.threadUtils.UiHandler

class LightPayCRNPlugin {

    /**
     * CRN跳转native(签约页或者快捷支付协议页面)
     */
    fun rapidPayAgreementSign(activity: CtripBaseActivity, function: String, param: ReadableMap, callback: Callback) {
        if (ASMUtils.getInterface("21c560ae907912d8c13e14eabddea1b9", 1) != null) {
            ASMUtils.getInterface("21c560ae907912d8c13e14eabddea1b9", 1)
                    .accessFunc(1, arrayOf(activity, function, param, callback), this)
            return
        }
        // Returns at once; the conversion and the signing continue on other threads.
        executeAgreementSign(activity, function, param, callback)
    }

    /**
     * native处理CRN协议
     */
    private fun executeAgreementSign(activity: CtripBaseActivity, function: String, map: ReadableMap?, callback: Callback) {
        if (ASMUtils.getInterface("21c560ae907912d8c13e14eabddea1b9", 2) != null) {
            ASMUtils.getInterface("21c560ae907912d8c13e14eabddea1b9", 2)
                    .accessFunc(2, arrayOf(activity, function, map, callback), this)
            return
        }
        // Map conversion runs off the calling thread. The anonymous Runnable checks its own
        // ASMUtils key before doing any work.
        ThreadUtils.runOnBackgroundThread(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("0c34be5072098a3c8534277dc3d1cf20", 1) != null) {
                    ASMUtils.getInterface("0c34be5072098a3c8534277dc3d1cf20", 1).accessFunc(1, arrayOf<Any?>(), this)
                    return
                }
                // A null map or a failed conversion leaves model null; then nothing is posted and
                // callback is never invoked.
                val model = if (map != null) ReactNativeJson.convertToPOJO(map, PayAgreementSignedModel::class.java) else null
                if (model != null) {
                    UiHandler.post(AgreementSignRunnable(activity, function, model, callback))
                }
            }
        })
    }
}
