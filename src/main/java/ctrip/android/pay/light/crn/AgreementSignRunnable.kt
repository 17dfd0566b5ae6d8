/*
 * Runs one agreement signing when executed. It builds a PayAgreementSignedController from the
 * activity and model, together with a PayAgreementSignedCallbackImpl holding the CRN function name
 * and Callback, then starts it. LightPayCRNPlugin posts it to the UI handler.
 */
package ctrip.android.pay.light.crn

import com.facebook.react.bridge.Callback
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.android.pay.light.sign.PayAgreementSignedController

class AgreementSignRunnable(private val mActivity: CtripBaseActivity,
        private val mFunction: String,
        private val mPayAgreementSignedModel: PayAgreementSignedModel,
        private val mCallback: Callback) : Runnable {

    override fun run() {
        if (ASMUtils.getInterface("ed0e1c780bcd19874b9d04a5a46091f3", 1) != null) {
            // The forward gets an empty argument array because every input is already held in
            // fields.
            ASMUtils.getInterface("ed0e1c780bcd19874b9d04a5a46091f3", 1).accessFunc(1, arrayOf<Any?>(), this)
            return
        }
        PayAgreementSignedController(mActivity, mPayAgreementSignedModel,
                PayAgreementSignedCallbackImpl(mFunction, mCallback)).startAgreementSigned()
    }
}
