/*
 * Height helpers for half-screen pages, all in pixels. They either subtract fixed dimension
 * offsets from a window height or read the measured height of an activity's content view.
 */
package ctrip.android.pay.business.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import ctrip.android.pay.business.R
import ctrip.android.pay.foundation.util.getDimensionPixelOffset

/**
 * 计算半屏中ScrollView的高度
 * @param windowHeight 屏幕总高度
 * @param isNeedBottom 是否需要扣除底部区域
 */
internal fun calculateScrollViewHeight(windowHeight: Int, isNeedBottom: Boolean = false): Int {

    return if (isNeedBottom) {
        windowHeight - getDimensionPixelOffset(R.dimen.DP_50) - getDimensionPixelOffset(R.dimen.DP_48) -
                getDimensionPixelOffset(R.dimen.DP_15) - getDimensionPixelOffset(R.dimen.DP_20) -
                getDimensionPixelOffset(R.dimen.DP_44)
    } else {
        windowHeight - getDimensionPixelOffset(R.dimen.DP_50) - getDimensionPixelOffset(R.dimen.DP_20) -
                getDimensionPixelOffset(R.dimen.DP_44)
    }
}

/**
 * 计算半屏最大高度
 * @param windowHeight 屏幕总高度
 * @param currentHeight 设置的当前高度
 */
internal fun calculateHalfScreenFragmentHeight(windowHeight: Int, currentHeight: Int?): Int {
    val realHeight = windowHeight - getDimensionPixelOffset(R.dimen.DP_44)
    // Caps the request at the window height minus the DP_44 offset. For example, with a 1000 px
    // window and DP_44 at 132 px, a request of 1200 gives 868, while 600 stays 600. A non-positive
    // cap leaves the request as it is, and a null request gives 0.
    return if (realHeight < (currentHeight ?: 0) && realHeight > 0)
        realHeight else (currentHeight ?: 0)
}

/**
 * 获取适配了半屏的activity contentview的最大高度
 */
internal fun getHalfScreenContentViewMaxHeight(activity: Activity?): Int {
    val contentView = activity?.findViewById<View>(android.R.id.content) as? FrameLayout
    // Returns 0 when the activity is null, when the content view is not a FrameLayout, or before
    // layout has measured it.
    return contentView?.measuredHeight ?: 0
}
