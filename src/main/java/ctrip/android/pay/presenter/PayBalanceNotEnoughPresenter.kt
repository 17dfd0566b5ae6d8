/*
 * Builds and drives the choice panel shown when the balance cannot cover a payment.
 * createChoiceView decides whether the panel offers the take-spend and WeChat help-pay options,
 * then gives a PayBalanceNotEnoughChoiceView one shared click listener. Based on the clicked
 * view's Int tag, that listener closes the panel and either reloads the stage, opens the pay-type
 * select dialog, opens WeChatHelpPayFragment, or fires the cancel callback. Context, cache bean
 * and fragment come from newInstance; the two callbacks must be set afterwards, and the cache bean
 * must be set before createChoiceView, which also adds entries to its pay lists. Every method
 * first asks ASMUtils.getInterface for a replacement and, if one exists, delegates to it and
 * returns early.
 */
package ctrip.android.pay.presenter

import android.content.Context
import android.view.View
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.business.utils.PayTakeSendUtil
import ctrip.android.pay.business.viewmodel.PaymentType
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.showCustomDialog
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayTypeFragmentUtil
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.commonview.PayBalanceNotEnoughChoiceView
import ctrip.android.pay.view.commonview.help.PayTypeSelectDialogCreator
import ctrip.android.pay.view.fragment.PayTypeFragment
import ctrip.android.pay.view.fragment.WeChatHelpPayFragment
import ctrip.android.pay.view.listener.PayDialogCallback
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.FoundationContextHolder

class PayBalanceNotEnoughPresenter {
    private var mContext: Context? = null
    private var mCacheBean: PaymentCacheBean? = null
    private var mFragment: PayTypeFragment? = null
    /**
     * Fired by the exit option and by cancelling the pay-type dialog; it is read at the moment of
     * use, so a later set or clear still takes effect.
     */
    private var mCancelledCallback: CtripDialogHandleEvent? = null
    /**
     * Receives (true, true) when the help-pay page closes without a request, and (false, false)
     * before the panel is re-added after the help-pay time alert.
     */
    private var mBalanceNotEnoughCallback: PayDialogCallback? = null

