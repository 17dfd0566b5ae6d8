/*
 * Builds and wires the half-screen card-entry form for paying with an ordinary bank card. It reads
 * the selected card and page state from the shared PaymentCacheBean and turns them into the models
 * the form needs: which fields to show, the card name, holder data and the agreement view.
 * initDatas then hands callbacks to each view holder. Those callbacks write an operate mode to
 * both the selected card and its page model, copy the card into mSelectCreditCard, and ask
 * mPayCardHalfView to redraw. Every method first asks ASMUtils for a replacement at its own index;
 * if one exists, the call goes there with the same arguments and the body is skipped.
 */
package ctrip.android.pay.bankcard.presenter

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.callback.IBindCardCallback
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback
import ctrip.android.pay.bankcard.fragment.PayMyAccountHelpFragment
import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.bankcard.viewholder.SaveCardViewHolder
import ctrip.android.pay.business.bankcard.callback.ICTPayCallback
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback
import ctrip.android.pay.business.bankcard.callback.IUpdateCardViewCallback
import ctrip.android.pay.business.bankcard.callback.IVerifyCardInfoCallback
import ctrip.android.pay.business.bankcard.presenter.AbstractPayCardInitPresenter
import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.business.bankcard.viewholder.BillAddressViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardholderViewHolder
import ctrip.android.pay.business.bankcard.viewholder.IDTypeViewHolder
import ctrip.android.pay.business.bankcard.viewholder.PhoneNoViewHolder
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressTransModel
import ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel
import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel
import ctrip.android.pay.business.bankcard.viewmodel.CardNameModel
import ctrip.android.pay.business.bankcard.viewmodel.CardholderModel
import ctrip.android.pay.business.bankcard.viewmodel.PayCreditCardModel
import ctrip.android.pay.business.bankcard.viewmodel.SaveCardViewModel
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.business.utils.IDCardUtil
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.isFirstOrderDiscount
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.presenter.UsedCardSecondRoutePresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.commonview.MyAccountInfoView
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.ViewModel
import ctrip.foundation.util.StringUtil

import java.util.ArrayList

/**
 * Presenter for the card form, built on AbstractPayCardInitPresenter. mSelectCreditCard,
 * mPayCreditCardView, mPayCardHalfView and attached are not declared here and come from the base
 * presenter. Most methods use `!!` on these and on mPaymentCacheBean, so they throw when called
 * before the base presenter has set the card and view. The SMS, bind-card and fragment arguments
 * are only passed on to sub-presenters and view holders.
 */
