/*
 * The risk check's SMS countdown (60 s from the moment a code was sent), shared by the risk pages
 * so a page opened again goes on with it. Times are wall-clock milliseconds given by the caller.
 */
package ctrip.android.pay.business.common.util

object RiskCountdownClocks {

    private const val COUNTDOWN_SECONDS = 60L

    private var startMillis = 0L

    /** The code was sent at [currentTimeMillis]. */
    fun start(currentTimeMillis: Long) {
        startMillis = currentTimeMillis
    }

    fun cancel() {
        startMillis = 0L
    }

    /** Seconds left at [currentTimeMillis], 0 when over. */
    fun getRemainingTime(currentTimeMillis: Long): Long {
        if (startMillis <= 0L) {
            return 0L
        }
        val elapsedSeconds = (currentTimeMillis - startMillis) / 1000L
        return Math.max(0L, COUNTDOWN_SECONDS - elapsedSeconds)
    }

    fun isFinished(currentTimeMillis: Long): Boolean {
        return getRemainingTime(currentTimeMillis) <= 0L
    }
}
