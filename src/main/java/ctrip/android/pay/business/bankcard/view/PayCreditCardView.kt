/*
 * Builds and manages a vertical bank-card entry form. The rows it shows (card name, number,
 * expiry, CVV, cardholder, issuing country, issuing bank, billing address, ID type and number,
 * phone, SMS code) are chosen by the flags in PayCreditCardModel.cardInputItemModel. updateView
 * rebuilds the layout by calling each add* method, which attaches its row through addItem; addItem
 * also records the row's edit text and item type in an ordered list that CursorAutoNext uses for
 * focus chaining and a last-item completion callback. View holders are created once and reused
 * across rebuilds, so typed content survives a rebuild, and stored BankCardPageModel data is
 * written into rows only on the first build. savePageData reads rows back into a new
 * BankCardPageModel, and hightLightView marks rows by the same item type numbers used when they
 * were added.
 */
package ctrip.android.pay.business.bankcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.IBankCardHelpCallback
import ctrip.android.pay.business.bankcard.ivew.IPayCreditCardView
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil
import ctrip.android.pay.business.bankcard.utils.CardDataStorageUtil
import ctrip.android.pay.business.bankcard.utils.CursorAutoNext
import ctrip.android.pay.business.bankcard.viewholder.BillAddressViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardBaseViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardCvvViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardExpireDateViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardIssuingCountryViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardNameViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardNoViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardholderViewHolder
import ctrip.android.pay.business.bankcard.viewholder.IDNoViewHolder
import ctrip.android.pay.business.bankcard.viewholder.IDTypeViewHolder
import ctrip.android.pay.business.bankcard.viewholder.IssuingBankViewHolder
import ctrip.android.pay.business.bankcard.viewholder.PhoneNoViewHolder
import ctrip.android.pay.business.bankcard.viewholder.SmsCodeViewHolder
import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel
import ctrip.android.pay.business.bankcard.viewmodel.CursorAutoNextModel
import ctrip.android.pay.business.bankcard.viewmodel.PayCreditCardModel
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText
import ctrip.android.pay.business.constant.PayErrorInfo
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.base.component.dialog.CtripDialogHandleEvent

/**
 * Serves both as the form container and as the IPayCreditCardView that callers use for error
 * highlighting, item counts and saving page data.
 */
class PayCreditCardView : LinearLayout, IPayCreditCardView {
    /**
     * Current form configuration, set by updateView and read with !! by every add* method and by
     * savePageData, so those must only run after updateView has received a non-null model.
     */
    private var mPayCreditCardModel: PayCreditCardModel? = null

    // 是否需要填写资料
    private var mIsNeedFillData = false
    /**
     * Row holders stay null until their flag first requires them. Once created they are kept even
     * when a later model drops the row, so the reset and keyboard methods still reach them.
     */
    var mCardNameViewHolder: CardBaseViewHolder? = null
    var mCardNoViewHolder: CardBaseViewHolder? = null
    var mExpireDateViewHolder: CardBaseViewHolder? = null
    var mCvvViewHolder: CardBaseViewHolder? = null
    var mCardholderViewHolde: CardBaseViewHolder? = null
    var mIdNoViewHolder: CardBaseViewHolder? = null
    var mIdTypeViewHolder: CardBaseViewHolder? = null
    var mPhoneNoViewHolder: CardBaseViewHolder? = null
    var mSmsCodeViewHolder: CardBaseViewHolder? = null
    var mCardIssuingCountryViewHolder: CardBaseViewHolder? = null
    var mIssuingBankViewHolder: CardBaseViewHolder? = null
    var mBillAddressViewHolder: CardBaseViewHolder? = null

