/*
 * Tells a second tap on the same view within a short time (a double click) from a new tap.
 */
package ctrip.android.pay.view.utils

import android.os.SystemClock
import android.view.View

object DoubleCheckUtils {

    private var lastViewId = View.NO_ID
    private var lastView: Any? = null
    private var lastClickTime = 0L

    /** True when [view] was already tapped less than [intervalMillis] ago. */
    fun isFastDoubleClick(view: View?, intervalMillis: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val same = view != null && view === lastView && view.id == lastViewId
        val fast = same && now - lastClickTime < intervalMillis
        lastView = view
        lastViewId = view?.id ?: View.NO_ID
        lastClickTime = now
        return fast
    }
}
