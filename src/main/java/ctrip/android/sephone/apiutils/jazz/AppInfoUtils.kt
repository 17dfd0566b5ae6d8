/*
 * Reads facts about the running app from PackageManager, Settings, Build, the process and
 * MediaStore, and returns each one as a String. Every lookup starts from the Application held by
 * ApplicationHolder, so that holder must be set before these calls give real values. Most getters
 * follow one pattern: they return an empty string when the package name is null or empty, and the
 * ConstantDefine.getException() value when the lookup throws. The UUID methods hash other values
 * with MD5Utils.md5, so getUUIDForInstallation and getUUIDForVendor change whenever the getters
 * they call return something different.
 */
package ctrip.android.sephone.apiutils.jazz

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.database.Cursor
import android.os.Build
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings

import ctrip.android.sephone.apiutils.permission.PermissionManager

class AppInfoUtils {

    companion object {
        /**
         * Returns the install time as the decimal text of the epoch-millisecond Long in
         * PackageInfo. If packageManager is null, the safe-call chain ends in null and toString()
         * gives the text "null" instead of an empty string. The same holds for the sibling getters
         * below.
         */
        fun getFirstInstallTime(): String {
            val context = ApplicationHolder.getCurrentApplication()
            var firstInstallTime = ""
            val packageManager = context?.packageManager
            val packageName = ApplicationHolder.getCurrentApplication()?.packageName

            if (packageName.isNullOrEmpty()) return firstInstallTime

            try {
                // Flag 0 asks for no optional PackageInfo sections. The install and update times
                // are filled in either way.
                firstInstallTime = packageManager?.getPackageInfo(packageName, 0)?.firstInstallTime.toString()
            } catch (e: Exception) {
                firstInstallTime = ConstantDefine.getException()
            }
            return firstInstallTime
        }

        /**
         * Equals the first install time until the app is updated over an existing install.
         * getUUIDForInstallation uses this value, so its hash changes on every update.
         */
        fun getLastUpdateTime(): String {
            var lastUpdateTime = ""
            val context = ApplicationHolder.getCurrentApplication()
            val packageManager = context?.packageManager
            val packageName = ApplicationHolder.getCurrentApplication()?.packageName

            if (packageName.isNullOrEmpty()) return lastUpdateTime

            try {
                lastUpdateTime = packageManager?.getPackageInfo(packageName, 0)?.lastUpdateTime.toString()
            } catch (e: Exception) {
                lastUpdateTime = ConstantDefine.getException()
            }
            return lastUpdateTime
        }

        fun getAppVersion(): String {
            var versionName = ""
            val context = ApplicationHolder.getCurrentApplication()
            val packageManager = context?.packageManager
            val packageName = ApplicationHolder.getCurrentApplication()?.packageName
            if (packageName.isNullOrEmpty()) {
                return versionName
            }
            try {
                versionName = packageManager?.getPackageInfo(packageName, 0)?.versionName.toString()
            } catch (e: Exception) {
                versionName = ConstantDefine.getException()
            }
            return versionName
        }

        /**
         * The Int versionCode is turned into its decimal text, for example 42 becomes "42".
         */
        fun getAppVersionCode(): String {
            var versionCode = ""
            val context = ApplicationHolder.getCurrentApplication()
            val packageManager = context?.packageManager
            val packageName = ApplicationHolder.getCurrentApplication()?.packageName
            if (packageName.isNullOrEmpty()) {
                return versionCode
            }
            try {
                versionCode = packageManager?.getPackageInfo(packageName, 0)?.versionCode.toString()
            } catch (e: Exception) {
                versionCode = ConstantDefine.getException()
            }
            return versionCode
        }

        /**
         * sourceDir is the file path of the base APK that the package was installed from.
         */
        fun getAppInstallPath(): String {
            var sourceDir = ""
            val context = ApplicationHolder.getCurrentApplication()
            val packageManager = context?.packageManager
            val packageName = ApplicationHolder.getCurrentApplication()?.packageName
            if (packageName.isNullOrEmpty()) {
                return sourceDir
            }
            try {
                sourceDir = packageManager?.getApplicationInfo(packageName, 0)?.sourceDir.toString()
            } catch (e: Exception) {
                sourceDir = ConstantDefine.getException()
            }
            return sourceDir
        }

        /**
         * The name comes from the manifest's ApplicationInfo, not from the running process. It is
         * the package name unless android:process sets another one, so a secondary process still
         * gets this default name.
         */
        fun getCurrentProcessName(): String {
            var currentProcessName = ""
            val context = ApplicationHolder.getCurrentApplication()
            val packageManager = context?.packageManager
            val packageName = ApplicationHolder.getCurrentApplication()?.packageName
            if (packageName.isNullOrEmpty()) {
                return currentProcessName
            }
            try {
                currentProcessName = packageManager?.getApplicationInfo(packageName, 0)?.processName.toString()
            } catch (e: Exception) {
                currentProcessName = ConstantDefine.getException()
            }
            return currentProcessName
        }

        fun getAppDataDir(): String {
            var dataDir = ""
            val context = ApplicationHolder.getCurrentApplication()
            val packageManager = context?.packageManager
            val packageName = ApplicationHolder.getCurrentApplication()?.packageName
            if (packageName.isNullOrEmpty()) {
                return dataDir
            }
            try {
                dataDir = packageManager?.getApplicationInfo(packageName, 0)?.dataDir.toString()
            } catch (e: Exception) {
                dataDir = ConstantDefine.getException()
            }
            return dataDir
        }

        fun getAppNativeDir(): String {
            var nativeLibraryDir = ""
            val context = ApplicationHolder.getCurrentApplication()
            val packageManager = context?.packageManager
            val packageName = ApplicationHolder.getCurrentApplication()?.packageName
            if (packageName.isNullOrEmpty()) {
                return nativeLibraryDir
            }
            try {
                nativeLibraryDir =
                    packageManager?.getApplicationInfo(packageName, 0)?.nativeLibraryDir.toString()
            } catch (e: Exception) {
                nativeLibraryDir = ConstantDefine.getException()
            }
            return nativeLibraryDir
        }

        /**
         * Joins ANDROID_ID, Build.DEVICE and Build.SERIAL with no separator before hashing. A null
         * setting becomes the text "null" inside the joined string.
         */
        fun getUUIDForDevice(): String {
            val mycontext = ApplicationHolder.getCurrentApplication()
            val m_szAndroidID =
                Settings.System.getString(mycontext?.contentResolver, Settings.Secure.ANDROID_ID)
            val m_szDevice = Build.DEVICE
            val m_szSerial = Build.SERIAL
            return MD5Utils.md5(m_szAndroidID + m_szDevice + m_szSerial)
        }

        fun getFirstUseTime(): String {
            return ""
        }

        /**
         * bundleName starts as the exception value, unlike the other getters. So a missing package
         * name, or a null labelRes, returns that value instead of "".
         */
        fun getBundleName(): String {
            var bundleName = ConstantDefine.getException()
            val context = ApplicationHolder.getCurrentApplication()
            val packageManager = context?.packageManager
            val packageName = ApplicationHolder.getCurrentApplication()?.packageName
            if (packageName.isNullOrEmpty()) return bundleName

            try {
                // labelRes is 0 when the manifest label is a literal string rather than a
                // resource. That string is read from nonLocalizedLabel instead.
                val appInfo = packageManager?.getApplicationInfo(packageName, 0)
                val resourceId = appInfo?.labelRes
                if (resourceId == 0) {
                    bundleName = appInfo?.nonLocalizedLabel?.toString() ?: ConstantDefine.getException()
                } else if (resourceId != null) {
                    bundleName = ApplicationHolder.getCurrentApplication()?.resources?.getString(resourceId)
                        ?: ConstantDefine.getException()
                }
            } catch (e: Exception) {
                bundleName = ConstantDefine.getException()
            }
            return bundleName
        }

        /**
         * The three values are joined with no separator. For example, "1.2", "12" and "5000" give
         * the string "1.2125000" to hash. Any failed getter adds its empty or exception text
         * instead.
         */
        fun getUUIDForInstallation(): String {
            val appVersion = getAppVersion()
            val appVersionCode = getAppVersionCode()
            val lastUpdateTime = getLastUpdateTime()
            return MD5Utils.md5(appVersion + appVersionCode + lastUpdateTime)
        }

        /**
         * Joins the millisecond time and the pid, for example 1000 and 42 give "100042". Two calls
         * in the same millisecond in one process return the same hash.
         */
        fun getUUIDForSession(): String {
            val nowString = System.currentTimeMillis().toString()
            val processId = Process.myPid().toString()
            return MD5Utils.md5(nowString + processId)
        }

        /**
         * The empty or exception result of getSignature is hashed too, so this method always
         * returns an MD5 of some string.
         */
        fun getUUIDForVendor(): String {
            return MD5Utils.md5(getSignature())
        }

        // MD5 of each signing certificate, joined with "|"
        fun getSignature(): String {
            // A null application returns "". A null or empty package name returns the exception
            // value instead.
            if (ApplicationHolder.getCurrentApplication() == null) return ""
            val context = ApplicationHolder.getCurrentApplication()
            val packageManager = context?.packageManager ?: return ""
            val packageName = ApplicationHolder.getCurrentApplication()?.packageName

            if (packageName.isNullOrEmpty()) return ConstantDefine.getException()

            var signature = ConstantDefine.getException()

            try {
                val packageInfo: PackageInfo?
                val signInfo: Array<out Signature?>?
                if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
                    packageInfo =
                        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    signInfo = packageInfo?.signingInfo?.apkContentsSigners
                } else {
                    packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    signInfo = packageInfo?.signatures
                }

                val sb = StringBuilder("")
                // Signers are hashed in array order. Two signers with hashes h1 and h2 give
                // "h1|h2", and none give an empty string.
                signInfo?.forEach { sign ->
                    sign?.toCharsString()?.let {
                        MD5Utils.md5(it).let { sign ->
                            if (sign.isNullOrEmpty()) {
                                // Skips an empty hash, so the result never has an empty segment.
                                return@let
                            }
                            // The separator goes only between entries, so the text never starts or
                            // ends with "|".
                            if (sb.isNotEmpty()) {
                                sb.append("|")
                            }
                            sb.append(sign)
                        }
                    }
                }
                signature = sb.toString()
            } catch (e: Exception) {
                signature = ConstantDefine.getException()
            }
            return signature
        }

        /**
         * Returns "" without the read-storage permission. Otherwise it returns the MD5 of the DATA
         * path of the first row sorted by date_modified ascending, which is the image with the
         * oldest modification time.
         */
        fun getSystemPhotoUUID(context: Context): String {
            if (!PermissionManager.isReadExternalStoragePermissionGranted(context)) {
                return ""
            } else {
                var md5 = ConstantDefine.getException()
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val contentResolver = ApplicationHolder.getCurrentApplication()?.contentResolver
                var cursor: Cursor? = null
                try {
                    val sort: String = "date_modified ASC"

                    cursor =
                        contentResolver?.query(
                            uri, null, null, null, sort
                        )

                    // With no rows or a null cursor, md5 keeps the exception value.
                    if (cursor != null && cursor.moveToFirst()) {
                        val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        md5 = MD5Utils.md5(path)
                    }
                } catch (e: Exception) {
                    md5 = ConstantDefine.getException()
                } finally {
                    // The finally block closes the cursor on success and on exception alike.
                    cursor?.close()
                }
                return md5

            }
        }

    }
}
