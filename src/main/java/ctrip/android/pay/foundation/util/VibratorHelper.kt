/*
 * Vibrates the device once for 300 ms through the application's vibrator service.
 */
package ctrip.android.pay.foundation.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.init.CtripPayInit

object VibratorHelper {

    /**
     * This only silences the lint check for the VIBRATE permission. If the permission is absent at
     * runtime, the thrown exception is caught below.
     */
    @SuppressLint("MissingPermission")
    fun startVibrate() {
        if (ASMUtils.getInterface("de641a16081218f2674ee911d81bb4e5",1) != null) {
            ASMUtils.getInterface("de641a16081218f2674ee911d81bb4e5",1).accessFunc(1,arrayOf<Any?>(),this)
            return
        }
        try {
            // The safe cast turns a missing service into a no-op.
            val vibrator = CtripPayInit.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.vibrate(300)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
