/*
 * Records the device's permission state into the given AuthModel, one text field per capability,
 * then logs the model as JSON. All checks go through AuthHelper; most fields become "InUse" or
 * "Denied", while contacts and calendar get a read/write mask.
 */
package ctrip.android.sephone.apiutils.jazz

import android.content.Context

import com.alibaba.fastjson.JSON
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.sephone.apiutils.auth.AuthHelper
import ctrip.android.sephone.apiutils.auth.AuthModel

/**
 * Desc : gather auth info
 */

internal object AuthInfoUtils {
    fun getAuthInfo(context: Context, authModel: AuthModel) {
        // If a dispatcher is registered for this key and index, it receives the arguments and the
        // local body is skipped; every method in these files opens the same way.
        if (ASMUtils.getInterface("7d529c322025c41f4f3094c82568bf3e", 1) != null) {
            ASMUtils.getInterface("7d529c322025c41f4f3094c82568bf3e", 1).accessFunc(1, arrayOf(context, authModel), this)
            return
        }
        AuthHelper.apply {
            // The three sensor fields share one permission check, so they always match.
            authModel.accelerometer = if (isSensorsPermissionGranted(context)) "InUse" else "Denied"
            authModel.gyro = if (isSensorsPermissionGranted(context)) "InUse" else "Denied"
            authModel.stepCounting = if (isSensorsPermissionGranted(context)) "InUse" else "Denied"
            authModel.audio = if (isRecordAudioPermissionGranted(context)) "InUse" else "Denied"
            authModel.camera = if (isCameraPermissionGranted(context)) "InUse" else "Denied"
            // The read flag comes first and the write flag second: "r-" means read only, "rw"
            // means both, and "--" means neither.
            authModel.address = StringBuilder().run {
                append(if (isReadContactsPermissionGranted(context)) "r" else "-")
                append(if (isWriteContactsPermissionGranted(context)) "w" else "-")
                toString()
            }
            authModel.calendar = StringBuilder().run {
                append(if (isReadCalendarPermissionGranted(context)) "r" else "-")
                append(if (isWriteCalendarPermissionGranted(context)) "w" else "-")
                toString()
            }
            authModel.photo = if (isWriteExternalStoragePermissionGranted(context)) "InUse" else "Denied"
            authModel.location = if (isLocationPermissionGranted(context)) "InUse" else "Denied"
            authModel.push = if (isNotificationPermissionGranted(context)) "InUse" else "Denied"
            // The push and remind fields both mirror the notification check.
            authModel.remind = if (isNotificationPermissionGranted(context)) "InUse" else "Denied"
            authModel.fpr = if (isFingerPrintRegister(context)) "InUse" else "Denied"
        }

        // debug
        Utils.doDebugLog("getAuthInfo", JSON.toJSONString(authModel))
    }
}
