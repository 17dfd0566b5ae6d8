/*
 * Opens the QR code screen from an H5 page, adding three request flags to the launch path
 * inherited from QRCodeTransferPwdJob. A request whose csource is CTRNONGH goes to
 * HandlePointAfterBindingCardJob instead. Otherwise the H5 container is registered in
 * QRCodeDataHolder. After that, either the holder's H5 pages are removed and the holder is
 * recycled, or the flags go on an Intent that is passed to launchQRCodeActivity. That method calls
 * back into the overridden setIntent, which picks between reuse flags and the stored request
 * fields.
 */
package ctrip.android.pay.qrcode.job

import android.app.Activity
import android.content.Intent

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDataHolder
import ctrip.android.pay.view.hybrid.job.HandlePointAfterBindingCardJob
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment

import org.json.JSONException
import org.json.JSONObject

class QRCodeShowCodeJob : QRCodeTransferPwdJob {

    constructor (h5Fragment: H5Fragment, businessCode: String) : super(h5Fragment, businessCode)

    constructor (activity: Activity, businessCode: String) : super(activity, businessCode)

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener) {
        if (ASMUtils.getInterface("8cbc39b982892e1bd3f8f06434183704", 1) != null) {
            ASMUtils.getInterface("8cbc39b982892e1bd3f8f06434183704", 1).accessFunc(1, arrayOf(inJsonObj, listener), this);
            return;
        }
        // A null request does nothing and never calls the listener.
        if (inJsonObj != null) {
            val csource: String = try {
                inJsonObj.optString("csource")
            } catch (e: JSONException) {
                e.printStackTrace()
                ""
            }
            if ("CTRNONGH" == csource) {
                HandlePointAfterBindingCardJob(h5Container).doJob(inJsonObj, listener)
                return
            }
            // Each flag defaults to false when it is missing or not a boolean. For example,
            // {"isMidwayBack":true} gives true, false, false, which takes the launch branch below
            // because both of the first two are needed to close the pages.
            var isMidwayBack = false
            var isOpeningProcess = false
            var isVerified = false
            try {
                isMidwayBack = inJsonObj.optBoolean("isMidwayBack", false)
                isOpeningProcess = inJsonObj.optBoolean("isOpeningProcess", false)
                isVerified = inJsonObj.optBoolean("isVerified", false)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Registered before the branch, so this container is already in the holder when
            // removeAllH5Activity and recycle run.
            QRCodeDataHolder.addH5Activity(h5Container)

            // coming back in the middle of the opening process closes all H5 pages and clears the holder
            if (isMidwayBack && isOpeningProcess) {
                QRCodeDataHolder.removeAllH5Activity()
                QRCodeDataHolder.recycle()
            } else {
                val intent = Intent()
                intent.putExtra("IS_MIDWAY_BACK", isMidwayBack)
                intent.putExtra("JOB_PARAMS_OPENING_PROCESS", isOpeningProcess)
                intent.putExtra("JOB_PARAMS_PWD_OR_FINGER_VERIFIED", isVerified)
                launchQRCodeActivity(inJsonObj, intent)
            }
        }
    }

    override fun setIntent(intent: Intent?) {
        if (ASMUtils.getInterface("8cbc39b982892e1bd3f8f06434183704", 2) != null) {
            ASMUtils.getInterface("8cbc39b982892e1bd3f8f06434183704", 2).accessFunc(2, arrayOf(intent), this);
            return;
        }
        // during the opening process the stored request is passed on instead of the reuse flags
        if (intent?.getBooleanExtra("JOB_PARAMS_OPENING_PROCESS", false) == true) {
            intent?.putExtra("REQUEST_ID", QRCodeDataHolder.sRequestId)
            intent?.putExtra("SOURCE", QRCodeDataHolder.sSource)
            intent?.putExtra("TYPE", QRCodeDataHolder.sType)
        } else super.setIntent(intent)
    }
}
