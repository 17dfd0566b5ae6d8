/*
 * A ScrollView whose height can be capped: the cap comes from the payMaxHeight XML attribute at
 * construction or from setMaxHeight later. While the cap is positive, onMeasure turns it into an
 * AT_MOST height spec, so content taller than the cap scrolls within that height.
 */
package ctrip.android.pay.fastpay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R

class PayMaxHeightScrollView : ScrollView {
    /**
     * Starts at -1, and the constructor overwrites it; any value of zero or less means no cap.
     */
    private var maxHeight = -1

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.PayMaxHeightScrollView)
        // Falls back to 0 when the attribute is absent, which onMeasure treats as uncapped.
        maxHeight = array.getDimensionPixelSize(R.styleable.PayMaxHeightScrollView_payMaxHeight, 0)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ASMUtils.getInterface("999fe00c119e6245b10316cf7e5e8fc8", 1) != null) {
            ASMUtils.getInterface("999fe00c119e6245b10316cf7e5e8fc8", 1).accessFunc(1, arrayOf(widthMeasureSpec, heightMeasureSpec), this);
            return
        }
        // Replaces the parent's height spec entirely: with maxHeight 300, the spec is AT_MOST 300
        // even if the parent offered EXACTLY 500, so the view may measure shorter than the parent
        // asked.
        if (maxHeight > 0) {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setMaxHeight(maxHeight: Int) {
        if (ASMUtils.getInterface("999fe00c119e6245b10316cf7e5e8fc8", 2) != null) {
            ASMUtils.getInterface("999fe00c119e6245b10316cf7e5e8fc8", 2).accessFunc(2, arrayOf(maxHeight), this);
            return
        }
        // Only stores the value, and the new cap is used at the next measure pass, which this
        // method does not request.
        this.maxHeight = maxHeight
    }
}
