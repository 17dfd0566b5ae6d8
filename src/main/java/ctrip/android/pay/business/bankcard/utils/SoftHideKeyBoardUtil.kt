/*
 * Resizes the activity's content FrameLayout and shifts the custom view inside two payment
 * half-screen fragments so they stay visible above the soft keyboard. A global layout listener,
 * registered in init, compares the window's visible frame height with a baseline content height
 * recorded on the first layout pass. A drop of more than a quarter of that baseline counts as
 * "keyboard shown", and anything less counts as "hidden". The companion fields hold the baseline
 * and an init flag, and every instance shares them; removeGlobalLayoutListener clears them.
 * setCloseState and setCloseEventCallback together arm a callback that fires once, the next time a
 * hide is detected.
 */
package ctrip.android.pay.business.bankcard.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.base.component.dialog.CtripDialogHandleEvent

class SoftHideKeyBoardUtil(activity: CtripBaseActivity) {
    private var mChildOfContent: View? = null
    /**
     * Last visible height that was acted on; starting at 0 makes the first layout pass always run
     * the resize logic.
     */
    private var usableHeightPrevious = 0
    /**
     * Non-null only when the content view sits in a LinearLayout; otherwise height changes are
     * silently skipped.
     */
    private var frameLayoutParams: LinearLayout.LayoutParams? = null
    private var mListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * When true, the next detected keyboard hide clears it and invokes mCloseEvent once.
     */
    private var mCloseState: Boolean = false
    private var mCloseEvent: CtripDialogHandleEvent? = null
    /**
     * Makes the first layout pass the only one that records contentHeight as the keyboard-free
     * baseline.
     */
    private var isfirst = true

