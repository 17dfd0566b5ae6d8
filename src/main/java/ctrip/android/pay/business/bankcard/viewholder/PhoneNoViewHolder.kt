/*
 * The mobile-phone row of the bank card form. A phone number the card already has (any operation
 * but adding a card or updating the phone) is shown locked, with a "modify" link; a tap on the
 * link first offers the points check (handlePointCallback: true means it took over), then has the
 * card re-routed for a phone change (ModifyPhoneNumberPresenter) and opens the field for a new
 * number. Otherwise the field is open for typing, prefilled with the card's
 * number when there is one. isEnabled tells whether the row takes input (PayCreditCardView saves
 * the typed number only then).
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.View
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.bankcard.presenter.PayModifyPhoneNumPresenter
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.ivew.ModifyPhoneNumberView
import ctrip.android.pay.business.bankcard.callback.ICTPayCallback
import ctrip.android.pay.business.bankcard.view.CardHolderView
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.presenter.ModifyPhoneNumberPresenter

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

    private var mModifyPhoneNumPresenter: PayModifyPhoneNumPresenter? = null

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
                val presenter = mModifyPhoneNumPresenter
                if (presenter?.cardSecondRouteModel == null || presenter.creditCardViewItemModel == null) {
                    openForNewNumber(phoneView)
                    return@OnClickListener
                }
                // The bank must first re-route the saved card (used-card second route) before its
                // reserved phone can change; the page's card is then the routed one.
                ModifyPhoneNumberPresenter(object : ModifyPhoneNumberView {
                    override fun loadModifyNumberSuccess(creditCardViewItemModel: CreditCardViewItemModel?) {
                        openForNewNumber(phoneView)
                    }

                    override fun loadModifyNumberFail() {
                        CommonUtil.showToast(context?.getString(R.string.pay_request_network_error))
                    }
                }).getCardInfo(presenter.cardSecondRouteModel, presenter.creditCardViewItemModel)
            })
        } else if (!phoneNO.isNullOrBlank()) {
            phoneView.setEditorText(phoneNO)
        }
        return phoneView
    }

    private fun openForNewNumber(phoneView: CardHolderView) {
        phoneView.setModifyText(false)
        phoneView.setTextViewVisible(false)
        phoneView.cleanEditorText()
        mIsEnabled = true
    }

    fun isEnabled(): Boolean = mIsEnabled

    /** args[0]: the card and route model a phone change is asked for (PayModifyPhoneNumPresenter). */
    override fun setDatas(vararg args: Any) {
        mModifyPhoneNumPresenter = args.getOrNull(0) as? PayModifyPhoneNumPresenter
    }
}
