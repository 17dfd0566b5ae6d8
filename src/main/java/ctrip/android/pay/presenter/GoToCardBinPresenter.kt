/*
 * Sends the user from a payment page to either a bank-card list picker or the card-bin entry page,
 * depending on the cached payment state, and then applies what the card-bin page returns.
 * selectBankCard and go2CardBinWithDiscount are the entry points, and both end in the six-argument
 * go2CardBin, which builds and configures a CardBinFragment and adds it to the fragment manager.
 * When the list picker is shown first, its choice listener reopens the card-bin path with the
 * chosen card. The callback from cardBinCallback closes the picker and half-screen fragments, logs
 * the page, and updates the discount cache. It then either requests a second route or passes the
 * card to the bank-select listener and sets the pay-type bar subtitle. Opening a page marks the
 * clicked discount item as checked, and cancelling clears that mark.
 */
package ctrip.android.pay.presenter

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogPage
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.OnBankSelectListener
import ctrip.android.pay.view.PaySelectInfoBar
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.commonview.ListChoiceForBank
import ctrip.android.pay.view.commonview.ListChoiceFragment
import ctrip.android.pay.view.fragment.CardBinFragment
import ctrip.android.pay.view.sdk.ordinarypay.OrdinaryPayUtil
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment
import ctrip.android.pay.view.viewholder.DiscountViewHolder
import ctrip.foundation.util.StringUtil

/**
 * All collaborators are nullable, and each path returns early or skips a step when the one it
 * needs is null.
 */
