/*
 * Opens the scan-to-pay screen when an H5 page asks for it. doJob builds an intent for
 * ScanPayActivity, carries over the cardId from the incoming JSON and starts the screen from the
 * job's activity. Any error on the way is caught and logged with a tag.
 */
package ctrip.android.pay.qrcode.scan.job

import android.app.Activity
import android.content.Intent

import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.qrcode.scan.view.ScanPayActivity
import ctrip.android.pay.view.hybrid.job.AbstractJob
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.android.view.h5.view.H5Fragment

import org.json.JSONObject

/**
 * Description: H5 调起扫码付款页面
 */
class ScanPaymentWalletCallback : AbstractJob {
    var requestId: String? = ""

    constructor(h5Fragment: H5Fragment) : super(h5Fragment) {}
    constructor(activity: Activity) : super(activity) {}

    override fun doJob(inJsonObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener) {
        try {
            val intent = Intent()
            intent.setClass(getActivity(), ScanPayActivity::class.java)
            // SINGLE_TOP with CLEAR_TOP reuses a ScanPayActivity already on the back stack and
            // drops the screens above it, instead of stacking a second copy.
            intent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // getString throws when cardId is absent, so the catch logs it and no screen opens.
            intent.putExtra("cardId", inJsonObj?.getString("cardId"))
            getActivity().startActivity(intent)
        }catch (e: Throwable){
            PayLogUtil.logExceptionWithTag(e,"o_pay_exception_ScanPayActivity_error")
        }


    }
}
