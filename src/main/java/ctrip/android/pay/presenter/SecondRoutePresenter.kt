/*
 * Runs a card-routing query and reports the outcome through a success/failure callback. A saved
 * ("used") card is checked with a second-route request, which copies the first returned card into
 * the view model. Any other card is checked with a card-info lookup, whose result code decides the
 * next step: finish at once, adjust the selected discount, or ask the user with a discount dialog.
 * Every path that finishes copies the first card-bin card into the cached payment selection
 * through callSuccessBack. The chained setters must all run before request(), because it reads the
 * fields only when it is called.
 */
package ctrip.android.pay.presenter

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.CreditCardModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoResponse
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CreditCardTransUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.PayTypeFragmentUtil
import ctrip.android.pay.view.commonview.CommonChoiceView
import ctrip.android.pay.view.utils.filterCoupons
import ctrip.android.pay.view.utils.getFirstSupportDiscount
import ctrip.android.pay.view.viewmodel.CardBinData
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient

/**
 * The fragment manager is handed to both SOTP requests. The dialogs do not use it; they use the
 * current activity's own support fragment manager.
 */
class SecondRoutePresenter(val fragmentManger: FragmentManager) : IPresenter {

    /**
     * Chooses the branch in sendSecondRouteRequest: true sends the used-card request, false sends
     * the card-info lookup.
     */
    private var isUsedCard: Boolean = false
    private var cardBinData: CardBinData? = null
    private var cacheBean: PaymentCacheBean? = null
    private var cardSecondRouteModel: CardSecondRouteModel? = null
    private var creditCardViewItemModel: CreditCardViewItemModel? = null
    /**
     * isPoint and isSecondRoute are only forwarded to the used-card request; the card-info branch
     * ignores them.
     */
    private var isPoint = false
    private var isSecondRoute = false
    private var loadingText = ""
    /**
     * With no callback set, results are dropped without notice, though side effects on the cache
     * bean still happen.
     */
    private var callback: SecondRouteResult? = null
    /**
     * Set in the card-info success handler before any dialog is shown, and read by
     * showDiscountAlert as the dialog message.
     */
    private var discountMessage = ""

    /**
     * @param cacheBean 去支付公用cachebean
     */
    fun setCacheBean(cacheBean: PaymentCacheBean): SecondRoutePresenter {
        this.cacheBean = cacheBean
        return this
    }

    /**
     * @param isUsedCard 是否常用卡
     */
    fun setIsUsedCard(isUsedCard: Boolean): SecondRoutePresenter {
        this.isUsedCard = isUsedCard
        return this
    }

    /**
     * @param cardBinData 卡bin数据
     */
    fun setCardBinData(cardBinData: CardBinData): SecondRoutePresenter {
        this.cardBinData = cardBinData
        return this
    }

    /**
     * 二次路由请求使用信息model
     */
    fun setCardSecondRouteModel(cardSecondRouteModel: CardSecondRouteModel): SecondRoutePresenter {
        this.cardSecondRouteModel = cardSecondRouteModel
        return this
    }

    /**
     * 二次路由浏览页数据
     */
    fun setCreditCardViewItemModel(creditCardViewItemModel: CreditCardViewItemModel): SecondRoutePresenter {
        this.creditCardViewItemModel = creditCardViewItemModel
        return this
    }

    /**
     * 是否是查询点数
     */
    fun setIsPoint(isPoint: Boolean): SecondRoutePresenter {
        this.isPoint = isPoint
        return this
    }

    /**
     * 是否是二次路由
     */
    fun setIsSecondRoute(isSecondRoute: Boolean): SecondRoutePresenter {
        this.isSecondRoute = isSecondRoute
        return this
    }

    /**
     * loading内容
     */
    fun setLoadingText(loadingText: String): SecondRoutePresenter {
        this.loadingText = loadingText
        return this
    }


    fun setCallback(callback: SecondRouteResult): SecondRoutePresenter {
        this.callback = callback
        return this
    }

    /**
     * Each call sends a new request with the fields' current values; nothing stops two requests
     * from running at once.
     */
    override fun request() {
        sendSecondRouteRequest()
    }

