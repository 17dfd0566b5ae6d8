/*
 * The top margin of a given view, for callers that pass the view (see ViewMargins.kt for the
 * View.setTopMargin form; the two live in different files so their JVM methods don't clash).
 */
package ctrip.android.pay.foundation.util

import android.view.View

/** In px; nothing for a null view or a layout without margins. */
fun setTopMargin(view: View?, margin: Int) {
    view?.setTopMargin(margin)
}

/** The view's left margin in px; 0 for a null view or a layout without margins. */
fun getLeftMargin(view: View?): Int = (view?.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.leftMargin ?: 0

/** The view's right margin in px; 0 for a null view or a layout without margins. */
fun getRightMargin(view: View?): Int = (view?.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
