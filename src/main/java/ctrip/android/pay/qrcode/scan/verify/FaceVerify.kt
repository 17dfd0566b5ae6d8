/*
 * Runs face verification for scan payment as a presenter. startPresent adds a FaceVerifyFragment
 * to the scan view container and passes this presenter as the receiver of its results. The
 * fragment calls back through IPayFaceAuthView: on success the auth token is passed to
 * mView.handleResult. On failure or cancel an error goes to mView and an alert is shown. View
 * access goes through the nullable mView.
 */
package ctrip.android.pay.qrcode.scan.verify

import android.app.Activity
import android.os.Bundle
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.R
import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.qrcode.scan.presenter.AbsScanPresenter
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.VerifyViewData
import ctrip.android.pay.view.utils.addFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.StringUtil

class FaceVerify : AbsScanPresenter<VerifyViewData, String, MessageData>(), IPayFaceAuthView {
    override fun faceAuthFailedOrCancel(isCancel: Boolean) {
        // Every method first asks ASMUtils for a dispatcher under this key and method index. If
        // one exists, the arguments go to it, with Booleans passed as a 0/1 byte, and the body
        // below is skipped.
        if (ASMUtils.getInterface("1745c0738dfe5c1102ec8bb0ba9a3189", 3) != null) {
            ASMUtils.getInterface("1745c0738dfe5c1102ec8bb0ba9a3189", 3)
                    .accessFunc(3, arrayOf<Any>((if (isCancel) 1 else 0).toByte()), this)
            return
        }

        // The error carries code 0 and empty text; the dialog below shows the text the user sees.
        mView?.handleError(MessageData(0, ""))
        // The DB lookup is by key. Any throwable is logged and treated as empty, so the string
        // resource is shown instead.
        val msg: String = try {
            PaymentDBUtil.getStringFromDBByKey("31003601-FaceVerification-Fail")
        } catch (throwable: Throwable) {
            PayLogUtil.logExceptionWithTag(throwable, "o_pay_get_face_text_error")
            ""
        }
        val uiMsg = if (!StringUtil.emptyOrNull(msg)) msg else getString(R.string.pay_faceverification_fail)
        AlertUtils.showErrorInfo(mView?.getContextActivity(), uiMsg, getString(R.string.pay_yes_i_konw), "", object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("847f1baf44e1e1c357bf7846a39073e1", 1) != null) {
                    ASMUtils.getInterface("847f1baf44e1e1c357bf7846a39073e1", 1)
                            .accessFunc(1, arrayOf<Any>(), this)
                }
            }
        })
    }

    override fun faceAuthSuccess(authToken: String) {
        if (ASMUtils.getInterface("1745c0738dfe5c1102ec8bb0ba9a3189", 2) != null) {
            ASMUtils.getInterface("1745c0738dfe5c1102ec8bb0ba9a3189", 2)
                    .accessFunc(2, arrayOf<Any>(authToken), this)
            return
        }

        mView?.handleResult(authToken)
    }

    override fun getActivity(): Activity {
        if (ASMUtils.getInterface("1745c0738dfe5c1102ec8bb0ba9a3189", 1) != null) {
            return ASMUtils.getInterface("1745c0738dfe5c1102ec8bb0ba9a3189", 1)
                    .accessFunc(1, arrayOf<Any>(), this) as Activity
        }

        // Throws if mView or its activity is null, since the interface needs a non-null Activity.
        return mView?.getContextActivity()!!
    }

    override fun startPresent(data: VerifyViewData): Boolean {
        if (ASMUtils.getInterface("1745c0738dfe5c1102ec8bb0ba9a3189", 4) != null) {
            return ASMUtils.getInterface("1745c0738dfe5c1102ec8bb0ba9a3189", 4)
                    .accessFunc(4, arrayOf<Any>(data), this) as Boolean
        }

        // The fragment is added only when the activity and its fragment manager exist, but true is
        // returned either way.
        mView?.getContextActivity()?.supportFragmentManager?.run fragmentManager@{
            // A non-numeric order ID such as "abc" makes toLong throw, so the trace model gets 0.
            val orderId = try {
                data.orderInfo.orderID.toLong()
            } catch (e: Throwable) {
                e.printStackTrace()
                0L
            }
            FaceVerifyFragment.newInstance(LogTraceViewModel(orderId, data.orderInfo.requestID, 810), this@FaceVerify).run {
                val bundle = Bundle()
                // BACK_CLICKABLE makes FaceVerifyFragment.initView show a back icon that cancels
                // verification.
                bundle.putBoolean("BACK_CLICKABLE", true)
                arguments = bundle
                addFragment(this@fragmentManager, this, R.id.scan_pay_view_container)
            }
        }
        return true
    }
}
