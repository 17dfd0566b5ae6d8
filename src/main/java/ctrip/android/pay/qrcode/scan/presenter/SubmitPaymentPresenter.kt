/*
 * Submits a scan payment (service 31000321) for ScanPayFragment. startPresent first verifies the
 * payer (fingerprint or password, through VerifyManager), puts the result into the SubmitInfo and
 * sends it. The answer's resultCode (ErrorCode.ScanPaySubmitStatus) decides what follows: success
 * opens the success page; a wrong password verifies again; an SMS or face risk check runs and the
 * payment is sent again with its reference id and code; anything else shows the server's message.
 * The activity is attached before each submit (attachContext).
 */
package ctrip.android.pay.qrcode.scan.presenter

import androidx.fragment.app.FragmentActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.foundation.server.model.PassportInformationModel
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.qrcode.scan.sender.ScanPaySOTPClient
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeSubmitResponse
import ctrip.android.pay.qrcode.scan.utils.ErrorCode
import ctrip.android.pay.qrcode.scan.utils.FunctionUtils
import ctrip.android.pay.qrcode.scan.verify.ScanPayRiskVerifyPresenter
import ctrip.android.pay.qrcode.scan.verify.VerifyManager
import ctrip.android.pay.qrcode.scan.view.IScanPayView
import ctrip.android.pay.qrcode.scan.view.ViewModelCallBacker
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.RiskVerifyData
import ctrip.android.pay.qrcode.scan.viewmodel.RiskVerifyInfo
import ctrip.android.pay.qrcode.scan.viewmodel.SubmitInfo
import ctrip.android.pay.qrcode.scan.viewmodel.VerifyViewData
import ctrip.business.comm.SOTPClient
import org.json.JSONObject

/**
 * Drives one scan payment from verification to outcome, looping between the server and the user's
 * checks. mSubmitInfo is the shared state: verify fills its passport, verifySms its refId and
 * rvCode, verifyFace its face token, and each of these paths ends in submit, which sends
 * mSubmitInfo again. mRiskVerifyPresenter holds the SMS check's presenter and is cleared on
 * success, on a failed call or on an unhandled result code. attachContext must come before
 * startPresent, which returns false and does nothing while no context is attached.
 */
class SubmitPaymentPresenter : AbsScanPresenter<SubmitInfo, QRCodeSubmitResponse, MessageData>() {

    private var mContext: FragmentActivity? = null
    private var mSubmitInfo: SubmitInfo? = null
    private var mRiskVerifyPresenter: ScanPayRiskVerifyPresenter? = null

    fun attachContext(context: FragmentActivity?) {
        mContext = context
    }

    override fun startPresent(data: SubmitInfo): Boolean {
        if (mContext == null) {
            return false
        }
        mSubmitInfo = data
        // Clears the risk-check reference and code left from an earlier attempt, so the first
        // submit goes without them.
        data.refId = ""
        data.rvCode = ""
        verify(data)
        return true
    }

    private fun verify(data: SubmitInfo) {
        val verifyData = VerifyViewData()
        data.orderInfo?.let { verifyData.orderInfo = it }
        verifyData.isSupportFinger = data.isSupportFingerPay
        verifyData.fingerToken = data.fingerToken ?: ""
        VerifyManager.verifyWithVerifyData(verifyData, object : IScanPayView<PassportInformationModel, MessageData> {
            override fun handleResult(result: PassportInformationModel) {
                data.passPortModel = result
                // submit reads mSubmitInfo, not data; they are the same object unless startPresent
                // has been called again since.
                submit()
            }

            override fun handleError(error: MessageData) {
                // A verification error with a blank message is dropped silently, and nothing is
                // submitted.
                if (!error.errorMessage.isNullOrBlank()) {
                    CommonUtil.showToast(error.errorMessage)
                }
            }

            override fun getContextActivity(): FragmentActivity? = mContext
        })
    }

