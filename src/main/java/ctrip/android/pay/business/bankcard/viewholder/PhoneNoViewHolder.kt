/*
 * The mobile-phone row of the bank card form. A phone number the card already has (any operation
 * but adding a card or updating the phone) is shown locked, with a "modify" link; a tap on the
 * link first offers the points check (handlePointCallback: true means it took over) and then opens
 * the field for a new number. Otherwise the field is open for typing, prefilled with the card's
 * number when there is one. isEnabled tells whether the row takes input (PayCreditCardView saves
 * the typed number only then).
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.View
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.ICTPayCallback
import ctrip.android.pay.business.bankcard.view.CardHolderView
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum

class PhoneNoViewHolder(
    context: Context?,
    private val operateEnum: PayCardOperateEnum?,
    logTraceViewModel: LogTraceViewModel?,
    private val phoneNO: String?
) : CardBaseViewHolder(context, logTraceViewModel) {

    companion object {
        private const val PHONE_MAX_LENGTH = 11
    }

    var handlePointCallback: ICTPayCallback? = null

    private var mIsEnabled = true

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? = PayEditableInfoModel().apply {
        this.editHintStringResId = R.string.pay_phone_no_hint
        this.titleStringResId = R.string.pay_phone_name
        this.inputType = InputType.TYPE_CLASS_PHONE
        this.editMaxLength = PHONE_MAX_LENGTH
    }

    override fun initView(): View? {
        val phoneView = CardHolderView(context!!)
        applyModelStyle(phoneView)
        setPayEditableInfoBar(phoneView)
        val isLocked = !phoneNO.isNullOrBlank() && operateEnum != PayCardOperateEnum.ADD && operateEnum != PayCardOperateEnum.UPDATEPHONE
        if (isLocked) {
            mIsEnabled = false
            phoneView.disableEditText(phoneNO!!)
            phoneView.setModifyText(true, R.string.pay_phone_modify)
            phoneView.setModifyTextClickListener(View.OnClickListener {
                if (handlePointCallback?.onCallback() == true) {
                    return@OnClickListener
                }
                phoneView.setModifyText(false)
                phoneView.setTextViewVisible(false)
                phoneView.cleanEditorText()
                mIsEnabled = true
            })
        } else if (!phoneNO.isNullOrBlank()) {
            phoneView.setEditorText(phoneNO)
        }
        return phoneView
    }

    fun isEnabled(): Boolean = mIsEnabled

    override fun setDatas(vararg args: Any) {
    }
}
