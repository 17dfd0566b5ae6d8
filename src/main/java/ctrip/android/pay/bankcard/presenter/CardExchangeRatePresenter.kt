/*
 * Drives the foreign-card fee and payment-currency step before a card payment. sendQueryRateInfo
 * queries exchange-rate data through PaymentSOTPClient. On success it stores the display and
 * transaction lists in the cache bean and opens a half-screen currency fragment. On a non-zero
 * result or a failure it falls back to a fee-only dialog, or pays straight away when fee is 0.
 * Both the dialog and the fragment end in one of three ways: the pay callback, the cancel
 * callback, or secondRouteRequest when currency choice 2 is picked. secondRouteRequest re-runs
 * card routing and pays only if the card's policy and bill-address bitmaps are unchanged. Shared
 * state lives in mCacheBean, which every path dereferences with !!, so it must be non-null.
 */
package ctrip.android.pay.bankcard.presenter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.Pair
import android.view.View
import androidx.fragment.app.Fragment
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.callback.IUpdateCardViewCallback
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.server.service.PaymentRateQueryResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.showCustomDialog
import ctrip.android.pay.presenter.SecondRoutePresenter
import ctrip.android.pay.presenter.UsedCardSecondRoutePresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.PayCurrencySelectDialog
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.fragment.PayCurrencySelectFragment
import ctrip.android.pay.view.listener.IPayDccEdcSubmitCallback
import ctrip.android.pay.view.utils.getTopHalfScreenFragment
import ctrip.android.pay.view.utils.go2HalfFragment
import ctrip.android.pay.view.utils.hideHalfHomeFragment
import ctrip.android.pay.view.utils.isHalfHomeShowing
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment
import ctrip.android.pay.view.viewmodel.CardBinData
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.business.util.ListUtil
import ctrip.foundation.FoundationContextHolder

/**
 * 外卡手续费提示及支付币种选择
 */
