/*
 * PayMonitor's stall watch: startMonitor arms a check on a background thread when the main looper
 * starts a message, removeMonitor disarms it when the message is done. A message still running
 * when the check fires gets the main thread's stack written to the log.
 */
package ctrip.android.pay.foundation.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import ctrip.foundation.util.LogUtil

object PayMonitorUtil {
    private const val TAG = "PayMonitor"

    /** How long a main-thread message may run before its stack is logged. */
    private const val STALL_MILLIS = 1000L

    private val handler: Handler by lazy {
        val thread = HandlerThread(TAG)
        thread.start()
        Handler(thread.looper)
    }

    private val logStack = Runnable {
        val stack = StringBuilder()
        for (element in Looper.getMainLooper().thread.stackTrace) {
            stack.append(element.toString()).append('\n')
        }
        LogUtil.e(TAG, stack.toString())
    }

    fun startMonitor() {
        handler.postDelayed(logStack, STALL_MILLIS)
    }

    fun removeMonitor() {
        handler.removeCallbacks(logStack)
    }
}
