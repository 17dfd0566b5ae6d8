/*
 * Draws filled circles centred on chosen edge points of a LinearLayout, so that circles in the
 * background colour look like notches cut out of the layout. Radius, colour and a bitmask of
 * Location flags come from XML attributes or from setters, and each setter invalidates only on a
 * real change. onDraw walks every Location and draws those whose bit is set.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import ctrip.android.pay.R
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * 空心圆的layout
 * 在layout边缘的指定位置画实心圆
 */
open class HollowCircleView : LinearLayout {
    private var mPaint = Paint()
    private var mCircleRadius = resources.getDimension(R.dimen.DP_5)
    private var mCircleColor = Color.WHITE

    /**
     * Bitmask of Location.mask bits. The default turns on the top-right and bottom-right points, 2
     * or 16 = 18.
     */
    private var locations: Int = LOCATION_DEFAULT

    private fun initAttr(context: Context?, attrs: AttributeSet?) {
        val array = context?.obtainStyledAttributes(attrs, R.styleable.HollowCircleView)
        array?.apply {
            mCircleRadius = getDimension(R.styleable.HollowCircleView_pay_hollow_circle_radius, this@HollowCircleView.resources.getDimension(R.dimen.DP_5))
            mCircleColor = getColor(R.styleable.HollowCircleView_pay_hollow_circle_color, Color.WHITE)
            locations = getInt(R.styleable.HollowCircleView_pay_hollow_circle_location, LOCATION_DEFAULT)
            recycle()
        }
    }

    private fun initPaint() {
        mPaint = Paint()
        mPaint.isAntiAlias = true //设置抗锯齿
        mPaint.style = Paint.Style.FILL
        mPaint.color = mCircleColor
    }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Attributes must be read before initPaint, because the paint copies mCircleColor at that
     * moment.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttr(context, attrs)
        initPaint()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // setCircleColor changes only the field, so the paint colour is brought back in line here.
        if (mPaint.color != mCircleColor) {
            mPaint.color = mCircleColor
        }
        for (l in Location.values()) {
            if (Location.isEnabled(locations, l)) {
                drawCircle(canvas, l)
            }
        }
    }

    /**
     * Centres lie on the view's edges, so only the part inside the bounds shows: a quarter at
     * corners and a half at edge midpoints. For a 200x100 view, RIGHT_CENTER is centred at (200,
     * 50).
     */
    private fun drawCircle(canvas: Canvas?, location: Location) {
        when (location) {
            Location.TOP_LEFT -> canvas?.drawCircle(0f, 0f, mCircleRadius, mPaint)
            Location.TOP_RIGHT -> canvas?.drawCircle(width.toFloat(), 0f, mCircleRadius, mPaint)
            Location.BOTTOM_LEFT -> canvas?.drawCircle(0f, height.toFloat(), mCircleRadius, mPaint)
            Location.BOTTOM_RIGHT -> canvas?.drawCircle(width.toFloat(), height.toFloat(), mCircleRadius, mPaint)
            Location.TOP_CENTER -> canvas?.drawCircle(width.toFloat() / 2, 0f, mCircleRadius, mPaint)
            Location.BOTTOM_CENTER -> canvas?.drawCircle(width.toFloat() / 2, height.toFloat(), mCircleRadius, mPaint)
            Location.LEFT_CENTER -> canvas?.drawCircle(0f, height.toFloat() / 2, mCircleRadius, mPaint)
            Location.RIGHT_CENTER -> canvas?.drawCircle(width.toFloat(), height.toFloat() / 2, mCircleRadius, mPaint)
            Location.FOUR_CORNERS -> listOf(Location.TOP_LEFT, Location.TOP_RIGHT, Location.BOTTOM_LEFT, Location.BOTTOM_RIGHT).forEach { drawCircle(canvas, it) }
        }
    }

    fun setCircleRadius(radius: Float) {
        if (radius != mCircleRadius) {
            mCircleRadius = radius
            invalidate()
        }
    }

    fun setCircleColor(color: Int) {
        if (mCircleColor != color) {
            mCircleColor = color
            invalidate()
        }
    }

    /**
     * Replaces the whole bitmask at once. Location.apply can build a mask by adding or removing a
     * single flag.
     */
    fun setLocation(locations: Int) {
        if (this.locations != locations) {
            this.locations = locations
            invalidate()
        }
    }

    enum class Location {
        TOP_LEFT,
        TOP_RIGHT,
        TOP_CENTER,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        BOTTOM_CENTER,
        LEFT_CENTER,
        RIGHT_CENTER,
        FOUR_CORNERS;

        /**
         * Each entry gets a distinct bit from its declaration order, so TOP_RIGHT is 1 shl 1 = 2
         * and BOTTOM_RIGHT is 1 shl 4 = 16. Reordering the entries changes what the integers in
         * XML or in stored masks mean.
         */
        val mask: Int = 1 shl ordinal

        companion object {

            @JvmStatic
            fun isEnabled(locations: Int, location: Location) =
                    locations and location.mask != 0

            /**
             * Sets or clears one bit and leaves the others alone: apply(18, TOP_RIGHT, false)
             * gives 16.
             */
            @JvmStatic
            fun apply(locations: Int, location: Location, add: Boolean) =
                    if (add) locations.or(location.mask)
                    else locations.and(location.mask.inv())
        }
    }

    companion object {
        @JvmField
        val LOCATION_DEFAULT = Location.TOP_RIGHT.mask or Location.BOTTOM_RIGHT.mask
    }
}
