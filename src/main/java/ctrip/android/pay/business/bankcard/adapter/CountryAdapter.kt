/*
 * Rows of the country picker: first-letter label rows (type -1, grey, not tappable) and country
 * rows showing CountryName.
 */
package ctrip.android.pay.business.bankcard.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.fragment.ListChoiceHalfScreenFragment
import ctrip.android.pay.business.bankcard.viewmodel.CountryViewModel
import ctrip.foundation.util.DeviceUtil

class CountryAdapter : ListChoiceHalfScreenFragment.ChoiceAdapter<CountryViewModel>() {

    /**
     * Label rows (type -1) report disabled, so the list ignores taps on them.
     */
    override fun isEnabled(position: Int): Boolean = getItem(position).type != -1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only if it is a TextView; any other view is replaced with a
        // new one.
        val textView = convertView as? TextView ?: TextView(parent.context)
        val model = getItem(position)
        val isLabel = model.type == -1
        textView.text = model.CountryName
        // Vertical padding is 6dp for a label row and 14dp for a country row. The sides are 15dp
        // for both.
        val padding = DeviceUtil.getPixelFromDip(if (isLabel) 6f else 14f)
        textView.setPadding(DeviceUtil.getPixelFromDip(15f), padding, DeviceUtil.getPixelFromDip(15f), padding)
        // Size, colour and background are set on every call. A reused view may have been the other
        // kind of row.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (isLabel) 13f else 16f)
        textView.setTextColor(parent.resources.getColor(if (isLabel) R.color.pay_color_999999 else R.color.pay_color_333333))
        textView.setBackgroundColor(parent.resources.getColor(if (isLabel) R.color.pay_color_f6f6f8 else R.color.pay_color_ffffff))
        return textView
    }
}
