/*
 * The margins of a view inside a layout that has margins (on other layouts nothing changes), and
 * dips in px.
 */
package ctrip.android.pay.foundation.util

import android.view.View
import android.view.ViewGroup

private inline fun View.updateMargins(block: ViewGroup.MarginLayoutParams.() -> Unit) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.block()
    layoutParams = params
}

/** In px. */
fun View.setTopMargin(margin: Int) = updateMargins { topMargin = margin }

fun View.setBottomMargin(margin: Int) = updateMargins { bottomMargin = margin }

fun View.setRightMargin(margin: Int) = updateMargins { rightMargin = margin }

/** In px; 0 when the view's layout has no margins. */
fun View.getTopMargin(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

fun View.getBottomMargin(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

/** dip in px, for callers that pass the dips as an argument (same as dip.dip2Pixel()). */
fun dip2Pixel(dip: Int): Int = dip.dip2Pixel()
