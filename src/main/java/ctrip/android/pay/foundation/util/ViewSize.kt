/*
 * The size of a view in its layout: width to height, in px or MATCH_PARENT / WRAP_CONTENT.
 */
package ctrip.android.pay.foundation.util

import android.view.View
import android.view.ViewGroup

fun View.setSize(size: Pair<Int, Int>) {
    val params = layoutParams ?: ViewGroup.LayoutParams(size.first, size.second)
    params.width = size.first
    params.height = size.second
    layoutParams = params
}
