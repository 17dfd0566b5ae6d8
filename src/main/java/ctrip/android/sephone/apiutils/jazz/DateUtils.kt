/*
 * Formats the current instant as a timestamp string pinned to the Asia/Shanghai zone.
 */
package ctrip.android.sephone.apiutils.jazz

import com.hotfix.patchdispatcher.ASMUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

internal class DateUtils {
    companion object {
        /**
         * 获取当前时间
         * @return String
         */
        fun getCurrentDate(): String {
            if (ASMUtils.getInterface("d125764a987f0645eca166ff424a1dfc", 1) != null) {
                return ASMUtils.getInterface("d125764a987f0645eca166ff424a1dfc", 1).accessFunc(1, arrayOf<Any>(), this) as String
            }
            val currentDate = Date()
            // A fresh formatter is built on each call, so none is shared across threads; the
            // output is 19 characters on a 24-hour clock.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // The zone is fixed, so the result ignores the device's own time zone.
            dateFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            return dateFormat.format(currentDate)
        }
    }
}