class OrdinaryPayCardHalfPresenter(
    context: Context?,
    private val fragment: Fragment?,
    private val mPaymentCacheBean: PaymentCacheBean?,
    private val smsCodeCallback: ISmsCodeCallback?,
    private val ordinayPaySmsCodeCallback: IOrdinayPaySmsCodeCallback?,
    private val bindCardCallback: IBindCardCallback?
) : AbstractPayCardInitPresenter<CreditCardViewItemModel>(context, mPaymentCacheBean) {

    /**
     * Created anew by getAgreementView each time the agreement view is built. It stays null when
     * no save-card view is shown, so getButtomSelectStatus then reports false.
     */
    private var mSaveCardViewHolder: SaveCardViewHolder? = null
    /**
     * Created lazily by getVerifyCardInfoCallbcak, so the SMS holder and any later caller share
     * one VerifyCardInfoPresenter.
     */
    private var mVerifyCardInfoCallback: VerifyCardInfoPresenter? = null
    /**
     * Created on the first point-callback call and reused afterwards, so its clear-SMS handler and
     * bindCardCallback are fixed at that first call.
     */
    private var mHandlePointPresenter: HandlePointPresenter? = null
    /**
     * Replaced with a fresh model on every getCardInputItemModel call, so no field flag survives
     * from an earlier card or mode.
     */
    private var mCardInputItemModel: CardInputItemModel? = null

    /**
     * Rebuilt on every read from the selected card and cache bean and handed to the bill-address
     * holder in initDatas. It throws if the bean, its page model or the selected card is null.
     */
    private val billAddressTransModel: BillAddressTransModel
        get() {
            // A non-null dispatcher for this index takes over the whole getter, and its result is
            // cast to the getter's type. The same pattern opens every method below.
            if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 15) != null) {
                return ASMUtils.getInterface(
                    "4935f337fcfcb2f36f2bd99b7224871a",
                    15
                ).accessFunc(15, arrayOf<Any>(), this) as BillAddressTransModel
            }
            val model = BillAddressTransModel()
            // The bitmap is derived from the selected card together with that card's current
            // operate mode, so it follows mode changes made by the callbacks below.
            model.billAddressBitMap = PayUtil.getBillAddressBitmap(mPaymentCacheBean?.cardViewPageModel?.selectCreditCard,
                mPaymentCacheBean?.cardViewPageModel?.selectCreditCard!!.operateEnum)
            // The email pattern comes from the bean's text list under a fixed key. It is not
            // hard-coded here.
            model.emailRegex = mPaymentCacheBean!!.getStringFromTextList("31000101-45")
            model.iDCardTypeListForBillAddr = mPaymentCacheBean.cardViewPageModel.selectCreditCard.mIdCardTypeListForBillAddr
            model.countryList = mPaymentCacheBean.countryList
            return model
        }

    /**
     * Text for the save-card view. It falls back to an empty string when there is no cache bean.
     */
    private val realNameTips: String
        get() {
            if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 7) != null) {
                return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 7)
                    .accessFunc(7, arrayOf<Any>(), this) as String
            }
            return mPaymentCacheBean?.getStringFromTextList("31000102-RealName-01") ?: ""
        }

    /**
     * Describes the save-card agreement block. It returns null when there is no cache bean, and
     * the save-card holder then gets a null model.
     */
    private val saveCardViewModel: SaveCardViewModel?
        get() {
            if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 27) != null) {
                return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 27)
                    .accessFunc(27, arrayOf<Any>(), this) as SaveCardViewModel?
            }
            // The check above only guards the bean itself. The else branch still dereferences
            // cardViewPageModel.selectCreditCard, orderInfoModel and mSelectCreditCard without
            // checks.
            if (mPaymentCacheBean == null) {
                return null
            } else {
                val model = SaveCardViewModel()
                model.ctripQuickPayAgreementTitle = mPaymentCacheBean.ctripQuickPayAgreementTitle
                model.bankQuickPayAgreementTitle = mPaymentCacheBean.cardViewPageModel.selectCreditCard.bankQuickPayAgreementTitle
                model.bustype = mPaymentCacheBean.busType
                model.requestid = mPaymentCacheBean.requestID
                model.orderid = mPaymentCacheBean.orderInfoModel.orderID
                model.bankAgreementID = mPaymentCacheBean.cardViewPageModel.selectCreditCard.bankAgreementID
                model.realNameTips = realNameTips
                // Seeds the save checkbox from the card. getAgreementView may override this with
                // the caller's choice after the model is built.
                model.defaultSaveCard = mSelectCreditCard!!.defaultSaveCard
                // This calls the top-level isFirstOrderDiscount with the current discount model,
                // not this class's no-argument version, so the card status bit is not checked
                // here.
                model.isFirstOrderDiscount = isFirstOrderDiscount(mPaymentCacheBean.discountCacheModel?.currentDiscountModel)
                return model
            }
        }

    /**
     * Handler given to the cardholder holder as its account-help action. Each read builds a new
     * handler object.
     */
    private val goToMyAccountFragemnt: CtripDialogHandleEvent
        get() {
            if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 14) != null) {
                return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 14)
                    .accessFunc(14, arrayOf<Any>(), this) as CtripDialogHandleEvent
            }
            // When invoked, it does nothing unless the base presenter has an attached context. It
            // throws if myAccountInfo is null, because the name is read through `!!`.
            return object : CtripDialogHandleEvent {
                override fun callBack() {
                    if (ASMUtils.getInterface("5ff7a4c38bde26a7c25d35212d2c2242", 1) != null) {
                        ASMUtils.getInterface("5ff7a4c38bde26a7c25d35212d2c2242", 1)
                            .accessFunc(1, arrayOf<Any>(), this)
                        return
                    }
                    // attached is cast to CtripBaseActivity further down, so the help page only
                    // opens when the context is that activity type; any other context fails the
                    // cast.
                    if (attached != null) {
                        val view = MyAccountInfoView(attached)
                        view.setAccountData(
                            getMPaymentCacheBean()!!.myAccountInfo,
                            getMPaymentCacheBean()!!.myAccountInfo!!.name,
                            getMPaymentCacheBean()!!.getStringFromTextList("31000102-MyAccount-PayTip")
                        )
                        // The account view is filled first and then wrapped in
                        // PayMyAccountHelpFragment, so the fragment shows ready data.
                        val fragemnt = PayMyAccountHelpFragment(view)
                        // Closing the help page slides the half panel back up. This pairs with
                        // originalMoveToBottomAnimator below.
                        fragemnt.onClose = object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (ASMUtils.getInterface("35391617cd37367c0a42cedbf0725928", 1) != null) {
                                    ASMUtils.getInterface("35391617cd37367c0a42cedbf0725928", 1)
                                        .accessFunc(1, arrayOf<Any?>(v), this)
                                    return
                                }
                                mPayCardHalfView?.bottomMoveToOriginalAnimator()
                            }
                        }
                        (attached as CtripBaseActivity).supportFragmentManager?.beginTransaction()?.apply {
                            // The class name serves as both the fragment tag and the back-stack
                            // name, so a back press pops this page.
                            add(fragemnt, PayMyAccountHelpFragment::class.java.name)
                            addToBackStack(PayMyAccountHelpFragment::class.java.name)
                            // Allowing state loss lets the commit go through even after the
                            // activity has saved its state, where a plain commit would throw.
                            commitAllowingStateLoss()
                        }
                        // The half panel is moved down while the help page is shown and comes back
                        // through onClose above.
                        mPayCardHalfView?.originalMoveToBottomAnimator()
                    }
                }
            }
        }

    /**
     * Builds the point-handling callback for the phone-number holder. The returned object reads
     * the fragment it was built with when it runs, not at creation.
     */
    private fun handlePointCallback(fragment: Fragment?): ICTPayCallback {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 13) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 13)
                .accessFunc(13, arrayOf<Any?>(fragment), this) as ICTPayCallback
        }
        return object : ICTPayCallback {
            override fun onCallback(): Boolean {
                if (ASMUtils.getInterface("bd1e02e8c8756a43d80a04cec412735c", 1) != null) {
                    return ASMUtils.getInterface("bd1e02e8c8756a43d80a04cec412735c", 1)
                        .accessFunc(1, arrayOf<Any>(), this) as Boolean
                }
                // The presenter is made once and cached in mHandlePointPresenter. Later callbacks
                // reuse it, even if they were built with a different fragment.
                if (mHandlePointPresenter == null) {
                    mHandlePointPresenter = HandlePointPresenter(fragment, object : CtripDialogHandleEvent {
                        override fun callBack() {
                            if (ASMUtils.getInterface("ccdcbd490b4f5af8e679ea645da077b6", 1) != null) {
                                ASMUtils.getInterface("ccdcbd490b4f5af8e679ea645da077b6", 1).accessFunc(1, arrayOf<Any>(), this)
                                return
                            }
                            // The handler passed in clears any typed SMS code. It throws if
                            // mPayCreditCardView is null when it fires.
                            mPayCreditCardView!!.smsCodeViewHolder?.clearContent()
                        }
                    }, bindCardCallback)
                }
                // The callback's Boolean is whatever handlePoint returns. It gets the cache bean,
                // the point-checked flag from bindCardCallback (null when there is no callback)
                // and the card in selectPayInfo.
                return mHandlePointPresenter!!.handlePoint(getMPaymentCacheBean(),
                    bindCardCallback?.getIsPointChecked(), getMPaymentCacheBean()?.selectPayInfo?.selectCardModel)
            }
        }
    }

    /**
     * Wires the ID-type holder. It only acts when the holder slot really holds an
     * IDTypeViewHolder; otherwise the safe cast yields null and nothing is set.
     */
    private fun initIdTypeViewHolder() {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 2) != null) {
            ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 2).accessFunc(2, arrayOf<Any>(), this);
            return
        }
        val holder = mPayCreditCardView!!.mIdTypeViewHolder as? IDTypeViewHolder
        if (holder != null) {
            // The second-route presenter gets the holder itself plus a handler that clears the SMS
            // code field, so a change of ID type leaves no stale code behind.
            holder.setSecondRouteCallback(SecondRoutePresenter(fragment, mPaymentCacheBean, object : CtripDialogHandleEvent {
                override fun callBack() {
                    if (ASMUtils.getInterface("5c2f5fd50d68dbceb246f71bf0cd4b5f", 1) != null) {
                        ASMUtils.getInterface("5c2f5fd50d68dbceb246f71bf0cd4b5f", 1).accessFunc(1, arrayOf<Any>(), this)
                        return
                    }
                    mPayCreditCardView!!.smsCodeViewHolder?.clearContent()
                }
            }, holder))
            // Hands the holder the shared update callback, so an ID-type change can replace the
            // selected card and redraw the form.
            holder.mIUpdateCardViewCallback = updateCardViewCallback()
            // Passes the panel's content height so the holder can size what it opens. It is null
            // when there is no half view.
            holder.currentHeight = mPayCardHalfView?.contentHeight
        }
    }

    /**
     * Decides whether the first-order discount style applies. It returns false when no card is
     * selected.
     */
    private fun isFirstOrderDiscount(): Boolean {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 3) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 3)
                .accessFunc(3, arrayOf<Any>(), this) as Boolean
        }
        val selectCreditCard = mPaymentCacheBean?.cardViewPageModel?.selectCreditCard ?: return false
        // True only when the discount helper says yes and bit value 1 of cardStatusBitMap is
        // clear. For example, bitmap 3 gives 3 and 1 = 1, so false; bitmap 2 gives 0, so true if
        // the discount applies.
        return isFirstOrderDiscount(mPaymentCacheBean?.discountCacheModel?.currentDiscountModel)
                && (selectCreditCard.cardStatusBitMap and 1) != 1
    }

    /**
     * Builds the handler the cardholder holder calls to reopen the card inputs. It throws if the
     * bean, page model or selected card is null.
     */
    private fun updatePayCardInputContent(): CtripDialogHandleEvent {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 9) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 9)
                .accessFunc(9, arrayOf<Any>(), this) as CtripDialogHandleEvent
        }
        return object : CtripDialogHandleEvent {
            override fun callBack() {
                if (ASMUtils.getInterface("6ee98c24bbcf5d58846cd5cb00db6b0f", 1) != null) {
                    ASMUtils.getInterface("6ee98c24bbcf5d58846cd5cb00db6b0f", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }
                val creditCardValue: CreditCardViewItemModel = getMPaymentCacheBean()?.cardViewPageModel!!.selectCreditCard!!
                val pageModel: CreditCardViewPageModel = getMPaymentCacheBean()!!.cardViewPageModel!!
                // It only moves forward from two modes: HAS_REALNAME becomes ADD, COMMON_CARD
                // becomes CHECK, and any other mode is left unchanged. Card and page model are set
                // together so they agree.
                if (creditCardValue.operateEnum == PayCardOperateEnum.HAS_REALNAME) {
                    creditCardValue.operateEnum = PayCardOperateEnum.ADD
                    pageModel.operateEnum = PayCardOperateEnum.ADD
                } else if (creditCardValue.operateEnum == PayCardOperateEnum.COMMON_CARD) {
                    creditCardValue.operateEnum = PayCardOperateEnum.CHECK
                    pageModel.operateEnum = PayCardOperateEnum.CHECK
                }
                // Copying the bean's card into mSelectCreditCard must come before the redraw,
                // because updateCardView reads the presenter's card.
                mSelectCreditCard = creditCardValue
                // Always redraws with true, the same flag updateView passes when the discount
                // style applies, whatever the discount state.
                mPayCardHalfView?.updateCardView(true)
            }
        }
    }

    /**
     * Returns the save-card agreement view, or null when the card is not in a new-card mode.
     * isDefaultSaveSelected, when not null, overrides the card's own default.
     */
    override fun getAgreementView(isDefaultSaveSelected: Boolean?): View? {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 6) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 6)
                .accessFunc(6, arrayOf<Any?>(isDefaultSaveSelected), this) as View?
        }
        // Guards all of the build below. Without it, mSaveCardViewHolder keeps its old value and
        // getButtomSelectStatus may report a stale checkbox.
        if (isShowSaveUseCardView()) {
            val saveCardViewModel = saveCardViewModel
            if (isDefaultSaveSelected != null) {
                saveCardViewModel?.defaultSaveCard = isDefaultSaveSelected
            }
            // A new holder replaces the previous one each call, so later save-status reads come
            // from the most recently built view. attached is cast to Context without a null check.
            mSaveCardViewHolder = SaveCardViewHolder(
                attached as Context, getMLogTraceViewModel(), saveCardViewModel
            )
            return mSaveCardViewHolder?.initView()
        } else {
            return null
        }
    }

    /**
     * Picks the bottom button label: the guarantee text for guarantee orders, otherwise the pay
     * text. It throws with no cache bean.
     */
    override fun getBottomText(): String {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 4) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 4)
                .accessFunc(4, arrayOf<Any>(), this) as String
        }
        return if (mPaymentCacheBean!!.isGurantee) getString(R.string.pay_gurantee) else getString(
            R.string.pay_title
        )
    }

    /**
     * Loading text shown while the button works, chosen the same way as getBottomText.
     */
    override fun getBottomViewLoadingText(): String {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 16) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 16)
                .accessFunc(16, arrayOf<Any>(), this) as String
        }
        return if (mPaymentCacheBean!!.isGurantee) getString(R.string.pay_guaranteeing) else getString(
            R.string.pay_paying
        )
    }

    /**
     * Button style 1 marks the first-order discount case and 0 is the normal case, decided by
     * isFirstOrderDiscount.
     */
    override fun getBtnStyle(): Int {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 23) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 23)
                .accessFunc(23, arrayOf<Any>(), this) as Int
        }
        return if (isFirstOrderDiscount()) 1 else 0
    }

    /**
     * Reads the save checkbox from the last built holder. It is false when none has been built.
     */
    override fun getButtomSelectStatus(): Boolean {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 25) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 25)
                .accessFunc(25, arrayOf<Any>(), this) as Boolean
        }
        return mSaveCardViewHolder?.saveButtomStatus ?: false
    }

    /**
     * Collects card facts for the form. The card name comes from getCardNameModel, and the card
     * fields throw if no card is selected.
     */
    override fun getCardInfoModel(): CardInfoModel {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 30) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 30)
                .accessFunc(30, arrayOf<Any>(), this) as CardInfoModel
        }
        val model = CardInfoModel().apply {
            this.cardNameModel = getCardNameModel()
            this.bankcode = mSelectCreditCard!!.bankCode
            this.isNewCard = mSelectCreditCard!!.isNewCard
            this.cardTypeCategory = mSelectCreditCard!!.cardTypeCategory
            this.phoneRegularExpression = mPaymentCacheBean!!.phoneRegularExpression
            this.referenceID = mSelectCreditCard!!.referenceID
        }
        return model
    }

    /**
     * Builds which input fields the form needs by asking PayUtil once per field with the selected
     * card and its mode. Each flag is only set to true here and otherwise keeps the model's own
     * default.
     */
    override fun getCardInputItemModel(): CardInputItemModel {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 17) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 17)
                .accessFunc(17, arrayOf<Any>(), this) as CardInputItemModel
        }
        mCardInputItemModel = CardInputItemModel()

        // The card-number field is needed only when PayUtil asks for it and no number is stored
        // yet. A card that already has a number skips it even if PayUtil says yes.
        if (PayUtil.needBankCardNO(mSelectCreditCard, mSelectCreditCard?.operateEnum) && StringUtil.emptyOrNull(
                mSelectCreditCard?.cardNum
            )
        ) {
            mCardInputItemModel?.needBankCardNO = true
        }

        if (PayUtil.needExpireDate(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            mCardInputItemModel?.needExpireDate = true
        }
        if (PayUtil.needCvv(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            mCardInputItemModel?.needCvv = true
        }
        if (PayUtil.needName(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            mCardInputItemModel?.needName = true
        }
        if (PayUtil.needCardBankCountry(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            mCardInputItemModel?.needCardIssuingCountry = true
        }
        if (PayUtil.needCardBank(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            mCardInputItemModel?.needIssuingBank = true
        }
        if (PayUtil.needBillAddress(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            mCardInputItemModel?.needBillAddress = true
        }
        if (PayUtil.needCardNo(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            mCardInputItemModel?.needIdCardNumber = true
        }
        if (PayUtil.needCardType(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            mCardInputItemModel?.needIdType = true
        }
        if (PayUtil.needPhoneNo(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            mCardInputItemModel?.needMobilePhone = true
        }
        if (PayUtil.needVerfyCode(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            mCardInputItemModel?.needPhoneVerifyCode = true
        }
        // The model was just assigned above, so the `!!` cannot fail here.
        return mCardInputItemModel!!
    }

    /**
     * Chooses the card's display name. New cards get a full display number, while saved cards get
     * the last-two suffix appended to the name.
     */
    override fun getCardNameModel(): CardNameModel {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 28) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 28)
                .accessFunc(28, arrayOf<Any>(), this) as CardNameModel
        }
        val model = CardNameModel()
        var cardName = mSelectCreditCard?.showCardName
        // For example, a saved card with showCardName "Visa" and last2 "12" yields cardName
        // "Visa12" with no showCardNumber. A new card keeps "Visa" and sets showCardNumber
        // instead.
        if (mSelectCreditCard!!.isNewCard) {
            model.showCardNumber = mSelectCreditCard!!.getCardNumToShow(mSelectCreditCard!!.isNewCard)
        } else {
            cardName += mSelectCreditCard!!.last2
        }
        model.cardName = cardName
        model.bankCardNO = mSelectCreditCard!!.cardNum
        model.newCard = mSelectCreditCard!!.isNewCard
        return model
    }

    /**
     * Collects holder details. Missing account or authentication names become empty strings
     * instead of null.
     */
    override fun getCardholderModel(): CardholderModel {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 31) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 31)
                .accessFunc(31, arrayOf<Any>(), this) as CardholderModel
        }
        val model = CardholderModel()
        model.apply {
            this.overSea = mSelectCreditCard!!.isOverSea
            this.myAccountName = mPaymentCacheBean!!.myAccountInfo?.name ?: ""
            // firstDiscount is true when bit value 8 of discountStatus is set. For example, status
            // 12 gives 12 and 8 = 8, so true; status 4 gives 0, so false. No discount model means
            // false.
            this.firstDiscount =
                mPaymentCacheBean.discountCacheModel?.currentDiscountModel?.let { (it.discountStatus and 8) == 8 } ?: false
            this.authenticationName = mPaymentCacheBean.authenticationUser?.authenticationName ?: ""
        }
        return model
    }

    /**
     * Builds the ID-type choices from the selected card's ID list plus a "no document" tip. It may
     * return whatever IDCardUtil gives for a null list.
     */
    override fun getIDCardChildModels(): ArrayList<IDCardChildModel>? {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 8) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 8)
                .accessFunc(8, arrayOf<Any>(), this) as ArrayList<IDCardChildModel>?
        }
        var noCardIDTip: String?
        if (mPaymentCacheBean?.getStringFromTextList("31000101-CardID-0") == "") {
            noCardIDTip = "\u6211\u6ca1\u6709\u8fd9\u4e9b\u8bc1\u4ef6"
        } else {
            noCardIDTip = mPaymentCacheBean?.getStringFromTextList("31000101-CardID-0")
        }

        val idCardTypeList = mPaymentCacheBean?.cardViewPageModel?.selectCreditCard?.mIdCardTypeList
        return IDCardUtil.getIdCardChildModels(idCardTypeList, noCardIDTip)
    }

    /**
     * Reference ID for the card number. It is 0 when no card is selected.
     */
    override fun getMCardNoRefID(): Long {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 20) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 20)
                .accessFunc(20, arrayOf<Any>(), this) as Long
        }
        return mSelectCreditCard?.mCardNoRefID ?: 0L
    }

    /**
     * Builds the tracing model from the cache bean on each call. It is used for logging here and
     * by the save-card holder.
     */
    override fun getMLogTraceViewModel(): LogTraceViewModel? {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 22) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 22)
                .accessFunc(22, arrayOf<Any>(), this) as LogTraceViewModel?
        }
        return LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean)
    }

    /**
     * Public accessor used by the anonymous callbacks above to reach the same bean passed to the
     * constructor.
     */
    fun getMPaymentCacheBean(): PaymentCacheBean? {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 32) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 32)
                .accessFunc(32, arrayOf<Any>(), this) as PaymentCacheBean?
        }
        return mPaymentCacheBean
    }

    /**
     * Current mode of the selected card. It is null when no card is selected.
     */
    override fun getOperateEnum(): PayCardOperateEnum? {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 19) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 19)
                .accessFunc(19, arrayOf<Any>(), this) as PayCardOperateEnum?
        }
        return mSelectCreditCard?.operateEnum
    }

    /**
     * Builds the full form model by calling the three builders above. Each call creates fresh
     * models, and mCardInputItemModel is replaced as a side effect.
     */
    override fun getPayCreditCardModel(): PayCreditCardModel {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 29) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 29)
                .accessFunc(29, arrayOf<Any>(), this) as PayCreditCardModel
        }
        val model = PayCreditCardModel()
        model.cardInfoModel = getCardInfoModel()
        model.cardInputItemModel = getCardInputItemModel()
        model.cardholderModel = getCardholderModel()
        // ID types, mode and phone are copied straight from the selected card, so they show the
        // mode as last set by the callbacks.
        model.idCardTypeList = mSelectCreditCard!!.mIdCardTypeList
        model.operateEnum = mSelectCreditCard!!.operateEnum
        model.phoneNO = mSelectCreditCard!!.phoneNO
        return model
    }

    /**
     * Returns the base presenter's card view, which may still be null before the base has created
     * it.
     */
    override fun getPayCreditCardView(): PayCreditCardView? {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 18) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 18)
                .accessFunc(18, arrayOf<Any>(), this) as PayCreditCardView?
        }
        return mPayCreditCardView
    }

    /**
     * Returns the cached verify presenter, creating it on first use with this presenter as its
     * owner.
     */
    override fun getVerifyCardInfoCallbcak(): IVerifyCardInfoCallback {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 12) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 12)
                .accessFunc(12, arrayOf<Any>(), this) as IVerifyCardInfoCallback
        }
        if (mVerifyCardInfoCallback == null) {
            mVerifyCardInfoCallback = VerifyCardInfoPresenter(fragment, mPaymentCacheBean, this)
        }
        return mVerifyCardInfoCallback!!
    }

    /**
     * Wires every view holder of the card view to its data and callbacks. It needs
     * mPayCreditCardView and mSelectCreditCard to be set, and the bean's selected card for the
     * bill-address model.
     */
    override fun initDatas() {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 1) != null) {
            ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 1).accessFunc(1, arrayOf<Any>(), this)
            return
        }
        // The SMS-code presenter gets the holder's role, the page model and both callbacks. Its
        // role is null when the SMS holder is absent.
        val presenter = OrdinaryPaySmsCodePresenter(
            mPayCreditCardView!!.smsCodeViewHolder?.getSmsCodeViewRole(),
            mPaymentCacheBean?.cardViewPageModel, ordinayPaySmsCodeCallback, this
        )
        // The verify callback comes from getVerifyCardInfoCallbcak, so the SMS holder shares the
        // cached VerifyCardInfoPresenter.
        mPayCreditCardView!!.smsCodeViewHolder?.setDatas(getVerifyCardInfoCallbcak(), presenter)
        mPayCreditCardView!!.smsCodeViewHolder?.setISmsCodeCallback(smsCodeCallback)
        (mPayCreditCardView!!.mPhoneNoViewHolder as? PhoneNoViewHolder)?.let {
            // Gives the phone holder a new point callback. The point presenter behind it is still
            // shared through mHandlePointPresenter.
            it.handlePointCallback = handlePointCallback(fragment)
            // The phone-change presenter gets the second-route model built from the bean and the
            // bean's selected card, not mSelectCreditCard.
            it.setDatas(PayModifyPhoneNumPresenter(
                UsedCardSecondRoutePresenter.getCardSecondRouteModel(mPaymentCacheBean),
                mPaymentCacheBean?.cardViewPageModel?.selectCreditCard)
            )
            // Each holder gets its own callback object, but all of them write into the same cache
            // bean and redraw the same half view.
            it.mIUpdateCardViewCallback = updateCardViewCallback()
        }
        // The CVV holder is set up from the selected card's bank code. This throws if no card is
        // selected.
        mPayCreditCardView!!.mCvvViewHolder?.setDatas(mSelectCreditCard!!.bankCode)
        // Cast with a nullable target, so a missing bill-address holder is skipped instead of
        // failing. The bill-address model is still built before the null check.
        val holder = mPayCreditCardView!!.mBillAddressViewHolder as BillAddressViewHolder?
        holder?.setDatas(billAddressTransModel)
        (mPayCreditCardView!!.mBillAddressViewHolder)?.currentHeight = mPayCardHalfView?.contentHeight

        // Runs after the phone and bill-address holders and before the issuing-country and
        // cardholder holders. None of these steps reads another's result.
        initIdTypeViewHolder()

        (mPayCreditCardView!!.mCardIssuingCountryViewHolder)?.setDatas(mPaymentCacheBean!!.countryList)
        (mPayCreditCardView!!.mCardIssuingCountryViewHolder)?.currentHeight = mPayCardHalfView?.contentHeight

        (mPayCreditCardView!!.mCardholderViewHolde as CardholderViewHolder?)?.let {
            // The cardholder holder's help action opens the account-help page built by
            // goToMyAccountFragemnt.
            it.setMyAccountHelpCallback(goToMyAccountFragemnt)
            // The holder's input action upgrades the card mode and redraws, as in
            // updatePayCardInputContent.
            it.setPayCardInputItemCallback(updatePayCardInputContent())
        }
    }

    /**
     * True only for a selected card that is both new and marked as a card organization.
     */
    override fun isNewCardAndCardOrganization(): Boolean {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 21) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 21)
                .accessFunc(21, arrayOf<Any>(), this) as Boolean
        }
        return (mSelectCreditCard != null && mSelectCreditCard!!.isNewCard && mSelectCreditCard != null && mSelectCreditCard!!.isCardOrganization)
    }

    /**
     * Saving is driven only by the save checkbox state.
     */
    override fun isSaveUseCard(): Boolean {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 24) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 24)
                .accessFunc(24, arrayOf<Any>(), this) as Boolean
        }
        return getButtomSelectStatus()
    }

    /**
     * Shows the save-card view only for a selected card whose mode CardUtil counts as new. With no
     * card, it returns false.
     */
    override fun isShowSaveUseCardView(): Boolean {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 26) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 26)
                .accessFunc(26, arrayOf<Any>(), this) as Boolean
        }
        if (mSelectCreditCard == null) {
            return false
        }
        return CardUtil.isNewCard(mSelectCreditCard?.operateEnum)
    }

    /**
     * Only logs a trace code, guarantee or pay, when the bottom button is pressed. It does not
     * start the payment here.
     */
    override fun onBottomClickListener(v: View) {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 5) != null) {
            ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 5).accessFunc(5, arrayOf<Any>(v), this)
            return
        }
        if (mPaymentCacheBean!!.isGurantee) {
            PayLogTraceUtil.logCode(getMLogTraceViewModel(), "c_pay_show_fill_in_bankcard_guarantee")
        } else {
            PayLogTraceUtil.logCode(getMLogTraceViewModel(), "c_pay_show_fill_in_bankcard_pay")
        }
    }

    /**
     * Applies a mode change from outside. New cards only have their expiry field cleared, while
     * saved cards take the new mode and redraw.
     */
    override fun onUpdate(operateEnum: PayCardOperateEnum) {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 10) != null) {
            ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 10)
                .accessFunc(10, arrayOf<Any?>(operateEnum), this)
            return
        }
        // A null selected card goes to the else branch, where the `!!` on it throws.
        if (mPaymentCacheBean!!.cardViewPageModel.selectCreditCard != null && mPaymentCacheBean!!.cardViewPageModel.selectCreditCard.isNewCard) {
            mPayCreditCardView?.mExpireDateViewHolder?.clearContent()
        } else {
            // Card and page model get the same mode so they stay consistent. The card is then
            // copied into mSelectCreditCard before the redraw reads it.
            val creditCardValue: CreditCardViewItemModel = mPaymentCacheBean!!.cardViewPageModel!!.selectCreditCard!!
            val pageModel: CreditCardViewPageModel = mPaymentCacheBean!!.cardViewPageModel!!
            creditCardValue.operateEnum = operateEnum
            pageModel.operateEnum = operateEnum
            mSelectCreditCard = creditCardValue
            mPayCardHalfView?.updateCardView(true)
        }
    }

    /**
     * Builds a callback that lets holders replace the selected card and then refresh the form.
     * updateSelectPayData is expected before updateView so the redraw sees the new card.
     */
    fun updateCardViewCallback(): IUpdateCardViewCallback {
        if (ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 11) != null) {
            return ASMUtils.getInterface("4935f337fcfcb2f36f2bd99b7224871a", 11)
                .accessFunc(11, arrayOf<Any>(), this) as IUpdateCardViewCallback
        }
        return object : IUpdateCardViewCallback {
            override fun updateSelectPayData(viewItemModel: ViewModel?) {
                if (ASMUtils.getInterface("5edbf0f81f548545f33a8c7b6c467080", 1) != null) {
                    ASMUtils.getInterface("5edbf0f81f548545f33a8c7b6c467080", 1)
                        .accessFunc(1, arrayOf<Any?>(viewItemModel), this)
                    return
                }
                // A model that is not a CreditCardViewItemModel clears the selected card to null,
                // and the page mode is cleared with it.
                getMPaymentCacheBean()!!.cardViewPageModel.selectCreditCard = viewItemModel as? CreditCardViewItemModel
                getMPaymentCacheBean()!!.cardViewPageModel.operateEnum = (viewItemModel as? CreditCardViewItemModel)?.operateEnum
            }

            /**
             * Reloads the card from the bean into mSelectCreditCard and redraws with a flag that
             * turns on the discount style.
             */
            override fun updateView() {
                if (ASMUtils.getInterface("5edbf0f81f548545f33a8c7b6c467080", 2) != null) {
                    ASMUtils.getInterface("5edbf0f81f548545f33a8c7b6c467080", 2).accessFunc(2, arrayOf<Any>(), this)
                    return
                }
                mSelectCreditCard = getMPaymentCacheBean()!!.cardViewPageModel.selectCreditCard
                var isCoupon = false
                // Discount style only when the current discount has bit 8 set and the card is neither real-name nor common
                if (getMPaymentCacheBean()?.discountCacheModel?.currentDiscountModel?.let { (it.discountStatus and 8) == 8 } == true) {
                    // For example, with discountStatus 8 and mode ADD, the discount style applies;
                    // with mode COMMON_CARD it does not. A null card passes both checks.
                    if (mSelectCreditCard?.operateEnum != PayCardOperateEnum.HAS_REALNAME
                        && mSelectCreditCard?.operateEnum != PayCardOperateEnum.COMMON_CARD
                    ) {
                        isCoupon = true
                    }
                }
                // isCoupon stays false when there is no discount model or bit value 8 is clear.
                mPayCardHalfView?.updateCardView(isCoupon)
            }
        }
    }

}
