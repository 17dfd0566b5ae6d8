/*
 * Base half-screen fragment for bank-card entry that wraps a subclass-supplied info view in a
 * PayCardView, fills the title and bottom button from abstract hooks, and sizes the sheet against
 * the window height reported by SoftHideKeyBoardUtil. onCreate switches the window to resize mode.
 * When SoftHideKeyBoardUtil is not yet initialised, it also creates a keyboard helper and
 * registers that helper's resetParentView as the parent-reset callback. The close icon and back
 * key first try to fold the keyboard through this helper before running the inherited close logic.
 * The bottom button starts disabled and is enabled only through the listener from
 * lastItemCompleteListener.
 */
package ctrip.android.pay.business.bankcard.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.utils.SoftHideKeyBoardUtil
import ctrip.android.pay.business.bankcard.utils.SoftKeyBoardHelper
import ctrip.android.pay.business.bankcard.view.PayCardView
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.imm.CtripInputMethodManager

abstract class PayBaseCardHalfFragment : PayBaseHalfScreenFragment() {
    var mLogTraceViewModel: LogTraceViewModel? = null
    /**
     * Stays null when SoftHideKeyBoardUtil was already initialised at onCreate, and is cleared
     * again on view or fragment destruction.
     */
    private var mSoftHideKeyBoardUtil: SoftHideKeyBoardUtil? = null
    var mPayCardView: PayCardView? = null

    // when true, no bottom layout params are supplied
    var mIsHasSaveCardView = false

    override fun initView() {
        getMRootView()?.titleView?.setTitle(getTitleText())
        getMRootView()?.bottomView?.setTextView(getBottomText())
        setBottomEnable(false)
        getMRootView()?.bottomView?.setBottomClickListener {
            onBottomClickListener(it)
        }
    }

    override fun initParams() {
        // mIsHasSaveCardView is read here, so it only takes effect if it is set before initParams
        // runs.
        mBottomLayoutParams = getBottomLayoutParams()
    }

    override fun initContentView(): View {
        // activity!! throws if the fragment is detached; the created view is kept in mPayCardView
        // so subclasses can reach it.
        return PayCardView(activity!!, getPayCardInfoView()).apply {
            mPayCardView = this
        }
    }

    abstract fun getTitleText(): String

    abstract fun getPayCardInfoView(): View

    abstract fun getBottomText(): String

