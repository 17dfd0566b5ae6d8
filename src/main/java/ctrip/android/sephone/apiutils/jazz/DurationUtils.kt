/*
 * Tracks how long the application has been alive, measured from a launch time that
 * updateApplicationLaunchTime records; that call must run before getApplicationDuration returns
 * anything useful.
 */
package ctrip.android.sephone.apiutils.jazz

import com.hotfix.patchdispatcher.ASMUtils

internal class DurationUtils {
    companion object {
        /**
         * 应用程序启动时间
         */
        private var sApplicationLaunchTime: Long = -1

        /**
         * 获取应用程序存活时间
         */
        fun getApplicationDuration(): Long {
            if (ASMUtils.getInterface("2a73bc04e511deafdd6c5c81f2a86804", 2) != null) {
                return ASMUtils.getInterface("2a73bc04e511deafdd6c5c81f2a86804", 2).accessFunc(2, arrayOf<Any>(), this) as Long
            }
            // The result stays -1 until a launch time is set; after that it is elapsed
            // milliseconds, so a launch at 1000 and a current time of 4500 give 3500.
            return if (0 < sApplicationLaunchTime) (System.currentTimeMillis() - sApplicationLaunchTime) else -1
        }

        fun updateApplicationLaunchTime() {
            if (ASMUtils.getInterface("2a73bc04e511deafdd6c5c81f2a86804", 1) != null) {
                ASMUtils.getInterface("2a73bc04e511deafdd6c5c81f2a86804", 1).accessFunc(1, arrayOf<Any>(), this)
                return
            }

            sApplicationLaunchTime = System.currentTimeMillis()
        }
    }
}
