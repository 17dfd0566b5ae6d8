/*
 * The SMS code countdown (60 s after a code was sent) shared by the card pages, kept outside the
 * views so a page opened again goes on with it: the time left, and whether it is over.
 */
package ctrip.android.pay.business.common.util

import android.os.SystemClock

object CountdownClocks {

    private var endElapsedMillis = 0L

    /** Starts counting down [durationMillis]. */
    fun start(durationMillis: Long) {
        endElapsedMillis = SystemClock.elapsedRealtime() + durationMillis
    }

    fun cancel() {
        endElapsedMillis = 0L
    }

    /** Milliseconds left, 0 when the countdown is over. */
    val currentTimeMillis: Long
        get() = Math.max(0L, endElapsedMillis - SystemClock.elapsedRealtime())

    val isFinished: Boolean
        get() = currentTimeMillis <= 0L
}
