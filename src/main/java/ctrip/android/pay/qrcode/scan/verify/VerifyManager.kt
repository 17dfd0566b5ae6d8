/*
 * Starts the risk checks used in scan payment: SMS verification in a half-screen fragment, face
 * verification, and a general verification presenter. Each method first offers the call to a
 * handler from ASMUtils and runs its own body only when none is returned. The SMS path reuses a
 * presenter already attached to a fragment tagged "RichVerifyHalfFragment", so repeated calls
 * share one fragment and one presenter. The other two paths build a new object on every call.
 */
package ctrip.android.pay.qrcode.scan.verify

import androidx.fragment.app.FragmentActivity

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment
import ctrip.android.pay.foundation.server.model.PassportInformationModel
import ctrip.android.pay.qrcode.scan.view.IScanPayView
import ctrip.android.pay.qrcode.scan.view.ViewModelCallBacker
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.RiskVerifyData
import ctrip.android.pay.qrcode.scan.viewmodel.RiskVerifyInfo
import ctrip.android.pay.qrcode.scan.viewmodel.VerifyViewData
import ctrip.android.pay.view.utils.addFragment

object VerifyManager {

    fun verifySMSCode(
        context: FragmentActivity?,
        requestInfo: RiskVerifyInfo,
        callBacker: ViewModelCallBacker<RiskVerifyData>
    ): ScanPayRiskVerifyPresenter? {
        // When ASMUtils yields a handler for key 1, it receives the activity, request and
        // callback, and its result is returned in place of the code below.
        if (ASMUtils.getInterface("9389f0db8615d7f3cc30c2566f187e54", 1) != null) {
            return ASMUtils.getInterface("9389f0db8615d7f3cc30c2566f187e54", 1).accessFunc(1, arrayOf<Any?>(context, requestInfo, callBacker), this) as ScanPayRiskVerifyPresenter?
        }

        // 如果有Fragment就直接用这个fragment
        val fragment = context?.supportFragmentManager?.findFragmentByTag("RichVerifyHalfFragment")
        if (fragment is RichVerifyHalfFragment) {
            // Only a presenter of this exact type is reused; a fragment holding any other
            // presenter falls through, and a new presenter and fragment are created.
            if (fragment.getPresenter() is ScanPayRiskVerifyPresenter) {
                return fragment.getPresenter() as ScanPayRiskVerifyPresenter
            }
        }
        val presenter = ScanPayRiskVerifyPresenter(requestInfo, callBacker)
        val richVerifyHalfFragment =
            RichVerifyHalfFragment.newInstance(presenter, 2)
        // With a null activity no fragment is added, yet the new presenter is still returned to
        // the caller.
        context?.supportFragmentManager?.let {
            addFragment(it,
                richVerifyHalfFragment,
                R.id.scan_pay_view_container, null, "RichVerifyHalfFragment"
            )
        }
        return presenter
    }

    fun verifyFaceWithVerifyData(
        data: VerifyViewData,
        view: IScanPayView<String, MessageData>
    ) {
        if (ASMUtils.getInterface("9389f0db8615d7f3cc30c2566f187e54", 3) != null) {
            ASMUtils.getInterface("9389f0db8615d7f3cc30c2566f187e54", 3).accessFunc(3, arrayOf<Any?>(data, view), this)
            return
        }
        // attachView runs before startPresent on the same new FaceVerify instance, so the view is
        // set when presenting begins.
        FaceVerify().run {
            attachView(view)
            startPresent(data)
        }
    }

    fun verifyWithVerifyData(
        data: VerifyViewData,
        view: IScanPayView<PassportInformationModel, MessageData>
    ) {
        if (ASMUtils.getInterface("9389f0db8615d7f3cc30c2566f187e54", 2) != null) {
            ASMUtils.getInterface("9389f0db8615d7f3cc30c2566f187e54", 2).accessFunc(2, arrayOf<Any?>(data, view), this)
            return
        }
        ScanPaymentVerifyPresenter(data, view).startVerify()
    }
}