    /**
     * One listener serves every option in the panel, and the view's tag picks the branch. Each
     * branch first logs its own trace code.
     */
    private val mPayBalanceNotEnoughClick: View.OnClickListener = object: View.OnClickListener {
        override fun onClick(v: View) {
            if (ASMUtils.getInterface("d2d19c47225ff67be5ac1a768956bc76", 1) != null) {
                ASMUtils.getInterface("d2d19c47225ff67be5ac1a768956bc76", 1).accessFunc(1, arrayOf<Any?>(v), this)
                return
            }
            // The panel fragment is removed before any branch runs, so every choice, even the exit
            // one, closes it. The cast requires the clicked view's tag to be an Int, or a
            // ClassCastException is thrown.
            CtripFragmentExchangeController.removeFragment(getMFragment()?.fragmentManager, "balance_notenough")
            val tag = v.tag as Int
            if (tag == PayBalanceNotEnoughChoiceView.takespendTags) {
                PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(getMCacheBean()), "c_FNC4219901_loanpay")
                getMFragment()?.reloadStage()
            } else if (tag == PayBalanceNotEnoughChoiceView.changPaytypeTags) {
                PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(getMCacheBean()), "c_FNC4219901_change")
                // getPayTypeSelectDialog returns null when no fragment is set, so the dialog is
                // then shown with no content view.
                showCustomDialog(getMFragment(), null, getPayTypeSelectDialog(), "paytype_select_with_cancel", false, false)
            } else if (tag == PayBalanceNotEnoughChoiceView.wechatHelpTags) {
                PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(getMCacheBean()), "c_FNC4219901_wechat")
                // A true result means an error alert is already showing and its dismiss handler
                // decides what comes next, so the help-pay page must not open as well.
                if (handleSpecialScene("balance_notenough")) {
                    return
                }
                val fragment = WeChatHelpPayFragment.newInstance(getMCacheBean(), object: WeChatHelpPayFragment.WeChatHelpPayInterface {
                    override fun onExist(hasRequested: Boolean) {
                        if (ASMUtils.getInterface("661d9b4a676b7c18c396893151852b58", 1) != null) {
                            ASMUtils.getInterface("661d9b4a676b7c18c396893151852b58", 1).accessFunc(1, arrayOf<Any?>((if (hasRequested) 1 else 0).toByte()), this)
                            return
                        }
                        // A true value reloads the select bar with pay type 16384, the same pay
                        // type that buildWechatHelpViewModel gives the help-pay entry.
                        if (hasRequested) {
                            getMFragment()?.reloadSelectInfoBar(16384, "WechatScanCode")
                        } else {
                            mBalanceNotEnoughCallback?.onCallback(true, true)
                        }
                    }
                })
                CtripFragmentExchangeController.addFragment(getMFragment()?.fragmentManager, fragment, WeChatHelpPayFragment.TAG)
            } else if (tag == PayBalanceNotEnoughChoiceView.exitTags) {
                PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(getMCacheBean()), "c_FNC4219901_close")
                mCancelledCallback?.callBack()
            }
        }
    }

    /**
     * Builds the help-pay list entry from the info model of third-pay view model 4, which must
     * exist because of the !!. The info model is cloned so that clearing supportedDiscountKeys
     * leaves the source model unchanged.
     */
    private fun buildWechatHelpViewModel(): ThirdPayViewModel {
        if (ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da", 12) != null) {
            return ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da", 12).accessFunc(12, arrayOf<Any?>(), this) as ThirdPayViewModel
        }
        val viewModel = ThirdPayViewModel()
        viewModel.infoModel = mCacheBean?.getThirdPayViewModel(4)!!.infoModel.clone().apply {
            supportedDiscountKeys = ""
        }
        viewModel.tag = 99
        viewModel.payType = 16384
        // -0x1 is the Int -1, with all 32 bits set.
        viewModel.svgColor = -0x1
        viewModel.icon = R.drawable.pay_icon_helppay
        viewModel.name = mContext?.getString(R.string.pay_card_not_enough_item_wechathelp)
        viewModel.thirdSubPayType = 11
        return viewModel
    }

    fun createChoiceView(title: String?): View {
        if (ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da", 7) != null) {
            return ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da", 7).accessFunc(7, arrayOf<Any?>(title), this) as View
        }
        val choiceView = PayBalanceNotEnoughChoiceView(mContext)

        // 99 marks WeChat help-pay in the supported pay list
        var isAddWechatHelpPay = false
        // Help-pay is offered if 99 is already listed or needShowWechatHelpPay passes. The insert
        // happens only when 99 is absent, so repeat calls never add a second entry. For example, a
        // list of [2, 4] becomes [99, 2, 4], and the built view model is appended to
        // thirdPayViewModels. supportPayList must be non-null or the !! throws.
        if (mCacheBean?.supportPayList!!.contains(99) || needShowWechatHelpPay(mCacheBean?.supportPayType)) {
            isAddWechatHelpPay = true
            if (!mCacheBean?.supportPayList!!.contains(99)) {
                mCacheBean?.supportPayList?.add(0, 99)
                mCacheBean?.thirdPayViewModels?.add(buildWechatHelpViewModel())
            }
        }

        val supportFinanceType = PaymentType.containPayType(mCacheBean?.supportPayType!!, 512)
        // Only bit 0 of status is tested. A status of 3 passes, while 2 fails.
        val hasFinanceTake = (mCacheBean?.takeSpendViewModel?.financeExtendPayWayInformationModel!!.status and 0x01) == 0x01
        val needCanActivate = mCacheBean?.takeSpendViewModel?.canActivate!!
        // Checks whether the amount still due and the main order amount allow take-spend; the !!
        // calls require the gift-card model, the order info and the finance model to be present.
        val takeSpendViewModel = PayTakeSendUtil.buildTakeSpendViewModel(mCacheBean?.giftCardViewPageModel?.stillNeedToPay!!.priceValue,
                mCacheBean?.orderInfoModel!!.mainOrderAmount.priceValue, mCacheBean?.takeSpendViewModel?.financeExtendPayWayInformationModel!!)
        // Every condition must hold: bit 0x10 of userInfoSaveFlag (for example, flag 0x18 passes
        // and 0x08 fails), pay type 512 supported, either a finance take or the ability to
        // activate, isCanUse from the built model, and take-spend switching not already on.
        val showTakeSend = (mCacheBean?.userInfoSaveFlag!! and 0x10) != 0 && supportFinanceType && (hasFinanceTake || needCanActivate) && takeSpendViewModel.isCanUse && !mCacheBean?.isTakeSpendSwitch!!

        choiceView.setViewConten(mCacheBean, showTakeSend, isAddWechatHelpPay, mPayBalanceNotEnoughClick, title)

        return choiceView

    }

    /**
     * Returns true when an alert is shown instead of proceeding, and false only when the help-pay
     * time is enough. The tag tells the alert's dismiss handler which screen to restore.
     */
    fun handleSpecialScene(tag: String): Boolean {
        if(ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",10) != null){
            return ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",10).accessFunc(10,arrayOf<Any?>(tag),this) as Boolean
        }
        // A null gift-card model makes this comparison false, so that case falls into the blocking
        // branch below.
        if (mCacheBean?.giftCardViewPageModel?.travelMoneyOfUsedWithoutServiceFee == 0L) {
            if (!PayUtil.weChatHelpPayTimeIsEnough(mCacheBean)) {
                // The "{0}" in the text is replaced with minTime divided by 60 using integer
                // division: 900 gives "15", 90 gives "1", and a null minTime gives "0".
                AlertUtils.showErrorInfo(mFragment,
                        mCacheBean?.getStringFromTextList("31000308-1")
                                ?.replace("{0}", "${(mCacheBean?.minTime ?: 0) / 60}"),
                        FoundationContextHolder.context.getString(R.string.third_pay_repeat_submit_ok), "",
                        object : CtripDialogHandleEvent{
                            override fun callBack() {
                                if(ASMUtils.getInterface("b442f90dace6ebe2e9aee4c979f6c175",1) != null){
                                    ASMUtils.getInterface("b442f90dace6ebe2e9aee4c979f6c175",1).accessFunc(1,arrayOf<Any?>(),this)
                                    return
                                }
                                // Only two tags restore a screen. Any other tag, including an
                                // empty or null one, just closes the alert.
                                if (!tag.isNullOrEmpty()) {
                                    if (tag == "paytype_select_without_anim") {
                                        PayTypeFragmentUtil.showPayTypeSelectDialog(tag, getMFragment()?.fragmentManager,
                                                getMFragment(), getMFragment()?.activity)
                                    } else if (tag == "balance_notenough") {
                                        // The callback is told first, and then the balance panel
                                        // is added again as a child dialog view.
                                        mBalanceNotEnoughCallback?.onCallback(false, false)
                                        PayTypeFragmentUtil.addChildDialogView(tag, getMFragment()?.fragmentManager,
                                                getMFragment(), getMFragment()?.activity, false, false)
                                    }
                                }
                            }

                        })
                return true
            }
            return false
        } else {
            // When travel money was used, or the gift-card model is missing, help-pay is always
            // refused. Dismissing the tip goes back to the pay-type select dialog.
            AlertUtils.showErrorInfo(mFragment, FoundationContextHolder.context.getString(R.string.pay_card_not_wechat_help_pay_tip),
                    FoundationContextHolder.context.getString(R.string.pay_yes_i_know), "", object : CtripDialogHandleEvent {
                override fun callBack() {
                    if (ASMUtils.getInterface("3c37fa70c0ceb931a0374af8e3fb46be", 1) != null) {
                        ASMUtils.getInterface("3c37fa70c0ceb931a0374af8e3fb46be", 1).accessFunc(1, arrayOf<Any?>(), this)
                        return
                    }
                    PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select_without_anim", getMFragment()?.fragmentManager,
                            getMFragment(), getMFragment()?.activity)
                }
            })
            return true
        }
    }

    /**
     * All four checks must pass: enough help-pay time, bit 0x08 of userInfoSaveFlag, pay type 8 in
     * supportPayType, and no travel money used. A null supportPayType is passed on as -1. Unlike
     * handleSpecialScene, a null gift-card model here throws because of the !!.
     */
    private fun needShowWechatHelpPay(supportPayType: Int?): Boolean {
        if (ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da", 11) != null) {
            return ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da", 11).accessFunc(11, arrayOf<Any?>(supportPayType), this) as Boolean
        }
        if (mCacheBean != null) {
            if (PayUtil.weChatHelpPayTimeIsEnough(mCacheBean)
                    && (mCacheBean!!.userInfoSaveFlag and 0x08) != 0
                    && PaymentType.containPayType(supportPayType ?: -1, 8)
                    && mCacheBean!!.giftCardViewPageModel!!.travelMoneyOfUsedWithoutServiceFee == 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Returns null when no fragment is set. The cancel hook is attached only if a cancel callback
     * exists when this method runs, so a callback set afterwards has no effect on a dialog that
     * was already created.
     */
    fun getPayTypeSelectDialog(): View? {
        if (ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da", 9) != null) {
            return ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da", 9).accessFunc(9, arrayOf<Any?>(), this) as View?
        }
        if (mFragment != null) {
            // Uses the fragment's own bank and pay-type listeners, so choices made in the dialog
            // go back to that fragment. mCacheBean must be set or the !! throws.
            val dialogCreate = PayTypeSelectDialogCreator(mFragment as PayTypeFragment, mCacheBean!!, mFragment!!.bankSelectListener, mFragment!!.payTypeSelectListener)
            if (mCancelledCallback != null) {
                dialogCreate.setCancelCallback(object : ResultCallback<Void, Void> {
                    override fun onResult(result: Result<Void>?): Void? {
                        if (ASMUtils.getInterface("00a9c6e3b9dbfa41527fcb3288c9e932", 1) != null) {
                            return ASMUtils.getInterface("00a9c6e3b9dbfa41527fcb3288c9e932", 1).accessFunc(1, arrayOf<Any?>(result), this) as Void?
                        }
                        if (mCancelledCallback is CtripDialogHandleEvent) {
                            (mCancelledCallback as CtripDialogHandleEvent).callBack()
                        }
                        // Cancel produces no value, so null is always returned.
                        return null
                    }
                })
            }
            return dialogCreate.createPayTypeSelectDialog("paytype_select_with_cancel")
        }
        return null
    }

    // Hot-fix hook only; does nothing without a patch
    fun refresh() {
        if(ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",8) != null){
            ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",8).accessFunc(8,arrayOf<Any?>(),this)
            return
        }
    }

    /**
     * Plain setters and getters for the shared state. They go through the same replacement check
     * as every other method.
     */
    fun setMFragment(mFragment: PayTypeFragment?) {
        if(ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",4) != null){
            ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",4).accessFunc(4,arrayOf<Any?>(mFragment),this)
            return
        }
        this.mFragment = mFragment
    }

    fun getMFragment(): PayTypeFragment? {
        if(ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",3) != null){
            return ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",3).accessFunc(3,arrayOf<Any?>(),this) as PayTypeFragment?
        }
        return mFragment
    }

    fun getMCacheBean(): PaymentCacheBean? {
        if(ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",5) != null){
            return ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",5).accessFunc(5,arrayOf<Any?>(),this) as PaymentCacheBean?
        }
        return mCacheBean
    }

    fun setMCacheBean(mCacheBean: PaymentCacheBean?) {
        if(ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",6) != null){
            ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",6).accessFunc(6,arrayOf<Any?>(mCacheBean),this)
            return
        }
        this.mCacheBean = mCacheBean
    }

    fun setMContext(mContext: Context?) {
        if(ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",2) != null){
            ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",2).accessFunc(2,arrayOf<Any?>(mContext),this)
            return
        }
        this.mContext = mContext
    }

    fun getMContext(): Context? {
        if(ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",1) != null){
            return ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",1).accessFunc(1,arrayOf<Any?>(),this) as Context?
        }
        return mContext
    }

    /**
     * Set this before createChoiceView or getPayTypeSelectDialog is used; until then the exit
     * option and dialog cancel do nothing.
     */
    fun setCancelledCallback(callback: CtripDialogHandleEvent?) {
        if(ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",13) != null){
            ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",13).accessFunc(13,arrayOf<Any?>(callback),this)
            return
        }
        mCancelledCallback = callback
    }

    /**
     * Without this, closing the help-pay page and the time alert path only skip the notification;
     * the screens still change.
     */
    fun setBalanceNotEnoughCallback(callback: PayDialogCallback?) {
        if(ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",14) != null){
            ASMUtils.getInterface("9e7bceecf178cafeee8e116a3fffa4da",14).accessFunc(14,arrayOf<Any?>(callback),this)
            return
        }
        mBalanceNotEnoughCallback = callback
    }

    companion object {
        /**
         * Sets context, cache bean and fragment in that order. Both callbacks stay null until the
         * caller sets them with the setters.
         */
        fun newInstance(context: Context, paymentCacheBean: PaymentCacheBean,
                        fragment: PayTypeFragment): PayBalanceNotEnoughPresenter {
            if(ASMUtils.getInterface("c0161a0bf8ea2054e6b5cb6358094331",1) != null){
                return ASMUtils.getInterface("c0161a0bf8ea2054e6b5cb6358094331",1).accessFunc(1,arrayOf<Any?>(context, paymentCacheBean,
                        fragment),this) as PayBalanceNotEnoughPresenter
            }
            val presenter = PayBalanceNotEnoughPresenter()
            presenter.setMContext(context)
            presenter.setMCacheBean(paymentCacheBean)
            presenter.setMFragment(fragment)
            return presenter
        }
    }


}
