/*
 * Opens QRCodeActivity for a request id supplied by an H5 page. doJob stores requestId from the
 * request in the property, rejects a null or blank value with a toast and a trace, and otherwise
 * calls startQRPay. startQRPay reads the property back and launches from the activity that
 * FoundationContextHolder reports as current. It reuses an existing QRCodeActivity through
 * CLEAR_TOP and SINGLE_TOP. The listener is never called on either path.
 */
package ctrip.android.pay.qrcode.job

import android.app.Activity
import android.content.Intent

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.qrcode.activity.QRCodeActivity
import ctrip.android.pay.view.hybrid.job.AbstractJob
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.FoundationContextHolder

import org.json.JSONException
import org.json.JSONObject

class StartQRCodeJob : AbstractJob {

    /**
     * Shared state: doJob writes it and startQRPay reads it, so it must be set before the launch.
     * Both accessors forward to an ASMUtils interface when one is registered.
     */
    var requestId: String? = ""
        get() {
            if (ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7", 1) != null) {
                return ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7", 1).accessFunc(1, arrayOf(), this) as String?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7", 2) != null) {
                ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7", 2).accessFunc(2, arrayOf(value), this);
                return
            }
            field = value
        }

    constructor (h5Fragment: H5Fragment) : super(h5Fragment)

    constructor (activity: Activity) : super(activity)

    private fun startQRPay() {
        if (ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7", 4) != null) {
            ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7", 4).accessFunc(4, arrayOf(), this);
            return;
        }
        // The launch starts from whichever activity is current, not from the H5 container the job
        // was built with.
        val mActivity = FoundationContextHolder.getCurrentActivity()
        val intent = Intent(mActivity, QRCodeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("REQUEST_ID", requestId)
        }
        mActivity.startActivity(intent)
    }

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener) {
        if (ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7", 3) != null) {
            ASMUtils.getInterface("fc97d11fde5e8deb742402a288a73ba7", 3).accessFunc(3, arrayOf(inJsonObj, listener), this);
            return;
        }
        try {
            // A null request leaves requestId null, and a missing key yields an empty string. Both
            // fail the blank check below, as does a value such as "   ".
            requestId = inJsonObj?.optString("requestId", "")
        } catch (e: JSONException) {
            e.printStackTrace()
            CtripActionLogUtil.logTrace("o_pay_qrcode_requestid_error", e.message)
        }
        if (requestId.isNullOrBlank()) {
            CommonUtil.showToast("系统繁忙，请稍后重试(-1)")
            CtripActionLogUtil.logTrace("o_pay_qrcode_requestid_null", "requestid is null")
        } else {
            startQRPay()
        }
    }
}
