/*
 * Shows a password or fingerprint verification dialog over the H5 page and returns the entered
 * password to it. The job first checks the container. It then lets initDeviceSupportFinger settle
 * fingerprint support and continues in its callback. There it saves the window's soft input mode,
 * hides the keyboard, and builds a QrCodeSelfVerifier whose touch option depends on
 * QRCodeDataHolder.sTouchPayInfo. Both confirm and cancel put the saved input mode back, but only
 * confirm calls the listener.
 */
package ctrip.android.pay.qrcode.job

import android.app.Activity
import android.view.WindowManager

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.verify.fingeridentify.initDeviceSupportFinger
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.H5Helper
import ctrip.android.pay.qrcode.component.QrCodeSelfVerifier
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDataHolder
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData
import ctrip.android.pay.view.hybrid.job.AbstractJob
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment
import ctrip.base.component.dialog.CtripDialogHandleEvent

import org.json.JSONObject

class QRCodeVerifyAlertJob : AbstractJob {

    constructor(h5Fragment: H5Fragment?) : super(h5Fragment)

    constructor(activity: Activity) : super(activity)

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener?) {
        if (ASMUtils.getInterface("e44e864ad371a505f9b39acc6a01d1ac", 1) != null) {
            ASMUtils.getInterface("e44e864ad371a505f9b39acc6a01d1ac", 1).accessFunc(1, arrayOf(inJsonObj, listener), this)
            return
        }
        // A null container is only traced; the listener is not called, so the page gets no answer.
        val activity = h5Container ?: run {
            PayLogTraceUtil.logTrace("o_pay_qrcode_verify_job_h5Container_null")
            return
        }
        initDeviceSupportFinger(activity, object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("d51628c63e40334a3cae0b9d84b5efbf", 1) != null) {
                    ASMUtils.getInterface("d51628c63e40334a3cae0b9d84b5efbf", 1).accessFunc(1, arrayOf(), this)
                    return
                }
                // Captured before the change below so both listeners can restore it; the closures
                // keep this value until the dialog ends.
                val sortInputMode = h5Container.window.attributes.softInputMode
                // keep the keyboard hidden while verifying; the previous mode is restored on confirm or cancel
                h5Container.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                // Touch payment is offered only when the touch pay info exists and its
                // touchPayStatus is 0. Null info, or any other status such as 1, gives false.
                val isSupportTouchPay = QRCodeDataHolder.sTouchPayInfo?.let {
                    it.touchPayStatus == 0
                } ?: false

                val alert = QrCodeSelfVerifier(h5Container, isSupportTouchPay)
                    .apply {
                        setStyle(2)
                        setOnConfirmListener(object : QrCodeVerifyData.OnConfirmListener {
                            override fun onConfirm(fragment: QrCodeVerifyFragment?, data: String?): Boolean {
                                if (ASMUtils.getInterface("67d4c4a576197079875cd43c74aa3ac7", 1) != null) {
                                    return ASMUtils.getInterface("67d4c4a576197079875cd43c74aa3ac7", 1).accessFunc(1, arrayOf(fragment, data), this) as Boolean
                                }
                                // The page receives {"pwd": data}. With a null data, org.json's
                                // put removes the key, so the page gets an empty object.
                                H5Helper.callBackToH5(
                                        JSONObject().apply {
                                            put("pwd", data)
                                        }, listener)
                                h5Container.window.setSoftInputMode(sortInputMode)
                                return true
                            }
                        })
                        setOnCancelListener(object : QrCodeVerifyData.OnCancelListener {
                            override fun onCancel(f: QrCodeVerifyFragment, from: Int): Boolean {
                                if (ASMUtils.getInterface("118772990a96e2ec6437f9d44616c588", 1) != null) {
                                    return ASMUtils.getInterface("118772990a96e2ec6437f9d44616c588", 1).accessFunc(1, arrayOf(f, from), this) as Boolean
                                }
                                // Cancel only restores the input mode and sends nothing to the
                                // page, so the listener stays uncalled.
                                h5Container.window.setSoftInputMode(sortInputMode)
                                return true
                            }
                        })
                    }
                alert.verify()
            }
        })
    }

}