class GoToCardBinPresenter(
    fragment: Fragment?,
    private val mDiscountViewHolder: DiscountViewHolder?,
    private val mCacheBean: PaymentCacheBean?,
    private val mOnBankSelectListener: OnBankSelectListener?,
    private val cibPayType: PaySelectInfoBar?
) : PayCommonPresenter<Fragment?>(fragment) {

    /**
     * Keeps the constructor fragment apart from the base presenter's attached one.
     * requestSecondRoute and the tag lookup in go2CardBin read this copy, while adds and removes
     * go through attached.
     */
    private val fragment: Fragment? = fragment

    /**
     * Under subPayType 1 the list is always shown with the caller's listener. Otherwise, a
     * restricted payment goes as follows: a black restriction goes straight to card bin, one card
     * opens card bin with a prompt naming it, several cards show the list first, and none opens
     * card bin. Unrestricted payments open card bin directly. Example: isCredit false, restricted
     * but not black, three debit cards gives a list of three, then card bin prompted for the
     * chosen card.
     */
    fun selectBankCard(
        isCredit: Boolean,
        resultCallback: ResultCallback<Void, Void>?,
        fromRecommend: Boolean,
        choiceListener: ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>?
    ) {
        val mCacheBean: PaymentCacheBean = this.mCacheBean ?: return
        // Both lists must be present even though only one is used, otherwise nothing opens.
        if (mCacheBean.bankListOfCredit == null || mCacheBean.bankListOfDebit == null) {
            return
        }
        val bankList = if (isCredit) mCacheBean.bankListOfCredit else mCacheBean.bankListOfDebit
        val selectCardModel = mCacheBean.selectPayInfo.selectCardModel

        // This branch ignores the black-restriction case, but the restriction flag still reaches
        // the list.
        if (mCacheBean.subPayType == 1) {
            go2CardList(
                bankList,
                isCredit,
                mCacheBean.isPayRestrict,
                choiceListener,
                selectCardModel
            )
        } else if (mCacheBean.isPayRestrict) {
            if (mCacheBean.isPayRestrictBlack) {
                go2CardBin(!isCredit, resultCallback, fromRecommend)
            } else if (PayUtil.isSizeOne(bankList)) {
                // Exactly one card in the list: go to the card bin page with its prompt.
                go2CardBinWithPrompt(
                    bankList[0],
                    R.string.pay_more_bank_prompt, resultCallback, fromRecommend
                )
            } else if (bankList.size > 1) {
                // If credit/debit card list
                // or bankList size > 1, then
                // should select card before jump to bankCard.
                go2CardList(
                    bankList,
                    isCredit,
                    mCacheBean.isPayRestrict,
                    go2CardBinWithPromptListener(),
                    selectCardModel
                )
            } else {
                // When credit/debit list size == 0 jump to bank card directly
                go2CardBin(!isCredit, resultCallback, fromRecommend)
            }
        } else {
            // The debit flag passed on is the inverse of isCredit.
            go2CardBin(!isCredit, resultCallback, fromRecommend)
        }
    }

    /**
     * The chosen card goes to the two-argument overload, so this path carries no result callback
     * and fromRecommend is false.
     */
    fun go2CardBinWithPromptListener(): ListChoiceFragment.ChoiceListener<CreditCardViewItemModel> {
        return ListChoiceFragment.ChoiceListener<CreditCardViewItemModel> { data ->
            go2CardBinWithPrompt(data, R.string.pay_more_bank_prompt)
        }
    }

    /**
     * The empty prompt and hint are skipped by the emptiness checks in go2CardBin, so the fragment
     * keeps its own defaults.
     */
    private fun go2CardBin(isFromDebit: Boolean, callback: ResultCallback<Void, Void>?, fromRecommend: Boolean) {
        go2CardBin(isFromDebit, "", "", null, callback, fromRecommend)
    }

    private fun go2CardBinWithPrompt(model: CreditCardViewItemModel?, strId: Int) {
        go2CardBinWithPrompt(model, strId, null, false)
    }

    private fun go2CardBinWithPrompt(
        model: CreditCardViewItemModel?,
        strId: Int,
        callback: ResultCallback<Void, Void>?,
        fromRecommend: Boolean
    ) {
        // The debit flag comes from the card's own category, not from which list it came from. A
        // null model counts as not debit.
        val isDebitPromptText = if (model != null) PayUtil.isDebitCard(model.cardTypeCategory) else false
        go2CardBin(
            isDebitPromptText,
            getBankNamePrompt(model, strId),
            "",
            null,
            callback,
            fromRecommend
        )
    }

    /**
     * Formats strId with the card type name and the localized word for deposit or credit card. A
     * null model yields an empty sequence, which go2CardBin then leaves unset.
     */
    private fun getBankNamePrompt(model: CreditCardViewItemModel?, strId: Int): CharSequence {
        if (model != null) {
            val cardType: String = getString(
                if (PayUtil.isDebitCard(model.cardTypeCategory))
                    R.string.pay_deposit
                else
                    R.string.pay_creditcard
            )
            return PayUtil.formatBankNamePrompt(getAttached()?.context, strId, model.cardTypeName, cardType)
        }
        return ""
    }

    /**
     * A bank prompt is shown only when bankCode is not blank, the payment is restricted but not
     * black, and the list for this card side holds exactly one card whose originalBankCode equals
     * bankCode. fromRecommend is true exactly when discountModel is null.
     */
    fun go2CardBinWithDiscount(
        discountModel: PDiscountInformationModel?,
        bankName: CharSequence?,
        bankCode: String?,
        isFromDebit: Boolean
    ) {
        // After this check the non-null property can be used directly below.
        this.mCacheBean ?: return

        var bankNamePrompt: CharSequence = ""
        // A null bankCode makes the elvis give true, so the negation is false, the same as a blank
        // code.
        var gstBinPromptAvailableAndSize1: Boolean = !(bankCode?.isBlank() ?: true)
        if (gstBinPromptAvailableAndSize1 && mCacheBean.isPayRestrict && !mCacheBean.isPayRestrictBlack) {
            val cardList: MutableList<CreditCardViewItemModel>? = if (isFromDebit) mCacheBean.bankListOfDebit else mCacheBean.bankListOfCredit
            if (PayUtil.isSizeOne(cardList)) {
                // 有且仅有一张时才显示 guest bin prompt
                val model = cardList!![0]
                // Example: bankCode "X" against a lone card with originalBankCode "X" sets the
                // prompt, while any other code leaves it empty.
                if (bankCode == model.originalBankCode) {
                    bankNamePrompt =
                        this.getBankNamePrompt(model, R.string.pay_more_bank_prompt)
                }
            }
        }
        var editHint: CharSequence = ""
        // An empty or null bankName leaves the hint empty, so the fragment's default hint stays.
        if (!TextUtils.isEmpty(bankName)) {
            editHint = String.format(getString(R.string.pay_card_bin_hint), bankName)
        }
        go2CardBin(isFromDebit, bankNamePrompt, editHint, discountModel, null, discountModel == null)
    }

    /**
     * Nothing happens unless the presenter is attached and the cache bean exists. If a
     * CardBinFragment found under the tag it is added with is already visible, no second page is added.
     */
    private fun go2CardBin(
        isFromDebit: Boolean,
        promptText: CharSequence?,
        editHint: CharSequence?,
        discountModel: PDiscountInformationModel?,
        callback: ResultCallback<Void, Void>?,
        fromRecommend: Boolean
    ) {
        if (!this.isAttached || mCacheBean == null) {
            return
        }
        // This is checked before the page opens, and onCancel of the card-bin callback clears it
        // again.
        mDiscountViewHolder?.setClickedItemViewChecked(true)
        val cardBinFragment: CardBinFragment? =
            fragment?.fragmentManager?.findFragmentByTag("CardBinFragment") as? CardBinFragment
        if (cardBinFragment != null && cardBinFragment.isVisible) {
            return
        }
        val cardBinFragment1: CardBinFragment =
            CardBinFragment.newInstance(mCacheBean, cardBinCallback(callback))
        cardBinFragment1.setFromDebit(isFromDebit)
        // Prompt, hint and discount are set only when given, otherwise the fragment's defaults
        // apply.
        if (!TextUtils.isEmpty(promptText)) {
            cardBinFragment1.setPromptText(promptText!!)
        }
        if (!TextUtils.isEmpty(editHint)) {
            cardBinFragment1.setEditHint(editHint!!)
        }
        if (discountModel != null) {
            cardBinFragment1.setDiscount(discountModel)
        }
        cardBinFragment1.setFromRecommend(fromRecommend)
        CtripFragmentExchangeController.addFragment(
            this.attached?.fragmentManager,
            cardBinFragment1,
            "CardBinFragment"
        )
    }

    /**
     * This needs an attached fragment with an activity. The list gets the cards, the current
     * selection, the "PAY" marker and the restriction flag. It is added under its own tag name.
     */
    private fun go2CardList(
        cardList: ArrayList<CreditCardViewItemModel>,
        isCredit: Boolean,
        isPayRestrict: Boolean,
        choiceListener: ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>?,
        selectCardModel: CreditCardViewItemModel
    ) {
        val fragment = this.attached
        if (fragment == null || fragment.activity == null) {
            return
        }
        mDiscountViewHolder?.setClickedItemViewChecked(true)
        val sd: ListChoiceFragment<CreditCardViewItemModel> = ListChoiceForBank(
            cardList,
            selectCardModel,
            isCredit,
            "PAY",
            isPayRestrict,
            mCacheBean
        )
        sd.setOnChoiceListener(choiceListener)
        // Cancelling the list clears the check set just above, so the discount row returns to its
        // earlier state.
        sd.setOnCancelListener(object : ListChoiceFragment.OnCancelListener {
            override fun onCancel() {
                mDiscountViewHolder?.setClickedItemViewChecked(false)
            }
        })
        gotoFragment(sd, sd.getTagName())
    }

    /**
     * Does nothing for an empty tag, a detached presenter or a missing fragment. Removal uses the
     * found fragment's own manager.
     */
    private fun removeFragment(tag: String) {
        if (TextUtils.isEmpty(tag)) {
            return
        }
        val fragment = this.attached ?: return
        val fragmentManager: FragmentManager? = fragment.fragmentManager
        if (fragmentManager != null) {
            val mFragment = fragmentManager.findFragmentByTag(tag) ?: return
            CtripFragmentExchangeController.removeFragment(mFragment.fragmentManager, mFragment)
        }
    }

    /**
     * Does nothing when detached.
     */
    private fun gotoFragment(baseDialogFragment: Fragment, tag: String) {
        val fragment = this.attached
        if (fragment != null) {
            CtripFragmentExchangeController.addFragment(fragment.fragmentManager, baseDialogFragment, tag)
        }
    }

    private fun cardBinCallback(callback: ResultCallback<Void, Void>?): CardBinFragment.CardBinCallback {
        return object : CardBinFragment.CardBinCallback {
            override fun onResult(
                selectCreditCard: CreditCardViewItemModel?,
                isDebitAli: Boolean,
                discount: PDiscountInformationModel?,
                resultCode: Int
            ) {
                // Closes the bank list picker, found by its class-name tag, so it does not stay
                // under the payment page.
                removeFragment(ListChoiceForBank::class.java.getName())

                // 切换支付方式场景搞半屏后，切换支付方式及时清理
                removeHalfScreenAllFragment(getAttached()?.fragmentManager)
                // A null order ID becomes the text "null" through the nullable toString.
                val orderID = mCacheBean?.orderInfoModel?.orderID.toString()
                payLogPage(
                    "widget_pay_main",
                    orderID,
                    mCacheBean?.requestID,
                    mCacheBean?.busType.toString()
                )

                // The page log above runs even when this check stops the rest.
                if (getAttached()?.isAdded != true) {
                    // The attached fragment is gone; only trace the event
                    payLogTrace(
                        "o_pay_type_fragment_not_added_on_back_from_card_bind", orderID,
                        mCacheBean?.requestID, mCacheBean?.busType.toString(), "", ""
                    )
                    return
                }
                // The discount is stored before branching, so both routes see it.
                mCacheBean?.discountCacheModel?.updateDiscount(discount)
                // Result code 1 sends the card through the second-route request, and any other
                // code applies it directly.
                if (resultCode == 1) {
                    requestSecondRoute(selectCreditCard, discount)
                } else {
                    // 更新支付方式框显示
                    if (mOnBankSelectListener != null && !isDebitAli) {
                        mOnBankSelectListener.onBankSelected(
                            selectCreditCard,
                            true,
                            discount,
                            true
                        )
                        if (selectCreditCard != null) {
                            var cardNumShow: String = ""
                            // The shown card number depends on the card view page model's new-card
                            // flag.
                            cardNumShow = selectCreditCard.getCardNumToShow(mCacheBean?.cardViewPageModel!!.isNewCard)
                            var finalBalanceNotEnough = false
                            // For this card type, a balance below the still-to-pay amount with no
                            // card amount limit shows the card number in the bar's subtitle style
                            // and stops. Otherwise the plain text is used.
                            if (selectCreditCard.isFlashTravelCard) {
                                val giftCardViewPageModel = mCacheBean?.giftCardViewPageModel
                                finalBalanceNotEnough = selectCreditCard.isBalanceNotEnough(
                                    giftCardViewPageModel!!.stillNeedToPay.priceValue
                                )
                                if (finalBalanceNotEnough && !checkCardAmountLimit(selectCreditCard)) {
                                    val balanceNotEnoughCharSequence = CharsHelper.MultiSpanBuilder()
                                        .appendAppearance(cardNumShow, cibPayType!!.buildSubtitleStyle())
                                        .build()
                                    cibPayType!!.setmUnderValueText(balanceNotEnoughCharSequence)
                                    return
                                }
                            }
                            cibPayType!!.setmUnderValueText(cardNumShow)
                        }
                    }
                }
            }

            /**
             * Sends the caller a null result and clears the discount check.
             */
            override fun onCancel() {
                callback?.onResult(null)
                mDiscountViewHolder?.setClickedItemViewChecked(false)
            }
        }
    }

    /**
     * Delegates to PayPointPresenter with a second-route model built from the cache bean. The
     * routed card is passed to the listener with false as the last flag, where the direct path
     * passes true.
     */
    private fun requestSecondRoute(
        selectCardModel: CreditCardViewItemModel?,
        discountModel: PDiscountInformationModel?
    ) {
        PayPointPresenter.Companion.requestSecondRoute(
            fragment,
            UsedCardSecondRoutePresenter.getCardSecondRouteModel(mCacheBean),
            selectCardModel,
            object : ResultCallback<CreditCardViewItemModel, Void> {
                override fun onResult(result: Result<CreditCardViewItemModel>?): Void? {
                    val callback: OnBankSelectListener? = mOnBankSelectListener
                    callback?.onBankSelected(result!!.data, true, discountModel, false)
                    if (fragment != null) {
                        val intent = fragment.getActivity()?.getIntent()
                        // A non-empty "point_params_pwd" extra on the host activity's intent
                        // triggers a silent account info request.
                        if (intent != null && !StringUtil.emptyOrNull(
                                intent.getStringExtra("point_params_pwd")
                            )
                        ) {
                            PayPointPresenter.Companion.requestAccountInfoSilently(
                                fragment.getActivity() as CtripBaseActivity,
                                mCacheBean
                            )
                        }
                    }
                    // Void callbacks have no value to return.
                    return null
                }
            },
            mCacheBean?.discountCacheModel
        )
    }

    /**
     * Needs a non-null cache bean. Compares the card against the gift card page's still-to-pay
     * amount through OrdinaryPayUtil.
     */
    fun checkCardAmountLimit(selectCardModel: CreditCardViewItemModel?): Boolean {
        return OrdinaryPayUtil.isCardAmountLimit(
            selectCardModel,
            mCacheBean!!.giftCardViewPageModel.stillNeedToPay.priceValue
        )
    }
}
