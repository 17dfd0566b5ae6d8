/*
 * Builds a centered error screen in code: an image, a title, a content line, and either one button
 * or two side-by-side buttons. The button layout is fixed in the constructor by isSingleButton and
 * cannot change afterwards. initView creates the children with the helpers getTextView and
 * getButton, then stacks them with addChildView, which gives each a top gap. Callers then fill the
 * views through the setters. setSingleButton and setLeftButton both target the first button.
 * setRightButton targets the second, which exists only in two-button mode. In single-button mode
 * the second button is null, so the safe calls in setButton do nothing.
 */
package ctrip.android.pay.qrcode.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getDimension
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getString

class QRCodeErrorView : QRCodeParentView {

    /**
     * Each child view is assigned once in initView; the setters use safe calls on these fields.
     */
    private var mImageView: ImageView? = null
    private var mTitle: TextView? = null
    private var mContent: TextView? = null
    private var mOneButton: TextView? = null
    private var mTwoButton: TextView? = null
    // 是否是一个button 双button
    private var mIsSingleButton = true

    /**
     * The one-argument form always builds the single-button layout.
     */
    constructor(context: Context) : this(context, true)

    constructor(context: Context, isSingleButton: Boolean) : super(context) {
        gravity = Gravity.CENTER_HORIZONTAL
        this.mIsSingleButton = isSingleButton
        initView()
    }

