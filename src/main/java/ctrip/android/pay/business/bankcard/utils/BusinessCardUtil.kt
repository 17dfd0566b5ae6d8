/*
 * Helpers of the card form: which operation means a new card, card-number formatting, marking a
 * wrong field, checking the form before a request and the agreement line under it.
 */
package ctrip.android.pay.business.bankcard.utils

import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.business.bankcard.viewholder.CardBaseViewHolder
import ctrip.android.pay.business.constant.PayErrorInfo
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.sender.cachebean.PaymentCacheBean

object BusinessCardUtil {

    /** Only adding a card is entering a new card. */
    fun isNewCard(operateEnum: PayCardOperateEnum?): Boolean = operateEnum == PayCardOperateEnum.ADD

    /**
     * Shows the card number in groups of four ("6222 0000 1111 2222") while it is typed, at most
     * {@code maxLength} characters with the spaces; {@code keepCursorAtEnd}: the cursor stays at
     * the end after each change.
     */
    fun fillBankNumSpace(editText: EditText?, maxLength: Int, keepCursorAtEnd: Boolean) {
        editText ?: return
        if (maxLength > 0) editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        editText.addTextChangedListener(object : TextWatcher {
            private var formatting = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (formatting || s == null) return
                val digits = s.toString().replace(" ", "")
                val formatted = StringBuilder()
                for ((i, c) in digits.withIndex()) {
                    if (i > 0 && i % 4 == 0) formatted.append(' ')
                    formatted.append(c)
                }
                var text = formatted.toString()
                if (maxLength > 0 && text.length > maxLength) text = text.substring(0, maxLength)
                if (text != s.toString()) {
                    formatting = true
                    val cursor = editText.selectionEnd
                    // the cursor goes back after the same digit, wherever the spaces moved it
                    val digitsBefore = s.subSequence(0, Math.min(Math.max(cursor, 0), s.length)).count { it != ' ' }
                    // A numeric field's key listener is one of its filters and would drop the spaces.
                    val filters = s.filters
                    s.filters = arrayOf()
                    s.replace(0, s.length, text)
                    s.filters = filters
                    var at = 0
                    var seen = 0
                    while (at < s.length && seen < digitsBefore) if (s[at++] != ' ') seen++
                    editText.setSelection(if (keepCursorAtEnd) s.length else at)
                    formatting = false
                }
            }
        })
    }

    /** Marks the row's field as wrong and, when asked, moves the cursor into it. */
    fun setEditTextSelectWithError(holder: CardBaseViewHolder?, requestFocus: Boolean, isSmsCode: Boolean) {
        val editText = holder?.getEditText() ?: return
        editText.isSelected = true
        if (requestFocus) {
            editText.requestFocus()
            editText.setSelection(editText.text?.length ?: 0)
        }
        if (isSmsCode) editText.text?.clear()
    }

    /** Records how the user dealt with the SMS code (asked for one, typed one, must ask again). */
    fun logSmsStrategy(hasClickObtainSmsCode: Boolean, hasInputSmsCode: Boolean, needResend: Boolean) {
        payLogTrace("o_pay_sms_strategy", "", "", "", "$hasClickObtainSmsCode,$hasInputSmsCode", needResend.toString())
    }

    /**
     * Checks the card form: every row the form shows must be filled. The first empty one is
     * marked and null returned; otherwise the model is returned.
     */
    fun verifyCardInputItems(fragmentManager: FragmentManager?, isFromSms: Boolean, payCreditCardView: PayCreditCardView?,
                             model: BankCardPageModel?, cacheBean: PaymentCacheBean?, isHasInputItems: Boolean): BankCardPageModel? {
        model ?: return null
        val items = payCreditCardView?.getCardInputItemModel() ?: return model
        val error = when {
            items.isNeedBankCardNO && model.cardInfoModel.cardNameModel.bankCardNO.isNullOrBlank() -> 13
            items.isNeedExpireDate && model.showExpireDate.isNullOrBlank() -> 15
            items.isNeedCvv && model.cvv.isNullOrBlank() -> 11
            items.isNeedName && model.cardHolder.isNullOrBlank() -> 14
            items.isNeedIdType && model.idCardChildModel == null -> 16
            items.isNeedIdCardNumber && model.idCardChildModel?.iDCardNo.isNullOrBlank() -> 17
            items.isNeedMobilePhone && model.phoneNO.isNullOrBlank() -> 19
            !isFromSms && items.isNeedPhoneVerifyCode && model.verifyCode.isNullOrBlank() -> 18
            items.isNeedCardIssuingCountry && model.cardBankCountry.isNullOrBlank() -> 21
            items.isNeedIssuingBank && model.cardBank.isNullOrBlank() -> 22
            items.isNeedBillAddress && model.billAddress == null -> 23
            else -> 0
        }
        if (error != 0) {
            payCreditCardView.hightLightView(PayErrorInfo(error, ""), true)
            payLogCode("c_pay_card_input_error_$error", cacheBean?.orderInfoModel?.orderID?.toString() ?: "",
                    cacheBean?.requestID ?: "", cacheBean?.busType?.toString() ?: "")
            return null
        }
        return model
    }

    /**
     * The agreement line under the card form: the pay service's quick-pay agreement and, when the
     * bank has one, the bank's; tapping one logs its code.
     */
    fun buildAgreement(activity: Activity?, ctripAgreementTitle: String?, bankAgreementTitle: String?, busType: Int,
                       requestId: String, orderId: Long, bankAgreementId: String?, ctripLogCode: String, bankLogCode: String): CharSequence {
        val builder = SpannableStringBuilder()
        fun appendLink(title: String?, code: String) {
            if (title.isNullOrBlank()) return
            if (builder.isNotEmpty()) builder.append(' ')
            val start = builder.length
            builder.append(title)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    payLogCode(code, orderId.toString(), requestId, busType.toString())
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = 0xff0086f6.toInt()
                    ds.isUnderlineText = false
                }
            }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        appendLink(ctripAgreementTitle, ctripLogCode)
        if (!TextUtils.isEmpty(bankAgreementId)) appendLink(bankAgreementTitle, bankLogCode)
        return builder
    }
}
