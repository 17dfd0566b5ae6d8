/*
 * Builds the content view of the payment-method picker shown over a fragment: a header, saved bank
 * cards, then the other payment types, each row wrapped in a selectable container. The entry point
 * is createPayTypeSelectDialog, and its steps must run in order. The root is inflated first, then
 * the fade animations are wired, then initViews finds the list container that addPayTypeItem and
 * addDivider write into. Only after that are rows added. Every fade-out removes the fragment
 * registered under the tag passed in, and the cancel callback runs on outside taps and on the
 * close icon.
 */
package ctrip.android.pay.view.commonview.help

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.SVGUtil
import ctrip.android.pay.business.viewmodel.PayInfoModel
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getAnimation
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.OnBankSelectListener
import ctrip.android.pay.view.PaySelectInfoBar
import ctrip.android.pay.view.PayTakeSpendDialogPayView
import ctrip.android.pay.view.PayTypeFragmentUtil
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.fragment.CardBinFragment
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.DeviceUtil
import ctrip.foundation.util.StringUtil

import java.util.ArrayList

/**
 * All collaborators come in through the constructor: the fragment supplies the activity, the cache
 * bean supplies the lists and texts, and the two listeners receive bank-card and payment-type
 * selections.
 */
class PayTypeSelectDialogCreator(private val mFragment: Fragment, private val mCacheBean: PaymentCacheBean,
                                 private val mOnBankSelectListener: OnBankSelectListener,
                                 private val mPayTypeSelectListener: View.OnClickListener) {
    /**
     * Read once when the object is built, so a fragment not yet attached leaves this null for good
     * and createPayTypeSelectDialog then returns null.
     */
    private val mContext: FragmentActivity? = mFragment.activity
    /**
     * Null whenever mContext is null; the click handlers check for that before looking up or
     * removing fragments.
     */
    private val mFragmentManager = if (mContext != null) {
        mContext.supportFragmentManager
    } else {
        null
    }
    /**
     * Read at click time rather than captured, so setCancelCallback may be called before or after
     * the view is built and still takes effect.
     */
    private var cancelCallback: ResultCallback<Void, Void>? = null
    /**
     * The list container found in initViews; addPayTypeItem and addDivider add nothing while it is
     * null, so rows added before initViews would be lost.
     */
    private var mPayTypeLayout: LinearLayout? = null
    /**
     * Fragment tag passed to createPayTypeSelectDialog; the fade-out end handler and several click
     * paths remove the fragment with this tag to dismiss the dialog.
     */
    private var mTag: String? = null
    /**
     * Both animations are created in initAnimation and shared by every row, so any row that starts
     * mFadeOut triggers the same end handler that removes the dialog fragment.
     */
    private var mFadeIn: Animation? = null
    private var mFadeOut: Animation? = null

    /**
     * Sizes are converted to pixels once, when the class is loaded, from the density and dimension
     * resources of the application context.
     */
    companion object {
        private val PADDING_LEFT: Int = DeviceInfoUtil.getPixelFromDip(10.0f)
        private val ITEM_VER_PADDING: Int = DeviceInfoUtil.getPixelFromDip(8F)
        private val THIRD_PADDING_LEFT: Int = FoundationContextHolder.context.resources
            .getDimensionPixelSize(R.dimen.pay_type_select_item_third_padding_horizontal)
        private val ITEM_MIN_HEIGHT: Int = FoundationContextHolder.context.resources
            .getDimensionPixelSize(R.dimen.pay_type_select_item_min_height)
        private val LABEL_WIDTH: Int = DeviceInfoUtil.getPixelFromDip(38F)
        private val THIRD_LABEL_WIDTH: Int = FoundationContextHolder.context.resources
            .getDimensionPixelSize(R.dimen.pay_type_select_item_third_label_width)
        private val MARGIN: Int = DeviceInfoUtil.getPixelFromDip(10.0f)
        private val SCROLL_MAX_HEIHGT: Int = DeviceInfoUtil.getPixelFromDip(440F)
    }

    /**
     * Each method first asks ASMUtils for a registered replacement under this key and index; when
     * one exists, the call is handed to accessFunc with the arguments and the body below is
     * skipped.
     */
    private fun addCard(card: PaySelectInfoBar) {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 7) != null) {
            ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 7).accessFunc(7, arrayOf<Any>(card), this);
            return
        }
        // Every saved card gets the same vertical padding and icon layout type, whether it is
        // selectable or not, so all card rows line up.
        card.setPadding(0, ITEM_VER_PADDING, 0, ITEM_VER_PADDING)
        card.setIconLayoutType(4098)
        addPayTypeItem(card)
        addDivider()
    }

    /**
     * Builds one row per saved card and sorts the rows into three groups. Plain cards are appended
     * at once in list order, amount-limited cards come next, and cards under maintenance come
     * last. For example, [A maintaining, B limited, C plain] is shown as C, B, A.
     */
    private fun addCards(layout: LinearLayout) {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 6) != null) {
            ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 6).accessFunc(6, arrayOf<Any>(layout), this);
            return
        }
        // With an empty saved-card list nothing is added, and the payment-type rows start right
        // after the header.
        if (mCacheBean.bankListOfUsed.size > 0) {
            val listAvailable = ArrayList<PaySelectInfoBar>()
            val listNotAvailable = ArrayList<PaySelectInfoBar>()
            // The flags below are computed first because they choose both the row's click
            // behaviour and the group it falls into.
            for (model in mCacheBean.bankListOfUsed) {
                val card = PaySelectInfoBar(mContext)
                card.setFromPopups(true)
                var isAmountLimit = false
                var isCardSwitch: Boolean
                var needToPay: Long = 0

                // A limit of zero means no check is made. Otherwise the card counts as limited
                // when the amount still owed is larger; for example, a limit of 50000 against
                // 80000 still owed marks it limited.
                if (model.maxPayLimitAmount.priceValue != 0L) {
                    needToPay = mCacheBean.giftCardViewPageModel.stillNeedToPay.priceValue
                    isAmountLimit = needToPay > model.maxPayLimitAmount.priceValue
                }

                // A flash-travel card whose balance cannot cover the amount still owed is shown
                // but disabled.
                val isOnlyLeftFlashTravel = model.isFlashTravelCard() && model.isBalanceNotEnough(mCacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)

                // Maintenance takes priority over the amount and balance checks: such a card only
                // shows a toast and never reaches the selection listener.
                if (model.isCardSwitch) {
                    card.setBankCardAmountLimit(getString(R.string.pay_bank_is_maintaining))
                    card.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (ASMUtils.getInterface("c0f3e14ce03f5224841a5d5310b993eb", 1) != null) {
                                ASMUtils.getInterface("c0f3e14ce03f5224841a5d5310b993eb", 1).accessFunc(1, arrayOf<Any>(view), this);
                                return
                            }
                            // A blank card-specific text falls back to the generic maintenance
                            // message.
                            if (TextUtils.isEmpty(model.cardSwitchTxt)) {
                                CommonUtil.showToast(getString(R.string.pay_bank_is_maintaining))
                            } else {
                                CommonUtil.showToast(model.cardSwitchTxt)
                            }
                        }
                    })
                    isCardSwitch = true
                } else {
                    isCardSwitch = false
                    // The server text for this key is used when present, with its {0} placeholder
                    // replaced by the currency sign plus the card's display limit; otherwise a
                    // default message is used.
                    if (isAmountLimit) {
                        var info: String
                        if (StringUtil.emptyOrNull(mCacheBean.getStringFromTextList("31000101-16"))) {
                            info = getString(R.string.pay_card_limit_default_info)
                        } else {
                            info = mCacheBean.getStringFromTextList("31000101-16").replace("{0}", getString(R.string.pay_rmb) + model.maxPayLimitAmount.getPriceValueForDisplay(), false)
                        }
                        card.setBankCardAmountLimit(getString(R.string.pay_meet_card_amount_limit))
                        card.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                if (ASMUtils.getInterface("52153e52b5fbf01b6d30b76595da68cc", 1) != null) {
                                    ASMUtils.getInterface("52153e52b5fbf01b6d30b76595da68cc", 1).accessFunc(1, arrayOf<Any>(view), this);
                                    return
                                }
                                // Tapping a limited card fades the picker out, which removes it,
                                // and then shows an error dialog. Choosing the dialog's action
                                // reopens a new picker through PayTypeFragmentUtil.
                                layout.startAnimation(mFadeOut)
                                AlertUtils.showErrorInfo(mContext, info, getString(R.string.pay_change_pay_type), "SELECT_PAY_CARD_AMOUNT_LIMIT", object : CtripDialogHandleEvent {
                                    override fun callBack() {
                                        if (ASMUtils.getInterface("15aa1d8e83439c25475bb5e053a6f5c7", 1) != null) {
                                            ASMUtils.getInterface("15aa1d8e83439c25475bb5e053a6f5c7", 1).accessFunc(1, arrayOf<Any>(), this);
                                            return
                                        }
                                        PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", mFragmentManager, mFragment, mContext)
                                    }
                                })
                                payLogTrace("o_pay_card_limit_amount", mCacheBean.orderInfoModel.orderID.toString() + "", mCacheBean.requestID, mCacheBean.busType.toString() + "", "", "")
                            }
                        })
                    } else if (isOnlyLeftFlashTravel) {
                        // No click listener is attached here; the disabled state is copied onto
                        // the wrapper row in addPayTypeItem, so it must be set before addCard
                        // runs.
                        card.setBankCardAmountLimit(getString(R.string.pay_foundation_balance_not_enough))
                        card.isEnabled = false
                    } else {
                        // Default path for a usable card: remove any open CardBinFragment, log the
                        // change, mark the discount click source, and pass the card to the
                        // bank-select listener.
                        card.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                if (ASMUtils.getInterface("eb6bc323c0dcc24f6dd15940d58833eb", 1) != null) {
                                    ASMUtils.getInterface("eb6bc323c0dcc24f6dd15940d58833eb", 1).accessFunc(1, arrayOf<Any>(view), this);
                                    return
                                }
                                // Without a fragment manager the tap is ignored entirely, so no
                                // fade, log or selection happens.
                                if (mFragmentManager == null) return
                                layout.startAnimation(mFadeOut)
                                if (mFragmentManager.findFragmentByTag("CardBinFragment") != null) {
                                    CtripFragmentExchangeController.removeFragment(mFragmentManager, mFragmentManager.findFragmentByTag("CardBinFragment"))
                                }

                                payLogCode("c_pay_change_usedcard",
                                        "" + mCacheBean.orderInfoModel.orderID.toString(), mCacheBean.requestID,
                                        "" + mCacheBean.busType.toString())
                                // The discount model is optional in the cache bean; when it is
                                // present its click source is set before the selection callback so
                                // the callback sees the new value.
                                if (mCacheBean.discountCacheModel != null) {
                                    mCacheBean.discountCacheModel.setClickSource(1)
                                }
                                // The second and third arguments are fixed here for every card
                                // chosen from this picker.
                                mOnBankSelectListener.onBankSelected(model, false, null)
                            }
                        })
                    }
                }
                // Fills the row's content and layout after the click handling is chosen, so every
                // group shares the same look.
                buildPaySelectInfoBar(card, model)

                // The order of these checks matters: a card under maintenance never sets
                // isAmountLimit because that branch is skipped, and it goes to the last group.
                if (isCardSwitch) {
                    listNotAvailable.add(card)
                } else if (isAmountLimit) {
                    listAvailable.add(card)
                } else {
                    addCard(card)
                }
            }
            // The deferred groups are appended after all plain cards, limited ones before those
            // under maintenance.
            addCardsToList(listAvailable)
            addCardsToList(listNotAvailable)
        }
    }

    /**
     * Appends the cards in list order, each followed by its own divider.
     */
    private fun addCardsToList(cards: ArrayList<PaySelectInfoBar>) {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 9) != null) {
            ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 9).accessFunc(9, arrayOf<Any>(cards), this);
            return
        }
        for (card in cards) {
            addCard(card)
        }
    }

    /**
     * Adds a one-pixel light grey line, indented 15dp on the left, under the last row; it does
     * nothing until initViews has set mPayTypeLayout.
     */
    private fun addDivider() {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 10) != null) {
            ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 10).accessFunc(10, arrayOf<Any>(), this);
            return
        }
        // A height of exactly 1 pixel is used instead of a dp value, so the line stays hairline
        // thin on every screen density.
        val pairSpaceParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        pairSpaceParams.leftMargin = DeviceUtil.getPixelFromDip(15F)
        val divider = View(mContext)
        divider.layoutParams = pairSpaceParams
        divider.setBackgroundColor(0xFFEEEEEE.toInt())

        // The divider appended last by createPayTypeSelectDialog is the child that the layout
        // listener in initRootView later removes.
        mPayTypeLayout?.addView(divider)
    }

    /**
     * Wraps a row in a RelativeLayout that owns the pressed-state background and the touch
     * handling, then adds it to the list container.
     */
    private fun addPayTypeItem(view: View) {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 17) != null) {
            ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 17).accessFunc(17, arrayOf<Any>(view), this);
            return
        }
        // The wrapper is created with mContext; a new wrapper is made for every row.
        val layout = RelativeLayout(mContext)
        layout.addView(view)
        layout.isClickable = true
        layout.isFocusable = true
        // Turning off the row's own clickability lets the wrapper receive the touch, so the
        // selector background shows the press.
        view.isClickable = false
        layout.setBackgroundResource(R.drawable.pay_type_item_selector)
        layout.setPadding(DeviceInfoUtil.getPixelFromDip(10.0f), 0, DeviceInfoUtil.getPixelFromDip(10.0f), 0)
        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View) {
                if (ASMUtils.getInterface("5164cf8e8ed6d05cf43c80f0b7226584", 1) != null) {
                    ASMUtils.getInterface("5164cf8e8ed6d05cf43c80f0b7226584", 1).accessFunc(1, arrayOf<Any>(clickedView), this);
                    return
                }
                // performClick forwards the tap and runs the OnClickListener that the row received
                // before it was wrapped.
                view.performClick()
            }
        })
        // Copied once at wrap time, so a row disabled earlier, such as the low-balance
        // flash-travel card, also makes its wrapper ignore taps.
        layout.isEnabled = view.isEnabled
        mPayTypeLayout?.addView(layout)
    }
    
    /**
     * Adds one row per entry in supportPayList, choosing icon, title, badge and click handling by
     * the numeric pay type. Entries with no view model are skipped. Take-spend rows that must go
     * last are collected and appended after the loop.
     */
    private fun addThirdPay(layout: LinearLayout) {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 5) != null) {
            ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 5).accessFunc(5, arrayOf<Any>(layout), this);
            return
        }
        if (mCacheBean.supportPayList.size > 0) {
            val takeSpendPayViewList = ArrayList<PaySelectInfoBar>()
            // The index is used only to leave out the divider after the entry at the last list
            // position.
            for ((i, payType) in mCacheBean.supportPayList.withIndex()) {
                var isTakeSpendPayView = false
                var mPayTypeTextColor = R.color.pay_color_999999
                var mPayTypeTextIcon: Int = 0
                var mTitle: CharSequence = ""
                var setOnClick = false
                // One PaySelectInfoBar per entry; the type-specific branch below fills it, and
                // payInfo describes it for the selection check at the end.
                val mCardBinLayoutParam = PaySelectInfoBar(mContext)
                mCardBinLayoutParam.setFromPopups(true)
                mCardBinLayoutParam.setShowSamsungUnionQuick(false)
                val payInfo = PayInfoModel()

                // Types 1 and 2 leave payInfo at its default values; the other branches set
                // selectPayType and brandId.
                when (payType) {
                    1 ->{
                        mPayTypeTextIcon = R.raw.pay_icon_card_64_svg
                        mPayTypeTextColor = R.color.pay_icon_card_blue
                        mTitle = PayUtil.getPayValueContent(mContext, mCacheBean, true)
                        val creditCardActivityTile = mCacheBean.creditCardActivityContent
                        val creditCardActivityContent = mCacheBean.creditCardActivityTitle
                        // The activity content string goes into the under-value line and the
                        // activity title string into the tag badge; the same holds for type 2.
                        buildBankPaySelectInfoBar(mCardBinLayoutParam, creditCardActivityTile, creditCardActivityContent)
                        mCardBinLayoutParam.tag = 1
                    }

                    2 -> {
                        var mTitle2: CharSequence
                        mTitle2 = PayUtil.getPayValueContent(mContext, mCacheBean, false)
                        mPayTypeTextIcon = R.raw.pay_icon_saving_64_svg
                        mPayTypeTextColor = R.color.pay_icon_saving_purple
                        mTitle = mTitle2
                        val saveCardActivityTile = mCacheBean.debitCardActivityContent
                        val saveCardActivityContent = mCacheBean.debitCardActivityTitle
                        buildBankPaySelectInfoBar(mCardBinLayoutParam, saveCardActivityTile, saveCardActivityContent)
                        mCardBinLayoutParam.tag = 2
                    }

                    5 -> {
                        mPayTypeTextIcon = R.raw.pay_icon_cash_64_svg
                        mPayTypeTextColor = R.color.pay_icon_cash_yellow
                        mTitle = getString(R.string.creditcard_cash_pay)
                        mCardBinLayoutParam.tag = 5
                        payInfo.selectPayType = 16
                        payInfo.brandId = "Cash"
                    }

                    6 -> {
                        mPayTypeTextIcon = R.raw.pay_icon_integral_64_svg
                        mPayTypeTextColor = R.color.pay_icon_integral_green
                        mTitle = getString(R.string.creditcard_integral_guarantee)
                        mCardBinLayoutParam.tag = 6
                        setOnClick = buildOtherSelectInfoBar(mCardBinLayoutParam)
                        payInfo.selectPayType = 128
                        payInfo.brandId = "CreditsGuarantee"
                    }

                    // The take-spend view fills the row itself and reports whether it installed
                    // its own click handling. That is why the shared styling block below is
                    // skipped for type 12.
                    12 -> {
                        val takeSpendViewModel = mCacheBean.takeSpendViewModel
                        val takeSpendCardView = PayTakeSpendDialogPayView(mContext, mCacheBean, mCardBinLayoutParam)
                        takeSpendCardView.addDialogPayView()
                        setOnClick = takeSpendCardView.getIsSetClick()
                        // Rows with this unUseType are kept out of the loop's add and divider
                        // steps and are appended at the end of the list instead.
                        if (takeSpendViewModel.info.unUseType == 13) {
                            takeSpendPayViewList.add(mCardBinLayoutParam)
                            isTakeSpendPayView = true
                        }
                        payInfo.selectPayType = 512
                        payInfo.brandId = takeSpendViewModel.financeExtendPayWayInformationModel.brandId
                    }

                    else -> {
                        // Type 14 is looked up only when UnionPayWorker reports Samsung Pay
                        // support; any type without a third-party view model leaves the loop
                        // before anything is added, including its divider.
                        val unionpayModel = if (payType != 14 || UnionPayWorker.getIUnionPayWorker().isSupportSamsungPay()) mCacheBean.getThirdPayViewModel(payType) else null
                        // pay types without a view model are not shown
                        if (unionpayModel == null) {
                            continue
                        }
                        mTitle = unionpayModel.name
                        mPayTypeTextColor = unionpayModel.svgColor
                        if (mPayTypeTextColor == -1) {
                            mPayTypeTextIcon = unionpayModel.icon
                        } else {
                            mPayTypeTextIcon = unionpayModel.icon
                        }
                        setOnClick = buildThirdPaySelectInfoBar(mCardBinLayoutParam, unionpayModel.isMaintain, unionpayModel.activityContent, unionpayModel.activityTitle, unionpayModel.maintainText)
                        mCardBinLayoutParam.tag = unionpayModel.tag
                        payInfo.selectPayType = unionpayModel.payType
                        payInfo.brandId = unionpayModel.infoModel?.brandId
                        // Type 21 shows a logo image after the name and hides the tag badge; type
                        // 14 re-enables the quick-pay mark that was switched off when the row was
                        // created.
                        if (payType == 21) {
                            mCardBinLayoutParam.setAfterNameImage(R.drawable.pay_icon_union_pay_logo)
                            mCardBinLayoutParam.setmTagTextVisibility(View.GONE)
                        } else if (payType == 14) {
                            mCardBinLayoutParam.setShowSamsungUnionQuick(true)
                        }
                    }
                }

                // Shared styling for every type except 12: a styled title, padding, the minimum
                // height, side margins and an 18dp icon.
                if (payType != 12) {
                    var title: SpannableString? = null
                    if (!TextUtils.isEmpty(mTitle)) {
                        title = SpannableString(mTitle)
                        title.setSpan(TextAppearanceSpan(mContext, R.style.pay_17_444444), 0, mTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    mCardBinLayoutParam.setmPayValueText(title)
                    mCardBinLayoutParam.setHasChange(false)
                    mCardBinLayoutParam.setPadding(THIRD_PADDING_LEFT, DeviceInfoUtil.getPixelFromDip(8.0f), THIRD_PADDING_LEFT, DeviceInfoUtil.getPixelFromDip(8.0f))
                    val mCustomForthLayoutParamss = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    mCardBinLayoutParam.setMinimumHeight(ITEM_MIN_HEIGHT)
                    mCustomForthLayoutParamss.setMargins(DeviceInfoUtil.getPixelFromDip(10.0f), 0, DeviceInfoUtil.getPixelFromDip(10.0f), 0)
                    mCardBinLayoutParam.layoutParams = mCustomForthLayoutParamss
                    val iconWidth = DeviceInfoUtil.getPixelFromDip(18F)
                    val iconHeight = DeviceInfoUtil.getPixelFromDip(18F)
                    // A colour of -1 means the icon is a drawable resource shown as a PNG; any
                    // other value is used as the tint for an SVG icon.
                    if (mPayTypeTextColor == -1) {
                        mCardBinLayoutParam.setPngIcon(ContextCompat.getDrawable(mContext!!, mPayTypeTextIcon), iconWidth, iconHeight)
                    } else {
                        mCardBinLayoutParam.setSvgIcon(mPayTypeTextIcon, mPayTypeTextColor, iconWidth, iconHeight)
                    }
                    mCardBinLayoutParam.setLabelWidth(THIRD_LABEL_WIDTH)
                    mCardBinLayoutParam.setIconLayoutType(4097)
                }

                // When a builder already installed a handler, such as the maintenance toast or the
                // take-spend view's own handling, it returns true and no default listener is
                // added.
                if (!setOnClick) {
                    mCardBinLayoutParam.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (ASMUtils.getInterface("2483045d0a4feb81068a5f60f45f6be3", 1) != null) {
                                ASMUtils.getInterface("2483045d0a4feb81068a5f60f45f6be3", 1).accessFunc(1, arrayOf<Any>(view), this);
                                return
                            }
                            // The cancel callback is attached to the clicked view under this id so
                            // that mPayTypeSelectListener can read it from the view.
                            view.setTag(R.id.pay_select_pay_callback, cancelCallback)

                            // Card types close the picker at once, with no fade. If a
                            // CardBinFragment is already open it is refreshed for debit (type 2)
                            // or credit (type 1); otherwise the type listener handles the tap.
                            if (payType == 2 || payType == 1) {
                                CtripFragmentExchangeController.removeFragment(mFragmentManager, mTag)
                                val fragment = if (mFragmentManager != null) mFragmentManager.findFragmentByTag("CardBinFragment") else null
                                if (fragment != null) {
                                    (mFragmentManager?.findFragmentByTag("CardBinFragment") as CardBinFragment).refreshCardBinFragment(payType == 2)
                                } else {
                                    mPayTypeSelectListener.onClick(view)
                                }
                            } else if (payType == 99) {
                                // Type 99 also closes the picker at once and goes straight to the
                                // type listener.
                                CtripFragmentExchangeController.removeFragment(mFragmentManager, mTag)
                                mPayTypeSelectListener.onClick(view)
                            } else {
                                // For every other type, an open CardBinFragment is removed first
                                // so the chosen method is not left behind a card-entry screen.
                                val fragment = if (mFragmentManager != null) mFragmentManager.findFragmentByTag("CardBinFragment") else null
                                if (fragment != null) {
                                    CtripFragmentExchangeController.removeFragment(mFragmentManager, mFragmentManager?.findFragmentByTag("CardBinFragment"))
                                }

                                if (mCacheBean.discountCacheModel != null) {
                                    mCacheBean.discountCacheModel.setClickSource(1)
                                }
                                mPayTypeSelectListener.onClick(view)
                                // Here the picker is dismissed by the fade-out, whose end handler
                                // removes the fragment, so the listener runs while the picker is
                                // still visible.
                                layout.startAnimation(mFadeOut)
                            }
                        }
                    })
                }
                // Deferred take-spend rows are neither added nor followed by a divider here; both
                // happen in the loop after this one.
                if (!isTakeSpendPayView) {
                    addPayTypeItem(mCardBinLayoutParam)
                }

                // A divider follows each added row except the one at the last index. Whether the
                // next entry is later skipped is not taken into account.
                if (i != mCacheBean.supportPayList.size - 1 && !isTakeSpendPayView) {
                    addDivider()
                }

                // Called for every entry, deferred take-spend rows included, with the payInfo
                // filled in by its branch.
                mCardBinLayoutParam.setSelectPayType(mCacheBean.selectPayInfo, payInfo)
            }
            // Each deferred take-spend row gets a divider before it and the same horizontal
            // padding as the other payment-type rows before it is wrapped and added.
            for (i in 0 until takeSpendPayViewList.size) {
                addDivider()
                takeSpendPayViewList.get(i).setPadding(THIRD_PADDING_LEFT, DeviceInfoUtil.getPixelFromDip(8.0f), THIRD_PADDING_LEFT, DeviceInfoUtil.getPixelFromDip(8.0f))
                addPayTypeItem(takeSpendPayViewList.get(i))
            }
        }
    }

    /**
     * Fills the badge through buildTitle and shows the under-value text in the orange 14 style, or
     * hides that line when the text is null or empty.
     */
    private fun buildBankPaySelectInfoBar(paySelectInfoBar: PaySelectInfoBar, underValueContent: String, tagContent: String) {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 14) != null) {
            ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 14).accessFunc(14, arrayOf<Any>(paySelectInfoBar, underValueContent, tagContent), this);
            return
        }
        buildTitle(paySelectInfoBar, tagContent)

        if (!StringUtil.emptyOrNull(underValueContent)) {
            val mUnderValue = SpannableString(underValueContent)
            paySelectInfoBar.setmUnderValueTextVisibility(View.VISIBLE)
            mUnderValue.setSpan(TextAppearanceSpan(mContext, R.style.pay_text_14_ff8a5f), 0,
                    mUnderValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            paySelectInfoBar.setmUnderValueText(mUnderValue)
        } else {
            paySelectInfoBar.setmUnderValueTextVisibility(View.GONE)
        }
    }

    /**
     * Returns true, after switching the row to the unavailable style with the not-combinable
     * message, when PayUtil reports that the wallet is in use; the caller then adds no default
     * click listener.
     */
    private fun buildOtherSelectInfoBar(paySelectInfoBar: PaySelectInfoBar): Boolean {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 13) != null) {
            return ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 13).accessFunc(13, arrayOf<Any>(paySelectInfoBar), this) as Boolean;
        }
        if (PayUtil.isUsedWallet(mCacheBean)) {
            paySelectInfoBar.setSwitchModelStyle(mContext, getString(R.string.pay_not_mixture))
            return true
        }
        return false
    }

    /**
     * Fills a saved-card row from its view model: refreshView draws the card, the selection state
     * is set against the cache bean's current choice, and the card-row layout values are applied.
     */
    private fun buildPaySelectInfoBar(paySelectInfoBar: PaySelectInfoBar, cardViewItemModel: CreditCardViewItemModel) {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 8) != null) {
            ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 8).accessFunc(8, arrayOf<Any>(paySelectInfoBar, cardViewItemModel), this);
            return
        }
        // The first argument is fixed for every saved card, and brandId comes from the card model
        // itself.
        val payInfo = PayInfoModel(2, cardViewItemModel, cardViewItemModel.brandId)

        paySelectInfoBar.refreshView(payInfo, mCacheBean)
        paySelectInfoBar.setHasChange(false)
        paySelectInfoBar.setSelectPayType(mCacheBean.selectPayInfo, payInfo)

        //布局
        val mLayoutParamsCard = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        mLayoutParamsCard.setMargins(PADDING_LEFT, 0, PADDING_LEFT, 0)
        paySelectInfoBar.setLabelWidth(LABEL_WIDTH)
        paySelectInfoBar.layoutParams = mLayoutParamsCard
        paySelectInfoBar.setMinimumHeight(ITEM_MIN_HEIGHT)
    }

    /**
     * Fills a third-party row. Under maintenance it gets the unavailable style and a toast-only
     * click handler and returns true. Otherwise it gets the same under-value handling as bank rows
     * and returns false, so the caller adds the default listener.
     */
    private fun buildThirdPaySelectInfoBar(paySelectInfoBar: PaySelectInfoBar, isSwitch: Boolean, underValueContent: String, tagContent: String, switchText: String): Boolean {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 16) != null) {
            return ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 16).accessFunc(16, arrayOf<Any>(paySelectInfoBar, isSwitch, underValueContent, tagContent, switchText), this) as Boolean;
        }
        buildTitle(paySelectInfoBar, tagContent)

        // The badge is set by buildTitle before this check, so a row under maintenance can still
        // show its activity tag.
        if (isSwitch) {
            paySelectInfoBar.setSwitchModelStyle(mContext, switchText)
            paySelectInfoBar.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (ASMUtils.getInterface("29086454895f94814ff17a2a0c5fa5bf", 1) != null) {
                        ASMUtils.getInterface("29086454895f94814ff17a2a0c5fa5bf", 1).accessFunc(1, arrayOf<Any>(view), this);
                        return
                    }
                    // A blank maintenance text falls back to the generic third-party system-error
                    // message.
                    if (TextUtils.isEmpty(switchText)) {
                        CommonUtil.showToast(getString(R.string.pay_system_error_with_third))
                    } else {
                        CommonUtil.showToast(switchText)
                    }
                }
            })
            return true
        }
        // Only reached when the row is not under maintenance.
        if (!StringUtil.emptyOrNull(underValueContent)) {
            val mUnderValue = SpannableString(underValueContent)
            paySelectInfoBar.setmUnderValueTextVisibility(View.VISIBLE)
            mUnderValue.setSpan(TextAppearanceSpan(mContext, R.style.pay_text_14_ff8a5f), 0,
                    mUnderValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            paySelectInfoBar.setmUnderValueText(mUnderValue)
        } else {
            paySelectInfoBar.setmUnderValueTextVisibility(View.GONE)
        }
        return false
    }

    /**
     * Shows the tag badge in white 10 style text when tagContent has text, and hides the badge
     * otherwise.
     */
    private fun buildTitle(paySelectInfoBar: PaySelectInfoBar, tagContent: String) {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 15) != null) {
            ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 15).accessFunc(15, arrayOf<Any>(paySelectInfoBar, tagContent), this);
            return
        }
        if (!StringUtil.emptyOrNull(tagContent)) {
            // The text is passed through PayUtil.subStringTag first, and the span covers the whole
            // returned string.
            var tagTempStr = PayUtil.subStringTag(tagContent)
            val tag = SpannableString(tagTempStr)
            tag.setSpan(TextAppearanceSpan(mContext, R.style.pay_text_10_ffffff), 0,
                    tagTempStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            paySelectInfoBar.setmTagTextVisibility(View.VISIBLE)
            paySelectInfoBar.setThirdTagText(tag)
        } else {
            paySelectInfoBar.setmTagTextVisibility(View.GONE)
        }
    }
    /**
     * Creates the fade-in and fade-out animations, links fade-out to dismissal, and starts fade-in
     * after the first layout pass of view.
     */
    private fun initAnimation(view: View,needAnimIn: Boolean,needAnimOut: Boolean) {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 11) != null) {
            ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 11).accessFunc(11, arrayOf<Any>(view, needAnimIn, needAnimOut), this);
            return
        }
        // Each duration argument is 400 when its flag is set and 0 otherwise, so callers can skip
        // the visible fade in either direction.
        mFadeIn = getAnimation(mContext, R.anim.common_travel_fade_in, true, if (needAnimIn) 400 else 0)
        mFadeOut = getAnimation(mContext, R.anim.common_travel_fade_out, true, if (needAnimOut) 400 else 0)
        // When getAnimation returns null no end handler is attached, and a fade-out started later
        // does not remove the fragment.
        if (mFadeOut != null) {
            mFadeOut!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    if (ASMUtils.getInterface("c75425a42915b295593ce024ec57a332", 1) != null) {
                        ASMUtils.getInterface("c75425a42915b295593ce024ec57a332", 1).accessFunc(1, arrayOf<Any>(animation), this);
                        return
                    }
                    // The parent FrameLayout stops being clickable as soon as the fade-out starts,
                    // so an outside tap during the fade cannot start it again or run the cancel
                    // callback twice.
                    val layout = view.getParent() as? FrameLayout
                    if (layout != null) {
                        layout.isClickable = false
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {
                    if (ASMUtils.getInterface("c75425a42915b295593ce024ec57a332", 3) != null) {
                        ASMUtils.getInterface("c75425a42915b295593ce024ec57a332", 3).accessFunc(3, arrayOf<Any>(animation), this);
                        return
                    }
                }

                // Every fade-out of the picker, whatever started it, ends by removing the fragment
                // registered under mTag.
                override fun onAnimationEnd(animation: Animation) {
                    if (ASMUtils.getInterface("c75425a42915b295593ce024ec57a332", 2) != null) {
                        ASMUtils.getInterface("c75425a42915b295593ce024ec57a332", 2).accessFunc(2, arrayOf<Any>(animation), this);
                        return
                    }
                    CtripFragmentExchangeController.removeFragment(mFragmentManager, mTag)
                }
            })
        }
        // Deferred to the first global layout because the parent FrameLayout is only reachable
        // after the root has been attached and laid out.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (ASMUtils.getInterface("f51364722a5cc1931aec9ea79fe51d04", 1) != null) {
                    ASMUtils.getInterface("f51364722a5cc1931aec9ea79fe51d04", 1).accessFunc(1, arrayOf<Any>(), this);
                    return
                }
                // The listener removes itself first, so the fade-in and the outside-tap handler
                // are set up only once.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                view.startAnimation(mFadeIn)
                // Only a FrameLayout parent gets the outside-tap handler; under any other parent,
                // taps outside the card do nothing.
                val layout = view.parent as? FrameLayout
                if (layout != null) {
                    layout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(clickedView: View) {
                            if (ASMUtils.getInterface("f5cfe7b5862edf6f8669ef4dbd5b6455", 1) != null) {
                                ASMUtils.getInterface("f5cfe7b5862edf6f8669ef4dbd5b6455", 1).accessFunc(1, arrayOf<Any>(clickedView), this);
                                return
                            }
                            // An outside tap fades the picker out, which removes it, and then
                            // tells the cancel callback, if one is set.
                            view.startAnimation(mFadeOut)
                            if (cancelCallback != null) {
                                cancelCallback!!.onResult(null)
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * Inflates the picker layout and centres it in a FrameLayout parent with 10dp side margins. It
     * also arranges for the trailing divider to be dropped once the content is measured.
     */
    private fun initRootView(): LinearLayout {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 12) != null) {
            return ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 12).accessFunc(12, arrayOf<Any>(), this) as LinearLayout;
        }
        // Inflated with no parent, so the layout params must be set explicitly below.
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.pay_type_select_dialog, null) as LinearLayout
        // FrameLayout params with centre gravity, so the picker only lays out as intended inside a
        // FrameLayout.
        val containerParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        containerParams.leftMargin = MARGIN
        containerParams.rightMargin = MARGIN
        rootView.layoutParams = containerParams
        // This listener removes the last child of the list once, when the measured height first
        // exceeds the minimum height. At that point the last child is the divider appended at the
        // end of createPayTypeSelectDialog. Until the condition holds, the listener stays and
        // nothing is removed.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (ASMUtils.getInterface("a310ccb25492a39516f8cb343fa27722", 1) != null) {
                    ASMUtils.getInterface("a310ccb25492a39516f8cb343fa27722", 1).accessFunc(1, arrayOf<Any>(), this);
                    return
                }
                if (rootView.measuredHeight > rootView.minimumHeight) {
                    if (mPayTypeLayout != null) {
                        mPayTypeLayout!!.removeViewAt(mPayTypeLayout!!.childCount - 1)
                    }
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        return rootView
    }

    /**
     * Finds the list container, limits the scroll area's height, sets the header texts and the
     * close icon, and shows the restriction notice when the order requires it.
     */
    private fun initViews(root: LinearLayout) {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 4) != null) {
            ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 4).accessFunc(4, arrayOf<Any>(root), this);
            return
        }
        // Must run before any row is added, since addPayTypeItem and addDivider write into this
        // container.
        mPayTypeLayout = root.findViewById<View>(R.id.llPayTypeInDialog) as LinearLayout
        if (mPayTypeLayout != null && mPayTypeLayout!!.viewTreeObserver != null) {
            // Once the measured list height goes above 440dp the listener removes itself and fixes
            // the ScrollView at that height. For example, content measuring 600dp scrolls inside a
            // 440dp window, while 300dp of content keeps its natural height.
            mPayTypeLayout!!.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (ASMUtils.getInterface("6e8b4ea7ecd6af667c3a1da8dfbded07", 1) != null) {
                        return ASMUtils.getInterface("6e8b4ea7ecd6af667c3a1da8dfbded07", 1).accessFunc(1, arrayOf<Any>(), this) as Boolean;
                    }
                    if (mPayTypeLayout != null && (if (mPayTypeLayout != null) mPayTypeLayout!!.measuredHeight else 0) > SCROLL_MAX_HEIHGT) {
                        if (mPayTypeLayout != null && mPayTypeLayout!!.viewTreeObserver != null) {
                            mPayTypeLayout!!.viewTreeObserver.removeOnPreDrawListener(this)
                        }
                        val discountScollerView = root.findViewById<ScrollView>(R.id.scPayType)
                        val discountScollerParams = discountScollerView.layoutParams as LinearLayout.LayoutParams
                        discountScollerParams.height = SCROLL_MAX_HEIHGT
                        discountScollerView.layoutParams = discountScollerParams
                    }
                    // Always returns true, so the current frame is still drawn after the height
                    // change.
                    return true
                }
            })
        }

        // For guarantee orders the header is replaced with a fixed guarantee-selection title.
        if (mCacheBean.isGurantee == true) {
            val title = root.findViewById<TextView>(R.id.title)
            title.text = "选择担保方式"
        }

        // The close icon uses a colour selector and behaves like an outside tap: it fades out,
        // which removes the picker, and then tells the cancel callback, if one is set.
        val svgCancel = root.findViewById<SVGImageView>(R.id.svgCancel)
        SVGUtil.setColorSelector(mContext, svgCancel, R.color.pay_btn_arrow_blue, R.raw.pay_btn_refund_cancel_svg, R.color.pay_color_999999, R.raw.pay_btn_refund_cancel_svg)
        svgCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (ASMUtils.getInterface("a33869f259f306acfed6c207b4a23121", 1) != null) {
                    ASMUtils.getInterface("a33869f259f306acfed6c207b4a23121", 1).accessFunc(1, arrayOf<Any>(view), this);
                    return
                }
                root.startAnimation(mFadeOut)
                if (cancelCallback != null) {
                    cancelCallback!!.onResult(null)
                }
            }
        })
        // Both views are looked up every time, but only change when the restriction check passes.
        val restrictTextView = root.findViewById<TextView>(R.id.tvRestrict)
        val viewDivider = root.findViewById<View>(R.id.pay_view_divider)
        // The notice replaces the divider. Its text is replaced with the limited-types hint only
        // when supportPayList holds more than bank cards.
        if (PayUtil.isPayRestrictWhite(mCacheBean)) {
            restrictTextView.visibility = View.VISIBLE
            viewDivider!!.visibility = View.GONE
            if (!PayUtil.areAllBankCard(mCacheBean.supportPayList)) restrictTextView.text = if (mContext != null) mContext.getString(R.string.pay_type_limited_hint) else null
        }
    }

    /**
     * Builds the picker with both fade animations enabled.
     */
    fun createPayTypeSelectDialog(tag: String): View? {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 3) != null) {
            return ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 3).accessFunc(3, arrayOf<Any>(tag), this) as View?;
        }
        return createPayTypeSelectDialog(tag, true, true)
    }

    /**
     * Builds the picker with the fade-in chosen by the caller and the fade-out enabled.
     */
    fun createPayTypeSelectDialog(tag: String, needAnimIn: Boolean): View? {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 2) != null) {
            return ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 2).accessFunc(2, arrayOf<Any>(tag, needAnimIn), this) as View?;
        }
        return createPayTypeSelectDialog(tag, needAnimIn, true)
    }

    /**
     * Returns null when the fragment had no activity at construction, without storing the tag or
     * building anything.
     */
    fun createPayTypeSelectDialog(tag: String, needAnimIn: Boolean = true, needAnimOut: Boolean = true): View? {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 1) != null) {
            return ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 1).accessFunc(1, arrayOf<Any>(tag, needAnimIn, needAnimOut), this) as View?;
        }
        if (mContext == null) {
            return null
        }
        // Stored before any listener is set up, because the fade-out end handler and the card-type
        // click paths remove the fragment by this tag.
        mTag = tag
        val rootView = initRootView()
        initAnimation(rootView,needAnimIn,needAnimOut)
        // Must come before addCards and addThirdPay, because it sets mPayTypeLayout; the rows are
        // added to the list container inside the root view, not to the root itself.
        initViews(rootView)
        addCards(rootView)
        addThirdPay(rootView)
        // This closing divider is later removed by the global layout listener from initRootView,
        // which removes whatever child is last.
        addDivider()
        return rootView
    }

    /**
     * Stores the callback for the outside-tap and close-icon handlers and for tagging clicked
     * payment-type rows; null turns those notifications off.
     */
    fun setCancelCallback(cancelCallback: ResultCallback<Void, Void>?) {
        if (ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 18) != null) {
            ASMUtils.getInterface("9275d66defe8d1806bef813a7979c10c", 18).accessFunc(18, arrayOf<Any?>(cancelCallback), this);
            return
        }
        this.cancelCallback = cancelCallback
    }
}
