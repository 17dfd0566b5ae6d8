/*
 * Sets an activity's status bar color and icon contrast. Ordinary layouts go through
 * CtripStatusBarUtil; the full-screen variant writes the window's color itself. The dark-text
 * variants branch on API level. Above M they set the color and turn on light mode. On M and below
 * they pass the alpha along, so the color is darkened instead. Each method first hands its
 * arguments to an ASMUtils handler when one is returned for its key and index.
 */
package ctrip.android.pay.foundation.util

import android.app.Activity
import android.os.Build
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.IntRange
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import kotlin.jvm.JvmStatic

object ImmersionBars {

    @JvmStatic
    fun setStatusBarWithDarkText(activity: Activity,
                                 color: Int,
                                 @IntRange(from = 0, to = 255)
                                 alpha: Int) {
        if (ASMUtils.getInterface("2ebcc574566ddf0856fe9b06eedd2601", 1) != null) ASMUtils.getInterface("2ebcc574566ddf0856fe9b06eedd2601", 1).accessFunc(1, arrayOf<Any?>(activity, color, alpha), null);
        else {
            // The test is strictly greater than M, so API 23 itself takes the alpha branch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                CtripStatusBarUtil.setStatusBarColor(activity, color)
                CtripStatusBarUtil.setStatusBarLightMode(activity, true)
            } else {
                CtripStatusBarUtil.setStatusBarColor(activity, color, alpha)
            }
        }
    }

    @JvmStatic
    fun setStatusBarWithWhiteText(activity: Activity,
                                  color: Int) {
        if (ASMUtils.getInterface("2ebcc574566ddf0856fe9b06eedd2601", 2) != null) ASMUtils.getInterface("2ebcc574566ddf0856fe9b06eedd2601", 2).accessFunc(2, arrayOf<Any?>(activity, color), null);
        else {
            CtripStatusBarUtil.setStatusBarColor(activity, color)
            CtripStatusBarUtil.setStatusBarLightMode(activity, false)
        }
    }

    @JvmStatic
    fun setFullScreenStatusBarWithDarkText(activity: Activity,
                                           color: Int,
                                           @IntRange(from = 0, to = 255)
                                           alpha: Int) {
        if (ASMUtils.getInterface("2ebcc574566ddf0856fe9b06eedd2601", 3) != null) ASMUtils.getInterface("2ebcc574566ddf0856fe9b06eedd2601", 3).accessFunc(3, arrayOf<Any?>(activity, color, alpha), null);
        else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // Alpha 0 leaves the color unchanged apart from forcing it opaque.
                setStatusBarColorForFullScreen(activity, color, 0)
                CtripStatusBarUtil.setStatusBarLightMode(activity, true)
            } else {
                setStatusBarColorForFullScreen(activity, color, alpha)
            }
        }
    }

    /**
     * 计算状态栏颜色
     *
     * @param color color值
     * @param alpha alpha值
     * @return 最终的状态栏颜色
     */
    private fun calculateStatusColor(@ColorInt color: Int, alpha: Int): Int {
        if (ASMUtils.getInterface("2ebcc574566ddf0856fe9b06eedd2601", 5) != null) return ASMUtils.getInterface("2ebcc574566ddf0856fe9b06eedd2601", 5).accessFunc(5, arrayOf<Any?>(color, alpha), this) as Int;
        else {
            // Each RGB channel is scaled by 1 - alpha/255 with rounding, and the alpha byte is
            // forced to 0xFF. So alpha 0 keeps the color, 255 gives black, and the input's own
            // alpha byte is discarded. Example: 0xFF8040 with alpha 128 gives a ratio of about
            // 0.498 and channels 127, 64 and 32, which is 0xFF7F4020.
            val ratio = 1 - alpha / 255f
            var red = color shr 16 and 0xff
            var green = color shr 8 and 0xff
            var blue = color and 0xff
            red = (red * ratio + 0.5).toInt()
            green = (green * ratio + 0.5).toInt()
            blue = (blue * ratio + 0.5).toInt()
            return 0xff shl 24 or (red shl 16) or (green shl 8) or blue
        }
    }

    private fun setStatusBarColorForFullScreen(activity: Activity?, color: Int, alpha: Int) {
        if (ASMUtils.getInterface("2ebcc574566ddf0856fe9b06eedd2601", 4) != null) ASMUtils.getInterface("2ebcc574566ddf0856fe9b06eedd2601", 4).accessFunc(4, arrayOf<Any?>(activity, color, alpha), this);
        else {
            // Nothing happens for a null activity, or below LOLLIPOP, where Window.statusBarColor
            // is not available.
            activity ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The window draws the bar background only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                // set and FLAG_TRANSLUCENT_STATUS cleared. Without both, the color assignment
                // below has no visible effect.
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                activity.window.statusBarColor = calculateStatusColor(color, alpha)
            }
        }
    }
}
