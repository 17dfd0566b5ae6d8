/*
 * Base container for QR-code page content: a vertical, centered LinearLayout spanning the full
 * width, with its height taken from the pay_dimens_428dp dimension, the content background
 * drawable and equal dimen_10dp padding on every side.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getDimensionPixelOffset

open class QRCodeParentView(context:Context):LinearLayout(context) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            getDimensionPixelOffset(R.dimen.pay_dimens_428dp)
        )
        setBackgroundResource(R.drawable.pay_qrcode_content_bg)
        val dimenRes = R.dimen.dimen_10dp
        setPadding(getDimensionPixelOffset(dimenRes),
        getDimensionPixelOffset(dimenRes),
        getDimensionPixelOffset(dimenRes),
        getDimensionPixelOffset(dimenRes))
    }
}
