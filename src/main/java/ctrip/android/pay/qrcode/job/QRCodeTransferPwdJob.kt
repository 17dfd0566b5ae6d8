/*
 * Starts QRCodeActivity from the H5 container, carrying the pwd value from the request and the
 * business code fixed at construction. launchQRCodeActivity takes a caller-supplied or fresh
 * Intent and sets its target class. It lets setIntent add launch flags or extras, then adds
 * TRANSFER_PASSWORD and BUSINESS_CODE and starts the activity. Subclasses override setIntent to
 * change that middle step.
 */
package ctrip.android.pay.qrcode.job

import android.app.Activity
import android.content.Intent

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.qrcode.activity.QRCodeActivity
import ctrip.android.pay.view.hybrid.job.AbstractJob
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment

import org.json.JSONException
import org.json.JSONObject

open class QRCodeTransferPwdJob : AbstractJob {

    /**
     * Set once by either constructor and sent as BUSINESS_CODE with every launch.
     */
    private var mBusinessCode = ""

    constructor (h5Fragment: H5Fragment, businessCode: String) : super(h5Fragment) {
        mBusinessCode = businessCode
    }

    constructor (activity: Activity, businessCode: String) : super(activity) {
        mBusinessCode = businessCode
    }

    fun launchQRCodeActivity(inJsonObj: JSONObject?, intent: Intent = Intent()) {
        if (ASMUtils.getInterface("c6f4634e777396fd1c4f6a8cf0ed1f88", 2) != null) {
            ASMUtils.getInterface("c6f4634e777396fd1c4f6a8cf0ed1f88", 2).accessFunc(2, arrayOf(inJsonObj, intent), this);
            return;
        }
        // A null request launches nothing, and a missing pwd becomes an empty string.
        if (inJsonObj != null) {
            var transferPassword = ""
            try {
                transferPassword = inJsonObj.optString("pwd", "")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            intent?.setClass(h5Container, QRCodeActivity::class.java)
            // Runs before the two extras below are put, so TRANSFER_PASSWORD and BUSINESS_CODE
            // always hold this job's values even if an override sets the same keys.
            setIntent(intent)
            intent?.putExtra("TRANSFER_PASSWORD", transferPassword)
            intent?.putExtra("BUSINESS_CODE", mBusinessCode)
            h5Container.startActivity(intent)
        }
    }

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener) {
        if (ASMUtils.getInterface("c6f4634e777396fd1c4f6a8cf0ed1f88", 1) != null) {
            ASMUtils.getInterface("c6f4634e777396fd1c4f6a8cf0ed1f88", 1).accessFunc(1, arrayOf(inJsonObj, listener), this);
            return;
        }
        launchQRCodeActivity(inJsonObj)
    }

    open fun setIntent(intent: Intent?) {
        if (ASMUtils.getInterface("c6f4634e777396fd1c4f6a8cf0ed1f88", 3) != null) {
            ASMUtils.getInterface("c6f4634e777396fd1c4f6a8cf0ed1f88", 3).accessFunc(3, arrayOf(intent), this);
            return;
        }
        // CLEAR_TOP together with SINGLE_TOP brings an existing QRCodeActivity in the task to the
        // front, finishing the activities above it, and hands it the intent instead of creating a
        // new instance.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

}