    private fun initView() {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 1) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 1).accessFunc(1, arrayOf(), this);
            return;
        }
        mImageView = ImageView(context)
        mImageView?.layoutParams = LinearLayout.LayoutParams(
            getDimensionPixelOffset(ctrip.android.pay.foundation.R.dimen.pay_dp_128),
            getDimensionPixelOffset(ctrip.android.pay.foundation.R.dimen.pay_dp_138)
        )
        addChildView(mImageView, R.dimen.DP_50)

        mTitle = getTextView(ctrip.android.pay.foundation.R.style.pay_22_333333)
        addChildView(mTitle, R.dimen.DP_20)
        mContent = getTextView(ctrip.android.pay.foundation.R.style.pay_16_999999)
        // A TextView from getTextView normally has no params yet, so new WRAP_CONTENT params are
        // made. addChildView later reuses them, which keeps the 25dp side margins.
        val looseParams = if (mContent?.layoutParams == null) {
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        } else {
            mContent?.layoutParams as LinearLayout.LayoutParams
        }
        looseParams.leftMargin = getDimension(R.dimen.DP_25).toInt()
        looseParams.rightMargin = getDimension(R.dimen.DP_25).toInt()
        // Centering the text, together with the side margins, keeps long content wrapped inside a
        // centered block.
        mContent?.gravity = Gravity.CENTER
        mContent?.layoutParams = looseParams
        addChildView(mContent, ctrip.android.pay.foundation.R.dimen.DP_10)

        mOneButton = getButton()
        if (mIsSingleButton) {
            // getButton always sets LinearLayout.LayoutParams, so this cast holds. The
            // MATCH_PARENT width is narrowed to DP_110 and centered. addChildView then reuses
            // these params and only adds the DP_30 top margin.
            val buttonParam = mOneButton?.layoutParams as LinearLayout.LayoutParams
            buttonParam.width = getDimension(R.dimen.DP_110).toInt()
            buttonParam.gravity = Gravity.CENTER_HORIZONTAL
            addChildView(mOneButton, ctrip.android.pay.foundation.R.dimen.DP_30)
        } else {
            mTwoButton = getButton()
            // In two-button mode both buttons sit in a horizontal row that is DP_36 tall and
            // centered. DP_10 separates them as the left button's right margin.
            val buttonLL = LinearLayout(context)
            buttonLL.gravity = Gravity.CENTER
            val leftButtonParams = mOneButton?.layoutParams as LinearLayout.LayoutParams
            leftButtonParams.width = getDimension(R.dimen.DP_110).toInt()
            leftButtonParams.rightMargin = getDimension(ctrip.android.pay.foundation.R.dimen.DP_10).toInt()
            buttonLL.addView(mOneButton, leftButtonParams)
            val rightButtonParams = mTwoButton?.layoutParams as LinearLayout.LayoutParams
            rightButtonParams.width = getDimension(R.dimen.DP_110).toInt()
            buttonLL.addView(mTwoButton, rightButtonParams)
            buttonLL.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getDimension(R.dimen.DP_36).toInt()
            )
            addChildView(buttonLL, ctrip.android.pay.foundation.R.dimen.DP_30)
        }
    }

    /**
     * The text colors come from a color state list stored under a drawable resource id. The lint
     * suppression allows that id type.
     */
    @SuppressLint("ResourceType")
    private fun getButton(): TextView {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 3) != null) {
            return ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 3).accessFunc(3, arrayOf(), this) as TextView;
        }
        val textView = TextView(context)
        textView.textSize = 18F
        textView.isClickable = true
        textView.gravity = Gravity.CENTER
        // The color state list lets the text color follow the button's pressed and enabled states.
        val mSelectTextColor = ResourcesCompat.getColorStateList(resources, R.drawable.pay_qrcode_button_selector, null)
        textView.setTextColor(mSelectTextColor)
        textView.setBackgroundResource(R.drawable.pay_qrcode_button_shape)
        val looseParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getDimension(R.dimen.DP_36).toInt()
        )
        textView.layoutParams = looseParams
        return textView
    }

    /**
     * A style id of 0 means no text appearance is applied, so the TextView keeps its defaults.
     */
    private fun getTextView(styleResId: Int): TextView {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 2) != null) {
            return ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 2).accessFunc(2, arrayOf(styleResId), this) as TextView;
        }
        val textView = TextView(context)
        if (styleResId != 0) {
            TextViewCompat.setTextAppearance(textView, styleResId)
        }
        return textView
    }

    fun setImageView(resId: Int) {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 5) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 5).accessFunc(5, arrayOf(resId), this);
            return;
        }
        mImageView?.setImageResource(resId)
    }

    fun setTitle(textResId: Int) {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 6) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 6).accessFunc(6, arrayOf(textResId), this);
            return;
        }
        mTitle?.setText(textResId)
    }

    /**
     * The text is set first and the style second. Applying a text appearance changes color and
     * size but leaves the text alone, so the order is harmless. mContent is always assigned in
     * initView, so the !! holds once construction is done.
     */
    fun setContent(textResId: Int, styleResId: Int = ctrip.android.pay.foundation.R.style.pay_16_999999) {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 7) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 7).accessFunc(7, arrayOf(textResId, styleResId), this);
            return;
        }
        mContent?.text = getString(textResId)
        TextViewCompat.setTextAppearance(mContent!!, styleResId)
    }

    fun setContent(text: CharSequence, styleResId: Int = ctrip.android.pay.foundation.R.style.pay_16_999999) {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 8) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 8).accessFunc(8, arrayOf(text, styleResId), this);
            return;
        }
        mContent?.text = text
        TextViewCompat.setTextAppearance(mContent!!, styleResId)
    }

    /**
     * This changes the params object already attached to mContent instead of setting a new one.
     */
    fun setContentTopMargin(topMargin: Int) {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 9) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 9).accessFunc(9, arrayOf(topMargin), this);
            return;
        }
        val params = mContent?.layoutParams as LinearLayout.LayoutParams
        params.topMargin = topMargin
    }

    fun setContentHide() {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 10) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 10).accessFunc(10, arrayOf(), this);
            return;
        }
        mContent?.visibility = View.GONE
    }

    fun setTitleHide() {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 11) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 11).accessFunc(11, arrayOf(), this);
            return;
        }
        mTitle?.visibility = View.GONE
    }

    fun setSingleButton(textResId: Int, onClickListener: (view: View) -> Unit) {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 12) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 12).accessFunc(12, arrayOf(textResId, onClickListener), this);
            return;
        }
        setButton(mOneButton, textResId, onClickListener)
    }

    /**
     * The left button is the same view as the single button, so this just forwards to
     * setSingleButton.
     */
    fun setLeftButton(textResId: Int, onClickListener: (view: View) -> Unit) {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 13) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 13).accessFunc(13, arrayOf(textResId, onClickListener), this);
            return;
        }
        setSingleButton(textResId, onClickListener)
    }

    /**
     * In single-button mode mTwoButton is null, so this call sets nothing.
     */
    fun setRightButton(textResId: Int, onClickListener: (view: View) -> Unit) {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 14) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 14).accessFunc(14, arrayOf(textResId, onClickListener), this);
            return;
        }
        setButton(mTwoButton, textResId, onClickListener)
    }

    /**
     * A null click removes any existing listener from the button. A non-null lambda is wrapped in
     * a View.OnClickListener that passes the clicked view on.
     */
    private fun setButton(button: TextView?, buttonString: Int, click: ((view: View) -> Unit)?) {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 15) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 15).accessFunc(15, arrayOf(button, buttonString, click), this);
            return;
        }
        button?.setText(buttonString)
        button?.setOnClickListener(
            if (click != null) View.OnClickListener {
                click(it)
            } else null
        )
    }


    /**
     * Any params the view already has are kept, so width and height are used only when it has
     * none. A gapResId of 0 or less adds no top margin. A null view is ignored.
     */
    private fun addChildView(view: View?, gapResId: Int, width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 4) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 4).accessFunc(4, arrayOf(view, gapResId, width, height), this);
            return;
        }
        if (view == null) return
        val looseParams = if (view.layoutParams == null) {
            LinearLayout.LayoutParams(width, height)
        } else {
            view.layoutParams as LinearLayout.LayoutParams
        }
        if (gapResId > 0) {
            looseParams.topMargin = getDimension(gapResId).toInt()
        }
        addView(view, looseParams)
    }
}
