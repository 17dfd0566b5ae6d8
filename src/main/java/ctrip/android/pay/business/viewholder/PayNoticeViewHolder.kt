/*
 * Wraps a PayNoticeView built from the given root view and context and passes each setter straight
 * to it. showPayNoticeView fills a pay-notice block from a discount model and an optional
 * wallet-instruction block in one call. The view is created once in init, and the setters reach it
 * through a safe call. Each method first asks ASMUtils for a replacement with its own index; if
 * one is returned, it passes its arguments, with Booleans as a byte 1 or 0, and this to accessFunc
 * and returns without running its own body.
 */
package ctrip.android.pay.business.viewholder

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentManager

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.fragment.DescriptionFragment
import ctrip.android.pay.business.fragment.go2HalfFragment
import ctrip.android.pay.business.listener.TextClickCallback
import ctrip.android.pay.business.view.PayNoticeView
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel

class PayNoticeViewHolder(rootView: View, context: Context) {

    private val holderRootView: View
    private val holderContext: Context
    private var payNoticeView: PayNoticeView? = null

    /**
     * Both fields are assigned before createView runs, because createView reads holderRootView and
     * holderContext.
     */
    init {
        this.holderRootView = rootView
        this.holderContext = context

        payNoticeView = createView()
    }

    private fun createView(): PayNoticeView {
        return if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 1) != null) ASMUtils.getInterface(
            "bf1edc5b8b33f5462e7886c899c8f3a4",
            1
        ).accessFunc(
            1,
            arrayOf(),
            this
        ) as PayNoticeView else {
            PayNoticeView(holderRootView, holderContext)
        }
    }

    fun setClickListener(textClickCallback: TextClickCallback?) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 2) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 2).accessFunc(
                2,
                arrayOf(textClickCallback),
                this
            )
            return
        }
        payNoticeView?.setClickListener(textClickCallback)
    }

    fun setNoticeTitle(title: String?) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 3) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 3).accessFunc(
                3,
                arrayOf(title),
                this
            )
            return
        }
        payNoticeView?.setNoticeTitle(title)
    }

    fun setNeedRecalculate(needRecalculate: Boolean) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 4) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 4).accessFunc(
                4,
                arrayOf(if (needRecalculate) 1.toByte() else 0.toByte()),
                this
            )
            return
        }
        payNoticeView?.setNeedRecalculate(needRecalculate)
    }

    fun setNoticeContent(content: String?) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 5) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 5).accessFunc(
                5,
                arrayOf(content),
                this
            )
            return
        }
        payNoticeView?.setNoticeContent(content)
    }

    fun hideNoticeTitleAndNoticeContent() {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 6) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 6)
                .accessFunc(6, arrayOf(), this)
            return
        }
        payNoticeView?.hideNoticeTitleAndNoticeContent()
    }

    fun setMaxLines(count: Int) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 7) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 7)
                .accessFunc(7, arrayOf(count), this)
            return
        }
        payNoticeView?.setMaxLines(count)
    }

    /**
     * showPayNoticeView calls this with true after the notice is filled and with false when the
     * notice is hidden.
     */
    fun showOrHideView(flag: Boolean = false) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 8) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 8)
                .accessFunc(8, arrayOf(if (flag) 1.toByte() else 0.toByte()), this)
            return
        }
        payNoticeView?.showOrHideView(flag)
    }

    /**
     * showPayNoticeView passes isOnlyWallet as true only when no pay notice was shown in the same
     * call.
     */
    fun addOtherNoticeView(title: String, content: String, isOnlyWallet: Boolean = false) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 9) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 9).accessFunc(
                9,
                arrayOf(title, content, if (isOnlyWallet) 1.toByte() else 0.toByte()),
                this
            )
            return
        }
        payNoticeView?.addOtherNoticeView(title, content, isOnlyWallet)
    }

    fun hideOtherNoticeView() {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 10) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 10)
                .accessFunc(10, arrayOf(), this)
            return
        }
        payNoticeView?.hideOtherNoticeView()
    }

    fun setSupportFold(isSupport: Boolean) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 11) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 11).accessFunc(
                11,
                arrayOf(if (isSupport) 1.toByte() else 0.toByte()),
                this
            )
            return
        }
        payNoticeView?.setSupportFold(isSupport)
    }

    fun resetBackgroundAndPadding(padding: Int, topPadding: Int) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 12) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 12).accessFunc(
                12,
                arrayOf(padding, topPadding),
                this
            )
            return
        }
        payNoticeView?.resetBackgroundAndPadding(padding, topPadding)
    }

    fun setTitleStyle(size: Float, color: Int) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 13) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 13).accessFunc(
                13,
                arrayOf(size, color),
                this
            )
            return
        }
        payNoticeView?.setTitleStyle(size, color)
    }

    fun setContentStyle(size: Float, color: Int) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 14) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 14).accessFunc(
                14,
                arrayOf(size, color),
                this
            )
            return
        }
        payNoticeView?.setContentStyle(size, color)
    }

    /**
     * Shows the pay notice only when payNoticeTitle and the model's notice are both non-blank, and
     * the wallet block only when isOnlyPayNotice is false and both wallet strings are non-blank;
     * otherwise each block is hidden. For example, a blank notice with the wallet title and text
     * set hides the notice and adds the wallet block with isOnlyWallet true. isOnlyPayNotice has a
     * default, but later parameters have none, so callers can omit it only by naming the later
     * arguments.
     */
    fun showPayNoticeView(
        isOnlyPayNotice: Boolean = false,
        walletInstruction: String?,
        discountInformationModel: PDiscountInformationModel?,
        fragmentManager: FragmentManager,
        payNoticeTitle: String?,
        walletInstrTitle: String?) {
        if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 15) != null) {
            ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 15).accessFunc(
                15,
                arrayOf(if (isOnlyPayNotice) 1.toByte() else 0.toByte(),
                    walletInstruction,
                    discountInformationModel,
                    fragmentManager,
                    payNoticeTitle,
                    walletInstrTitle),
                this
            )
            return
        }

        // A null model gives a null notice, which fails the blank check below, so the notice is
        // hidden.
        val notice = discountInformationModel?.notice
        //支付须知
        var hasPayNoticeView = false
        if (!payNoticeTitle.isNullOrBlank()
            && !notice.isNullOrBlank()
        ) {
            setNoticeTitle(payNoticeTitle)
            setNeedRecalculate(true)
            setNoticeContent(notice)
            showOrHideView(true)
            hasPayNoticeView = true
            // The callback captures notice and payNoticeTitle, which stay smart-cast to non-null
            // inside it because both are read-only and were checked above.
            setClickListener(object : TextClickCallback{
                override fun respondClick() {
                    if (ASMUtils.getInterface("f68e5d50bf2fb90eb04e54f976353a05", 1) != null) {
                        ASMUtils.getInterface("f68e5d50bf2fb90eb04e54f976353a05", 1).accessFunc(
                            1,
                            arrayOf(),
                            this
                        )
                        return
                    }
                    // Each newline in the notice is doubled, which leaves a blank line between
                    // paragraphs, and the last character of the title is dropped, so a title such
                    // as "ABC:" becomes "ABC". Because the title is non-blank, its length is at
                    // least 1 and substring never gets a negative end.
                    val descriptionFragment = DescriptionFragment.newInstance(
                        notice.replace("\n", "\n\n"), null,
                        false, false, payNoticeTitle.substring(0, payNoticeTitle.length - 1),
                        DescriptionFragment.RECT , R.style.pay_text_14_666666, true)
                    // These fields are set on the new fragment before go2HalfFragment passes it to
                    // fragmentManager.
                    descriptionFragment.home = true
                    descriptionFragment.contentHeight = 0
                    go2HalfFragment(fragmentManager, descriptionFragment)
                }
            })
        } else {
            // Hides the title and content as well as the whole view, so text set by an earlier
            // call is not left showing.
            hideNoticeTitleAndNoticeContent()
            showOrHideView(false)
        }

        //钱包说明
        if (!isOnlyPayNotice && !walletInstruction.isNullOrBlank()
            && !walletInstrTitle.isNullOrBlank()
        ) {
            // The isNullOrBlank checks smart-cast both wallet strings to non-null String. The
            // third argument is true only when no pay notice was shown.
            addOtherNoticeView(walletInstrTitle, walletInstruction, !hasPayNoticeView)
        } else {
            hideOtherNoticeView()
        }
    }

    /**
     * Returns the view passed to the constructor, not a view owned by PayNoticeView.
     */
    fun getRootView():View {
        return if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 16) != null) ASMUtils.getInterface(
            "bf1edc5b8b33f5462e7886c899c8f3a4",
            16
        ).accessFunc(16, arrayOf(), this) as View else {
            holderRootView
        }
    }
    /**
     * Returns the context passed to the constructor.
     */
    fun getContext():Context {
        return if (ASMUtils.getInterface("bf1edc5b8b33f5462e7886c899c8f3a4", 17) != null) ASMUtils.getInterface(
            "bf1edc5b8b33f5462e7886c899c8f3a4",
            17
        ).accessFunc(17, arrayOf(), this) as Context else {
            holderContext
        }
    }


}
