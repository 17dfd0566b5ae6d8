/*
 * Builds a Spanned string by putting one value into a format string, styling the whole result with
 * one set of spans and the first occurrence of the inserted value with another. A caller gets an
 * instance from getBuilder with a PaySpanFormatStyles, chains the setters to add color, size and
 * style spans, and calls format last. PaySpanFormatStyles holds two SpanRepository lists: one for
 * the whole text and one for the inserted value, each keeping at most one span per span class.
 * Every method first asks ASMUtils.getInterface for its key and index, and on a non-null answer
 * returns the result of accessFunc instead of running its body.
 */
package ctrip.android.pay.foundation.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat

import com.hotfix.patchdispatcher.ASMUtils

/**
 *  SpannableString 格式化工具
 * 该工具目前仅用于替换一个特殊字符串
 * 即format接口中 String.format(源字符串，特殊字符串)
 *
 * 如果有需要，可在 PaySpanFormatter 增加更多功能
 *
 */
class PaySpanFormatter private constructor(private var formatStyle: PaySpanFormatStyles) {

    /**
     * Formats originalStr with specialString through String.format, sets every normal span over
     * the whole result, then sets every special span over the first case-sensitive match of
     * specialString. Example: "Pay %s now" with "¥100" gives "Pay ¥100 now", so normal spans cover
     * 0..12 and special spans cover 4..8. A malformed format string makes String.format throw out
     * of this method.
     */
    fun format(originalStr: String, specialString: String?): Spanned {
        // When getInterface is non-null, accessFunc gets this method's index, its arguments and
        // this, and its result is returned in place of the body below; every other method here
        // follows the same pattern with its own index.
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 1) != null) {
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 1)
                .accessFunc(1, arrayOf<Any?>(originalStr, specialString), this) as Spanned
        }
        // A null specialString is formatted as the text "null", but the isNullOrEmpty check below
        // still skips the special spans for it.
        val finalString = String.format(originalStr, specialString)
        return SpannableStringBuilder(finalString).apply {
            // getNormalSpans returns null when no normal span was ever added, so the safe call
            // skips this step.
            formatStyle.getNormalSpans()?.forEach {
                try {
                    // Each span is set inside its own try, so one failing setSpan only prints its
                    // exception and the remaining spans are still applied.
                    this.setSpan(it, 0, finalString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val specialSpans = formatStyle.getSpecialSpans()
            // If originalStr has no placeholder, the value is never inserted, and special spans
            // apply only if the same text already appears in originalStr.
            if (specialSpans != null &&
                !specialString.isNullOrEmpty() &&
                finalString.indexOf(specialString, 0, false) != -1) {

                val start = finalString.indexOf(specialString, 0, false)
                val end = start + specialString.length
                // Special spans are set after the normal ones, so the matched range carries both
                // sets.
                specialSpans.forEach {
                    try {
                        this.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Setters write into formatStyle and return this for chaining before format; formatStyle is
     * the very instance passed to getBuilder, so every formatter built from it sees the change.
     */
    fun setNormalColor(context: Context, @ColorRes colorRes: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 4) != null) {
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 4)
                .accessFunc(4, arrayOf<Any?>(context, colorRes), this) as PaySpanFormatter
        }
        formatStyle.setNormalColor(context, colorRes)
        return this
    }

    /**
     * A second color call replaces the first, because the repository keeps one span per class.
     */
    fun setNormalColorInt(@ColorInt colorInt: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 5) != null) {
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 5)
                .accessFunc(5, arrayOf<Any?>(colorInt), this) as PaySpanFormatter
        }
        formatStyle.setNormalColorInt(colorInt)
        return this
    }

    /**
     * Takes an absolute pixel value for AbsoluteSizeSpan, not a dimension resource id;
     * setNormalSize handles resources.
     */
    fun setNormalPixelSize(@Dimension dimenPixelSize: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 3) != null) {
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 3)
                .accessFunc(3, arrayOf<Any?>(dimenPixelSize), this) as PaySpanFormatter
        }
        formatStyle.setNormalPixelSize(dimenPixelSize)
        return this
    }

    fun setNormalSize(context: Context, @DimenRes dimenSize: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 2) != null) {
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 2)
                .accessFunc(2, arrayOf<Any?>(context, dimenSize), this) as PaySpanFormatter
        }
        formatStyle.setNormalSize(context, dimenSize)
        return this
    }

    /**
     * typeface is a style constant for StyleSpan, such as Typeface.BOLD, not a Typeface object.
     */
    fun setNormalTypeface(typeface: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 6) != null) {
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 6)
                .accessFunc(6, arrayOf<Any?>(typeface), this) as PaySpanFormatter
        }
        formatStyle.setNormalTypeface(typeface)
        return this
    }

    /**
     * Special setters mirror the normal ones but affect only the matched substring, and they use a
     * separate repository, so a special color never replaces the normal color.
     */
    fun setSpecialColor(context: Context, @ColorRes colorRes: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 9) != null) {
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 9)
                .accessFunc(9, arrayOf<Any?>(context, colorRes), this) as PaySpanFormatter
        }
        formatStyle.setSpecialColor(context, colorRes)
        return this
    }

    fun setSpecialColorInt(@ColorInt colorInt: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 10) != null) {
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 10)
                .accessFunc(10, arrayOf<Any?>(colorInt), this) as PaySpanFormatter
        }
        formatStyle.setSpecialColorInt(colorInt)
        return this
    }

    fun setSpecialPixelSize(@Dimension dimenPixelSize: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 8) != null) {
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 8)
                .accessFunc(8, arrayOf<Any?>(dimenPixelSize), this) as PaySpanFormatter
        }
        formatStyle.setSpecialPixelSize(dimenPixelSize)
        return this
    }

    fun setSpecialSize(context: Context, @DimenRes dimenSize: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 7) != null) {
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 7)
                .accessFunc(7, arrayOf<Any?>(context, dimenSize), this) as PaySpanFormatter
        }
        formatStyle.setSpecialSize(context, dimenSize)
        return this
    }

    fun setSpecialTypeface(typeface: Int): PaySpanFormatter {
        if (ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 11) != null) {
            return ASMUtils.getInterface("e98db992ea5e7e9e5369b3abc95b40e4", 11)
                .accessFunc(11, arrayOf<Any?>(typeface), this) as PaySpanFormatter
        }
        formatStyle.setSpecialTypeface(typeface)
        return this
    }

    companion object {
        /**
         *
         * 通过Builder获取SpannableString格式化工具
         *
         * @param formatStyle [PaySpanFormatStyles]
         * @return PaySpanFormatter
         */
        fun getBuilder(formatStyle: PaySpanFormatStyles): PaySpanFormatter {
            if (ASMUtils.getInterface("2a6051426c956aa79f973191f44ee64b", 1) != null) {
                return ASMUtils.getInterface("2a6051426c956aa79f973191f44ee64b", 1)
                    .accessFunc(1, arrayOf<Any?>(formatStyle), this) as PaySpanFormatter
            }
            // The constructor is private, so this is the only way to create a formatter;
            // formatStyle is stored by reference.
            return PaySpanFormatter(formatStyle)
        }
    }

    /**
     * Holds the span lists that format reads: normal spans for the full text and special spans for
     * the inserted value. Resource-based setters resolve the resource with the Context, then call
     * the matching Int setter, which wraps the value in a span and adds it.
     */
    class PaySpanFormatStyles {
        private val mNormalSpans = SpanRepository()
        private val mSpecialSpans = SpanRepository()

        /**
         * The vararg accepts any span objects, not only those the typed setters create, and they
         * go through the same per-class replacement.
         */
        fun addNormalSpans(vararg spans: Any) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 2) != null) {
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 2).accessFunc(2, arrayOf<Any?>(spans), this)
                return
            }
            mNormalSpans.add(*spans)
        }

        fun addSpecialSpans(vararg spans: Any) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 1) != null) {
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 1).accessFunc(1, arrayOf<Any?>(spans), this)
                return
            }
            mSpecialSpans.add(*spans)
        }

        fun setNormalColor(context: Context, @ColorRes colorRes: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 5) != null) {
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 5)
                    .accessFunc(5, arrayOf<Any?>(context, colorRes), this)
                return
            }
            // The color resource is resolved to an ARGB int right away, and only that int is kept
            // in the span.
            setNormalColorInt(ContextCompat.getColor(context, colorRes))
        }

        fun setNormalColorInt(@ColorInt colorInt: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 6) != null) {
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 6)
                    .accessFunc(6, arrayOf<Any?>(colorInt), this)
                return
            }
            addNormalSpans(ForegroundColorSpan(colorInt))
        }

        fun setNormalPixelSize(@Dimension dimenPixelSize: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 4) != null) {
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 4)
                    .accessFunc(4, arrayOf<Any?>(dimenPixelSize), this)
                return
            }
            addNormalSpans(AbsoluteSizeSpan(dimenPixelSize))
        }

        fun setNormalSize(context: Context, @DimenRes dimenSize: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 3) != null) {
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 3)
                    .accessFunc(3, arrayOf<Any?>(context, dimenSize), this)
                return
            }
            // getDimensionPixelSize converts the resource to whole pixels for the display density,
            // so 14dp becomes 42 px at density 3.0.
            setNormalPixelSize(context.resources.getDimensionPixelSize(dimenSize))
        }

        fun setNormalTypeface(typeface: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 7) != null) {
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 7)
                    .accessFunc(7, arrayOf<Any?>(typeface), this)
                return
            }
            addNormalSpans(StyleSpan(typeface))
        }

        fun setSpecialColor(context: Context, @ColorRes colorRes: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 10) != null) {
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 10)
                    .accessFunc(10, arrayOf<Any?>(context, colorRes), this)
                return
            }
            setSpecialColorInt(ContextCompat.getColor(context, colorRes))
        }

        fun setSpecialColorInt(@ColorInt colorInt: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 11) != null) {
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 11)
                    .accessFunc(11, arrayOf<Any?>(colorInt), this)
                return
            }
            addSpecialSpans(ForegroundColorSpan(colorInt))
        }

        fun setSpecialPixelSize(@Dimension dimenPixelSize: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 9) != null) {
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 9)
                    .accessFunc(9, arrayOf<Any?>(dimenPixelSize), this)
                return
            }
            addSpecialSpans(AbsoluteSizeSpan(dimenPixelSize))
        }

        fun setSpecialSize(context: Context, @DimenRes dimenSize: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 8) != null) {
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 8)
                    .accessFunc(8, arrayOf<Any?>(context, dimenSize), this)
                return
            }
            setSpecialPixelSize(context.resources.getDimensionPixelSize(dimenSize))
        }

        fun setSpecialTypeface(typeface: Int) {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 12) != null) {
                ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 12)
                    .accessFunc(12, arrayOf<Any?>(typeface), this)
                return
            }
            addSpecialSpans(StyleSpan(typeface))
        }

        /**
         * Returns null until the first normal span is added, and otherwise the repository's own
         * list.
         */
        fun getNormalSpans(): List<Any>? {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 13) != null) {
                return ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 13)
                    .accessFunc(13, arrayOf<Any?>(), this) as List<Any>?
            }
            return mNormalSpans.getSpans()
        }

        fun getSpecialSpans(): List<Any>? {
            if (ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 14) != null) {
                return ASMUtils.getInterface("101892e32ef6c34b1a51b005a269734b", 14)
                    .accessFunc(14, arrayOf<Any?>(), this) as List<Any>?
            }
            return mSpecialSpans.getSpans()
        }
    }

    /**
     * Keeps spans in insertion order next to a parallel list of their classes, where index i of
     * mSpanTypes is always the class of the span at index i of mSpans. Both lists are created on
     * the first add, so getSpans returns null before then.
     */
    class SpanRepository {
        private var mSpanTypes: MutableList<Class<Any>>? = null
        private var mSpans: MutableList<Any>? = null

        // A newer span of the same class replaces the earlier one
        internal fun add(vararg spans: Any) {
            if (ASMUtils.getInterface("de3c6d53d4cbd4c1314939ea543d2ac4", 2) != null) {
                ASMUtils.getInterface("de3c6d53d4cbd4c1314939ea543d2ac4", 2).accessFunc(2, arrayOf<Any?>(spans), this)
                return
            }
            if (mSpanTypes == null) mSpanTypes = mutableListOf()
            if (mSpans == null) mSpans = mutableListOf()
            spans.forEach { span ->
                mSpanTypes?.let {
                    // The old entry is removed from both lists at the same index to keep them
                    // aligned, and the new span is appended at the end. Example: adding a red
                    // ForegroundColorSpan, AbsoluteSizeSpan(12), then a blue ForegroundColorSpan
                    // leaves AbsoluteSizeSpan(12) followed by the blue span. Matching uses the
                    // exact runtime class, so a subclass counts as a different type.
                    if (it.contains(span.javaClass)) {
                        val index = it.indexOf(span.javaClass)
                        it.removeAt(index)
                        mSpans!!.removeAt(index)
                    }
                    it.add(span.javaClass)
                    mSpans?.add(span)
                }
            }
        }

        /**
         * Returns the internal list itself, so spans added later also appear in a list obtained
         * earlier.
         */
        internal fun getSpans(): List<Any>? {
            if (ASMUtils.getInterface("de3c6d53d4cbd4c1314939ea543d2ac4", 1) != null) {
                return ASMUtils.getInterface("de3c6d53d4cbd4c1314939ea543d2ac4", 1)
                    .accessFunc(1, arrayOf<Any?>(), this) as List<Any>?
            }
            return mSpans
        }
    }

}
