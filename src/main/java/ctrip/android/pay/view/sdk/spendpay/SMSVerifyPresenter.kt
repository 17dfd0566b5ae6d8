/*
 * The single SMS check of a cashier payment (a saved card, or instalments), shown in a
 * RichVerifyHalfFragment: the code goes to the phone of the payment's risk request; the typed
 * code is handed on as the checked sub-type, and for a saved card (paysCard) the card is paid with
 * it through the page's callback. submitPaymentWithoutVerifyCode does so with no code, for a
 * payment the server let through without one.
 */
package ctrip.android.pay.view.sdk.spendpay

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.common.BaseSMSRichVerifyPresenter
import ctrip.android.pay.business.risk.GetVerificationCodeRequest
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo
import ctrip.android.pay.business.risk.verify.sms.IMultiVerifyView
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.sender.cachebean.PaymentCacheBean

class SMSVerifyPresenter @JvmOverloads constructor(private val cacheBean: PaymentCacheBean?, requestInfo: RiskSubmitRequestInfo?,
                                                   subType: RiskSubtypeInfo?, private val paysCard: Boolean = false) :
    BaseSMSRichVerifyPresenter<IMultiVerifyView>(requestInfo, subType) {

    override fun onAttach() {
        super.onAttach()
        setOKOnClickListener("c_pay_sms_verification_submit")
        setCloseOnClickListener("c_pay_sms_verification_cancel")
        recordLogCode("")
    }

    override fun isUnified(): Boolean = !riskRequestInfo?.payToken.isNullOrEmpty()

    override fun requestVerifyCode() {
        val model = PhoneVerifyCodeResultModel()
        GetVerificationCodeRequest.getInstance(model, isUnified())
            .buildRequestToRisk(riskRequestInfo, SENIOR_TYPE_SAVED_CARD, riskRequestInfo?.payToken)
            .sendVerificationCodeService(FetchSmsCodeInterface(model))
    }

    override fun submit(smsCode: String?) {
        recordLogCode("_submit")
        val warn = checkData(smsCode)
        if (warn.isNotEmpty()) {
            CommonUtil.showToast(warn)
        } else {
            requestCheckSmsCode(smsCode ?: "", SENIOR_TYPE_SAVED_CARD)
            pay(smsCode ?: "")
        }
    }

    fun submitPaymentWithoutVerifyCode() {
        requestCheckSmsCode("", SENIOR_TYPE_SAVED_CARD)
        pay("")
    }

    /** The card is paid with the code (and the reference its request answered), through the page's callback. */
    private fun pay(code: String) {
        if (!paysCard) return
        cacheBean?.cardViewPageModel?.verifyNo = code
        cacheBean?.cardViewPageModel?.selectCreditCard?.referenceID = getSubType()?.referenceID ?: ""
        (view?.fragment as? RichVerifyHalfFragment)?.callback?.pay(false)
    }

    override fun removeAllHalfFragment() {
        view?.remove(true)
    }

    override fun handleLogCode() {
        recordLogCode("_getsms")
    }

    override fun recordLogCode(type: String) {
        val code = "pay_sms_verification$type"
        if (type.isEmpty()) PayLogTraceUtil.logPage(logModel, code) else PayLogTraceUtil.logCode(logModel, code)
    }

    companion object {
        /** seniorType of a saved-card check (see GetVerificationCodeRequest). */
        private const val SENIOR_TYPE_SAVED_CARD = 2
    }
}
