/*
 * Drives a payment panel section that shows an agreement text with tappable links, an account name
 * row and a tips icon whose bubble shows for two seconds when tapped. The constructor looks up
 * every child view under the given parent once and keeps each as a nullable field, so every later
 * call tolerates a missing view. The agreement text is set during init, and callers then show or
 * hide the whole parent, hide the tips, or fill in the account name.
 */
package ctrip.android.pay.view.viewholder

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.view.BubbleLayout
import ctrip.android.pay.view.PayUtil

/**
 * When mContext is non-null it must be an Activity, because the agreement text is built with it
 * cast to Activity.
 */
class TakeSpendUserProtocolViewHolder(private val mParentView: View, private val mContext: Context?, private val mPhone: String) {

    private val mPayTvProtocol: TextView?
    private val mPayBubbleView: BubbleLayout?
    private val mPayUserName: TextView?
    private val mPaySvgImageView: SVGImageView?

    init {
        mPayTvProtocol = Views.findViewById(mParentView, R.id.pay_tv_takespend_protocol) as TextView?
        setTakeSpendProtocol()
        mPayBubbleView = Views.findViewById(mParentView, R.id.pay_takesepnd_bubble) as BubbleLayout?
        mPayUserName = Views.findViewById(mParentView, R.id.pay_takespend_account) as TextView?
        mPaySvgImageView = Views.findViewById(mParentView, R.id.pay_takespend_account_tips_svg) as SVGImageView?
        mPayBubbleView?.visibility = View.GONE
        mPaySvgImageView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // When ASMUtils returns an interface for this key and index, the call is passed to
                // its accessFunc and the body below is skipped; every method here follows this
                // pattern.
                if (ASMUtils.getInterface("853356dcd2ea1d78bb3b87895d060883", 1) != null) {
                    ASMUtils.getInterface("853356dcd2ea1d78bb3b87895d060883", 1).accessFunc(1, arrayOf<Any?>(view), this)
                    return
                }

                // Show the tips bubble, then hide it again after two seconds
                mPayBubbleView?.visibility = View.VISIBLE
                // Each tap posts its own hide, so with repeated taps the bubble hides two seconds
                // after the earliest pending tap, not the latest.
                mPayBubbleView?.postDelayed(object : Runnable {
                    override fun run() {
                        if (ASMUtils.getInterface("12bb7ec48417897944110537042e3be1", 1) != null) {
                            ASMUtils.getInterface("12bb7ec48417897944110537042e3be1", 1).accessFunc(1, arrayOf<Any?>(), this)
                            return
                        }

                        mPayBubbleView?.visibility = View.GONE
                    }
                }, 2000)
            }
        })
    }

    private fun setTakeSpendProtocol() {
        if (ASMUtils.getInterface("a429e6d932072710a08bb1c246826f4c", 1) != null) {
            ASMUtils.getInterface("a429e6d932072710a08bb1c246826f4c", 1).accessFunc(1, arrayOf<Any?>(), this)
            return
        }

        // With either value null, the text view keeps whatever text it already had.
        if (mPayTvProtocol != null && mContext != null) {
            // Without LinkMovementMethod the clickable spans in the built text would not respond
            // to taps.
            mPayTvProtocol.movementMethod = LinkMovementMethod.getInstance()
            mPayTvProtocol.text = PayUtil.buildUserLicenseAgreement(mContext as Activity?, mPhone)
        }
    }

    fun hideBubbleView() {
        if (ASMUtils.getInterface("a429e6d932072710a08bb1c246826f4c", 2) != null) {
            ASMUtils.getInterface("a429e6d932072710a08bb1c246826f4c", 2).accessFunc(2, arrayOf<Any?>(), this)
            return
        }

        mPayBubbleView?.visibility = View.GONE
        // Hiding the icon too means the bubble cannot be opened again after this call.
        mPaySvgImageView?.visibility = View.GONE
    }

    fun hideProtocolAndUserName() {
        if (ASMUtils.getInterface("a429e6d932072710a08bb1c246826f4c", 4) != null) {
            ASMUtils.getInterface("a429e6d932072710a08bb1c246826f4c", 4).accessFunc(4, arrayOf<Any?>(), this)
            return
        }

        // Hides the agreement, the account row and the tips together, since they all sit under
        // this parent.
        mParentView.visibility = View.GONE
    }

    fun showProtocolAndUserName() {
        if (ASMUtils.getInterface("a429e6d932072710a08bb1c246826f4c", 5) != null) {
            ASMUtils.getInterface("a429e6d932072710a08bb1c246826f4c", 5).accessFunc(5, arrayOf<Any?>(), this)
            return
        }

        mParentView.visibility = View.VISIBLE
    }

    fun updateUserName(userName: String?) {
        if (ASMUtils.getInterface("a429e6d932072710a08bb1c246826f4c", 3) != null) {
            ASMUtils.getInterface("a429e6d932072710a08bb1c246826f4c", 3).accessFunc(3, arrayOf<Any?>(userName), this)
            return
        }

        // Covers null, empty and whitespace-only names; nothing here makes the row visible again,
        // so a later non-blank name sets the text while the row stays hidden.
        if (userName == null || userName.isBlank()) {
            // No user name: hide the whole account row
            val parent = mPayUserName?.parent
            // parent is a ViewParent, and only a View has visibility, so the ViewGroup check is
            // needed before hiding it.
            if (parent != null && parent is ViewGroup) {
                parent.visibility = View.GONE
            }
        } else {
            mPayUserName?.text = userName
        }
    }
}
