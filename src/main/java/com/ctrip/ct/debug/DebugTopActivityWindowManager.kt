/*
 * Owns the single overlay window instance and decides whether the top-activity debug window is
 * enabled. The flag lives in DebugConfig.openTopActivityWindow and is saved to shared preferences.
 * A marker file in external storage forces the flag on whenever checkTopActivityWindowStatus runs.
 * Turning the flag off deletes that marker, so the next check does not turn it back on.
 */
package com.ctrip.ct.debug

import com.ctrip.ct.util.SharedPrefUtils
import ctrip.foundation.util.FileUtil
import java.io.File
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object DebugTopActivityWindowManager {

    @JvmField
    val window: DebugTopActivityWindow = DebugTopActivityWindow()

    private val openDebugWindowFile: File = File("${FileUtil.getExternalDirPath()}/d.window.x")
    private val showTopActivityWindowSP = SharedPrefUtils.getSharedPreferences("pref_show_top_activity_window")

    private const val IS_TOP_ACTIVITY_WINDOW_ENABLE = "is_top_activity_window_enable"

    private var hasStatusChecked = false


    @JvmStatic
    fun enable(): Boolean{
        // Always returns false, whatever the stored flag or marker file say.
        return false;
    }
    /**
     * 检查是否需要展示 Window
     * 如果文件存在，则展示Window
     */
    @JvmStatic
    fun checkTopActivityWindowStatus() {
        hasStatusChecked = true
        if (openDebugWindowFile.exists()) {
            updateTopActivityWindowStatus(true)
        } else {
            // Without the marker, the saved flag is loaded, defaulting to false.
            DebugConfig.openTopActivityWindow = SharedPrefUtils.getBoolean(showTopActivityWindowSP,
                IS_TOP_ACTIVITY_WINDOW_ENABLE, false)
        }
    }

    /**
     * 更新，是否展示 Window
     */
    @JvmStatic
    fun updateTopActivityWindowStatus(enable: Boolean) {
        if (enable.not() && openDebugWindowFile.exists()) {
            openDebugWindowFile.delete()
        }
        DebugConfig.openTopActivityWindow = enable
        SharedPrefUtils.putBoolean(showTopActivityWindowSP, IS_TOP_ACTIVITY_WINDOW_ENABLE, enable)
    }
}