    abstract fun onBottomClickListener(v: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var contentHeight = this.contentHeight
        // Clamps the height so at least DP_44 of window stays above the sheet, only when the
        // window height is known (>0); e.g. window 1920, content 1900 and DP_44 of 132 px give
        // 1920−132 = 1788.
        if (SoftHideKeyBoardUtil.windowHeight - this.contentHeight < getDimensionPixelOffset(R.dimen.DP_44) && SoftHideKeyBoardUtil.windowHeight > 0) {
            contentHeight = SoftHideKeyBoardUtil.windowHeight - getDimensionPixelOffset(R.dimen.DP_44)
        }

        getMRootView()?.apply {
            // The zero test uses the raw getContentHeight, so a zero content height always means
            // WRAP_CONTENT, never the clamped value.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (this@PayBaseCardHalfFragment.contentHeight == 0) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                contentHeight
            }).apply {
                topMargin = getContentTopMargin()
                gravity = Gravity.BOTTOM
            }
        }

        updateParentTopMargin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = activity?.window?.decorView

        // Resize mode lets the keyboard shrink the window instead of covering the card fields.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The decor view is painted white only outside the fast-pay flow.
        if (!mIsFastPay && null != decorView) {
            decorView.setBackgroundColor(ctrip.android.pay.foundation.util.getColor(R.color.white))
        }
        // Only the first instance while the util is uninitialised owns a helper and a reset
        // callback; later instances leave mSoftHideKeyBoardUtil null.
        if (!SoftHideKeyBoardUtil.isInit) {
            mSoftHideKeyBoardUtil = SoftHideKeyBoardUtil(activity as CtripBaseActivity)
            mSoftHideKeyBoardUtil?.setCloseState(false)
            setResetParentViewCallBack(object : CtripDialogHandleEvent {
                override fun callBack() {
                    mSoftHideKeyBoardUtil?.resetParentView()
                }
            })
        }
        windowHeight = SoftHideKeyBoardUtil.windowHeight
        isInputView = true
    }

    override fun clickCloseIcon() {
        // The callback carries the inherited close, so when the keyboard is folded the close
        // happens through it rather than directly; a false result closes at once below.
        val isClosed = SoftKeyBoardHelper.foldUpSoftKeyBoard(mSoftHideKeyBoardUtil, object : CtripDialogHandleEvent {
            override fun callBack() {
                super@PayBaseCardHalfFragment.clickCloseIcon()
            }
        })
        if (isClosed) {
            CtripInputMethodManager.hideSoftInput(activity)
        } else {
            super.clickCloseIcon()
        }

        // Logged on both paths, whether the keyboard was folded or the sheet closed directly.
        PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_show_show_fill_in_bankcard_cancel")
    }

    override fun clickKeyBack() {
        val isClosed = SoftKeyBoardHelper.foldUpSoftKeyBoard(mSoftHideKeyBoardUtil, object : CtripDialogHandleEvent {
            override fun callBack() {
                super@PayBaseCardHalfFragment.clickKeyBack()
            }
        })
        if (isClosed) {
            CtripInputMethodManager.hideSoftInput(activity)
        } else {
            super.clickKeyBack()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Reapplies the parent margin when the fragment becomes visible again, since the window
        // height may have changed while hidden.
        if (!hidden) {
            updateParentTopMargin()
        }
    }

    fun updateParentTopMargin() {
        // Posted so it runs after the current layout pass rather than during it.
        getMRootView()?.post {
            // E.g. window 1920 and content 1000 give 920; content 1900 gives 20, which is raised
            // to DP_44.
            var margin = SoftHideKeyBoardUtil.windowHeight - contentHeight

            if (margin < getDimensionPixelOffset(R.dimen.DP_44)) {
                margin = getDimensionPixelOffset(R.dimen.DP_44)
            }

            // here set the margin is for parent view
            mParentView?.setTopMargin(margin)
        }
    }

    // set bottom enable according to complete value
    fun setBottomEnable(isEnable: Boolean) {
        // Disabling also greys the label, so the enabled state and text colour always change
        // together.
        getMRootView()?.bottomView?.isEnabled = isEnable

        if (isEnable) {
            getMRootView()?.bottomView?.setTextViewColor(ctrip.android.pay.foundation.util.getColor(R.color.pay_color_ffffff))
        } else {
            getMRootView()?.bottomView?.setTextViewColor(ctrip.android.pay.foundation.util.getColor(R.color.pay_color_999999))
        }
    }

    /**
     * Handed to the card inputs so completing the last field enables the button; nothing here
     * disables it again.
     */
    fun lastItemCompleteListener(): CtripDialogHandleEvent {
        return object : CtripDialogHandleEvent {
            override fun callBack() {
                setBottomEnable(true)
            }
        }
    }

    private fun getBottomLayoutParams(): RelativeLayout.LayoutParams? {
        // A save-card view means the base keeps its own bottom placement, so null is returned.
        if (mIsHasSaveCardView) {
            return null
        }
        return RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDimensionPixelOffset(R.dimen.DP_48)).apply {
            // Places the 48dp button under pay_fl_custom_view with the same DP_15 inset on left,
            // right and bottom.
            addRule(RelativeLayout.BELOW, R.id.pay_fl_custom_view)
            val leftRightPadding = getDimensionPixelOffset(R.dimen.DP_15)
            bottomMargin = leftRightPadding
            leftMargin = leftRightPadding
            rightMargin = leftRightPadding
        }
    }

    private fun resetParentViewIfNeed() {
        // Runs from both onDestroyView and onDestroy; the second call finds the field already
        // null.
        mSoftHideKeyBoardUtil?.removeGlobalLayoutListener()
        mSoftHideKeyBoardUtil = null
    }

    override fun onDestroy() {
        super.onDestroy()
        resetParentViewIfNeed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resetParentViewIfNeed()
    }
}