    /**
     * 计算可见高度（屏幕高度-输入法高度）
     *
     * @return 可见高度
     */
    private fun computeUsableHeight(): Int {
        // When ASMUtils returns a handler for this method, the call and its result go to that
        // handler and the body is skipped; the same check heads every method and accessor here.
        if (ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 10) != null) {
            return ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 10).accessFunc(10, arrayOf(), this) as Int
        }
        // Visible frame excludes the keyboard, e.g. top 72 and bottom 1000 give 928; with no
        // content view the Rect stays empty and the result is 0.
        val r = Rect()
        mChildOfContent?.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    /**
     * 重置fragment的高度
     *
     * @param activity
     */
    private fun possiblyResizeChildOfContent(activity: CtripBaseActivity) {
        if (ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 1) != null) {
            ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 1).accessFunc(1, arrayOf(activity), this)
            return
        }
        // Either fragment may be absent; the update and reset helpers ignore null or other
        // fragment types.
        val frg = activity.supportFragmentManager.findFragmentByTag(HalfFragmentTag.payBillAddressFragment_TAG)
        val feedbackfrg = activity.supportFragmentManager.findFragmentByTag(HalfFragmentTag.payCardHalfFragment_TAG)
        val usableHeightNow = computeUsableHeight()
        // Skipping unchanged heights matters because requestLayout below triggers another global
        // layout pass, which would otherwise loop.
        if (usableHeightNow != usableHeightPrevious) {
            val usableHeightSansKeyboard = contentHeight
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // Example: baseline 1800 and visible 1000 give a difference of 800, which exceeds 450,
            // so the keyboard counts as shown; a small gap such as 72 stays under the quarter and
            // counts as hidden.
            if (heightDifference > usableHeightSansKeyboard / 4) { // 键盘弹出了，root的高度减去键盘高度。
                // Equals usableHeightNow, so the content view ends exactly at the keyboard's top
                // edge.
                frameLayoutParams?.height = usableHeightSansKeyboard - heightDifference
                updateInputLayoutParams(feedbackfrg, heightDifference)
                updateInputLayoutParams(frg, heightDifference)
            } else { // 键盘隐藏
                frameLayoutParams?.height = usableHeightSansKeyboard
                resetInputLayoutParams(feedbackfrg)
                resetInputLayoutParams(frg)
                // One-shot: the flag is cleared before the callback runs, so a later hide does not
                // fire it again.
                if (mCloseState) {
                    mCloseState = false
                    mCloseEvent?.callBack()
                }
            }
            mChildOfContent?.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    // 重置布局
    fun resetInputLayoutParams(fragment: Fragment?) {
        if (ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 5) != null) {
            ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 5).accessFunc(5, arrayOf(fragment), this)
            return
        }
        // The custom view's layout params must be RelativeLayout.LayoutParams, or the cast throws.
        if (fragment is PayBaseHalfScreenFragment) {
            val fragRootView: View? = fragment.payRootView
            val pay_fl_custom_view: View? = fragRootView?.findViewById<View>(R.id.pay_fl_custom_view)
            if (pay_fl_custom_view != null) {
                val rl = pay_fl_custom_view.layoutParams as RelativeLayout.LayoutParams
                rl.topMargin = 0
                // Reassigning layoutParams is what makes the view pick up the changed margin.
                pay_fl_custom_view.layoutParams = rl
            }
        }
    }

    // 键盘显示时，把root的高度恢复为内容高度
    fun resetParentView() {
        if (ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 3) != null) {
            ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 3).accessFunc(3, arrayOf(), this)
            return
        }
        // Uses the same quarter-height test as the listener, so it only acts while the keyboard is
        // detected as up.
        if (isSoftKeyboardShow()) {
            frameLayoutParams?.height = contentHeight
            mChildOfContent?.requestLayout()
        }
    }

    fun addGlobalLayoutListener() {
        if (ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 7) != null) {
            ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 7).accessFunc(7, arrayOf(), this)
            return
        }
        // mListener is nulled by removeGlobalLayoutListener, so after that this call does nothing.
        if (mListener != null) {
            mChildOfContent?.viewTreeObserver?.addOnGlobalLayoutListener(mListener)
        }
    }

    /**
     * 软键盘是否处于显示状态
     *
     * @return boolean 返回true显示
     */
    fun isSoftKeyboardShow(): Boolean {
        if (ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 2) != null) {
            return ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 2).accessFunc(2, arrayOf(), this) as Boolean
        }
        // If contentHeight is still 0 (before the first layout pass or after removal), the
        // difference is negative and the result is false.
        val usableHeightSansKeyboard = contentHeight
        val heightDifference = usableHeightSansKeyboard - computeUsableHeight()
        return heightDifference > usableHeightSansKeyboard / 4
    }

    fun removeGlobalLayoutListener() {
        if (ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 6) != null) {
            ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 6).accessFunc(6, arrayOf(), this)
            return
        }
        // The null guard makes repeated calls no-ops; the companion fields reset here are shared
        // with any other instance.
        if (mListener != null) {
            mChildOfContent?.viewTreeObserver?.removeOnGlobalLayoutListener(mListener)
            mListener = null
            isfirst = false
            isInit = false
            windowHeight = 0
            contentHeight = 0
            mCloseState = false
            mCloseEvent = null
        }
    }

    /**
     * 调整修改的参数
     *
     * @param fragment         调整的fragment
     * @param heightDifference 设为topMargin的高度差
     */
    fun updateInputLayoutParams(fragment: Fragment?, heightDifference: Int) {
        if (ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 4) != null) {
            ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 4).accessFunc(4, arrayOf(fragment, heightDifference), this)
            return
        }
        if (fragment is PayBaseHalfScreenFragment) {
            val fragRootView: View? = fragment.payRootView
            val pay_fl_custom_view: View? = fragRootView?.findViewById<View>(R.id.pay_fl_custom_view)
            if (pay_fl_custom_view != null) {
                val rl = pay_fl_custom_view.layoutParams as RelativeLayout.LayoutParams
                // The margin equals the keyboard height computed by the listener, pushing the view
                // down by that much.
                rl.topMargin = heightDifference
                pay_fl_custom_view.layoutParams = rl
            }
        }
    }

    companion object {

        /**
         * Content view's measured height at construction, which is 0 if it has not been measured
         * yet; reset to 0 on removal.
         */
        var windowHeight = 0
            get() {
                if (ASMUtils.getInterface("6cfd4b892a9c6dc2885e66fa45ba1532", 3) != null) {
                    return ASMUtils.getInterface("6cfd4b892a9c6dc2885e66fa45ba1532", 3).accessFunc(3, arrayOf(), this) as Int
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("6cfd4b892a9c6dc2885e66fa45ba1532", 4) != null) {
                    ASMUtils.getInterface("6cfd4b892a9c6dc2885e66fa45ba1532", 4).accessFunc(4, arrayOf(value), this)
                    return
                }
                field = value
            }

        /**
         * Keyboard-free baseline height taken on the first layout pass; both keyboard tests divide
         * it by four for their threshold.
         */
        var contentHeight = 0
            get() {
                if (ASMUtils.getInterface("6cfd4b892a9c6dc2885e66fa45ba1532", 5) != null) {
                    return ASMUtils.getInterface("6cfd4b892a9c6dc2885e66fa45ba1532", 5).accessFunc(5, arrayOf(), this) as Int
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("6cfd4b892a9c6dc2885e66fa45ba1532", 6) != null) {
                    ASMUtils.getInterface("6cfd4b892a9c6dc2885e66fa45ba1532", 6).accessFunc(6, arrayOf(value), this)
                    return
                }
                field = value
            }

        /**
         * True from the end of construction until removeGlobalLayoutListener runs.
         */
        var isInit = false
            get() {
                if (ASMUtils.getInterface("6cfd4b892a9c6dc2885e66fa45ba1532", 1) != null) {
                    return ASMUtils.getInterface("6cfd4b892a9c6dc2885e66fa45ba1532", 1).accessFunc(1, arrayOf(), this) as Boolean
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("6cfd4b892a9c6dc2885e66fa45ba1532", 2) != null) {
                    ASMUtils.getInterface("6cfd4b892a9c6dc2885e66fa45ba1532", 2)
                        .accessFunc(2, arrayOf(if (value) 1.toByte() else 0.toByte()), this)
                    return
                }
                field = value
            }
    }

    init {
        // Only a FrameLayout is accepted; otherwise mChildOfContent stays null and every safe-call
        // view operation does nothing.
        val content = activity.findViewById<View>(android.R.id.content)
        mChildOfContent = if (content is FrameLayout) {
            content
        } else {
            null
        }
        windowHeight = mChildOfContent?.measuredHeight ?: 0
        mListener = object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                if (ASMUtils.getInterface("ab0c7e6dffc3b9e8485c16d4a1086306", 1) != null) {
                    ASMUtils.getInterface("ab0c7e6dffc3b9e8485c16d4a1086306", 1)
                        .accessFunc(1, arrayOf(), this)
                    return
                }
                // 首次布局时记录内容区域高度
                if (isfirst) {
                    // Recorded before the first resize so the threshold compares against the
                    // height without a keyboard.
                    contentHeight = mChildOfContent?.height ?: 0
                    isfirst = false
                }
                possiblyResizeChildOfContent(activity)
            }
        }
        mChildOfContent?.viewTreeObserver?.addOnGlobalLayoutListener(mListener)
        val layoutParams = mChildOfContent?.layoutParams
        // A content view whose parent is not a LinearLayout yields null here, leaving only the
        // fragment margin adjustments active.
        frameLayoutParams = if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams
        } else {
            null
        }
        // Set last, after the listener and layout params are ready.
        isInit = true
    }

    /**
     * Paired with setCloseState(true); the callback only runs while that flag is set.
     */
    fun setCloseEventCallback(closeEvent: CtripDialogHandleEvent) {
        if (ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 8) != null) {
            ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 8).accessFunc(8, arrayOf(closeEvent), this)
            return
        }
        this.mCloseEvent = closeEvent
    }

    /**
     * Byte encoding of the flag matches the isInit setter.
     */
    fun setCloseState(closeState: Boolean) {
        if (ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 9) != null) {
            ASMUtils.getInterface("090b212ac79d7947b30b9503be6fd2f5", 9).accessFunc(9, arrayOf(if (closeState) 1.toByte() else 0.toByte()), this)
            return
        }
        this.mCloseState = closeState
    }

}
