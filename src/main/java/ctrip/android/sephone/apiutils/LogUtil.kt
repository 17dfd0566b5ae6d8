/*
 * Gates Android logging behind canLog and renders a throwable's stack frames as text.
 */
package ctrip.android.sephone.apiutils

import android.text.TextUtils
import android.util.Log

object LogUtil {
    /**
     * Writes to the error log only when canLog passes and msg is non-empty; returns 0 either way.
     */
    fun e(tag: String, msg: String): Int {
        val canLog = canLog()
        if (canLog && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg)
        }
        return 0
    }

    /**
     * Gives an empty string for null; otherwise one frame per line, each ending in a newline,
     * without the exception message.
     */
    fun getErrorStackTrace(e: Throwable?): String {
        if (e == null) {
            return ""
        }
        val builder = StringBuilder("")
        val elements = e.stackTrace
        for (element in elements) {
            builder.append(element)
            builder.append("\n")
        }
        return builder.toString()
    }

    fun v(tag: String, msg: String): Int {
        canLog()
        return 0
    }

    fun w(tag: String, msg: String): Int {
        canLog()
        return 0
    }

    fun d(tag: String, msg: String): Int {
        canLog()
        return 0
    }

    fun canLog(): Boolean {

        return true
    }
}
