/*
 * Reports whether the app can currently use each device capability: location, microphone, camera,
 * contacts, body sensors, calendar, external storage, notifications and enrolled fingerprints.
 * Every method has the same shape. It looks up ASMUtils.getInterface with the shared key and its
 * own index, and runs the local platform check when that lookup returns null. Otherwise it passes
 * the Context to accessFunc under the same index and casts the answer to Boolean. The object keeps
 * no state, so the checks are independent and can be called in any order from any caller holding a
 * Context.
 */
package ctrip.android.sephone.apiutils.auth

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.sephone.apiutils.permission.PermissionManager

// Each check defers to a registered hotfix patch when one is present for it.
object AuthHelper {

    /**
     * Uses index 9. The result is true only when the location permission is held and a location
     * provider is enabled. Because && short-circuits, the provider state is never queried once the
     * permission check fails.
     */
    fun isLocationPermissionGranted(context: Context): Boolean =
        (ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",9) == null).let {
            if (it) {
                (PermissionManager.isLocationPermissionGranted(context) && PermissionManager.isLocationProviderEnabled(
                    context
                ))
            } else {
                // This return leaves the whole function from inside the inline let lambda. The
                // cast requires the patch to answer with a non-null Boolean; any other value makes
                // the cast throw instead of returning.
                return ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",9).accessFunc(9,arrayOf(context),this) as Boolean
            }
        }

    /**
     * Uses index 3. The RECORD_AUDIO check is compared against PERMISSION_GRANTED, so
     * PERMISSION_DENIED yields false.
     */
    fun isRecordAudioPermissionGranted(context: Context): Boolean =
        (ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",3) == null).let {
            if (it)
                (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED)
            else
                return ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",3).
                accessFunc(3,arrayOf(context),this) as Boolean
        }
    /**
     * Uses index 4 and the CAMERA runtime permission, with the same granted-or-not comparison as
     * the audio check.
     */
    fun isCameraPermissionGranted(context: Context): Boolean =
        (ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",4) == null).let {
            if (it)
                (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED)
            else
                return ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",4).
                accessFunc(4,arrayOf(context),this) as Boolean
        }

    /**
     * Uses index 1, the lowest in this object, for READ_CONTACTS.
     */
    fun isReadContactsPermissionGranted(context: Context): Boolean =
        (ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",1) == null).let{
            if (it)
                (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED)
            else
                return ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",1).
                accessFunc(1,arrayOf(context),this) as Boolean
        }
    /**
     * Uses index 2. WRITE_CONTACTS is checked separately from reading, so either one can be true
     * while the other is false.
     */
    fun isWriteContactsPermissionGranted(context: Context): Boolean =
        (ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",2) == null).let{
            if (it)
                (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED)
            else
                return ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",2).
                accessFunc(2,arrayOf(context),this) as Boolean
        }
    /**
     * Uses index 5 and the BODY_SENSORS permission.
     */
    fun isSensorsPermissionGranted(context: Context): Boolean =
        (ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",5) == null).let{
            if (it)
                (ContextCompat.checkSelfPermission(context, Manifest.permission.BODY_SENSORS)
                        == PackageManager.PERMISSION_GRANTED)
            else
                return ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",5).
                accessFunc(5,arrayOf(context),this) as Boolean
        }

    /**
     * Uses index 6. Read and write calendar access are reported separately, as with contacts.
     */
    fun isReadCalendarPermissionGranted(context: Context): Boolean =
        (ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",6) == null).let{
            if (it)
                (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED)
            else
                return ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",6).
                accessFunc(6,arrayOf(context),this) as Boolean
        }

    /**
     * Uses index 7 for WRITE_CALENDAR.
     */
    fun isWriteCalendarPermissionGranted(context: Context): Boolean =
        (ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",7) == null).let{
            if (it)
                (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
                        == PackageManager.PERMISSION_GRANTED)
            else
                return ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",7).
                accessFunc(7,arrayOf(context),this) as Boolean
        }

    /**
     * Uses index 8 for WRITE_EXTERNAL_STORAGE.
     */
    fun isWriteExternalStoragePermissionGranted(context: Context): Boolean =
        (ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",8) == null).let{
            if (it)
                (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED)
            else
                return ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",8).
                accessFunc(8,arrayOf(context),this) as Boolean
        }

    /**
     * Uses index 10. Unlike the other checks, this asks NotificationManagerCompat whether
     * notifications are enabled for the app instead of checking a runtime permission.
     */
    fun isNotificationPermissionGranted(context: Context): Boolean =
        (ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",10) == null).let{
            if (it)
                NotificationManagerCompat.from(context)
                    .areNotificationsEnabled()
            else
                return ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",10).
                accessFunc(10,arrayOf(context),this) as Boolean
        }

    /**
     * Uses index 11. This method uses a plain if/else expression rather than let, so the patch
     * result is simply the value of the else branch and needs no early return.
     */
    fun isFingerPrintRegister(context: Context) : Boolean = if (ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",11) == null) {
        var isRegister:Boolean = false
        // FingerprintManager exists only from API 23 (M) onward, so older devices always report
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The service lookup may yield null when the service is unavailable. In that case
            // isRegister keeps its false default and no enrollment query is made.
            val fingerprintManager = context.getSystemService(FingerprintManager::class.java) as FingerprintManager?
            if (fingerprintManager != null)
                isRegister = fingerprintManager.hasEnrolledFingerprints()
        } else {
            isRegister = false
        }
        isRegister
    }else{
        ASMUtils.getInterface("bb6ee9d3bcea0fbe7b1c9173c5261dd1",11).
        accessFunc(11,arrayOf(context),this) as Boolean
    }


}
