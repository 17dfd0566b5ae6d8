/*
 * Opens and drives the SMS-code half screen (RichVerifyHalfFragment) of the cashier: the single
 * SMS check of a saved card and the risk-control check, and answers whether it is showing.
 */
package ctrip.android.pay.view.utils

import androidx.fragment.app.FragmentManager
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.business.fragment.go2HalfFragment
import ctrip.android.pay.business.risk.IExcuteBlockProcess
import ctrip.android.pay.business.risk.RiskCtrlProcProxy
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment
import ctrip.android.pay.business.risk.verify.sms.RiskVerifyPresenter
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.risk.PaymentRiskProxy
import ctrip.android.pay.view.sdk.spendpay.SMSVerifyPresenter

object RichVerificationHelper {

    private fun find(fragmentManager: FragmentManager?): RichVerifyHalfFragment? =
        fragmentManager?.findFragmentByTag(RichVerifyHalfFragment.TAG) as? RichVerifyHalfFragment

    @JvmStatic
    fun isSmsVerificationFragmentShowing(fragmentManager: FragmentManager?): Boolean = find(fragmentManager)?.isAdded == true

    @JvmStatic
    fun findSmsVerificationPresenter(fragmentManager: FragmentManager?): SMSVerifyPresenter? =
        find(fragmentManager)?.getPresenter() as? SMSVerifyPresenter

    /** Empties the typed code; with resetSms the send button is ready to send again too. */
    @JvmStatic
    @JvmOverloads
    fun clearSmsCode(fragmentManager: FragmentManager?, resetSms: Boolean = true) {
        val presenter = find(fragmentManager)?.getPresenter() ?: return
        presenter.clearSmsCode()
        if (resetSms) presenter.resetSms()
    }

    /** The loading state of the page's confirm step. */
    @JvmStatic
    fun commonLoading(fragmentManager: FragmentManager?, loading: Boolean) {
        val fragment = find(fragmentManager) ?: return
        if (loading) fragment.showPayLoading() else fragment.hidePayLoading()
    }

    /**
     * A saved card goes to the SMS page when what the operation asks for is the SMS code alone;
     * any other card item needed means the card form instead.
     */
    @JvmStatic
    fun needJump2SmsVerificationPage(operate: PayCardOperateEnum?, card: CreditCardViewItemModel?): Boolean {
        card ?: return false
        val ctrl: PayCardInputCtrlViewModel = when (operate) {
            PayCardOperateEnum.ADD -> card.inputCtrl_Add
            PayCardOperateEnum.UPDATE -> card.inputCtrl_Update
            PayCardOperateEnum.UPDATEPHONE -> card.inputCtrl_UpdatePhone
            PayCardOperateEnum.REBIND_CARD -> card.inputCtrl_RebindCard
            PayCardOperateEnum.HAS_REALNAME -> card.inputCtrl_HasRealName
            PayCardOperateEnum.COMMON_CARD -> card.inputCtrl_CommonCard
            else -> card.inputCtrl_Check
        } ?: return false
        val needsCardForm = ctrl.needBankCardNO || ctrl.needExpireDate || ctrl.needCVV || ctrl.needName ||
                ctrl.needCardType || ctrl.needCardNo || ctrl.needPhoneNo || ctrl.needCardBank ||
                ctrl.needCardBankCountry || ctrl.billAddressBitMap != 0
        return ctrl.needVerifyCode && !needsCardForm
    }

    /** The single SMS check of the selected saved card; the result goes to callback. */
    @JvmStatic
    fun go2VerifySmsFragment(cacheBean: PaymentCacheBean?, cardViewPageModel: CreditCardViewPageModel?,
                             callback: RichVerificationCallback?, fragmentManager: FragmentManager?) {
        cacheBean ?: return
        fragmentManager ?: return
        val card = cardViewPageModel?.selectCreditCard ?: cacheBean.selectPayInfo?.selectCardModel
        // the risk request reads the submit model, which the cashier builds only when it submits
        cacheBean.orderSubmitPaymentModel = PayUtil.getOrderSubmitPaymentModel(cacheBean)
        val presenter = SMSVerifyPresenter(cacheBean, PaymentRiskProxy.buildRiskSubInfoFromRoutinePay(cacheBean),
                RiskCtrlProcProxy.buildRiskSubForRoutinePayCredit(card), true)
        val fragment = RichVerifyHalfFragment.newInstance(presenter, 1)
        fragment.callback = callback
        go2HalfFragment(fragmentManager, fragment)
    }

    /**
     * The risk-control SMS check; the checked sub-type goes on to process. needPush false means
     * the page is the first of the half screen (no back arrow).
     */
    @JvmStatic
    fun buildRiskFragment(requestInfo: RiskSubmitRequestInfo?, subtypeInfo: RiskSubtypeInfo?,
                          process: IExcuteBlockProcess?, needPush: Boolean): PayBaseHalfScreenFragment {
        val presenter = RiskVerifyPresenter(requestInfo, subtypeInfo)
        presenter.setHome(!needPush)
        val fragment = RichVerifyHalfFragment.newInstance(presenter, 2)
        fragment.callback = object : RichVerificationCallback() {
            override fun onResult(data: Any?): Boolean {
                process?.excuteBlockProcess(data as? RiskSubtypeInfo)
                return true
            }
        }
        return fragment
    }
}
