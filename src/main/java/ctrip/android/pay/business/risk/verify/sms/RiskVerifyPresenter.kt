/*
 * Drives the SMS-code step of risk verification on top of BaseSMSRichVerifyPresenter. On attach,
 * it hands the home flag to the base, binds tracking codes to the OK and close buttons and logs
 * the page view. requestVerifyCode fetches a code. submit logs the attempt, validates the input,
 * checks the network and then asks the base to check the code. recordLogCode turns the risk pay
 * type into a tracking code, while the open pageID and isUnified let subclasses change the logged
 * page and the request instance.
 */
package ctrip.android.pay.business.risk.verify.sms

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.common.BaseSMSRichVerifyPresenter
import ctrip.android.pay.business.risk.GetVerificationCodeRequest
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo
import ctrip.android.pay.business.viewmodel.PhoneVerifyCodeResultModel
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.StringUtil

open class RiskVerifyPresenter(requestInfo: RiskSubmitRequestInfo?, subType: RiskSubtypeInfo?):
    BaseSMSRichVerifyPresenter<IMultiVerifyView?>(requestInfo, subType){
    /**
     * Read only in onAttach, so setHome must be called before the presenter attaches for the value
     * to take effect.
     */
    private var isHome = false

    /**
     * Supplies the page code that trackPage logs; a subclass can override it to log a different
     * page.
     */
    open fun pageID(): String {
        if (ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 3) != null) {
            return ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 3)
                .accessFunc(3, arrayOf<Any?>(), this) as String
        }
        return "pay_show_otp_risk"
    }

    override fun onAttach() {
        if (ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 4) != null) {
            ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 4).accessFunc(4, arrayOf<Any?>(), this)
            return
        }
        // Set before super.onAttach, so the base already holds the flag when its own attach logic
        // runs.
        mIsHome = isHome
        super.onAttach()
        // Tracking codes attached to the submit and cancel buttons.
        setOKOnClickListener("c_pay_show_otp_risk_submit")
        setCloseOnClickListener("c_pay_show_otp_risk_cancel")
        trackPage()
    }

    override fun requestVerifyCode() {
        if (ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 9) != null) {
            ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 9).accessFunc(9, arrayOf<Any?>(), this)
            return
        }
        // The same model instance goes to the request builder and to FetchSmsCodeInterface, which
        // handles the response.
        val model = PhoneVerifyCodeResultModel()
        // isUnified() selects the request instance, and the pay token is null when riskRequestInfo
        // is null. The 8 matches the value submit passes to requestCheckSmsCode.
        GetVerificationCodeRequest.getInstance(model, isUnified())
            .buildRequestToRisk(this.riskRequestInfo, 8, this.riskRequestInfo?.payToken)
            .sendVerificationCodeService(FetchSmsCodeInterface(model))
    }

    override fun submit(code: String?) {
        if (ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 8) != null) {
            ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 8).accessFunc(8, arrayOf<Any?>(code), this)
            return
        }
        // Logged before validation, so every submit attempt is tracked, even one that stops at a
        // warning or a network failure.
        recordLogCode("_submit")

        val warnMsg: String? =
            checkData(code)

        // The checks run in order. A non-empty warning from checkData is toasted and ends the
        // submit; otherwise, an unavailable network shows the network toast; the code is sent only
        // when both checks pass.
        if (!StringUtil.emptyOrNull(warnMsg)) {
            CommonUtil.showToast(warnMsg)
        } else if (!NetworkStateUtil.checkNetworkState()) {
            CommonUtil.showToast(getString(R.string.pay_network_not_available));
        } else {
            requestCheckSmsCode(code!!, 8)
        }
    }

    /**
     * 关闭所有半层弹窗
     */
    override fun removeAllHalfFragment() {
        if (ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 1) != null) {
            ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 1).accessFunc(1, arrayOf<Any?>(), this)
            return
        }
        // Does nothing when no view is attached.
        view?.remove(true);
    }

    override fun recordLogCode(type: String) {
        if (ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 7) != null) {
            ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 7).accessFunc(7, arrayOf<Any?>(type), this)
            return
        }
        // Example: a Credit pay type with the suffix "_submit" gives
        // "pay_sms_verification_creditcard_new_submit". Wallet and Traval share the lipin code.
        val payType = this.getSubType()?.risk_PayType

        var logCode = ""
        // A null pay type, or one not listed below, leaves logCode empty, and that empty code is
        // still passed to the log call.
        if(payType != null){
            logCode = when(payType){
                BasicPayTypeEnum.Wallet,
                BasicPayTypeEnum.Traval-> {
                    "pay_sms_verification_lipin_new" + type
                }
                BasicPayTypeEnum.Credit -> {
                    "pay_sms_verification_creditcard_new" + type
                }
                BasicPayTypeEnum.Cash -> {
                    "pay_sms_verification_cash_new" + type
                }
                BasicPayTypeEnum.Third -> {
                    "pay_sms_verification_third_new" + type
                }
                BasicPayTypeEnum.Guarantee -> {
                    "pay_sms_verification_guarantee_new" + type
                }
                BasicPayTypeEnum.OtherFncExPayway -> {
                    "pay_sms_verification_loanpay_new" + type
                }
                else -> ""
            }
        }
        // An empty suffix logs a page view and any other suffix logs a code. submit and
        // handleLogCode both pass a suffix, so they take the logCode branch.
        if(StringUtil.isEmpty(type)){
            PayLogTraceUtil.logPage(this.logModel, logCode)
        }else {
            PayLogTraceUtil.logCode(this.logModel, logCode)
        }
    }

    private fun trackPage(){
        if (ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 6) != null) {
            ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 6).accessFunc(6, arrayOf<Any?>(), this)
            return
        }
        PayLogTraceUtil.logPage(this.logModel, this.pageID())
    }

    /**
     * Always true here; requestVerifyCode passes it to GetVerificationCodeRequest.getInstance.
     */
    override fun isUnified(): Boolean {
        if (ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 10) != null) {
            return ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 10)
                .accessFunc(10, arrayOf<Any?>(), this) as Boolean
        }
        return true
    }

    /**
     * Records the "_getsms" code through recordLogCode, so it follows the same pay-type mapping as
     * submit.
     */
    override fun handleLogCode() {
        if (ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 2) != null) {
            ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 2).accessFunc(2, arrayOf<Any?>(), this)
            return
        }
        recordLogCode("_getsms")
    }

    fun setHome(isHome: Boolean) {
        if (ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 5) != null) {
            ASMUtils.getInterface("49969c473d38e9e3384cea13e9255780", 5)
                .accessFunc(5, arrayOf<Any?>((if (isHome) 1 else 0).toByte()), this)
            return
        }
        this.isHome = isHome
    }


}
