/*
 * Runs the card-number (BIN) step of a payment: the user types a card number, the presenter checks
 * it, sends a card-info query, and then decides what to do from the result code. Control flows
 * submit → checkData → requestCardInfo → BusinessCallback → onResponse → onCardBindSuccess →
 * handleDiscountResult / handlePointResult, and ends in cardBinCallback.onResult or in an alert.
 * onResponse does not read the response object; it reads cardBinResult, cardBinCreditCardList and
 * cardBinMessageList from the shared PaymentCacheBean. Opening the bind-card page registers the
 * presenter on the host activity, so onNewIntent can report the bound card, and detachView
 * unregisters it. Each method first asks ASMUtils.getInterface for a handler keyed by a class
 * string and method index, and when one exists the call goes to its accessFunc and the Kotlin body
 * is skipped.
 */
package ctrip.android.pay.presenter

import android.content.Intent
import android.util.Pair

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.db.PaymentDBUtil
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CreditCardUtil
import ctrip.android.pay.foundation.util.PaySpanFormatter
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogPage
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.fragment.CardBinFragment
import ctrip.android.pay.view.iview.ICardBinView
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.android.pay.view.utils.MyAccountUtil
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.utils.filterCoupons
import ctrip.android.pay.view.utils.getFirstSupportDiscount
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment
import ctrip.android.pay.view.utils.showDiscountAlert
import ctrip.android.pay.view.viewmodel.CardBinData
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.StringUtil

/**
 * Takes the shared cache bean, the callback that receives the final card, an optional preselected
 * discount, and fromRecommend. When there is a discount or fromRecommend is true, cards that need
 * binding go straight to the bind page and overseas cards are refused.
 */
