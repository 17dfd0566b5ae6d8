/*
 * Fetches account information in the background through PayBusinessSOTPClient.sendGetAccountInfo
 * and sends the request again when it fails. The instance keeps the models that go into the
 * request and a failure counter that every retry shares. Each failed response calls
 * sendWithoutLoadingGetAccountInfoService again until the counter reaches four. A successful
 * response does nothing further here.
 */
package ctrip.android.pay.presenter

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.business.common.model.PayAccountInfoModel
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.business.viewmodel.PayOrderCommModel
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.business.comm.SOTPClient

class PayTypeFramentNetwork constructor(private val ctripBaseActivity: CtripBaseActivity?,
                                        private val logTraceViewModel: LogTraceViewModel?,
                                        private val ctripPaymentDeviceInfosModel: CtripPaymentDeviceInfosModel?,
                                        private val payAccountInfoModel: PayAccountInfoModel?,
                                        private val payOrderCommModel: PayOrderCommModel?) {
    /**
     * Counts failed responses across all requests from this instance. Nothing here resets it, so
     * once it has reached 4, a later call that fails gets no retry.
     */
    private var mCount: Int = 0

    fun sendWithoutLoadingGetAccountInfoService() {
        // When a dispatcher is registered for this method, the call is handed to it and the body
        // below is skipped; the callbacks follow the same pattern.
        if (ASMUtils.getInterface("726b2712e17a0fbbbde3e842698f9d33", 1) != null) {
            ASMUtils.getInterface("726b2712e17a0fbbbde3e842698f9d33", 1).accessFunc(1, arrayOf(), this)
            return
        }
        // Only the activity, the trace model and the device info must be non-null; the account and
        // order models are passed on even when null. The activity is used only in this check.
        if (ctripBaseActivity != null && logTraceViewModel != null && ctripPaymentDeviceInfosModel != null) {
            PayBusinessSOTPClient.sendGetAccountInfo(logTraceViewModel, ctripPaymentDeviceInfosModel, payAccountInfoModel, true, object : PaySOTPCallback<GetAccountInfoResponse> {

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    if (ASMUtils.getInterface("743146f174823f6eaf79b1acde6af1de", 2) != null) {
                        ASMUtils.getInterface("743146f174823f6eaf79b1acde6af1de", 2).accessFunc(2, arrayOf(error), this)
                        return
                    }
                    // The counter goes up before the test, so failures 1, 2 and 3 each trigger a
                    // resend and the fourth stops, which allows at most four requests in all.
                    mCount++
                    if (mCount < 4) {
                        sendWithoutLoadingGetAccountInfoService()
                    }
                }

                override fun onSucceed(response: GetAccountInfoResponse) {
                    if (ASMUtils.getInterface("743146f174823f6eaf79b1acde6af1de", 1) != null) {
                        ASMUtils.getInterface("743146f174823f6eaf79b1acde6af1de", 1).accessFunc(1, arrayOf(response), this)
                        return
                    }
                }
            }, null, payOrderCommModel)
        }
    }
}
