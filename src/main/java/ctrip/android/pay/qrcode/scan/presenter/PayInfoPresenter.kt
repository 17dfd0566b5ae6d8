/*
 * Loads payment info for the scan-pay page. startPresent sends the request through
 * ScanPaySOTPClient with this presenter as the callback. The SOTP outcome is then passed to the
 * attached view, either as a result or as a MessageData error.
 */
package ctrip.android.pay.qrcode.scan.presenter

import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.qrcode.scan.sender.ScanPaySOTPClient
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse
import ctrip.android.pay.qrcode.scan.view.IScanPayView
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.ScanPayRequest
import ctrip.business.comm.SOTPClient

class PayInfoPresenter: AbsScanPresenter<ScanPayRequest, QRCodePayListResponse, MessageData>(), PaySOTPCallback<QRCodePayListResponse> {
    override fun startPresent(data: ScanPayRequest): Boolean {
        // Returns false without sending anything when no view or activity is attached, since the
        // request needs the activity's fragment manager.
        if (getView()?.getContextActivity() == null) return false
        ScanPaySOTPClient.getPaymentInfo(getView()?.getContextActivity()?.supportFragmentManager, data, this)
        return true
    }

    override fun onSucceed(response: QRCodePayListResponse) {
        // A delivered response can still be a business failure. For example, resultCode 1 goes to
        // handleError with its resultMessage, and only resultCode 0 reaches handleResult.
        if (response.resultCode != 0) {
            getView()?.handleError(
                    MessageData(
                            response.resultCode,
                            response.resultMessage
                    )
            )
            return
        }
        getView()?.handleResult(response)
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        // Transport failures pass their nullable code and info into MessageData as they are.
        getView()?.handleError(MessageData(error?.errorCode, error?.errorInfo))
    }

}