class CardBinPresenter(
        cacheBean: PaymentCacheBean?,
        callback: CardBinFragment.CardBinCallback?,
        discount: PDiscountInformationModel?,
        private val fromRecommend: Boolean) : CommonPresenter<ICardBinView>(), NewIntentListener {

    /**
     * Built once in init from the cache bean and used by logTrace and logCode, so all trace and
     * code logs from this presenter carry the same context.
     */
    private val mLogModel: LogTraceViewModel?
    private var cardBinData: CardBinData? = null
    /**
     * Starts as true and is reset in onCardBindSuccess to whether the card's category is
     * PaymentCardTypeCategoryEnum.NULL. Every onResult call passes this value.
     */
    internal var isDebitAli: Boolean? = true
    /**
     * Set by onResponse from findCard. The discount, point and new-intent callbacks read it later,
     * so it must be set before any of those alerts appear.
     */
    internal var cardTableModel: CreditCardViewItemModel? = null
    /**
     * Holds the number read by the last checkData, or "" when the view is gone. On success it is
     * copied into the card model's cardNum.
     */
    private var cardNo = ""
    /**
     * Filled from the result code just before handleDiscountResult. Every discount alert shows
     * this text.
     */
    private var discountMessage: String? = null
    private var fromDebit: Boolean? = null
    /**
     * The discount chosen before this step. It is passed through to onResult on the normal path,
     * and it also makes handlePointResult skip the point alert.
     */
    internal var discount: PDiscountInformationModel? = null
    private var mCacheBean: PaymentCacheBean? = null

    /**
     * Receives the outcome. cardBinType is 0 for a direct result and 1 after the bind-card page
     * returns through onNewIntent.
     */
    internal var cardBinCallback: CardBinFragment.CardBinCallback? = null

    init {

        this.mCacheBean = cacheBean
        this.cardBinCallback = callback
        this.discount = discount
        this.mLogModel = LogTraceUtil.getLogTraceViewModel(cacheBean)
    }

    /**
     * 构造限制提示文案
     */
    private fun buildDiscountMessage(rc: Int): String {
        // Simply looks up the result code (31–35 here) in cardBinMessageList through
        // getMessageByKey, so a missing entry gives the network-error text.
        return if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 16) != null) ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 16).accessFunc(16, arrayOf<Any>(rc), this) as String else getMessageByKey(rc)
    }

    private fun checkData(): Boolean {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 13) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 13).accessFunc(13, arrayOf<Any>(), this) as Boolean
        }
        // Treats a detached view the same as empty input. In that case a toast is shown, false is
        // returned, and submit sends no request.
        cardNo = view?.getCardNum() ?: ""
        val emptyInput = cardNo.isEmpty()
        if (emptyInput) {
            CommonUtil.showToast(getString(R.string.error_input_card_number))
        }
        return !emptyInput
    }

    /**
     * build CreditCardViewItemModel from cache data
     */
    private fun findCard(): CreditCardViewItemModel? {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 15) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 15).accessFunc(15, arrayOf<Any>(), this) as CreditCardViewItemModel?
        }
        var card: CreditCardViewItemModel? = null
        // Walks cardBinCreditCardList in order and returns the first entry that PaymentDBUtil
        // turns into a non-null model. It returns null when the list is null, empty, or no entry
        // maps.
        mCacheBean?.cardBinCreditCardList?.forEach {
            card = PaymentDBUtil.getCardTableModelsFromDB(it, false)
            if (card != null) {
                return card
            }
        }
        return card
    }

    /**
     * 根据ItemType获取可以直接显示的ItemValue
     */
    private fun getMessageByKey(key: Int): String {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 8) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 8).accessFunc(8, arrayOf<Any>(key), this) as String
        }
        var s = ""
        // Takes the first message whose itemType equals the key. For example, key 2 with no such
        // entry, or with a blank value, falls back to pay_foundation_network_error.
        mCacheBean?.cardBinMessageList?.firstOrNull { it.itemType == key }?.let {
            s = it.itemValue
        }

        return if (s.isBlank()) getString(R.string.pay_foundation_network_error) else s
    }

    /**
     * 打开H5绑卡页面，并监听其回传的结果
     */
    private fun go2H5BindCardPage() {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 18) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 18).accessFunc(18, arrayOf<Any>(), this)
            return
        }
        // Opens the bind page with the merchant text found under that text-list key and the card's
        // mCardNoRefID as a string. The presenter then registers for new intents, but only when
        // the host is a CtripOrdinaryPayActivity; otherwise onNewIntent never receives the result.
        PayPointPresenter.go2H5BindCardPageForNewCard(view?.getFragment()?.context, mCacheBean?.getStringFromTextList("31000101-Point-GotoWallet-MerchantNo"), cardTableModel?.mCardNoRefID?.toString())
        // 注册及时刷新...
        (view?.getFragment()?.activity as? CtripOrdinaryPayActivity)?.addOnNewIntentListener(this)
    }

    /**
     * 返回是否被处理
     */
    private fun handleDiscountResult(result: Int, supportedDiscountKeys: String): Boolean {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 9) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 9).accessFunc(9, arrayOf<Any>(result, supportedDiscountKeys), this) as Boolean
        }
        // For codes 33 and 34, all half-screen fragments are removed first, and then the same
        // discount handling below runs.
        if (result == 33 || result == 34) {
            removeHalfScreenAllFragment(view?.getFragment()?.fragmentManager)
        }
        // Usable discounts are filtered from those sent with the latest request, so the branch
        // chosen below depends on that CardBinData.
        val useableDiscounts = filterCoupons(cardBinData?.discountModels)
        // For code 31 or 35 with exactly one usable discount, a single-discount alert is shown.
        // Cancel reopens the keyboard. Continue and choose both close the fragment and report
        // cardBinType 0, with no discount or the chosen one.
        if ((result == 35 || result == 31)
                && useableDiscounts?.size == 1) { // 只有一张可用优惠，让用户选择使用该优惠或不使用优惠继续
            showDiscountAlert(view?.getFragment(), null, useableDiscounts[0], discountMessage, object : PayDiscountPresenter.DiscountCallback {
                override fun onCancel() {
                    if (ASMUtils.getInterface("186fce23f71045a5b5a4dbda7f81d52b", 1) != null) {
                        ASMUtils.getInterface("186fce23f71045a5b5a4dbda7f81d52b", 1).accessFunc(1, arrayOf<Any>(), this)
                        return
                    }
                    logTrace("o_pay_card_bin_discount_invalid_then_cancel")
                    view?.showSoftInput()
                }

                override fun onContinue() {
                    if (ASMUtils.getInterface("186fce23f71045a5b5a4dbda7f81d52b", 2) != null) {
                        ASMUtils.getInterface("186fce23f71045a5b5a4dbda7f81d52b", 2).accessFunc(2, arrayOf<Any>(), this)
                        return
                    }
                    logTrace("o_pay_card_bin_discount_invalid_then_continue")
                    view?.getFragment()?.dismissSelf()
                    cardBinCallback?.onResult(selectCreditCard = cardTableModel, isDebitAli = isDebitAli!!, discount = null, resultCode = 0)
                }

                override fun onChooseDiscount(discount: PDiscountInformationModel?) {
                    if (ASMUtils.getInterface("186fce23f71045a5b5a4dbda7f81d52b", 3) != null) {
                        ASMUtils.getInterface("186fce23f71045a5b5a4dbda7f81d52b", 3).accessFunc(3, arrayOf<Any?>(discount), this)
                        return
                    }
                    logTrace("o_pay_card_bin_discount_invalid_then_continue")
                    view?.getFragment()?.dismissSelf()
                    cardBinCallback?.onResult(selectCreditCard = cardTableModel, isDebitAli = isDebitAli!!, discount = discount, resultCode = 0)
                }
            })

            return true
        }

        // When the request carried discounts but none survive filtering, no alert is shown. The
        // callback gets the first supported discount from the cache's discount list for the
        // still-to-pay amount and the card's supportedDiscountKeys, and then the fragment closes.
        if (!CommonUtil.isListEmpty(cardBinData?.discountModels) && CommonUtil.isListEmpty(useableDiscounts)) {
            if (cardBinCallback != null) {
                cardBinCallback?.onResult(cardTableModel, isDebitAli!!, getFirstSupportDiscount(mCacheBean!!.discountInfoList, mCacheBean!!.giftCardViewPageModel.stillNeedToPay.priceValue, supportedDiscountKeys), 0)
            }
            view?.getFragment()?.dismissSelf()
            return true
        } else {
            // Otherwise an alert lists the usable discounts. Since every branch returns true, a
            // call with discountAlert true never reaches the point check or the default finish in
            // onCardBindSuccess.
            showDiscountAlert(view?.getFragment(), useableDiscounts, null, discountMessage, object : PayDiscountPresenter.DiscountCallback {
                override fun onCancel() {
                    if (ASMUtils.getInterface("8bd34321818909c85fbd4c5b046adecc", 1) != null) {
                        ASMUtils.getInterface("8bd34321818909c85fbd4c5b046adecc", 1).accessFunc(1, arrayOf<Any>(), this)
                        return
                    }
                    logTrace("o_pay_card_bin_discount_unselected_other_available")
                    view?.showSoftInput()
                }

                override fun onContinue() {
                    if (ASMUtils.getInterface("8bd34321818909c85fbd4c5b046adecc", 2) != null) {
                        ASMUtils.getInterface("8bd34321818909c85fbd4c5b046adecc", 2).accessFunc(2, arrayOf<Any>(), this)
                        return
                    }
                    logTrace("o_pay_card_bin_discount_invalid_then_continue")
                    view?.getFragment()?.dismissSelf()
                    cardBinCallback?.onResult(selectCreditCard = cardTableModel, isDebitAli = isDebitAli!!, discount = null, resultCode = 0)
                }

                override fun onChooseDiscount(discount: PDiscountInformationModel?) {
                    if (ASMUtils.getInterface("8bd34321818909c85fbd4c5b046adecc", 3) != null) {
                        ASMUtils.getInterface("8bd34321818909c85fbd4c5b046adecc", 3).accessFunc(3, arrayOf<Any?>(discount), this)
                        return
                    }
                    logTrace("o_pay_card_bin_discount_selected_other_available")
                    view?.getFragment()?.dismissSelf()
                    cardBinCallback?.onResult(selectCreditCard = cardTableModel, isDebitAli = isDebitAli!!, discount = discount, resultCode = 0)
                }
            })

            return true
        }
    }

    /**
     * 返回是否被处理
     */
    private fun handlePointResult(cardTableModel: CreditCardViewItemModel): Boolean {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 10) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 10).accessFunc(10, arrayOf<Any>(cardTableModel), this) as Boolean
        }
        // Acts only when the card both supports points and requires a bind ID. It returns false
        // otherwise, so the caller finishes normally.
        val pointInfoModel = cardTableModel.pointInfo
        // With a preselected discount or a recommended card, binding is required, so the bind page
        // opens directly without asking.
        if (this.discount != null || fromRecommend) { // 必须绑卡
            if (pointInfoModel.pointSupported && pointInfoModel.bindIdRequired) {
                go2H5BindCardPage()
                return true
            }
        } else if (pointInfoModel.pointSupported && pointInfoModel.bindIdRequired) {
            // Without those, the user sees the server's pointAlert text and can choose to bind or
            // to pay without binding.
            showPointAlert(cardBinData?.pointAlert!!)
            return true
        }
        return false
    }

    private fun logTrace(key: String) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 7) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 7).accessFunc(7, arrayOf<Any>(key), this)
            return
        }
        // Sends the key with the log model built in init.
        PayLogTraceUtil.logTrace(mLogModel, key)
    }

    /**
     * discountAlert and rc come from onResponse: rc is the result code, and discountAlert is true
     * for any code other than 0.
     */
    private fun onCardBindSuccess(cardTableModel: CreditCardViewItemModel, discountAlert: Boolean = false, rc: Int = 0) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 2) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 2).accessFunc(2, arrayOf<Any>(cardTableModel, (if (discountAlert) 1 else 0).toByte(), rc), this)
            return
        }
        /**
         * 绑定成功,对于超过金额的卡进行弹窗并且不执行后面的动作
         */
        val maxPayLimitAmount = cardTableModel.maxPayLimitAmount.priceValue != 0L && (mCacheBean?.giftCardViewPageModel?.stillNeedToPay?.priceValue ?: 0L) > cardTableModel.maxPayLimitAmount.priceValue
        cardTableModel.cardNum = cardNo
        // Must be set before any alert, because every later onResult call passes it.
        isDebitAli = cardTableModel.cardTypeCategory == PaymentCardTypeCategoryEnum.NULL

        // The limit alert is shown only for cards whose category is not NULL. When it is shown,
        // nothing after this block runs; a NULL-category card goes on as one within its limit.
        if (!isDebitAli!! && maxPayLimitAmount) {
            val failTipsInfo = mCacheBean?.getStringFromTextList("31000101-15")

            // Uses the text under 31000101-15 with {0} replaced by the pay_rmb string followed by
            // the limit's priceValueForDisplay. When that text is empty, the default card-limit
            // string is used.
            val notice = if (failTipsInfo.isNullOrEmpty()) {
                getString(R.string.pay_card_limit_default_info)// 31000101-15文案为空 提示用户换卡
            } else {
                failTipsInfo?.replace("{0}", "${getString(R.string.pay_rmb)}${cardTableModel.maxPayLimitAmount.priceValueForDisplay}")
            }

            view?.getFragment()?.let {
                // The first button switches the pay type and the second clears the input so the
                // user can type another card.
                AlertUtils.showExcute(it, "", notice, it.getString(R.string.pay_change_pay_type), it.getString(R.string.pay_reinput),
                        "DIALOG_CARD_BIN_CARD_AMOUNT_LIMITED", false, false,
                        object : CtripDialogHandleEvent {
                            override fun callBack() {
                                if (ASMUtils.getInterface("08ea43662716950ad712b651e211c3c1", 1) != null) {
                                    ASMUtils.getInterface("08ea43662716950ad712b651e211c3c1", 1).accessFunc(1, arrayOf<Any>(), this)
                                    return
                                }
                                removeHalfScreenAllFragment(it.fragmentManager)
                                // Closes every half-screen fragment, then tells the fragment
                                // tagged PayTypeFragment, through OnCardbinFinishClickListener,
                                // that the card-bin step finished with true.
                                val payTypeFragment = it.fragmentManager?.findFragmentByTag("PayTypeFragment")
                                if (payTypeFragment != null) {
                                    (payTypeFragment as CardBinFragment.OnCardbinFinishClickListener).onCardbinFinishClick(true)
                                }
                            }

                        },
                        object : CtripDialogHandleEvent {
                            override fun callBack() {
                                if (ASMUtils.getInterface("c2c0dced692f139c56dc3d600216fe6a", 1) != null) {
                                    ASMUtils.getInterface("c2c0dced692f139c56dc3d600216fe6a", 1).accessFunc(1, arrayOf<Any>(), this)
                                    return
                                }
                                view?.clearEditText()
                            }

                        })
            }
        }


        // Handlers run in order: discount first, then points, then the default finish. Each runs
        // only when the ones before did not handle the result.
        if (isDebitAli!! || !maxPayLimitAmount) {
            var handled = false
            if (discountAlert) {
                discountMessage = buildDiscountMessage(rc)
                handled = handleDiscountResult(rc, cardTableModel.supportedDiscountKeys)
            }
            if (!handled) {
                handled = handlePointResult(cardTableModel)
            }
            if (!handled) {
                // 都不处理继续走原流程...
                view?.getFragment()?.dismissSelf()
                cardBinCallback?.onResult(selectCreditCard = cardTableModel, isDebitAli = isDebitAli!!, discount = discount, resultCode = 0)
            }
            // Logs whether some handler took over and whether a discount alert was requested.
            PayLogTraceUtil.logTrace("o_pay_card_bin_success", Pair("handled", handled.toString()), Pair("discountAlert", discountAlert.toString()))
        }

    }

    private fun onResponse() {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 1) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 1).accessFunc(1, arrayOf<Any>(), this)
            return
        }
        // A message set by any branch is shown as a toast at the end.
        var message: String? = null
        val result = mCacheBean?.cardBinResult
        when (result) {
            // Codes 0 and 31–35 all mean a card was found. The nonzero ones also ask
            // onCardBindSuccess to handle a discount problem.
            0, 31,
            32, 33,
            34, 35 -> {
                cardTableModel = findCard()
                cardTableModel?.pointInfo?.pointData = cardBinData?.pointModel
                // When no cached card maps to a model, the message under key 2 is shown and
                // nothing is reported to the callback.
                if (cardTableModel == null) {
                    message = getMessageByKey(2)
                    PayLogTraceUtil.logTrace("o_pay_card_bin_card_model_null", Pair("msg", message.toString()))
                } else {
                    onCardBindSuccess(cardTableModel!!, result != 0, result
                            ?: 0)
                }
            }
            // Codes 1, 2 and 3 each log their own code and show the message stored under the same
            // key. Any other code, or null, shows no toast and is only traced.
            1 -> {
                logCode("c_pay_error_bin1_new")
                message = getMessageByKey(result)
            }
            2 -> {
                logCode("c_pay_error_bin2_new")
                message = getMessageByKey(result)
            }
            3 -> {
                // 银行维护...
                logCode("c_pay_bank_maintenance_new")
                message = getMessageByKey(result)
            }
        }

        // Shows the message and reopens the keyboard so the user can correct the number.
        if (!StringUtil.emptyOrNull(message)) {
            CommonUtil.showToast(message)
            view?.showSoftInput()
        }
        PayLogTraceUtil.logTrace("o_pay_card_bin_result", Pair("result", result.toString()), Pair("msg", message.toString()))
    }

    private fun requestCardInfo(cardBinData: CardBinData?) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 4) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 4).accessFunc(4, arrayOf<Any?>(cardBinData), this)
            return
        }
        // The request is sent only while a fragment is attached; its fragmentManager hosts the
        // loading view with the default loading text.
        view?.getFragment()?.let {
            PaymentSOTPClient.sendGetCardInfo(mCacheBean, cardBinData, it.fragmentManager, getString(R.string.pay_loading_default_text), BusinessCallback())
        }
    }

    private fun showPointAlert(b: String) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 11) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 11).accessFunc(11, arrayOf<Any>(b), this)
            return
        }
        view?.getFragment()?.let {
            // The tag used here is TAG_DIALOG_POINT. The first button opens the bind page, which
            // registers for the returned intent.
            AlertUtils.showExcute(it, "", b, getString(R.string.pay_foundation_bind_bank_card), getString(R.string.pay_foundation_cancel_and_pay_directly), TAG_DIALOG_POINT, false, false, false,
                    object : CtripDialogHandleEvent {
                        override fun callBack() {
                            if (ASMUtils.getInterface("afb268f7297727b4c2695e2a62ffa71c", 1) != null) {
                                ASMUtils.getInterface("afb268f7297727b4c2695e2a62ffa71c", 1).accessFunc(1, arrayOf<Any>(), this)
                                return
                            }
                            go2H5BindCardPage()
                        }
                    }, object : CtripDialogHandleEvent {
                override fun callBack() {
                    if (ASMUtils.getInterface("9910d62f0bb73c21d4dab68eef1d622e", 1) != null) {
                        ASMUtils.getInterface("9910d62f0bb73c21d4dab68eef1d622e", 1).accessFunc(1, arrayOf<Any>(), this)
                        return
                    }
                    // Pay-without-binding closes the fragment and reports the card with the
                    // preselected discount and cardBinType 0.
                    it.dismissSelf()
                    cardBinCallback?.onResult(selectCreditCard = cardTableModel, isDebitAli = isDebitAli!!, discount = discount, resultCode = 0)
                }

            })
        }
    }

    override fun detachView() {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 20) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 20).accessFunc(20, arrayOf<Any>(), this)
            return
        }
        // Also removes the new-intent listener so that a bind result arriving later does not reach
        // a detached presenter.
        super.detachView()
        (view?.getFragment()?.activity as? CtripOrdinaryPayActivity)?.removeOnNewIntentListener(this)
    }

    fun getMyAccountText(cacheBean: PaymentCacheBean?): CharSequence {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 17) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 17).accessFunc(17, arrayOf<Any?>(cacheBean), this) as CharSequence
        }
        // When account info exists, the tip template is formatted with the account part in the
        // highlight colour and the rest in the normal colour. Otherwise the result is an empty
        // string.
        if (cacheBean?.myAccountInfo != null) {
            return PaySpanFormatter.getBuilder(PaySpanFormatter.PaySpanFormatStyles())
                    .setNormalColor(FoundationContextHolder.context, R.color.pay_color_474747)
                    .setSpecialColor(FoundationContextHolder.context, R.color.pay_color_ff6c3f)
                    .format(getString(R.string.pay_my_account_paypage_tip), MyAccountUtil.getMyAccountPartText(cacheBean))

        }
        return ""
    }

    fun logCode(code: String) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 6) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 6).accessFunc(6, arrayOf<Any>(code), this)
            return
        }
        PayLogTraceUtil.logCode(mLogModel, code)
    }

    fun logPage() {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 5) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 5).accessFunc(5, arrayOf<Any>(), this)
            return
        }
        // A local copy lets the null check hold. The order ID is "" when there is no
        // orderInfoModel, and busType is logged as text.
        val cacheBean = mCacheBean
        if (cacheBean != null) {
            payLogPage("pay_bin", if (cacheBean.orderInfoModel != null) "${cacheBean.orderInfoModel?.orderID}" else "", cacheBean.requestID, "${cacheBean.busType}")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 19) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 19).accessFunc(19, arrayOf<Any?>(intent), this)
            return
        }
        /**
         * 绑定点付通H5成功，反赋值给cardTableModel
         */
        (view?.getFragment()?.activity as? CtripOrdinaryPayActivity)?.removeOnNewIntentListener(this)
        // The listener was removed just before, so one bind page yields one result. The card ID
        // comes from the point_params_info_id extra and is "" when missing.
        val cardId = intent?.getStringExtra("point_params_info_id")
                ?: ""
        // For a valid ID, the old cardInfoId is kept in origCardInfoId before it is replaced.
        if (!CreditCardUtil.isIllegalsCardinfoId(cardId)) {
            cardTableModel?.origCardInfoId = cardTableModel?.cardInfoId
            cardTableModel?.cardInfoId = cardId
        }
        // Reports with cardBinType 1 so the caller knows the card came back from the bind page,
        // then closes the fragment.
        cardBinCallback?.onResult(selectCreditCard = cardTableModel, isDebitAli = isDebitAli!!, discount = discount, resultCode = 1)
        view?.getFragment()?.dismissSelf()
    }

    fun setFromDebit(fromDebit: Boolean) {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 3) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 3).accessFunc(3, arrayOf<Any>((if (fromDebit) 1 else 0).toByte()), this)
            return
        }
        // Only stores the flag; supportOverseaCard also sets it.
        this.fromDebit = fromDebit
    }

    fun submit() {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 14) != null) {
            ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 14).accessFunc(14, arrayOf<Any>(), this)
            return
        }
        // Runs in order: validate, hide the keyboard, build fresh request data, attach the
        // discount sub-model evaluated from the preselected discount, then send.
        if (this.checkData()) {
            view?.hideSoftInput()
            // A new CardBinData is built for each submit, so the discount and point handlers read
            // the data of the latest request.
            this.cardBinData = CardBinData(cardNo)
            val subDiscountInfoModel = PaymentUtil.evaluateDiscount(this.discount)
            this.cardBinData?.discountSubModel = subDiscountInfoModel
            requestCardInfo(cardBinData)
        }
    }

    /**
     * On success the response body is ignored and onResponse reads the cache. On failure the error
     * info is shown as a toast, and a null error shows nothing.
     */
    inner class BusinessCallback : PaySOTPCallback<QueryCardInfoByCardNoResponse> {
        override fun onSucceed(response: QueryCardInfoByCardNoResponse) {
            if (ASMUtils.getInterface("e0dd54e0db157346719af6c7f0c07493", 1) != null) {
                ASMUtils.getInterface("e0dd54e0db157346719af6c7f0c07493", 1).accessFunc(1, arrayOf<Any>(response), this)
                return
            }
            onResponse()
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            if (ASMUtils.getInterface("e0dd54e0db157346719af6c7f0c07493", 2) != null) {
                ASMUtils.getInterface("e0dd54e0db157346719af6c7f0c07493", 2).accessFunc(2, arrayOf<Any?>(error), this)
                return
            }
            if (error != null) {
                CommonUtil.showToast(error.errorInfo)
            }
        }
    }

    fun supportOverseaCard(fromDebit: Boolean): kotlin.Pair<Boolean, String>? {
        if (ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 12) != null) {
            return ASMUtils.getInterface("150c716e6780aff70010414264cc37bf", 12).accessFunc(12, arrayOf<Any>((if (fromDebit) 1 else 0).toByte()), this) as kotlin.Pair<Boolean, String>?
        }
        // Records the debit flag as a side effect before deciding.
        this.fromDebit = fromDebit
        // Debit entries, preselected discounts and recommended cards all give (false, "").
        if (fromDebit) {
            return kotlin.Pair(false, "")
        }
        if (discount != null || fromRecommend) {
            //优惠卡和推荐卡不支持海外
            return kotlin.Pair(false, "")
        } else {
            // With no cache there is nothing to look up, so the result is null rather than a pair.
            if (mCacheBean == null) {
                return null
            }
            val message = mCacheBean?.getStringFromPayDisplaySettings(108);
            // Display setting 108 decides the answer: blank text gives (false, ""), and any other
            // text gives (true, text) for the caller to show.
            if (message.isNullOrBlank()) {
                return kotlin.Pair(false,"");
            } else {
                return kotlin.Pair(true,message)
            }
        }
    }

    companion object {
        /**
         * Dialog tag used by showPointAlert for the bind-or-skip alert.
         */
        const val TAG_DIALOG_POINT = "card.bin.dialog.point"
        const val TAG_DIALOG_DISCOUNT = "card.bin.dialog.discount"
    }
}
