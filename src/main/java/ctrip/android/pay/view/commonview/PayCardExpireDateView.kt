/*
 * Inflates a ViewStub found in a given root view to show a card-expiry tip. Construction inflates
 * the stub, caches the container, icon and text views, and styles the container background and the
 * SVG icon. Later, setPayCardExpireDateTvStyle fills the text, enables link taps and reveals the
 * container. If the root or the stub is absent, nothing is inflated, the cached views stay null,
 * getView returns null and the setter does nothing.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDrawable
import ctrip.foundation.util.DeviceUtil

class PayCardExpireDateView(context: Context?, rootView: View?) {
    private var mPayCardExpireDateViewVersionB: View? = null
    private var mPayCardExpireDateTvVersionB: TextView? = null
    private var mPayCardExpireDateSvgVersionB: SVGImageView? = null

    init {
        initView(context, rootView)
    }

    private fun initChildView(
        payCardExpireDateView: View?,
        inflate: View?,
        payCardExpireDateSvg: SVGImageView?,
        context: Context?
    ) {
        payCardExpireDateView?.run {
            background = getDrawable(R.drawable.pay_restrict_card_tip_bottm_bg)
        }
        // Only the icon's height changes, to 11dp. The params are assigned back so the new height
        // is applied.
        val params = payCardExpireDateSvg?.layoutParams as LinearLayout.LayoutParams
        params?.height = DeviceUtil.getPixelFromDip(11f)
        payCardExpireDateSvg?.layoutParams = params
        payCardExpireDateSvg?.setSvgSrc(R.raw.pay_cardexpire_date, context)
        payCardExpireDateSvg?.setSvgPaintColor(getColor(R.color.pay_color_979797))
    }

    fun getView(): View? {
        return mPayCardExpireDateViewVersionB
    }

    fun initView(context: Context?, rootView: View?) {
        // A ViewStub replaces itself when inflated, so a second initView finds no stub and leaves
        // the cached views as they were.
        var stub = rootView?.findViewById<ViewStub>(R.id.pay_viewstub_expirationDate_B)
        stub?.run {
            val inflatedView = inflate()
            mPayCardExpireDateViewVersionB = inflatedView?.findViewById(R.id.pay_ll_restrict_card_layout)
            mPayCardExpireDateSvgVersionB = inflatedView?.findViewById<View>(R.id.pay_svg_restrict_card) as SVGImageView
            mPayCardExpireDateTvVersionB = inflatedView?.findViewById<View>(R.id.pay_restrict_card_layout) as TextView
            initChildView(mPayCardExpireDateViewVersionB, inflatedView, mPayCardExpireDateSvgVersionB, context)
        }
    }

    fun setPayCardExpireDateTvStyle(spannableString: SpannableString?) {
        mPayCardExpireDateTvVersionB?.run {
            text = spannableString
            // LinkMovementMethod is what lets clickable spans in the text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            // The container becomes visible only when the text view exists, so the tip never shows
            // empty of its new text.
            mPayCardExpireDateViewVersionB?.run {
                visibility = View.VISIBLE
            }
        }
    }
}
