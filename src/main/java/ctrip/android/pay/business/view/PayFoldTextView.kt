/*
 * Limits text to maxLines and, when folding is on and the text reaches that limit, rebuilds it
 * during measurement. The rebuilt text keeps the lines before the last one, shortens the last line
 * with an ellipsis if needed, and ends with a tappable link that reports to a TextClickCallback.
 * An optional one-shot pass, requested through setNeedRecalculate, strips leading line breaks,
 * doubles every inner break and raises maxLines by the break count. It then sets that text so a
 * later measure does the folding. Every method first asks ASMUtils.getInterface for a replacement
 * and, if one is returned, delegates to it and skips its own body.
 */
package ctrip.android.pay.business.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.listener.TextClickCallback
import ctrip.android.pay.foundation.util.getString

class PayFoldTextView : AppCompatTextView {
    /**
     * One-shot request: resetMaxLines clears it, so the break-doubling pass runs at most once per
     * setNeedRecalculate(true).
     */
    private var isNeedRecalculate: Boolean = false
    private var clickCallback: TextClickCallback? = null
    /**
     * Set on every fold pass; when false, a space is placed between the unshortened last line and
     * the link.
     */
    private var isNeedEllipsis: Boolean = true
    /**
     * Gates all folding in onMeasure; read from the supportFold attribute, default false.
     */
    private var isSupportFold: Boolean = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PayFoldTextView)
        isSupportFold = ta.getBoolean(R.styleable.PayFoldTextView_supportFold, false)
        ta.recycle()
    }

    private fun buildClickText(): SpannableStringBuilder? {
        if (ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 3) != null) {
            return ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 3).accessFunc(3, arrayOf(), this) as SpannableStringBuilder?
        }
        // The clickable span covers only characters 0 to 4 of this string, so only that range
        // responds to taps and takes the link colour.
        val builder = SpannableStringBuilder(getString(R.string.pay_view_all_without_ellipsis))
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ASMUtils.getInterface("78b58628c15d5ad00b923ac318ae0e8f", 1) != null) {
                    ASMUtils.getInterface("78b58628c15d5ad00b923ac318ae0e8f", 1).accessFunc(1, arrayOf(widget), this);
                    return
                }
                // With no callback set, a tap does nothing.
                clickCallback?.respondClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                if (ASMUtils.getInterface("78b58628c15d5ad00b923ac318ae0e8f", 2) != null) {
                    ASMUtils.getInterface("78b58628c15d5ad00b923ac318ae0e8f", 2).accessFunc(2, arrayOf(ds), this);
                    return
                }
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.pay_color_0086f6)
                // Keeps the link colour from pay_color_0086f6 but removes the default underline
                // that ClickableSpan draws.
                ds.isUnderlineText = false
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    // Shrinks the given separator so paragraph breaks take up little height
    private fun buildSpecialCharacter(character:String): SpannableStringBuilder? {
        if (ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 4) != null) {
            return ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 4).accessFunc(4, arrayOf(character), this) as SpannableStringBuilder?
        }
        val builder = SpannableStringBuilder(character)
        // Size is 4 in dip units (second argument true), so the breaks keep almost no line height.
        builder.setSpan(AbsoluteSizeSpan(4, true), 0, character.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 1) != null) {
            ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 1).accessFunc(1, arrayOf(widthMeasureSpec, heightMeasureSpec), this);
            return
        }
        // The layout must exist before its line offsets can be read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!isSupportFold) {
            return
        }
        val lineCount = lineCount
        val layout = getLayout()
        var lines = maxLines
        // A maxLines of 0 skips folding; folding also needs the layout to have filled the limit
        // and the text to be non-empty.
        if (lines != 0 && lineCount >= lines && !TextUtils.isEmpty(text)) {
            // Offsets of the last allowed line (index maxLines - 1) in the current text.
            val lastLineEnd: Int = layout.getLineEnd(lines - 1)
            val lastLineBegin: Int = layout.getLineStart(lines - 1)

            var textWrapper: TextWrapper? = null
            if (isNeedRecalculate) {
                textWrapper = resetMaxLines(lastLineEnd, text.subSequence(0, lastLineBegin).toString())
            }
            // Stop here if recalculation changed maxLines, or if the allowed lines already reach
            // the end of the text, since nothing is hidden then.
            if ((textWrapper != null && textWrapper.isNeedRestMaxLine) || lastLineEnd >= text.length) {
                textWrapper?.apply {
                    var str = ""
                    if (!newStr.isNullOrBlank()) {
                        // Only the first copy of the prefix before the last line is replaced. For
                        // example, prefix "A\nB\n" becomes "A\n\nB\n\n", and the last line and the
                        // rest follow unchanged.
                        str = text.toString().replaceFirst(text.subSequence(0, lastLineBegin).toString(), newStr!!, false)
                    } else {
                        str = text.toString()
                    }
                    // setText starts a new layout and measure; isNeedRecalculate is now false, so
                    // that pass folds against the raised maxLines.
                    this@PayFoldTextView.setText(str)
                }
                return
            }
            // Fold the text: keep the lines before the last one and ellipsize the last line to make room for the "view all" link
            var truncatedDisplayText = text.subSequence(0, lastLineBegin)
            // The last line is ellipsized to the view width minus this link width, so the link
            // fits on the same line.
            val viewAllLength = paint.measureText(getString(R.string.pay_view_all))
            // A trailing break on the last line is dropped so it is not ellipsized or placed
            // before the link.
            val truncatedDisplayTextInner = if ( LINE_BREAKER == text[lastLineEnd - 1].toString()) {
                text.subSequence(lastLineBegin, lastLineEnd - 1)
            } else {
                text.subSequence(lastLineBegin, lastLineEnd)
            }
            val measuredEndTruncatedText = TextUtils.ellipsize(
                truncatedDisplayTextInner,
                paint,
                measuredWidth.toFloat() - viewAllLength,
                TextUtils.TruncateAt.END
            )
            // The ellipsized form is used only if it actually cut text and is longer than two
            // characters; otherwise the full last line is kept.
            val truncatedText = if (measuredEndTruncatedText.length > 2 && measuredEndTruncatedText.toString() != truncatedDisplayTextInner.toString()) {
                isNeedEllipsis = true
                measuredEndTruncatedText
            } else {
                isNeedEllipsis = false
                truncatedDisplayTextInner
            }
            // Doubled breaks in the kept lines are drawn tiny, so paragraphs look apart without
            // taking a full line.
            val builder = updateSpcialCharacterSize(truncatedDisplayText)
            // The rebuilt last line must start on its own line, as it did in the original layout.
            if (!truncatedDisplayText.endsWith(LINE_BREAKER)){
                builder.append(LINE_BREAKER)
            }
            builder.append(truncatedText)
            if (!isNeedEllipsis) {
                builder.append(TAIL_SEPARATOR_O)
            }
            builder.append(buildClickText())
            // Without LinkMovementMethod the ClickableSpan would receive no taps; the transparent
            // highlight hides the pressed background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            super.setText(builder)
        } else if (isNeedRecalculate) {
            var textWrapper = resetMaxLines(text.length, text.toString())
            textWrapper.apply {
                if (!newStr.isNullOrBlank()) {
                    this@PayFoldTextView.setText(newStr)
                }
            }
        }

    }

    fun setClickCallback(clickCallback: TextClickCallback?) {
        if (ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 2) != null) {
            ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 2).accessFunc(2, arrayOf(clickCallback), this);
            return
        }
        this.clickCallback = clickCallback
    }

    private fun findSpecialCharacterCount(content: String): Int {
        if (ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 7) != null) {
            return ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 7).accessFunc(7, arrayOf(content), this) as Int
        }
        var count = 0
        for (char in content.toCharArray()) {
            // Counts only '\n'; a "\r\n" pair counts once.
            if (char == '\n') {
                count++
            }
        }
        return count
    }

    // Drops leading line breaks; a text made only of line breaks becomes empty
    private fun handleSpecialCharacter(totalChars: Int, tempContent: String?): String? {
        if (ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 6) != null) {
            return ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 6).accessFunc(6, arrayOf(totalChars, tempContent), this) as String?
        }
        var content = tempContent
        // Content that is null, blank (so also all whitespace or all breaks), or that does not
        // start with '\n' is returned unchanged; totalChars only has to be above zero.
        var needBool = totalChars > 0 && !content.isNullOrBlank() && content.startsWith("\n")

        if (!needBool || content == null) {
            return content
        } else {
            var i = 0
            while (i < content.length) {
                if (tempContent!![i] == '\n') {
                    i++
                } else {
                    break
                }
            }
            return if (i >= content.length) "" else content.substring(startIndex = i)
        }
    }

    /**
     * For example, "\nA\nB" with maxLines 3: the leading break goes, one break remains, maxLines
     * becomes 4, and newStr is "A\n\nB". With no inner breaks, the flag is false and the original
     * content is returned.
     */
    private fun resetMaxLines(totalChars: Int, content: String?): TextWrapper {
        if (ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 9) != null) {
            return ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 9).accessFunc(9, arrayOf(totalChars, content), this) as TextWrapper
        }
        isNeedRecalculate = false
        val handleStr = handleSpecialCharacter(totalChars, content)
        val specialCharacterNumber = if (!handleStr.isNullOrBlank()) findSpecialCharacterCount(handleStr) else 0
        if (specialCharacterNumber > 0) {
            // Each line break is doubled, so the line limit grows by the number of breaks
            maxLines += specialCharacterNumber
            val renewStr = handleStr?.replace("\n", "\n\n") ?: ""
            return TextWrapper(true, renewStr)
        }
        return TextWrapper(false, content ?: "")
    }

    private fun updateSpcialCharacterSize(content: CharSequence): SpannableStringBuilder {
        if (ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 10) != null) {
            return ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 10).accessFunc(10, arrayOf(content), this) as SpannableStringBuilder
        }
        val builder = SpannableStringBuilder()
        // "A\n\nB\n\nC" splits into three parts; the countdown adds a shrunk "\n\n" only between
        // parts, never after the last one.
        val split = content.split("\n\n")
        var size = split.size
        split.forEach {
            builder.append(it)
            size-- 
            if (size > 0) builder.append(buildSpecialCharacter("\n\n"))
        }
        return builder
    }

    /**
     * isNeedRestMaxLine is true only when breaks were doubled and maxLines was raised; newStr
     * holds the text to show.
     */
    data class TextWrapper(var isNeedRestMaxLine: Boolean, var newStr: String?)

    fun setNeedRecalculate(value: Boolean) {
        if (ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 8) != null) {
            ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 8).accessFunc(8, arrayOf(if (value) 1.toByte() else 0.toByte()), this);
            return
        }
        /**
         * Takes effect on the next measure.
         */
        isNeedRecalculate = value
    }

    fun setSupportFold(isSupport: Boolean = false) {
        if (ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 5) != null) {
            ASMUtils.getInterface("51e0e444fd18fe2d51b1ee613bf2f9c7", 5).accessFunc(5, arrayOf(if (isSupport) 1.toByte() else 0.toByte()), this);
            return
        }
        isSupportFold = isSupport
        // Resets the limit to Int.MAX_VALUE, so the fold branch in onMeasure cannot run until
        // maxLines is lowered again.
        maxLines = Int.MAX_VALUE
    }


    companion object {
        /**
         * Placed before the link when the last line was not ellipsized.
         */
        val TAIL_SEPARATOR_O = " "
        /**
         * Used to detect and add line ends while building the folded text.
         */
        val LINE_BREAKER = "\n"
    }
}