class CardExchangeRatePresenter(
    fragment: Fragment?,
    cacheBean: PaymentCacheBean?,
    payCallbcak: CtripDialogHandleEvent,
    cancelCallBack: CtripDialogHandleEvent,
    updateCardViewCallBack: IUpdateCardViewCallback?
) : PayCommonPresenter<Fragment>(fragment) {
    /**
     * Every handler below reads and writes this cache bean: currencySelect, foreignCardFee, the
     * rate lists and the selected card model. Callers see those values after the pay callback
     * runs.
     */
    private var mCacheBean: PaymentCacheBean? = cacheBean
    /**
     * Invoked on every path that proceeds to payment: a confirmed dialog, a non-2 currency choice,
     * a matching second route, or a rate query with fee 0.
     */
    private var mPayCallbcak: CtripDialogHandleEvent? = payCallbcak
    private var mCancelCallbcak: CtripDialogHandleEvent? = cancelCallBack

    /**
     * Set by the dialog buttons after they act, so the dialog's own closing handler in
     * showPayCurrencySelectDialog does not run the cancel callback a second time.
     */
    private var mIsCancelExecuted = false
    /**
     * Returned by getTAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE and used to remove the fee-only
     * dialog. The tag passed to showPayCurrencySelectDialog must match it for that removal to find
     * the dialog.
     */
    private val TAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE = "foreign_card_fee_notice"
    /**
     * Used when the currency-select dialog's buttons remove it, so a caller showing that mode must
     * pass this same tag.
     */
    private val TAG_CUSTOM_VIEW_CURRENCY_SELECT_NOTICE = "currency_select_notice"

    /**
     * Checked first for a fragment manager in sendQueryRateInfo, with the presenter's attached
     * fragment as the fallback; also used to hide or test the half-screen home.
     */
    private var mFragment: Fragment? = fragment

    /**
     * Called only when a second route changes the card's policy or bill-address bitmap, so the
     * card form can be refreshed for re-entry.
     */
    private var mUpdateCardViewCallBack: IUpdateCardViewCallback? = updateCardViewCallBack

    /**
     * Shows the dialog built by getPayCurrencySelectDialog through showCustomDialog under the
     * given tag. If the presenter is detached, the dialog argument is null.
     */
    fun showPayCurrencySelectDialog(fee: Int, isSelectCurrency: Boolean, tag: String) {
        // When ASMUtils returns an interface for this key and index, the call goes to its
        // accessFunc and the body is skipped; every method and callback in this class opens with
        // the same check. Here the Boolean is passed as a byte, 1 or 0.
        if (ASMUtils.getInterface("37cfa6c23a1924b85c8597d37fe5751a", 4) != null) {
            ASMUtils.getInterface("37cfa6c23a1924b85c8597d37fe5751a", 4).accessFunc(4, arrayOf<Any>(fee, (if (isSelectCurrency) 1 else 0).toByte(), tag), this)
            return
        }
        // Re-arms the guard for each new dialog; without this reset, a confirm from an earlier
        // dialog would stop this dialog's closing handler from running the cancel callback.
        mIsCancelExecuted = false
        showCustomDialog(attached, null, getPayCurrencySelectDialog(fee, isSelectCurrency), tag, true, false,
                null, object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("924c08d2c2f24554973728e2bd0517fe", 1) != null) {
                    ASMUtils.getInterface("924c08d2c2f24554973728e2bd0517fe", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }
                // Only logs the cancel event with the current fee; it does not run the cancel
                // callback.
                val pairs = arrayOf(Pair.create("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue))
                PayLogTraceUtil.logCode("c_pay_foreign_cancel", *pairs)
            }
        }, object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("2b6e8073bde84e08fac013ca908143f5", 1) != null) {
                    ASMUtils.getInterface("2b6e8073bde84e08fac013ca908143f5", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }
                // Runs the cancel callback only when no button handler has already acted, so one
                // dialog never fires both pay and cancel.
                if (!mIsCancelExecuted) {
                    val pairs = arrayOf(Pair.create("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue))
                    PayLogTraceUtil.logCode("c_pay_foreign_cancel", *pairs)

                    mCancelCallbcak?.callBack()
                }
            }
        })
    }

    /**
     * Builds the dialog in one of two modes. With isSelectCurrency true, the user picks a currency
     * from the rate lists. With it false, the dialog only shows the fee and the new total and
     * forces currencySelect to 0.
     */
    private fun getPayCurrencySelectDialog(fee: Int, isSelectCurrency: Boolean): PayCurrencySelectDialog? {
        if (ASMUtils.getInterface("37cfa6c23a1924b85c8597d37fe5751a", 5) != null) {
            return ASMUtils.getInterface("37cfa6c23a1924b85c8597d37fe5751a", 5).accessFunc(5, arrayOf<Any>(fee, (if (isSelectCurrency) 1 else 0).toByte()), this) as PayCurrencySelectDialog?
        }
        // Returns null before touching the activity, so a detached presenter shows nothing.
        if (!isAttached) return null
        val dialog = PayCurrencySelectDialog(attached!!.activity)
        if (isSelectCurrency) {
            //选择支付币种的dialog
            dialog.setCurrencySelectVisible(true, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("ed0d3764dac513919bdcdff3f94150e0", 1) != null) {
                        ASMUtils.getInterface("ed0d3764dac513919bdcdff3f94150e0", 1).accessFunc(1, arrayOf<Any?>(v), this)
                        return
                    }
                    // Setting the guard before removing the dialog keeps the closing handler from
                    // also running the cancel callback.
                    mIsCancelExecuted = true  //设置只能执行取消或者确定中的一个
                    CtripFragmentExchangeController.removeFragment(attached!!.fragmentManager, TAG_CUSTOM_VIEW_CURRENCY_SELECT_NOTICE)
                    // Read selectCurrency from the dialog here, on confirm, so the value stored is
                    // the user's final choice.
                    mCacheBean!!.paymentRateInfoModel.currencySelect = dialog.selectCurrency

                    // UBT 日志记录
                    val pairs = arrayOf(Pair.create("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue))
                    PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_add", *pairs)

                    //记录外卡手续费
                    if (fee > 0) {
                        // A fee of 0 or less leaves whatever foreignCardFee value was stored
                        // before.
                        mCacheBean!!.foreignCardFee.priceValue = fee.toLong()
                    }

                    // Choice 2 re-routes the card before paying; any other value pays directly
                    // through mPayCallbcak.
                    if (dialog.selectCurrency == 2) {
                        // 走二次路由逻辑
                        secondRouteRequest()
                    } else {
                        mPayCallbcak?.callBack()
                    }
                }
            })
            // These lists are filled by sendQueryRateInfo when the rate query returns resultCode
            // 0.
            dialog.setCopywriter(mCacheBean!!.paymentRateInfoModel.payDisplaySettingsList, mCacheBean!!.foreignCardCharge, fee)
            dialog.setCurrencySelectInfo(mCacheBean!!.paymentRateInfoModel.payTransInformationList)
            //取消
            dialog.setOnCancelListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("acbbc38336daf9158c7ac77d50670491", 1) != null) {
                        ASMUtils.getInterface("acbbc38336daf9158c7ac77d50670491", 1).accessFunc(1, arrayOf<Any?>(v), this)
                        return
                    }
                    // UBT
                    val pairs = arrayOf(Pair.create("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue))
                    PayLogTraceUtil.logCode("c_pay_foreign_dcccancel", *pairs)
                    mIsCancelExecuted = true  //设置只能执行取消或者确定中的一个
                    CtripFragmentExchangeController.removeFragment(attached!!.fragmentManager, TAG_CUSTOM_VIEW_CURRENCY_SELECT_NOTICE)
                    // Unlike the closing handler, this button logs the dcccancel code rather than
                    // the plain cancel code.
                    mCancelCallbcak?.callBack()
                }
            })
        } else {
            // The fee-only mode always resets the currency choice to 0, clearing any earlier
            // selection.
            mCacheBean!!.paymentRateInfoModel.currencySelect = 0
            // Formatted with toDecimalString, the same way as the total below.
            val feeText = toDecimalString(fee.toLong())
            //只有手续费提示的dialog
            dialog.setCurrencySelectVisible(false, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("12023a529d374693e7fad3ca12ffba8b", 1) != null) {
                        ASMUtils.getInterface("12023a529d374693e7fad3ca12ffba8b", 1).accessFunc(1, arrayOf<Any?>(v), this)
                        return
                    }
                    // Unlike the select mode, the fee is stored even when it is 0 or negative.
                    mCacheBean!!.foreignCardFee.priceValue = fee.toLong()
                    mPayCallbcak?.callBack()
                    // Here the guard is set after the pay callback runs, but still before the
                    // dialog is removed, so the closing handler sees it.
                    mIsCancelExecuted = true  //设置只能执行取消或者确定中的一个
                    CtripFragmentExchangeController.removeFragment(attached!!.fragmentManager, getTAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE())
                }

            })
            // Template text from the cache bean's text list: {0} becomes the fee text and {1}
            // becomes the charge content derived from foreignCardCharge.
            var serviceCharge = mCacheBean!!.getStringFromTextList("31000101-22")
            serviceCharge = serviceCharge.replace("{0}", feeText)
            val chargeContent = PayUtil.getChargeContent(mCacheBean!!.foreignCardCharge)
            serviceCharge = serviceCharge.replace("{1}", chargeContent)
            // The span covers the first occurrence of the fee digits. If the template lacks {0},
            // indexOf returns -1 and the check below skips styling.
            val foreignFeeStart: Int = serviceCharge.indexOf(feeText)
            var foreignFeeEnd = feeText.length + foreignFeeStart
            val sp = SpannableString(serviceCharge)
            if (foreignFeeStart >= 0 && foreignFeeEnd <= serviceCharge.length) {
                val quanbuwenan = "元"
                // Extends the span over a following 元 unit character, e.g. "15元" styles three
                // characters instead of two.
                if (foreignFeeEnd + 1 <= serviceCharge.length && quanbuwenan == serviceCharge.substring(foreignFeeEnd, foreignFeeEnd + 1)) {
                    foreignFeeEnd += 1
                }
                sp.setSpan(TextAppearanceSpan(FoundationContextHolder.getContext(), R.style.pay_currency_fee_txt),
                        foreignFeeStart,
                        foreignFeeEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            dialog.setServiceCharge(sp)
            // The total adds the fee to the amount still to pay before formatting, e.g. 10000 +
            // 1550 = 11550, which toDecimalString converts for display.
            dialog.setTotalPay(toDecimalString(mCacheBean!!.giftCardViewPageModel.stillNeedToPay.priceValue + fee))

            dialog.setOnCancelListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("d4650daf347ad259b8ec3754b419a676", 1) != null) {
                        ASMUtils.getInterface("d4650daf347ad259b8ec3754b419a676", 1).accessFunc(1, arrayOf<Any?>(v), this)
                        return
                    }
                    // UBT
                    val pairs = arrayOf(Pair.create("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue))
                    PayLogTraceUtil.logCode("c_pay_foreign_cancel", *pairs)
                    mIsCancelExecuted = true  //设置只能执行取消或者确定中的一个
                    CtripFragmentExchangeController.removeFragment(attached!!.fragmentManager, getTAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE())
                    mCancelCallbcak?.callBack()
                }
            })
        }
        return dialog
    }

    /**
     * Re-runs card routing after currency choice 2. The card's policy and bill-address bitmaps are
     * captured first, and the card models are cloned, so the route result can be compared against
     * them and the originals restored.
     */
    private fun secondRouteRequest() {
        if (ASMUtils.getInterface("37cfa6c23a1924b85c8597d37fe5751a", 3) != null) {
            ASMUtils.getInterface("37cfa6c23a1924b85c8597d37fe5751a", 3).accessFunc(3, arrayOf<Any>(), this)
            return
        }
        // The presenter stays null without an attached fragment and its manager; every later call
        // is made with ?., so the request is then silently skipped.
        var secondRoutePresenter: SecondRoutePresenter? = null
        val fragment = attached
        val fragmentManager = fragment?.fragmentManager
        if (fragment != null && fragmentManager != null) {
            secondRoutePresenter = SecondRoutePresenter(fragmentManager)
        }

        //根据已经选择的卡获取原卡的政策以及是否需要账单地址
        val cardPolicy: Int = PayUtil.getCardPolicyBitmap(mCacheBean!!.cardViewPageModel.selectCreditCard, mCacheBean!!.cardViewPageModel.selectCreditCard.operateEnum)
        // Paired with cardPolicy: both are compared with values recomputed in onSucceed.
        val needBillAddress: Int = PayUtil.getBillAddressBitmap(mCacheBean!!.cardViewPageModel.selectCreditCard, mCacheBean!!.cardViewPageModel.selectCreditCard.operateEnum)
        // Clones are taken before the request, so later changes to the cache bean's card objects
        // cannot alter these snapshots.
        val cacheCard = mCacheBean?.selectPayInfo?.selectCardModel?.clone()
        val cacheCardModel = mCacheBean?.cardViewPageModel?.selectCreditCard?.clone()
        //走支付产品的二次路由
        secondRoutePresenter?.setIsUsedCard(!mCacheBean!!.cardViewPageModel.isNewCard)?.setIsSecondRoute(true)
                ?.setCallback(object : SecondRoutePresenter.SecondRouteResult {
                    // On failure the user sees the submit-failed toast and every half-screen
                    // fragment is removed.
                    override fun onFailed() {
                        if (ASMUtils.getInterface("7931f80bbf7b063a422149ad7d6bbfdd", 1) != null) {
                            ASMUtils.getInterface("7931f80bbf7b063a422149ad7d6bbfdd", 1).accessFunc(1, arrayOf<Any>(), this)
                            return
                        }
                        CommonUtil.showToast(getString(R.string.pay_submit_failed))
                        // All half-screen fragments are cleared, not only the currency one.
                        removeHalfScreenAllFragment(attached!!.fragmentManager)
                    }

                    override fun onSucceed() {
                        if (ASMUtils.getInterface("7931f80bbf7b063a422149ad7d6bbfdd", 2) != null) {
                            ASMUtils.getInterface("7931f80bbf7b063a422149ad7d6bbfdd", 2).accessFunc(2, arrayOf<Any>(), this)
                            return
                        }
                        // Recomputed from the cache bean after routing, for comparison with the
                        // bitmaps captured before the request.
                        val newCardPolicy: Int = PayUtil.getCardPolicyBitmap(mCacheBean!!.cardViewPageModel.selectCreditCard, mCacheBean!!.cardViewPageModel.selectCreditCard.operateEnum)
                        val newNeedBillAddress: Int = PayUtil.getBillAddressBitmap(mCacheBean!!.cardViewPageModel.selectCreditCard, mCacheBean!!.cardViewPageModel.selectCreditCard.operateEnum)
                        // Only when both bitmaps match are the pre-request card models restored,
                        // as fresh clones, and payment continues.
                        if (cardPolicy == newCardPolicy && newNeedBillAddress == needBillAddress) {
                            cacheCard?.let {
                                mCacheBean?.selectPayInfo?.selectCardModel = it.clone()
                            }
                            cacheCardModel?.let {
                                mCacheBean?.cardViewPageModel?.selectCreditCard = it.clone()
                            }
                            mPayCallbcak?.callBack()
                        } else {
                            //弹框提示并关闭二次路由
                            CommonUtil.showToast(getString(R.string.pay_need_reinput))
                            //币别选择Fragment存在时将其关闭
                            if (attached!!.fragmentManager?.findFragmentByTag(HalfFragmentTag.payCurrencySelectFragment_TAG) != null) {
                                // Pops one back-stack entry, and only when the currency-select
                                // fragment is found by its tag.
                                attached!!.fragmentManager?.popBackStack()
                            }
                            // Lets the card view refresh so the user can re-enter the card details
                            // the new policy requires.
                            mUpdateCardViewCallBack?.updateView()
                        }
                    }
                })?.setCacheBean(mCacheBean!!)

        // Built from the selected card's number. The ID card type is added below only when
        // needCardType says so and an ID card exists.
        val cardBinData = CardBinData(mCacheBean?.cardViewPageModel?.selectCreditCard?.cardNum)
        val creditCardViewItemModel = mCacheBean?.cardViewPageModel?.selectCreditCard
        var cardTypeDefine = mCacheBean?.cardViewPageModel?.selectCreditCard?.operateEnum
        //需要证件类型时赋值
        if (PayUtil.needCardType(creditCardViewItemModel, cardTypeDefine) && mCacheBean?.cardViewPageModel?.idCard != null) {
            // Converts the type with toString on a safe call, so a null type becomes the text
            // "null" rather than skipping the call.
            cardBinData.iDCardType = mCacheBean?.cardViewPageModel?.idCard?.iDCardType.toString()
        }

        // The new-card branch sets the second-route flag back to false, overriding the true set
        // above. The used-card branch keeps it true and adds the route model, points off and the
        // card model.
        if (mCacheBean!!.cardViewPageModel.isNewCard) {//绑新卡二次路由
            secondRoutePresenter?.setCardBinData(cardBinData)?.setIsSecondRoute(false)
        } else {
            // The !! requires getCardSecondRouteModel to return non-null for a used card.
            secondRoutePresenter?.setCardBinData(cardBinData)?.setCardSecondRouteModel(UsedCardSecondRoutePresenter.getCardSecondRouteModel(mCacheBean)!!)?.setIsPoint(false)
                    ?.setCreditCardViewItemModel(mCacheBean!!.cardViewPageModel.selectCreditCard)
        }

        // The request goes out only after every setter has run, so the callback and the card data
        // are in place first.
        secondRoutePresenter?.request()
    }

    /**
     * Getter for the fee-notice tag, also used inside the presenter so tag lookups go through the
     * same check as other methods.
     */
    fun getTAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE(): String {
        if (ASMUtils.getInterface("37cfa6c23a1924b85c8597d37fe5751a", 1) != null) {
            return ASMUtils.getInterface("37cfa6c23a1924b85c8597d37fe5751a", 1).accessFunc(1, arrayOf<Any>(), this) as String
        }
        return TAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE
    }

    /**
     * Entry point. Returns without doing anything if there is no pay callback or the presenter is
     * detached; otherwise queries rates and branches on the result as described for the class.
     */
    fun sendQueryRateInfo(fee: Int) {
        if (ASMUtils.getInterface("37cfa6c23a1924b85c8597d37fe5751a", 2) != null) {
            ASMUtils.getInterface("37cfa6c23a1924b85c8597d37fe5751a", 2).accessFunc(2, arrayOf<Any>(fee), this)
            return
        }
        if (mPayCallbcak == null || !isAttached) return
        // Prefers the constructor fragment's manager and falls back to the attached fragment's.
        var fragmentManager = mFragment?.fragmentManager
        if (fragmentManager == null) fragmentManager = attached?.fragmentManager
        // If the top half-screen fragment implements LoadingProgressListener, it is passed as
        // targetCb and the manager argument becomes null. Otherwise the manager is passed and
        // targetCb is null.
        val halfHomeFragment: Fragment? = getTopHalfScreenFragment(fragmentManager)
        //半屏Fragment可展示loading时由其展示，否则交给fragmentManager
        val targetCb = halfHomeFragment as? LoadingProgressListener
        PaymentSOTPClient.sendQueryRateInfo(if (targetCb == null) fragmentManager else null, mCacheBean!!,
                getString(R.string.pay_loading_default_text),
                object : PaySOTPCallback<PaymentRateQueryResponse> {
                    override fun onSucceed(result: PaymentRateQueryResponse) {
                        if (ASMUtils.getInterface("b506a3d69eb0d3c246f12cfe741cbd54", 1) != null) {
                            ASMUtils.getInterface("b506a3d69eb0d3c246f12cfe741cbd54", 1).accessFunc(1, arrayOf<Any>(result), this)
                            return
                        }
                        // Only resultCode 0 opens the currency fragment; any other code takes the
                        // same path as onFailed.
                        if (result.resultCode == 0) {
                            // Lists are copied with cloneList before storing, so later edits to
                            // the response lists do not reach the cache bean.
                            mCacheBean!!.paymentRateInfoModel.payDisplaySettingsList = (ListUtil.cloneList(result.payDisplaySettingsList))
                            mCacheBean!!.paymentRateInfoModel.payTransInformationList = (ListUtil.cloneList(result.payTransInfosList))
                            // The fragment is told to show when the half-screen home is not
                            // currently showing.
                            val show = !isHalfHomeShowing(
                                    (mFragment?.fragmentManager ?: null))
                            var currencyFragment = PayCurrencySelectFragment.newInstance(mCacheBean, fee,
                                mCacheBean!!.cardViewPageModel.selectCreditCard,
                                object : IPayDccEdcSubmitCallback {
                                    override fun subimt(selectCurrency: Int) {
                                        if (ASMUtils.getInterface("63bcd0cf4e46d49edba0ece3fcc4d674", 1) != null) {
                                            ASMUtils.getInterface("63bcd0cf4e46d49edba0ece3fcc4d674", 1).accessFunc(1, arrayOf<Any>(selectCurrency), this)
                                            return
                                        }
                                        // Stores the choice before logging and routing, so
                                        // secondRouteRequest and the pay callback both see it.
                                        mCacheBean!!.paymentRateInfoModel.currencySelect = selectCurrency
                                        val pairs = arrayOf(Pair.create("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue))
                                        PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_add", *pairs)

                                        //记录外卡手续费
                                        if (fee > 0) {
                                            mCacheBean!!.foreignCardFee.priceValue = fee.toLong()
                                        }
                                        // Same branching as the dialog's confirm: 2 re-routes the
                                        // card, any other value pays.
                                        if (selectCurrency == 2) {
                                            // 走二次路由逻辑
                                            secondRouteRequest()
                                        } else {
                                            mPayCallbcak?.callBack()
                                        }
                                    }

                                    // Only logs the dcccancel code; mCancelCallbcak is not called
                                    // from this path.
                                    override fun cancel() {
                                        if (ASMUtils.getInterface("63bcd0cf4e46d49edba0ece3fcc4d674", 2) != null) {
                                            ASMUtils.getInterface("63bcd0cf4e46d49edba0ece3fcc4d674", 2).accessFunc(2, arrayOf<Any>(), this)
                                            return
                                        }
                                        // UBT
                                        val pairs = arrayOf(Pair.create("foreignCardFee", "" + mCacheBean!!.foreignCardFee.priceValue))
                                        PayLogTraceUtil.logCode("c_pay_foreign_dcccancel", *pairs)
                                    }
                                },
                                show)
                            // Navigation runs only when the attached fragment still has a manager.
                            attached?.fragmentManager?.let {
                                go2HalfFragment(it, currencyFragment, mCacheBean)
                            }
                        } else {
                            // Clears bit 0x10 only when it is set, so the subtraction never
                            // touches other bits, e.g. 0x13 becomes 0x03 and 0x03 stays 0x03.
                            if ((mCacheBean!!.cardViewPageModel.selectCreditCard.cardStatusBitMap and 0x10) == 0x10) {
                                mCacheBean!!.cardViewPageModel.selectCreditCard.cardStatusBitMap -= 0x10
                            }
                            // With a positive fee the half-screen home is hidden and the fee-only
                            // dialog is shown; with 0 or less the flow pays immediately.
                            if (fee > 0) {
                                //隐藏半屏首页Fragment
                                hideHalfHomeFragment(mFragment?.fragmentManager ?: null)
                                showPayCurrencySelectDialog(fee, false, getTAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE())
                            } else {
                                mPayCallbcak?.callBack()
                            }
                        }
                    }

                    // A failed query falls back exactly like a non-zero resultCode: the bit is
                    // cleared, then either the fee-only dialog or direct payment.
                    override fun onFailed(error: SOTPClient.SOTPError?) {
                        if (ASMUtils.getInterface("b506a3d69eb0d3c246f12cfe741cbd54", 2) != null) {
                            ASMUtils.getInterface("b506a3d69eb0d3c246f12cfe741cbd54", 2).accessFunc(2, arrayOf<Any?>(error), this)
                            return
                        }

                        if ((mCacheBean!!.cardViewPageModel.selectCreditCard.cardStatusBitMap and 0x10) == 0x10) {
                            mCacheBean!!.cardViewPageModel.selectCreditCard.cardStatusBitMap -= 0x10
                        }
                        // The fee-only dialog is shown under the fee-notice tag, which is the tag
                        // its buttons use to remove it.
                        if (fee > 0) {
                            //隐藏半屏首页Fragment
                            hideHalfHomeFragment(mFragment?.fragmentManager ?: null)
                            showPayCurrencySelectDialog(fee, false, getTAG_CUSTOM_VIEW_FOREIGN_CARD_FEE_NOTICE())
                        } else {
                            mPayCallbcak?.callBack()
                        }
                    }
                }, targetCb)
    }
}