    /**
     * 发送二次路由请求
     */
    private fun sendSecondRouteRequest() {
        if (isUsedCard) {
            // If no view item model was set, nothing is sent and neither callback method ever
            // runs.
            creditCardViewItemModel?.let {
                val cardSecondRouteModel = this.cardSecondRouteModel
                val cardBinData = this.cardBinData
                val iDCardType = cardBinData?.iDCardType ?: ""
                PaymentSOTPClient.sendUsedCardSecondRequest(cardSecondRouteModel, it,
                        iDCardType, isSecondRoute, isPoint, object : PaySOTPCallback<UsedCardSecondResponse> {

                    override fun onSucceed(response: UsedCardSecondResponse) {
                        var selectCard: CreditCardModel? = null
                        val creditCardList = response.creditCardList
                        // An empty or null card list leaves selectCard null, and that null is
                        // still passed into the transfer below.
                        if (creditCardList != null && creditCardList.size > 0) {
                            selectCard = response.creditCardList?.get(0)
                        }
                        // Reads the field again rather than the captured it, so a model set while
                        // the request is in flight is the one updated.
                        creditCardViewItemModel?.let { viewItemModel ->
                            CreditCardTransUtil.transFatherToChildClassFor3(viewItemModel, selectCard, true, false)
                        }
                        callback?.onSucceed()
                    }

                    override fun onFailed(error: SOTPClient.SOTPError?) {
                        callback?.onFailed()
                    }
                }, loadingText, fragmentManger, true)
            }
        } else {
            PaymentSOTPClient.sendGetCardInfo(cacheBean, cardBinData, fragmentManger, loadingText,
                    object : PaySOTPCallback<QueryCardInfoByCardNoResponse> {

                        override fun onSucceed(response: QueryCardInfoByCardNoResponse) {
                            // Replaces the response object with its integer result code, which
                            // every branch below tests.
                            val response = response.result
                            val selectCard = findCard()
                            // Keeps only the usable discounts from the card-bin data. A null or
                            // empty list gives null or empty, which sends codes 35 and 31 to the
                            // failure branch.
                            val matchDiscount = filterCoupons(cardBinData?.discountModels)
                            // The message is looked up by the raw result code. It is stored before
                            // branching so the dialogs can show it.
                            discountMessage = getMessageByKey(response)
                            // Codes 35 and 31 show the single-option dialog only when exactly one
                            // usable discount remains; for example, two matches fall through to
                            // onFailed.
                            if ((response == 35 || response == 31) && matchDiscount != null && matchDiscount.size == 1) {
                                //  单优惠信息
                                showDiscountAlert(null, matchDiscount[0])
                            } else if (response == 33 || response == 34 || response == 32) {

                                // Taken when the card-bin data had discounts but none passes the
                                // filter. The discount is then replaced without asking the user.
                                if (!CommonUtil.isListEmpty(cardBinData?.discountModels) && CommonUtil.isListEmpty(matchDiscount)) {
                                    //  之前有别的优惠，现在全部不可用，则自动强制取消
                                    cacheBean?.discountCacheModel?.apply {
                                        // Picks the first supported discount for the remaining
                                        // amount to pay, limited to the found card's supported
                                        // keys. With no card, null keys are passed.
                                        updateDiscount(getFirstSupportDiscount(cacheBean!!.discountInfoList, cacheBean!!.giftCardViewPageModel.stillNeedToPay.priceValue,
                                                selectCard?.supportedDiscountKeys))
                                    }
                                    callSuccessBack()
                                } else {
                                    // Reached when nothing was filtered out or some discounts are
                                    // still usable; an empty filtered list here leads to the
                                    // confirm/cancel dialog.
                                    showDiscountAlert(matchDiscount, null)
                                }
                            } else if (response == 0) {
                                //   成功时
                                callSuccessBack()
                            } else {
                                // Any code other than 0 and 31 to 35, and codes 35 or 31 without
                                // exactly one match, end as a failure.
                                callback?.onFailed()
                            }
                        }

                        override fun onFailed(error: SOTPClient.SOTPError?) {
                            callback?.onFailed()
                        }
                    }, true, true)
        }
    }

