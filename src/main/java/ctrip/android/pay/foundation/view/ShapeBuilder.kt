/*
 * Collects a shape, corner radii, a fill color and a stroke through chained setters and turns them
 * into a GradientDrawable in build. Each setter returns this, so calls can be chained. Every build
 * call makes a new drawable from the current field values. Corner radii are held as eight floats,
 * an x and a y radius for each corner, ordered TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT.
 * Each method first checks ASMUtils.getInterface for a handler under the class key and its index,
 * and if one is found it returns that handler's result instead of running the body.
 */
package ctrip.android.pay.foundation.view

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import com.hotfix.patchdispatcher.ASMUtils

class ShapeBuilder {

    /**
     * 圆角位置标识
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT)
    annotation class Corner

    /**
     * Defaults to 0, which is GradientDrawable.RECTANGLE.
     */
    @Shape
    private var mShape = 0
    /**
     * Stays null until a corner setter runs. While it is null, build leaves the drawable's radii
     * untouched.
     */
    private var mCornerRadii: FloatArray? = null
    @ColorInt
    private var mColor = 0
    private var mStrokeWidth = 0
    @ColorInt
    private var mStrokeColor = 0

    /**
     * Shape 标识
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(GradientDrawable.RECTANGLE, GradientDrawable.OVAL, GradientDrawable.LINE, GradientDrawable.RING)
    annotation class Shape

    fun setShape(@Shape shape: Int): ShapeBuilder {
        if (ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 1) != null) {
            return ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 1).accessFunc(1, arrayOf(shape), this) as ShapeBuilder
        }
        mShape = shape
        return this
    }

    /**
     * Writes the same value into all eight slots. For example, a radius of 8 gives
     * [8,8,8,8,8,8,8,8].
     */
    fun setCornerRadius(radius: Int): ShapeBuilder {
        if (ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 2) != null) {
            return ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 2).accessFunc(2, arrayOf(radius), this) as ShapeBuilder
        }
        if (mCornerRadii == null) {
            mCornerRadii = FloatArray(8)
        }
        for (i in mCornerRadii!!.indices) {
            mCornerRadii!![i] = radius.toFloat()
        }
        return this
    }

    /**
     * Doubling the corner index gives that corner's x slot, and the next slot holds its y. For
     * example, BOTTOM_RIGHT (2) writes slots 4 and 5. The other corners keep their earlier values,
     * or 0 if the array was just created. A corner outside 0 to 3 indexes past the eight-slot
     * array and throws.
     */
    fun setCornerRadius(@Corner corner: Int, radius: Int): ShapeBuilder {
        if (ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 3) != null) {
            return ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 3).accessFunc(3, arrayOf(corner, radius), this) as ShapeBuilder
        }
        if (mCornerRadii == null) {
            mCornerRadii = FloatArray(8)
        }
        mCornerRadii!![corner shl 1] = radius.toFloat()
        mCornerRadii!![(corner shl 1) + 1] = mCornerRadii!![corner shl 1]
        return this
    }

    fun setColor(@ColorInt color: Int): ShapeBuilder {
        if (ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 4) != null) {
            return ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 4).accessFunc(4, arrayOf(color), this) as ShapeBuilder
        }
        mColor = color
        return this
    }

    /**
     * The width and color both default to 0.
     */
    fun setStroke(width: Int, @ColorInt color: Int): ShapeBuilder {
        if (ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 5) != null) {
            return ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 5).accessFunc(5, arrayOf(width, color), this) as ShapeBuilder
        }
        mStrokeWidth = width
        mStrokeColor = color
        return this
    }

    fun build(): GradientDrawable {
        if (ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 6) != null) {
            return ASMUtils.getInterface("3ceec469193d9549f310626842e88e9d", 6).accessFunc(6, arrayOf(), this) as GradientDrawable
        }
        val drawable = GradientDrawable()
        drawable.shape = mShape
        if (mCornerRadii != null) {
            drawable.cornerRadii = mCornerRadii
        }
        drawable.setColor(mColor)
        // build applies the stroke on every call, so a builder without setStroke passes width 0
        // and color 0.
        drawable.setStroke(mStrokeWidth, mStrokeColor)
        return drawable
    }

    /**
     * These values are the corner indices that setCornerRadius doubles into slot positions.
     */
    companion object {
        /**
         * 左上方
         */
        const val TOP_LEFT = 0

        /**
         * 右上方
         */
        const val TOP_RIGHT = 1

        /**
         * 右下方
         */
        const val BOTTOM_RIGHT = 2

        /**
         * 左下方
         */
        const val BOTTOM_LEFT = 3
    }
}
