/*
 * Runs SMS-code risk verification after a scan by filling in the hooks of BaseSMSVerifyPresenter:
 * the phone number, the title, the log codes and the SMS request. onAttach logs the page, sets the
 * title and wires the OK button. requestVerifyCode sends the SMS through QRCodeSOTPClient, and
 * FetchSmsCodeInterface starts the countdown and stores the returned referenceID in resultData.
 * submit checks the code and the network, then writes verifyCode into the same resultData and
 * hands it to callBacker. The one resultData instance links the SMS response to every later
 * submission.
 */
package ctrip.android.pay.qrcode.scan.verify

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.common.BaseSMSVerifyPresenter
import ctrip.android.pay.business.risk.verify.sms.IMultiVerifyView
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.qrcode.scan.view.ViewModelCallBacker
import ctrip.android.pay.qrcode.scan.viewmodel.RiskVerifyData
import ctrip.android.pay.qrcode.scan.viewmodel.RiskVerifyInfo
import ctrip.android.pay.qrcode.service.QRCodeSOTPClient
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.StringUtil

/**
 * The presenter of verify risk after scanning. It takes a
 * RiskVerifyInfo and returns the RiskVerifyData through the callback.
 **/
class ScanPayRiskVerifyPresenter(private val requestInfo: RiskVerifyInfo,
                                 private val callBacker: ViewModelCallBacker<RiskVerifyData>) : BaseSMSVerifyPresenter<IMultiVerifyView>() {
    /**
     * Base attach runs first, then page tracking and the title. The OK click listener gets the log
     * code that the click uses.
     */
    override fun onAttach() {
        // When ASMUtils returns an interface for this key and index, accessFunc runs in place of
        // the body. Every method and callback here opens with such a check.
        if (ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 4) != null) {
            ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 4).accessFunc(4, arrayOf(), this); return
        }
        super.onAttach()
        trackPage()
        setRootTitle()
        setOKOnClickListener("c_pay_show_otp_risk_submit")
    }

    /**
     * Starts with empty strings. The SMS callback fills referenceID and submit fills verifyCode,
     * and each submit passes this same object.
     */
    private val resultData = RiskVerifyData("", "")

    private fun trackPage() {
        if (ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 5) != null) {
            ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 5).accessFunc(5, arrayOf(), this); return
        }
        PayLogTraceUtil.logPage(null, "pay_show_otp_risk")
    }

    override fun setRootTitle() {
        if (ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 2) != null) {
            ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 2).accessFunc(2, arrayOf(), this); return
        }
        // The title is set only when both the root view and its title view exist. Otherwise it is
        // silently skipped.
        val rootView = view?.rootView
        if (rootView != null) {
            val titleView = rootView.titleView
            if (titleView != null) {
                titleView.setTitle((R.string.pay_verify_card_info).getString())
            }
        }
    }

    override val phoneNumber: String? get() {
        if (ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 3) != null) {
            return ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 3).accessFunc(3, arrayOf(), this) as String?
        }
        return requestInfo.verifyPhone
    }

    override fun recordLogCode(type: String) {
        if (ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 6) != null) {
            ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 6).accessFunc(6, arrayOf(type), this); return
        }
        // Worked example: type "_submit" gives "pay_scan_risk_verify_new_submit", logged as a
        // code. An empty type gives "pay_scan_risk_verify_new", logged as a page.
        val logCode = "pay_scan_risk_verify_new" + type
        if (StringUtil.isEmpty(type)) {
            PayLogTraceUtil.logPage(null, logCode)
        } else {
            PayLogTraceUtil.logCode(null, logCode)
        }
    }

    override fun requestVerifyCode() {
        if (ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 8) != null) {
            ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 8).accessFunc(8, arrayOf(), this); return
        }
        // The response is handled by FetchSmsCodeInterface, whose outcome decides between
        // countdown, clearing and resetting.
        QRCodeSOTPClient.sendSmsService(requestInfo.category, requestInfo.cardInfoID, null, FetchSmsCodeInterface(), null, requestInfo.orderID)
    }

    override fun handleLogCode() {
        if (ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 1) != null) {
            ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 1).accessFunc(1, arrayOf(), this); return
        }
        // Produces the code "pay_scan_risk_verify_new_getsms" through recordLogCode.
        recordLogCode("_getsms")
    }

    override fun submit(result: String?) {
        if (ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 7) != null) {
            ASMUtils.getInterface("ef4ed9d85b5423f20d1d54b8838519fd", 7).accessFunc(7, arrayOf(result), this); return
        }
        // The attempt is logged before validation, so rejected submissions are counted too.
        recordLogCode("_submit")
        // Any non-empty message from checkData blocks submission. Because validation comes before
        // the network check, an invalid code shows its own message even when offline.
        val errorMsg = checkData(result)
        if (!StringUtil.emptyOrNull(errorMsg)) {
            CommonUtil.showToast(errorMsg)
        } else if (!NetworkStateUtil.checkNetworkState()) {
            CommonUtil.showToast((R.string.pay_network_not_available).getString())
        } else {
            resultData.verifyCode = result!!
            // Only reached with a valid code and a live network. referenceID holds whatever the
            // last non-empty SMS response supplied, or an empty string.
            callBacker.onReturnData(resultData)
        }
    }

    /**
     * Inner class, so it can reach the presenter's resultData, countdown and SMS reset methods.
     */
    inner class FetchSmsCodeInterface : PaySOTPCallback<SendVerificationCodeResponse> {

        override fun onSucceed(response: SendVerificationCodeResponse) {
            if (ASMUtils.getInterface("5449c1b321ac9a84955f58738dae5cd1", 1) != null) {
                ASMUtils.getInterface("5449c1b321ac9a84955f58738dae5cd1", 1).accessFunc(1, arrayOf(response), this); return
            }
            // The countdown starts for every response that reaches onSucceed, whatever its result
            // code.
            startCountdown()
            // An empty referenceID leaves the previous one in resultData.
            if (!StringUtil.emptyOrNull(response.referenceID)) {
                resultData.referenceID = response.referenceID
            }
            // Result 0 needs no action. Result 4 clears the entered code and shows the server
            // message. Any other code resets the SMS state and shows the message.
            when (response.result) {
                0 -> {
                    // 请求验证短信成功
                }
                4 -> {
                    // 请求验证短信失败
                    clearSmsCode()
                    CommonUtil.showToast(response.resultMessage)
                }
                else -> {
                    resetSms()
                    CommonUtil.showToast(response.resultMessage)
                }
            }
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            if (ASMUtils.getInterface("5449c1b321ac9a84955f58738dae5cd1", 2) != null) {
                ASMUtils.getInterface("5449c1b321ac9a84955f58738dae5cd1", 2).accessFunc(2, arrayOf(error), this); return
            }
            // Falls back to a fixed retry message when the error or its errorInfo is null. The SMS
            // state is then reset.
            val errMsg = error?.errorInfo ?: "发送失败，请重试"
            CommonUtil.showToast(errMsg)
            resetSms()
        }
    }
}
