/*
 * The SMS-code step of a risk check shown in a RichVerifyHalfFragment: it sends the code to the
 * phone of the risk request and, once the user has typed it, marks the checked pay type (the
 * sub-type) as passed with that code. The server checks the code with the payment it goes with
 * (riskVerifyCode of the submit). The fragment's RichVerificationCallback hears the sub-type.
 * (V only names the view kind of the subclass; the view is always an IMultiVerifyView.)
 */
package ctrip.android.pay.business.common

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo
import ctrip.android.pay.business.risk.verify.sms.IMultiVerifyView
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.getString
import ctrip.business.comm.SOTPClient

abstract class BaseSMSRichVerifyPresenter<V>(requestInfo: RiskSubmitRequestInfo?, private val subType: RiskSubtypeInfo?) :
    BaseSMSVerifyPresenter<IMultiVerifyView>() {

    val riskRequestInfo: RiskSubmitRequestInfo? = requestInfo

    fun getSubType(): RiskSubtypeInfo? = subType

    /** Whether the code is asked for through the aggregated (token) service. */
    open fun isUnified(): Boolean = false

    override val phoneNumber: String?
        get() = riskRequestInfo?.showPhoneNumber

    override fun setRootTitle() {
        view?.rootView?.titleView?.setTitle(getString(R.string.pay_riskctrl_confirm))
    }

    abstract fun removeAllHalfFragment()

    /** Answer of the send-code request: the countdown runs on success, the reason shows otherwise. */
    inner class FetchSmsCodeInterface(private val model: PhoneVerifyCodeResultModel?) : PaySOTPCallback<SendVerificationCodeResponse> {
        override fun onSucceed(response: SendVerificationCodeResponse) {
            view?.smsLoading(false)
            if (response.result == 0) {
                subType?.referenceID = response.referenceID
                startCountdown()
            } else {
                resetSms()
                CommonUtil.showToast(response.resultMessage)
            }
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            view?.smsLoading(false)
            resetSms()
            CommonUtil.showToast(getString(R.string.pay_network_not_available_sms))
        }
    }

    /**
     * Keeps the typed code on the sub-type and reports it passed to the fragment's callback
     * (verifyType says which check it was); the page closes unless the callback keeps it.
     */
    fun requestCheckSmsCode(code: String, verifyType: Int) {
        subType?.verifyCodeFromInput = code
        subType?.riskCtrlPassed = true
        val fragment = view?.fragment as? RichVerifyHalfFragment
        val keepPage = fragment?.callback?.onResult(subType) == false
        if (!keepPage) removeAllHalfFragment()
    }
}
