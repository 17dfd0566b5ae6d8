/*
 * The foreign-card notice shown over the cashier: either the choice of the currency to be charged
 * in (DCC: the card's currency, row 1; EDC: the order's currency, row 2), or only the card fee and
 * the new total. The host shows this view in a custom dialog and removes it itself; the confirm
 * and cancel listeners are the host's.
 */
package ctrip.android.pay.view

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.server.model.PayDisplaySettingsModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.view.viewmodel.PayChooseCurrencyViewModel

class PayCurrencySelectDialog(context: Context?) : LinearLayout(context) {

    /** 0 none, 1 the first currency offered (DCC), 2 the second (EDC). */
    var selectCurrency: Int = 0
        private set

    private val copyView = text(14f, Color.DKGRAY)
    private val optionsView = LinearLayout(context).apply { orientation = VERTICAL }
    private val chargeView = text(14f, Color.DKGRAY)
    private val totalView = text(16f, Color.BLACK)
    private val cancelView = button(getString(R.string.pay_cancel), Color.GRAY)
    private val confirmView = button(getString(R.string.pay_confirm), Color.rgb(0x19, 0xa0, 0xf0))
    private val optionViews = ArrayList<TextView>()

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val pad = dp(16)
        setPadding(pad, pad, pad, pad)
        addView(copyView)
        addView(optionsView)
        addView(chargeView)
        addView(totalView)
        val buttons = LinearLayout(context).apply { orientation = HORIZONTAL }
        buttons.addView(cancelView, LayoutParams(0, dp(44), 1f))
        buttons.addView(confirmView, LayoutParams(0, dp(44), 1f))
        addView(buttons)
        chargeView.visibility = GONE
        totalView.visibility = GONE
    }

    /** With the choice shown, confirm needs a currency chosen; without it, only the fee is shown. */
    fun setCurrencySelectVisible(visible: Boolean, confirmListener: OnClickListener?) {
        optionsView.visibility = if (visible) VISIBLE else GONE
        confirmView.setOnClickListener { v ->
            if (visible && selectCurrency == 0) return@setOnClickListener
            confirmListener?.onClick(v)
        }
    }

    fun setOnCancelListener(listener: OnClickListener?) {
        cancelView.setOnClickListener(listener)
    }

    /** The server's notes on the choice, one a line, then the card fee when there is one. */
    fun setCopywriter(settings: List<PayDisplaySettingsModel?>?, foreignCardCharge: Int, fee: Int) {
        val lines = settings?.mapNotNull { it?.itemValue }?.filter { it.isNotBlank() }?.toMutableList() ?: ArrayList()
        if (fee > 0) lines.add(PayUtil.getChargeContent(foreignCardCharge) + " " + toDecimalString(fee.toLong()))
        copyView.text = lines.joinToString("\n")
    }

    /** One row per currency offered: its code, the amount in it and the rate note. */
    fun setCurrencySelectInfo(currencies: List<PayChooseCurrencyViewModel?>?) {
        optionsView.removeAllViews()
        optionViews.clear()
        currencies?.forEachIndexed { index, model ->
            model ?: return@forEachIndexed
            val row = text(15f, Color.BLACK)
            row.text = listOf(model.currency, toDecimalString(model.amount?.priceValue ?: 0L), model.notifyText)
                    .filter { !it.isNullOrBlank() }.joinToString("  ")
            row.setPadding(0, dp(10), 0, dp(10))
            row.setOnClickListener { select(index + 1) }
            optionViews.add(row)
            optionsView.addView(row)
        }
        select(if (optionViews.isEmpty()) 0 else 1)
    }

    fun setServiceCharge(text: CharSequence?) {
        chargeView.text = text
        chargeView.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setTotalPay(total: CharSequence?) {
        totalView.text = total
        totalView.visibility = if (total.isNullOrEmpty()) GONE else VISIBLE
    }

    private fun select(choice: Int) {
        selectCurrency = choice
        optionViews.forEachIndexed { index, row ->
            row.isSelected = index + 1 == choice
            row.setBackgroundColor(if (row.isSelected) Color.rgb(0xe6, 0xf4, 0xfd) else Color.TRANSPARENT)
        }
    }

    private fun text(sp: Float, color: Int) = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        setTextColor(color)
    }

    private fun button(label: String, color: Int) = text(16f, color).apply {
        text = label
        gravity = Gravity.CENTER
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()
}