    private fun submit() {
        // Nothing is sent if startPresent never stored a SubmitInfo.
        val submitInfo = mSubmitInfo ?: return
        ScanPaySOTPClient.submitPayment(mContext?.supportFragmentManager, submitInfo, object : PaySOTPCallback<QRCodeSubmitResponse> {
            override fun onSucceed(response: QRCodeSubmitResponse) {
                handleResponse(submitInfo, response)
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                // A failed call ends the flow; the user sees the error info as a toast only when
                // it is not blank.
                mRiskVerifyPresenter = null
                if (!error?.errorInfo.isNullOrBlank()) {
                    CommonUtil.showToast(error?.errorInfo)
                }
            }
        })
    }

    private fun handleResponse(submitInfo: SubmitInfo, response: QRCodeSubmitResponse) {
        when (response.resultCode) {
            ErrorCode.ScanPaySubmitStatus.SUCCESS, ErrorCode.ScanPaySubmitStatus.PAYMENT_SUBMITTED -> {
                mRiskVerifyPresenter = null
                val successData = JSONObject()
                successData.put("resultCode", response.resultCode)
                successData.put("resultMessage", response.resultMessage)
                FunctionUtils.paymentSuccess(mContext, successData.toString())
            }
            // A wrong password or fingerprint shows the server's message, then runs verification
            // again on the same SubmitInfo, so the new result replaces its passport.
            ErrorCode.ScanPaySubmitStatus.PWD_ERROR, ErrorCode.ScanPaySubmitStatus.FINGER_VERIFY_ERROR -> {
                showMessage(response)
                verify(submitInfo)
            }
            ErrorCode.ScanPaySubmitStatus.RISK_VERIFY_SMS, ErrorCode.ScanPaySubmitStatus.RISK_VERIFY_SMS_ERROR -> {
                // Both SMS results start the SMS check; only the _ERROR result also shows the
                // server's message first.
                if (response.resultCode == ErrorCode.ScanPaySubmitStatus.RISK_VERIFY_SMS_ERROR) {
                    showMessage(response)
                }
                verifySms(submitInfo)
            }
            ErrorCode.ScanPaySubmitStatus.RISK_VERIFY_FACE -> verifyFace(submitInfo)
            else -> {
                mRiskVerifyPresenter = null
                showMessage(response)
            }
        }
    }

    private fun verifySms(submitInfo: SubmitInfo) {
        val card = submitInfo.selectCard
        val requestInfo = RiskVerifyInfo()
        // A cardType of 1 is sent as CCD; any other value, or no selected card, is sent as DC.
        requestInfo.category = if (card?.cardType == 1) PaymentCardTypeCategoryEnum.CCD else PaymentCardTypeCategoryEnum.DC
        requestInfo.cardInfoID = card?.cardInfoId ?: ""
        requestInfo.verifyPhone = card?.mobile ?: ""
        mRiskVerifyPresenter = VerifyManager.verifySMSCode(mContext, requestInfo, object : ViewModelCallBacker<RiskVerifyData>() {
            override fun onReturnData(data: RiskVerifyData?) {
                // A null result still resubmits, with an empty reference and code.
                submitInfo.refId = data?.referenceID ?: ""
                submitInfo.rvCode = data?.verifyCode ?: ""
                submit()
            }
        })
    }

    private fun verifyFace(submitInfo: SubmitInfo) {
        val verifyData = VerifyViewData()
        submitInfo.orderInfo?.let { verifyData.orderInfo = it }
        VerifyManager.verifyFaceWithVerifyData(verifyData, object : IScanPayView<String, MessageData> {
            override fun handleResult(result: String) {
                // The token goes into the passport from the earlier verify; if passPortModel is
                // null, the token is lost but submit still runs.
                submitInfo.passPortModel?.faceRegToken = result
                submit()
            }

            // A failed face check ends the flow without any message.
            override fun handleError(error: MessageData) {
            }

            override fun getContextActivity(): FragmentActivity? = mContext
        })
    }

    private fun showMessage(response: QRCodeSubmitResponse) {
        // Blank messages show no toast.
        if (!response.resultMessage.isNullOrBlank()) {
            CommonUtil.showToast(response.resultMessage)
        }
    }
}
