/*
 * Adapts the shared face auth fragment to the scan flow. newInstance stores the trace model and
 * the IPayFaceAuthView that receives results. Each result is forwarded to that view, and then the
 * fragment pops itself off the back stack. When its arguments set BACK_CLICKABLE, the title bar
 * shows a back icon that counts as a user cancel.
 */
package ctrip.android.pay.qrcode.scan.verify

import android.view.View
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView
import ctrip.android.pay.business.risk.verify.face.PayFaceAuthFragment
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

class FaceVerifyFragment : PayFaceAuthFragment() {
    companion object {
        /**
         * Sets the inherited fields directly. authResultView is the presenter, for example
         * FaceVerify, that receives faceAuthSuccess or faceAuthFailedOrCancel.
         */
        fun newInstance(logTraceModel: LogTraceViewModel, authResultView: IPayFaceAuthView): FaceVerifyFragment {
            if (ASMUtils.getInterface("8f2977a246fc9f2315804b0adf73925a", 1) != null) {
                return ASMUtils.getInterface("8f2977a246fc9f2315804b0adf73925a", 1)
                        .accessFunc(1, arrayOf<Any>(logTraceModel, authResultView), this) as FaceVerifyFragment
            }

            val f = FaceVerifyFragment()
            f.logModel = logTraceModel
            f.targetFaceView = authResultView
            return f
        }
    }

    override fun faceAuthFailedOrCancel(isCancel: Boolean) {
        if (ASMUtils.getInterface("c86521106184d9b69eefbd47afce2872", 3) != null) {
            ASMUtils.getInterface("c86521106184d9b69eefbd47afce2872", 3)
                    .accessFunc(3, arrayOf<Any>((if (isCancel) 1 else 0).toByte()), this)
            return
        }

        // The target is notified first, then this fragment is removed. With no fragment manager
        // the fragment stays shown.
        targetFaceView?.faceAuthFailedOrCancel(isCancel)
        fragmentManager?.popBackStack()
    }

    override fun faceAuthSuccess(authToken: String) {
        if (ASMUtils.getInterface("c86521106184d9b69eefbd47afce2872", 2) != null) {
            ASMUtils.getInterface("c86521106184d9b69eefbd47afce2872", 2)
                    .accessFunc(2, arrayOf<Any>(authToken), this)
            return
        }

        // Same order as failure: the token reaches the target before the back stack is popped.
        targetFaceView?.faceAuthSuccess(authToken)
        fragmentManager?.popBackStack()
    }

    override fun initView() {
        if (ASMUtils.getInterface("c86521106184d9b69eefbd47afce2872", 1) != null) {
            ASMUtils.getInterface("c86521106184d9b69eefbd47afce2872", 1)
                    .accessFunc(1, arrayOf<Any>(), this)
            return
        }

        super.initView()
        // Missing arguments or a missing key both count as false, which leaves the parent's title
        // bar unchanged.
        if (arguments?.getBoolean("BACK_CLICKABLE", false) == true) {
            // The close icon is hidden and the back icon shown, so leaving the screen goes through
            // the listener below.
            mRootView?.titleView?.run {
                this.setCloseSvgVisibility(View.INVISIBLE)
                this.setBackSvgShow(View.VISIBLE)
                this.setLineVisibility(View.GONE)
                this.setBackSvgClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (ASMUtils.getInterface("3e27e002b6aa4d6187e2b2c0e2c117f1", 1) != null) {
                            ASMUtils.getInterface("3e27e002b6aa4d6187e2b2c0e2c117f1", 1)
                                    .accessFunc(1, arrayOf<Any?>(v), this)
                            return
                        }

                        // A back press reports isCancel true. FaceVerify handles that like a
                        // failure: it reports an error and shows an alert.
                        faceAuthFailedOrCancel(true)
                    }
                })
            }
        }
    }
}
