/*
 * Wraps a notice section that is inflated from a ViewStub inside a supplied root view, and
 * provides setters that fill, style, show or hide its parts. Construction inflates the stub, hides
 * the result and looks up a title TextView, a PayFoldTextView for the body and a LinearLayout for
 * extra notices. Every later method works on those cached references and does nothing to a part
 * that was not found. Setting the title or content reveals only that child, so the whole section
 * still needs showOrHideView(true), while addOtherNoticeView reveals the section itself. Each
 * method first asks ASMUtils.getInterface for an entry under the class key and its own index; when
 * one is returned, the call and its arguments go to accessFunc and the local body is skipped.
 */
package ctrip.android.pay.business.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.listener.TextClickCallback
import ctrip.android.pay.foundation.util.getColor
import ctrip.foundation.util.DeviceUtil

/**
 * 注意事项view
 */
class PayNoticeView @JvmOverloads constructor(private val rootView: View, private val mContext: Context) {
    /**
     * Holder for the rows built by addOtherNoticeView; it stays null when the inflated layout has
     * no view with that id.
     */
    private var payNoticeParent: LinearLayout? = null
    /**
     * The view returned by inflating the stub; it carries the background and padding, and its
     * visibility gates the whole section.
     */
    private var payNoticeView: View? = null
    private var payTvContent: PayFoldTextView? = null
    private var payTvTitle: TextView? = null
    /**
     * Layout resource placed into the stub before inflation; init calls this, so a dispatched
     * result, cast to Int, decides which layout is used.
     */
    private fun getNoticeResId(): Int {
        return if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 2) != null) (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 2).accessFunc(2, arrayOf<Any>(), this) as Int) else R.layout.pay_important_notice_layout
    }

    /**
     * Fills the three cached child references from the inflated view; a null argument leaves them
     * all null, which turns every setter into a no-op.
     */
    private fun initView(rootView: View?) {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 1) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 1).accessFunc(1, arrayOf<Any?>(rootView), this)
            return
        }
        payTvTitle = if (rootView != null) rootView.findViewById<TextView>(R.id.pay_tv_title) else null
        payTvContent = if (rootView != null) rootView.findViewById<PayFoldTextView>(R.id.pay_fold_textview) else null
        payNoticeParent =
            if (rootView != null) rootView.findViewById<LinearLayout>(R.id.pay_ll_import_notice) else null
    }

    @JvmOverloads
    fun addOtherNoticeView(
        title: String,
        content: String,
        isOnlyWallet: Boolean = false
    ) {
        // Booleans are forwarded as a Byte, e.g. isOnlyWallet true becomes 1 and false becomes 0.
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 10) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 10).accessFunc(
                10,
                arrayOf<Any>(title, content, (if (isOnlyWallet) 1 else 0).toByte()),
                this
            )
            return
        }
        if (payNoticeParent != null) {
            // Clearing first makes repeated calls replace the rows rather than stack them.
            payNoticeParent!!.removeAllViews()
        }
        var noticeView = TextView(mContext)
        noticeView.setTextColor(mContext.resources.getColor(R.color.pay_color_333333))
        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        noticeView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        val noticeParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A 5dp gap separates the title row from the content below it.
        noticeParams.bottomMargin = DeviceUtil.getPixelFromDip(5f)
        noticeView.layoutParams = noticeParams
        noticeView.text = title
        if (payNoticeParent != null) {
            payNoticeParent!!.addView(noticeView)
        }
        noticeView = TextView(mContext)
        noticeView.setTextColor(mContext.resources.getColor(R.color.pay_color_666666))
        // Adds 2dp of extra spacing between lines with a multiplier of 1, so each line is the
        // font's normal height plus that fixed amount.
        noticeView.setLineSpacing(DeviceUtil.getPixelFromDip(2f).toFloat(), 1f)
        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        val noticeContentParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // isOnlyWallet drops the bottom margin to 0dp; otherwise 16dp separates the content from
        // what follows.
        if (isOnlyWallet) {
            noticeContentParams.bottomMargin = DeviceUtil.getPixelFromDip(0f)
        } else {
            noticeContentParams.bottomMargin = DeviceUtil.getPixelFromDip(16f)
        }
        noticeView.layoutParams = noticeContentParams
        noticeView.text = content
        if (payNoticeParent != null) {
            payNoticeParent!!.addView(noticeView)
        }
        if (payNoticeParent != null) {
            payNoticeParent!!.visibility = View.VISIBLE
        }
        // Showing the outer view too means a caller need not call showOrHideView(true) after this.
        if (payNoticeView != null) {
            payNoticeView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the Context given to the constructor unless a dispatched entry supplies another.
     */
    val context: Context
        get() = if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 17) != null) (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 17).accessFunc(17, arrayOf<Any>(), this) as Context) else mContext

    /**
     * Returns the constructor's root view, the one searched for the stub, not the inflated notice
     * view.
     */
    fun getRootView(): View {
        return if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 16) != null) (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 16).accessFunc(16, arrayOf<Any>(), this) as View) else rootView
    }

    /**
     * Hides only the title and fold text; the extra-notice holder and the outer view keep their
     * visibility.
     */
    fun hideNoticeTitleAndNoticeContent() {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 8) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 8).accessFunc(8, arrayOf<Any>(), this)
            return
        }
        if (payTvTitle != null) {
            payTvTitle!!.visibility = View.GONE
        }
        if (payTvContent != null) {
            payTvContent!!.visibility = View.GONE
        }
    }

    /**
     * Hides only the holder filled by addOtherNoticeView; its rows stay attached, and a later
     * addOtherNoticeView clears them and shows the holder again.
     */
    fun hideOtherNoticeView() {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 11) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 11).accessFunc(11, arrayOf<Any>(), this)
            return
        }
        if (payNoticeParent != null) {
            payNoticeParent!!.visibility = View.GONE
        }
    }

    /**
     * 去掉背景并重设内边距, 底部内边距为0
     */
    fun resetBackgroundAndPadding(leftPadding: Int, topPadding: Int) {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 13) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 13).accessFunc(
                13,
                arrayOf<Any>(leftPadding, topPadding),
                this
            )
            return
        }
        // Background and padding apply to the inflated outer view, not to the root view.
        if (payNoticeView != null) {
            payNoticeView!!.background = null
        }
        if (payNoticeView != null) {
            // leftPadding is used for both sides, e.g. (16, 8) gives left 16, top 8, right 16,
            // bottom 0, all in pixels as setPadding expects.
            payNoticeView!!.setPadding(
                leftPadding,
                topPadding,
                leftPadding,
                0
            )
        }
    }

    /**
     * The callback, null included, goes straight to the fold text view.
     */
    fun setClickListener(callback: TextClickCallback?) {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 3) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 3).accessFunc(3, arrayOf<Any?>(callback), this)
            return
        }
        if (payTvContent != null) {
            payTvContent!!.setClickCallback(callback)
        }
    }

    fun setContentStyle(textSize: Float, textColor: Int) {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 15) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 15).accessFunc(
                15,
                arrayOf<Any>(textSize, textColor),
                this
            )
            return
        }
        if (payTvContent != null) {
            // textSize is read as dp, not pixels; the color applied is the result of the imported
            // getColor helper on textColor.
            payTvContent!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        }
        if (payTvContent != null) {
            payTvContent!!.setTextColor(getColor(textColor))
        }
    }

    /**
     * Forwarded unchanged to the fold text view; nothing happens if that view was not found.
     */
    fun setMaxLines(maxLine: Int) {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 7) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 7).accessFunc(7, arrayOf<Any>(maxLine), this)
            return
        }
        if (payTvContent != null) {
            payTvContent!!.setMaxLines(maxLine)
        }
    }

    /**
     * Passed straight to the fold text view; when dispatched, the flag travels as a Byte of 1 or
     * 0.
     */
    fun setNeedRecalculate(needRecalculate: Boolean) {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 6) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 6).accessFunc(
                6,
                arrayOf<Any>((if (needRecalculate) 1 else 0).toByte()),
                this
            )
            return
        }
        if (payTvContent != null) {
            payTvContent!!.setNeedRecalculate(needRecalculate)
        }
    }

    fun setNoticeContent(noticeContent: String?) {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 5) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 5).accessFunc(5, arrayOf<Any?>(noticeContent), this)
            return
        }
        // A null content leaves the previous text and visibility untouched; otherwise the text is
        // set and the view shown, though the outer section stays as showOrHideView last left it.
        if (noticeContent != null) {
            if (payTvContent != null) {
                payTvContent!!.setText(noticeContent)
            }
            if (payTvContent != null) {
                payTvContent!!.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * 注意点的标题
     */
    fun setNoticeTitle(noticeTitle: String?) {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 4) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 4).accessFunc(4, arrayOf<Any?>(noticeTitle), this)
            return
        }
        // Same rule as setNoticeContent: null changes nothing, and a non-null title is set and
        // revealed without showing the outer section.
        if (noticeTitle != null) {
            if (payTvTitle != null) {
                payTvTitle!!.setText(noticeTitle)
            }
            if (payTvTitle != null) {
                payTvTitle!!.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Passed through to the fold text view like setNeedRecalculate, with the same Byte encoding
     * when dispatched.
     */
    fun setSupportFold(isSupportFold: Boolean) {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 12) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 12).accessFunc(
                12,
                arrayOf<Any>((if (isSupportFold) 1 else 0).toByte()),
                this
            )
            return
        }
        if (payTvContent != null) {
            payTvContent!!.setSupportFold(isSupportFold)
        }
    }

    /**
     * Mirrors setContentStyle for the title: size in dp, color through getColor.
     */
    fun setTitleStyle(textSize: Float, textColor: Int) {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 14) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 14).accessFunc(
                14,
                arrayOf<Any>(textSize, textColor),
                this
            )
            return
        }
        if (payTvTitle != null) {
            payTvTitle!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        }
        if (payTvTitle != null) {
            payTvTitle!!.setTextColor(getColor(textColor))
        }
    }

    /**
     * 显示或隐藏整个注意事项view
     * @param isShow
     */
    @JvmOverloads
    fun showOrHideView(isShow: Boolean = false) {
        if (ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 9) != null) {
            ASMUtils.getInterface("5903f075d889ea1458fabee73430218b", 9).accessFunc(
                9,
                arrayOf<Any>((if (isShow) 1 else 0).toByte()),
                this
            )
            return
        }
        // The default of false hides the section, so a bare showOrHideView() call from Java hides
        // it.
        if (isShow) {
            if (payNoticeView != null) {
                payNoticeView!!.visibility = View.VISIBLE
            }
        } else {
            if (payNoticeView != null) {
                payNoticeView!!.visibility = View.GONE
            }
        }
    }

    /*
     * 注意事项view 初始化
     */
    init {
        // init runs after the property initializers above because it comes later in the class, so
        // their null defaults cannot overwrite the references set here.
        if (payNoticeView == null) {
            // The root view must still hold the uninflated stub: once inflated, the stub is
            // replaced and findViewById no longer returns a ViewStub, so a second PayNoticeView on
            // the same root fails at this cast.
            payNoticeView = (rootView.findViewById<View>(R.id.pay_important_notice) as ViewStub).apply {
                layoutResource = getNoticeResId()
            }.inflate()
            // Starts hidden; the content setters and showOrHideView decide when it appears.
            payNoticeView?.visibility = View.GONE
            initView(payNoticeView)
        }
    }
}