    /**
     * Rebuilt at the end of every updateView from mCursorAutoNextList, so it always reflects the
     * rows of the latest build.
     */
    private var mCursorAutoNext: CursorAutoNext? = null
    /**
     * Holds the edit texts in the order rows were added; that order is the focus order passed to
     * CursorAutoNext, and its size is what getItemCount reports.
     */
    private val mCursorAutoNextList = mutableListOf<CursorAutoNextModel>()
    private var mLogTraceViewModel: LogTraceViewModel? = null
    private var mItemsInputCompleteListener: CtripDialogHandleEvent? = null
    private var mClickTipCallback: IBankCardHelpCallback? = null
    /**
     * Previously saved form input; it drives prefill on the first build and is replaced by a new
     * object on each savePageData.
     */
    private var mCardDataStorageModel: BankCardPageModel? = null //页面存储的数据

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    /**
     * When the model or the log trace model is null, nothing is stored or built, and the view
     * stays empty until updateView is called with a model.
     */
    constructor(context: Context, payCreditCardModel: PayCreditCardModel?,
        logTraceViewModel: LogTraceViewModel?,
        itemsInputCompleteListener: CtripDialogHandleEvent?,
        clickTipCallback: IBankCardHelpCallback? = null,
        cardDataStorageModel: BankCardPageModel?) : super(context) {
        if (payCreditCardModel == null || logTraceViewModel == null) return
        mLogTraceViewModel = logTraceViewModel
        mItemsInputCompleteListener = itemsInputCompleteListener
        mClickTipCallback = clickTipCallback
        mCardDataStorageModel = cardDataStorageModel
        initView(payCreditCardModel)
    }
    private fun initView(payCreditCardModel: PayCreditCardModel?) {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Prefill only happens when stored data was passed in. updateView resets this flag after
        // the first build, so later rebuilds never overwrite what the user typed with stored
        // values.
        mIsNeedFillData = mCardDataStorageModel != null
        // Passing false skips removeAllViews and the SMS code clearing, since no rows exist yet.
        updateView(payCreditCardModel, false)
    }

    /**
     * isUpdate defaults to true, so outside callers get a full rebuild; isUpdateCardHolder is only
     * forwarded to the cardholder row.
     */
    fun updateView(payCreditCardModel: PayCreditCardModel?, isUpdate: Boolean = true, isUpdateCardHolder: Boolean? = false) {
        if (payCreditCardModel == null) return

        mPayCreditCardModel = payCreditCardModel
        // Cleared before rows are re-added, so a rebuild does not append duplicate cursor entries
        // for rows that appear again.
        mCursorAutoNextList.clear()
        if (isUpdate) {
            // Detaching all rows lets addItem re-add the same cached holder views without them
            // still having a parent. Only the SMS code is cleared on a rebuild; other rows keep
            // their content.
            removeAllViews()
            mSmsCodeViewHolder?.clearContent()
        }
        // The call order fixes both the on-screen order and the focus order, independent of the
        // item type numbers: card number (13) is added before CVV (11), and the ID rows (16, 17)
        // come after billing address (23).
        addCardName()
        addCardNo()
        addExpireDate()
        addCvv()
        addCardholder(isUpdateCardHolder)
        addCardIssuingCountry()
        addIssuingBank()
        addBillAddress()
        addIdTypeAndIdNo()
        addPhone()
        addSmsCode()
        // Must run after all rows are added, because CursorAutoNext is built from the list as it
        // stands at this point.
        initCursorListener(mItemsInputCompleteListener)
        mIsNeedFillData = false
    }

    /**
     * The ID number holder is created first but added later, because the ID type holder receives
     * it at construction. When only the ID type flag is set, the ID type holder receives null
     * instead.
     */
    private fun addIdTypeAndIdNo() {
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedIdCardNumber) {
            //---------初始化ida【needCardID使用】
            if (mIdNoViewHolder == null) {
                mIdNoViewHolder = IDNoViewHolder(context, mLogTraceViewModel)
                (mIdNoViewHolder as IDNoViewHolder?)?.initView()
            }
        }

