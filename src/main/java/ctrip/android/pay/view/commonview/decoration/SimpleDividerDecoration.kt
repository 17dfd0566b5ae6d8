/*
 * Draws a flat horizontal divider under every visible RecyclerView row. getItemOffsets reserves
 * dividerHeight pixels below each child, and onDraw paints a rectangle into exactly that strip.
 * The rectangle is inset on each side by this decoration's padding plus the list's own padding.
 */
package ctrip.android.pay.view.commonview.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import ctrip.business.util.DeviceInfoUtil

/**
 *描述:分界线
 *  **/
class SimpleDividerDecoration constructor(private var dividerHeight: Int = 1,
                                          private var paddingLeft: Int = DeviceInfoUtil.getPixelFromDip(15f) ,
                                          private var paddingRight: Int = 0,
                                          @ColorInt color: Int = -0x131314) : RecyclerView.ItemDecoration() {

    private var dividerPaint: Paint = Paint()

    init {
        dividerPaint?.color = color
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The reserved space must match the height drawn in onDraw, or the divider would overlap
        // the next row or leave a gap.
        outRect.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val left = paddingLeft + parent.paddingLeft
        // Example: a width of 1080 with no padding on either side gives a right edge of 1080.
        val right = parent.width - parent.paddingRight - paddingRight
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // The divider starts at child.bottom, so it fills the offset reserved in
            // getItemOffsets.
            c.drawRect(left.toFloat(), child.bottom.toFloat(), right.toFloat(), (child.bottom + dividerHeight).toFloat(), dividerPaint)
        }
    }
}