    /**
     * Exactly one argument is meaningful per call. An empty list shows a continue/cancel alert
     * that applies singleDiscountInfo; a non-empty list shows a choice list. If the current
     * activity is not a FragmentActivity, no dialog appears and no callback runs.
     */
    private fun showDiscountAlert(matchDiscount: ArrayList<PDiscountInformationModel>?, singleDiscountInfo: PDiscountInformationModel?) {
        (CtripPayInit.currentActivity as? FragmentActivity)?.let { activity ->
            if (CommonUtil.isListEmpty(matchDiscount)) {
                //  当前选择优惠不可用，但是有别的可用优惠
                AlertUtils.showExcuteWithoutTitle(activity, discountMessage, getString(R.string.continue_pay),
                        getString(R.string.pay_cancel), "card.bin.dialog.discount", object : CtripDialogHandleEvent {
                    // Continue applies the passed discount, which may be null, and then finishes
                    // through callSuccessBack.
                    override fun callBack() {
                        PayLogTraceUtil.logTrace("o_pay_second_route_discount_invalid_then_continue")
                        cacheBean?.discountCacheModel?.updateDiscount(singleDiscountInfo)
                        callSuccessBack()
                    }

                }, object : CtripDialogHandleEvent {
                    // Cancel only reports failure; the cached discount is left unchanged.
                    override fun callBack() {
                        PayLogTraceUtil.logTrace("o_pay_second_route_discount_invalid_then_cancel")
                        callback?.onFailed()
                    }
                })
            } else {
                // 刷卡触发，之前优惠不能用，且current时，返回可用优惠
                val cardBinData1 = cardBinData
                // The list is rebuilt from cardBinData with the same filter, so item positions
                // match the titles added below.
                val matchDiscount1 = filterCoupons(cardBinData1?.discountModels)
                val builder = CommonChoiceView.Builder(activity)
                val choiceView = builder.setMessage(discountMessage).setBottom(getString(R.string.pay_card_not_enough_item_close)) {
                    PayLogTraceUtil.logTrace("o_pay_card_bin_discount_unselected_other_available")
                    CtripFragmentExchangeController.removeFragment(activity.supportFragmentManager, "card.bin.dialog.discount")
                }.withOnItemClickListener(object : CommonChoiceView.OnItemClickListener {
                    override fun onItemClick(parent: CommonChoiceView, view: View, position: Int) {
                        PayLogTraceUtil.logTrace("o_pay_card_bin_discount_selected_other_available")
                        CtripFragmentExchangeController.removeFragment(activity.supportFragmentManager, "card.bin.dialog.discount")
                        // The position indexes the rebuilt list; for example, tapping the second
                        // title applies matchDiscount1[1].
                        val selectDiscount = if (matchDiscount1 != null) matchDiscount1[position] else null
                        cacheBean?.discountCacheModel?.updateDiscount(selectDiscount)
                        callSuccessBack()
                    }
                }).apply {
                    // Adds one row per usable discount, in filter order, which keeps the indexes
                    // used at 219 valid.
                    matchDiscount1?.forEach {
                        addItem(it.discountTitle)
                    }
                }
                // The dialog shares the fragment tag that both close actions remove. This handler
                // reports failure, for example on dismissal.
                PayTypeFragmentUtil.showCustomDialog("card.bin.dialog.discount", activity, object : CtripDialogHandleEvent {
                    override fun callBack() {
                        callback?.onFailed()
                    }
                }, choiceView.build())
            }
        }
    }

    /**
     * Scans the cached message list and returns the value of the first item whose type equals the
     * code.
     */
    private fun getMessageByKey(key: Int): String {
        var message = ""
        cacheBean?.cardBinMessageList?.let {
            for (item in it) {
                if (item.itemType == key) {
                    message = item.itemValue
                    break
                }
            }
        }
        // A missing list, no matching type, or a blank value all fall back to the generic
        // network-error text.
        if (message.isNullOrBlank()) {
            message = getString(R.string.pay_foundation_network_error)
        }
        return message
    }

    /**
     * Both the selected pay info card and the card-view page card receive the same found card,
     * which may be null, before success is reported.
     */
    private fun callSuccessBack() {
        val selectCard = findCard()
        cacheBean?.selectPayInfo?.selectCardModel?.let {
            CreditCardTransUtil.transFatherToChildClassFor3(it, selectCard, false, false)
        }
        cacheBean?.cardViewPageModel?.selectCreditCard?.let {
            CreditCardTransUtil.transFatherToChildClassFor3(it, selectCard, false, false)
        }
        callback?.onSucceed()
    }

    /**
     * Returns the first card-bin card, or null when the list is null or empty; callers run this
     * again rather than caching the result.
     */
    private fun findCard(): CreditCardModel? {
        var selectCard: CreditCardModel? = null
        val cardBinCreditCardList = cacheBean?.cardBinCreditCardList
        if (cardBinCreditCardList != null && cardBinCreditCardList.size > 0) {
            selectCard = cacheBean?.cardBinCreditCardList?.get(0)
        }
        return selectCard
    }

    /**
     * Exactly one method is called per request on every path that ends, apart from the cases noted
     * at 126 and 189.
     */
    interface SecondRouteResult {
        fun onSucceed()
        fun onFailed()
    }
}