        if (mPayCreditCardModel!!.cardInputItemModel.isNeedIdType) {
            //---------初始化idt【needIdType使用】
            if (mIdTypeViewHolder == null) {
                //传入ids方便取需求的id
                mIdTypeViewHolder = IDTypeViewHolder(context, mLogTraceViewModel, mIdNoViewHolder as? IDNoViewHolder, this)
            }
            // The type list is set again on every build, so a new model can change the offered ID
            // types while the holder is reused.
            mIdTypeViewHolder?.setDatas(mPayCreditCardModel!!.idCardTypeList)
            addItem(mIdTypeViewHolder, 16)
            // Restores the saved ID type selection, only on the first build with stored data.
            if (mIsNeedFillData) (mCardDataStorageModel?.idCardChildModel)?.let {
                (mIdTypeViewHolder as? IDTypeViewHolder)?.setSelectIDCard(it)
            }
        }

        // 直接条件是否需要身份证号来组装view
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedIdCardNumber) {
            addItem(mIdNoViewHolder, 17)
            if (mIsNeedFillData) {
                (mCardDataStorageModel?.idCardChildModel)?.let {
                    mIdNoViewHolder?.apply {
                        // A missing saved number is written as an empty string, which clears the
                        // field.
                        setPayEditableInfoText(it.iDCardNo ?: "")
                    }
                }
            }
        }
    }

    private fun addCvv() {
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedCvv) {
            if (mCvvViewHolder == null) {
                // Shares the tip callback with the expiry row, so both rows raise help through the
                // same IBankCardHelpCallback.
                mCvvViewHolder = CardCvvViewHolder(context, mLogTraceViewModel, mClickTipCallback)
            }
            // The current card's bank code is passed on every build, so a reused CVV holder
            // follows card changes.
            mCvvViewHolder?.setDatas(
                *arrayOf(
                    mPayCreditCardModel!!.cardInfoModel.bankcode
                )
            )
            // Item type 11 is the errorType that hightLightView maps back to this row.
            addItem(mCvvViewHolder, 11)
            if (mIsNeedFillData) mCvvViewHolder?.setPayEditableInfoText(mCardDataStorageModel?.cvv)
        }
    }

    /**
     * The issuing country, issuing bank and billing address rows follow one pattern: create the
     * holder once, add it with item type 21, 22 or 23, and prefill it from stored data on the
     * first build.
     */
    private fun addCardIssuingCountry() {
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedCardIssuingCountry) {
            if (mCardIssuingCountryViewHolder == null) mCardIssuingCountryViewHolder = CardIssuingCountryViewHolder(context, mLogTraceViewModel)
            addItem(mCardIssuingCountryViewHolder, 21)
            if (mIsNeedFillData) mCardIssuingCountryViewHolder?.setPayEditableInfoText(mCardDataStorageModel?.cardBankCountry)
        }
    }
    private fun addIssuingBank() {
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedIssuingBank) {
            if (mIssuingBankViewHolder == null) mIssuingBankViewHolder = IssuingBankViewHolder(context, mLogTraceViewModel)
            addItem(mIssuingBankViewHolder, 22)
            if (mIsNeedFillData) mIssuingBankViewHolder?.setPayEditableInfoText(mCardDataStorageModel?.cardBank)
        }
    }
    private fun addBillAddress() {
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedBillAddress) {
            if (mBillAddressViewHolder == null) mBillAddressViewHolder = BillAddressViewHolder(context, mLogTraceViewModel)
            addItem(mBillAddressViewHolder, 23)
            if (mIsNeedFillData) {
                // A saved billing address fills both the visible text and the holder's view model,
                // so savePageData can read the full address back through getBillAddressViewModel.
                mCardDataStorageModel?.billAddress?.apply {
                    mBillAddressViewHolder?.setPayEditableInfoText(this.billAddress)
                    (mBillAddressViewHolder as? BillAddressViewHolder)?.setBillAddressViewModel(this)
                }
            }
        }
    }

    private fun addCardName() {
        //卡号银行上
        val marginTop = getDimensionPixelOffset(R.dimen.pay_dp_58)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, marginTop)
        if (mCardNameViewHolder == null) {
            // The card name model is passed only when the holder is first created; later builds
            // reuse the holder without handing it a new model.
            mCardNameViewHolder = CardNameViewHolder(context, mPayCreditCardModel!!.cardInfoModel.cardNameModel, mLogTraceViewModel)
        }
        // Item type 0 has no branch in hightLightView, so this row is never error-highlighted.
        addItem(mCardNameViewHolder, 0, layoutParams)
    }

    /**
     * Returns false when the card number row was added and true when it was not; updateView
     * ignores the result.
     */
    private fun addCardNo():Boolean {
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedBankCardNO) {
            if (mCardNoViewHolder == null) {
                mCardNoViewHolder = CardNoViewHolder(context, mLogTraceViewModel)
            }
            addItem(mCardNoViewHolder, 13)
            if (mIsNeedFillData) {
                // Prefills the number stored inside the saved card info's cardNameModel, not a
                // top-level field of the page model.
                mCardNoViewHolder?.setPayEditableInfoText(mCardDataStorageModel?.cardInfoModel?.cardNameModel?.bankCardNO)
            }
            return false
        }
        return true
    }

    private fun addExpireDate() {
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedExpireDate) {
            if (mExpireDateViewHolder == null) {
                mExpireDateViewHolder = CardExpireDateViewHolder(context, mLogTraceViewModel, mClickTipCallback)
            }
            addItem(mExpireDateViewHolder, 15)
            if (mIsNeedFillData) mExpireDateViewHolder?.setPayEditableInfoText(mCardDataStorageModel?.showExpireDate)
        }
    }

    private fun addCardholder(isUpdateCardHolder: Boolean? = false) {
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedName) {
            // A new holder gets the cardholder model and update flag at construction. An existing
            // holder has the flag set and is then refreshed, so the flag reaches both paths.
            if (mCardholderViewHolde == null) {
                mCardholderViewHolde = CardholderViewHolder(context, mLogTraceViewModel, mPayCreditCardModel!!.cardholderModel,isUpdateCardHolder)
            } else {
                (mCardholderViewHolde as CardholderViewHolder).setIsUpdateCardHolder(isUpdateCardHolder)
                (mCardholderViewHolde as CardholderViewHolder).updateCardholderViewHolder()
            }
            addItem(mCardholderViewHolde, 14)
            if (mIsNeedFillData) {
                mCardholderViewHolde?.setPayEditableInfoText(mCardDataStorageModel?.cardHolder)
            }
        }
    }

    private fun addPhone() {
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedMobilePhone) {
            if (mPhoneNoViewHolder == null) {
                // The operate enum and phone number are read only when the holder is first built,
                // and the back reference lets the holder call into this view.
                mPhoneNoViewHolder = PhoneNoViewHolder(context, mPayCreditCardModel!!.operateEnum, mLogTraceViewModel, mPayCreditCardModel!!.phoneNO)
                (mPhoneNoViewHolder as? PhoneNoViewHolder)?.setMIPayCreditCardView(this)
            }
            addItem(mPhoneNoViewHolder, 19)
            if (mIsNeedFillData) {
                mCardDataStorageModel?.phoneNO?.let {
                    // Only non-blank stored numbers are written, so an empty saved value keeps
                    // whatever the holder was built with.
                    if (it.isNotBlank()) (mPhoneNoViewHolder as? PhoneNoViewHolder)?.setPayEditableInfoText(it)
                }
            }
        }
    }

    private fun addSmsCode() {
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedPhoneVerifyCode) {
            if (mSmsCodeViewHolder == null) {
                // The callback marks the card number field as selected, the same state
                // hightLightView uses for errors. A missing reference ID is passed as an empty
                // string.
                mSmsCodeViewHolder = SmsCodeViewHolder(context, mLogTraceViewModel, object : CtripDialogHandleEvent {
                    override fun callBack() {
                        mCardNoViewHolder?.editText?.isSelected = true
                    }
                }, mPayCreditCardModel?.cardInfoModel?.referenceID ?: "")
                (mSmsCodeViewHolder as? SmsCodeViewHolder)?.setMIPayCreditCardView(this)
            }
            addItem(mSmsCodeViewHolder, 18)
        }
    }

    /**
     * Reuses the holder's existing view when present and otherwise calls initView. If both are
     * null the row is skipped and gets no cursor entry; a row whose holder has no edit text is
     * shown but also gets no cursor entry.
     */
    private fun addItem(cardBaseViewHolder: CardBaseViewHolder?, itemType: Int, params: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) {
        //获取view
        var view = cardBaseViewHolder?.view
        //不存在就初始化
        if (view == null) {
            view = cardBaseViewHolder?.initView()
        }

        view?.let {
            //添加view
            addView(it, params)
            addCursorAutoNextModel(cardBaseViewHolder, itemType)
        }
    }

    private fun addCursorAutoNextModel(cardBaseViewHolder: CardBaseViewHolder?, itemType: Int) {
        cardBaseViewHolder?.editText?.let {editText ->
            val cursorAutoNextModel = CursorAutoNextModel()
            cursorAutoNextModel?.editText = editText
            // Each entry carries the field, the holder's maximum edit length and the item type
            // number passed by the add* method.
            cursorAutoNextModel.length = cardBaseViewHolder.editMaxLength
            cursorAutoNextModel.itemType  = itemType
            mCursorAutoNextList.add(cursorAutoNextModel)
        }
    }

    private fun initCursorListener(itemsInputCompleteListener: CtripDialogHandleEvent?) {
        mCursorAutoNext = CursorAutoNext(mCursorAutoNextList)
        mCursorAutoNext?.let {
            it.setLastItemCompleteListener(itemsInputCompleteListener)
        }
    }

    /**
     * Counts only the rows with an edit text in the latest build, not every row shown.
     */
    override fun getItemCount() = mCursorAutoNextList.size

    override fun getCardInputItemModel(): CardInputItemModel? = mPayCreditCardModel?.cardInputItemModel

    /**
     * Does nothing before the first build, because only updateView sets mCursorAutoNext.
     */
    fun isAllInputItemCompleted() {
        mCursorAutoNext?.isAllInputItemCompleted()
    }

    /**
     * Releases the SMS view and empties the cursor list; the rows and holders stay attached.
     */
    fun onDestroy() {
        (mSmsCodeViewHolder?.view as? SmsCodeView)?.onDestroy()
        mCursorAutoNextList.clear()
    }
    /**
     * errorType values match the item types passed to addItem; for example, an error of type 15
     * selects the expiry field. Types 13 and 20 both point at the card number. For type 16 the ID
     * type row's whole view is selected instead of an edit text, only the SMS code row passes true
     * as the last argument, and unknown types are ignored.
     */
    override fun hightLightView(payErrorInfo: PayErrorInfo, shouldBeRequestFocus: Boolean) {
        when (payErrorInfo.errorType) {
            11 -> BusinessCardUtil.setEditTextSelectWithError(mCvvViewHolder, shouldBeRequestFocus, false)
            13, 20 -> BusinessCardUtil.setEditTextSelectWithError(mCardNoViewHolder, shouldBeRequestFocus, false)
            14 -> BusinessCardUtil.setEditTextSelectWithError(mCardholderViewHolde, shouldBeRequestFocus, false)
            15 -> BusinessCardUtil.setEditTextSelectWithError(mExpireDateViewHolder, shouldBeRequestFocus, false)
            16 -> mIdTypeViewHolder?.view?.isSelected = true
            17 -> BusinessCardUtil.setEditTextSelectWithError(mIdNoViewHolder, shouldBeRequestFocus, false)
            18 -> BusinessCardUtil.setEditTextSelectWithError(mSmsCodeViewHolder, shouldBeRequestFocus, true)
            19 -> BusinessCardUtil.setEditTextSelectWithError(mPhoneNoViewHolder, shouldBeRequestFocus, false)
            21 -> BusinessCardUtil.setEditTextSelectWithError(mCardIssuingCountryViewHolder, shouldBeRequestFocus, false)
            22 -> BusinessCardUtil.setEditTextSelectWithError(mIssuingBankViewHolder, shouldBeRequestFocus, false)
            23 -> BusinessCardUtil.setEditTextSelectWithError(mBillAddressViewHolder, shouldBeRequestFocus, false)
        }
    }

    /**
     * Clears the selected state on every edit text except those of the card name and ID type rows;
     * the ID type view that type 16 selects is not reset here.
     */
    override fun resetHighLightView() {
        mCardNoViewHolder?.editText?.isSelected = false
        mExpireDateViewHolder?.editText?.isSelected = false
        mCvvViewHolder?.editText?.isSelected = false
        mCardholderViewHolde?.editText?.isSelected = false
        mIdNoViewHolder?.editText?.isSelected = false
        mPhoneNoViewHolder?.editText?.isSelected = false
        mSmsCodeViewHolder?.editText?.isSelected = false
        mCardIssuingCountryViewHolder?.editText?.isSelected = false
        mIssuingBankViewHolder?.editText?.isSelected = false
        mBillAddressViewHolder?.editText?.isSelected = false
    }

    /**
     * 记录页面填写的数据
     */
    override fun savePageData():BankCardPageModel? {
        // A new model is created on each call, so values from an earlier save that are no longer
        // required are not carried over.
        mCardDataStorageModel = BankCardPageModel()
        mCardDataStorageModel!!.cardInfoModel = mPayCreditCardModel!!.cardInfoModel
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedBankCardNO) {
             val cardNo = mCardNoViewHolder?.content ?: ""
            mCardDataStorageModel?.cardInfoModel?.cardNameModel?.bankCardNO = cardNo
            // An editable row holding non-blank input calls setNeedRemoveStoreData(false); rows
            // that are not editable never affect that setting.
            if ((mCardNoViewHolder?.isNotEditable() == false) && cardNo.isNotBlank()) CardDataStorageUtil.setNeedRemoveStoreData(false)
        }

        if (mPayCreditCardModel!!.cardInputItemModel.isNeedExpireDate) {
            val expireDateStr =mExpireDateViewHolder?.content
            mCardDataStorageModel?.setExpireDate(expireDateStr)
            mCardDataStorageModel?.showExpireDate = expireDateStr
            if (mExpireDateViewHolder?.isNotEditable() == false && !expireDateStr.isNullOrBlank()) CardDataStorageUtil.setNeedRemoveStoreData(false)
        }

        if (mPayCreditCardModel!!.cardInputItemModel.isNeedCvv) {
            val cvvStr = mCvvViewHolder?.content
            mCardDataStorageModel?.cvv = cvvStr
            if (mCvvViewHolder?.isNotEditable() == false && !cvvStr.isNullOrBlank()) CardDataStorageUtil.setNeedRemoveStoreData(false)
        }

        if (mPayCreditCardModel!!.cardInputItemModel.isNeedName) {
            val cardHolder = mCardholderViewHolde?.content ?: ""
            mCardDataStorageModel?.cardHolder = cardHolder
            if (mCardholderViewHolde?.isNotEditable() == false && cardHolder.isNotBlank()) CardDataStorageUtil.setNeedRemoveStoreData(false)
        }
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedCardIssuingCountry) {
            val cardIssuingCountryStr = mCardIssuingCountryViewHolder?.content
            mCardDataStorageModel?.cardBankCountry = cardIssuingCountryStr
            if (mCardIssuingCountryViewHolder?.isNotEditable() == false && !cardIssuingCountryStr.isNullOrBlank()) CardDataStorageUtil.setNeedRemoveStoreData(false)
        }

        if (mPayCreditCardModel!!.cardInputItemModel.isNeedIssuingBank) {
            val issuingBankStr = mIssuingBankViewHolder?.content
            mCardDataStorageModel?.cardBank = issuingBankStr
            if (mIssuingBankViewHolder?.isNotEditable() == false && !issuingBankStr.isNullOrBlank()) {
                CardDataStorageUtil.setNeedRemoveStoreData(false)
            }
        }
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedBillAddress) {
            (mBillAddressViewHolder as? BillAddressViewHolder)?.let {
                val billAddressViewModel = it.getBillAddressViewModel()
                mCardDataStorageModel?.billAddress = billAddressViewModel
            }
            if (mBillAddressViewHolder?.isNotEditable() == false && mCardDataStorageModel?.billAddress != null) CardDataStorageUtil.setNeedRemoveStoreData(false)
        }
        // The ID type holder's child model is stored only when it exists, with the typed ID number
        // written into it. Without it no ID data is saved, and the check below reads null.
        if (mPayCreditCardModel!!.cardInputItemModel.isNeedIdType || mPayCreditCardModel!!.cardInputItemModel.isNeedIdCardNumber) {
            iDCardChildModel?.let {
                val idNoStr = mIdNoViewHolder?.content
                mCardDataStorageModel?.idCardChildModel = it
                mCardDataStorageModel?.idCardChildModel?.iDCardNo = idNoStr
            }
            if (mIdNoViewHolder?.isNotEditable() == false) {
                val number = mCardDataStorageModel?.idCardChildModel?.iDCardNo
                if (number != null && !number.isBlank()) CardDataStorageUtil.setNeedRemoveStoreData(false)
            }
        }

        if(mPayCreditCardModel!!.cardInputItemModel.isNeedMobilePhone) {
            // A disabled phone row is not read; the model's phone number, the same value the row
            // was built with, is saved instead.
            if ((mPhoneNoViewHolder as? PhoneNoViewHolder)?.isEnabled() == true) {
                val phoneStr = mPhoneNoViewHolder?.content
                mCardDataStorageModel?.phoneNO = phoneStr
            } else {
                mCardDataStorageModel?.phoneNO = mPayCreditCardModel!!.phoneNO
            }

            if (mPhoneNoViewHolder?.isNotEditable() == false) {
                val phone = mCardDataStorageModel?.phoneNO
                if (phone != null && !phone.isBlank()) CardDataStorageUtil.setNeedRemoveStoreData(false)
            }
        }
        // The SMS code is saved whenever the row is required, with no editability check and no
        // effect on setNeedRemoveStoreData.
        if(mPayCreditCardModel!!.cardInputItemModel.isNeedPhoneVerifyCode) {
            val smsCodeStr = mSmsCodeViewHolder?.content ?: ""
                mCardDataStorageModel?.verifyCode = smsCodeStr
        }
        return mCardDataStorageModel
    }

    /**
     * Works like savePageData but is typed non-null; savePageData always assigns a new object
     * before returning, so the !! holds.
     */
    fun storageCardData(): BankCardPageModel {
        savePageData()
        return mCardDataStorageModel!!
    }

    /**
     * Only rows whose edit text is a PayNumberKeyboardEditText are affected; the safe cast skips
     * all others.
     */
    fun setKeyBoardEnabled(enable:Boolean) {
        (mCardNameViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mCardNoViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mExpireDateViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mCvvViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mCardholderViewHolde?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mIdNoViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mIdTypeViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mPhoneNoViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mSmsCodeViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mCardIssuingCountryViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mIssuingBankViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mBillAddressViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
    }

    /**
     * Null when there is no ID type holder; recomputed on each access from the holder's current
     * selection.
     */
    val iDCardChildModel get() =  (mIdTypeViewHolder as? IDTypeViewHolder)?.iDCardChildModel

    val smsCodeViewHolder get()  = mSmsCodeViewHolder as? SmsCodeViewHolder
}
