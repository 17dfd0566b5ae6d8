/*
 * Builds the CVV entry row of a bank-card form. setDatas stores the bank code, which chooses
 * between AMEX and other cards, and that choice sets the maximum length, the hint and the help tip
 * type. initView creates a numeric bar with a help icon and a custom transformation method, styles
 * it from the lazily cached default model, and registers it with the base class. The bank code
 * must therefore be set before initView, because the model it sizes is cached on first use.
 * Clicking the help icon logs the event, hides the keyboard and asks the callback to show a tip.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.View

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.IBankCardHelpCallback
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.business.utils.CardInforUtil
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.view.component.EditablePasswordTransformationMethod

class CardCvvViewHolder(context: Context?, logTraceViewModel: LogTraceViewModel?, private val clickTipCallback: IBankCardHelpCallback? = null)
    : CardBaseViewHolder(context, logTraceViewModel) {

    private var bankcode: String = ""

    override fun setDatas(vararg args: Any) {
        // At least one argument is needed; a first argument that is not a String leaves the bank
        // code empty.
        bankcode = args[0] as? String ?: ""
    }

    override fun initView(): View? {
        return initCvv()
    }

    private fun initCvv(): View {
        val mEditableInfoBar = PayEditableInfoBar(getContext())
        mEditableInfoBar.setQuestImgVisibility(true)
        mEditableInfoBar.getmEditText().transformationMethod = EditablePasswordTransformationMethod()
        mEditableInfoBar.setOnQuestImgClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                logCode("c_pay_show_fill_in_bankcard_cvv_about")
                hideSoftInput()
                // Tip type 3 for AMEX cards, 2 for other cards
                clickTipCallback?.clickTip(if (CardInforUtil.isAMEXCard(bankcode)) 3 else 2)
            }
        })
        // Styling runs here and reads the model for the first time, which fixes the max length
        // from the current bank code.
        applyModelStyle(mEditableInfoBar)
        mEditableInfoBar.setEditTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                logCode("c_pay_show_fill_in_bankcard_cvv")
            }

        })

        // Registering the bar lets the base accessors such as getContent and clearContent work on
        // this row.
        setPayEditableInfoBar(mEditableInfoBar)
        return mEditableInfoBar
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        val payEditableInfoModel = PayEditableInfoModel()
        // For example, an AMEX code gives a limit of 4 and the AMEX hint; any other code gives 3
        // and the generic hint.
        val maxLength = if (CardInforUtil.isAMEXCard(bankcode)) 4 else 3
        payEditableInfoModel.editMaxLength = maxLength
        payEditableInfoModel.editHintStringResId = if (maxLength == 4)  R.string.creditcard_cvv_hint_amex else R.string.pay_creditcard_cvv_hint
        payEditableInfoModel.inputType = InputType.TYPE_CLASS_NUMBER
        payEditableInfoModel.titleStringResId = R.string.pay_creditcard_cvv
        // Picked up by applyModelStyle through setIconStyle.
        payEditableInfoModel.iconHelpViewModel.isDoubleIcon = true
        return payEditableInfoModel
    }
}
