/*
 * Resolves a CtripSophone folder inside the application's external files directory, creating it on
 * demand, and returns either the folder path or a file path within it. Both methods return an
 * empty string when no application is held, the external directory is unavailable, or the folder
 * cannot be made.
 */
package ctrip.android.sephone.apiutils.jazz

import com.hotfix.patchdispatcher.ASMUtils

import java.io.File

internal class FileUtils {
    companion object {
        private const val rootDir = "CtripSophone"

        fun getExternalStoragePathForOurData(): String {
            if (ASMUtils.getInterface("dcf8a433ff2e6353f27420b8b95a296f", 1) != null) {
                return ASMUtils.getInterface("dcf8a433ff2e6353f27420b8b95a296f", 1).accessFunc(1, arrayOf<Any>(), this) as String
            }
            val application = ApplicationHolder.getCurrentApplication()
            val externalFileDir = application?.getExternalFilesDir(null)
            if (externalFileDir?.absolutePath.isNullOrEmpty()) return ""
            val rootPath =
                externalFileDir?.absolutePath + File.separator + rootDir
            // This local File shadows the rootDir constant from here on, while rootPath above
            // still uses the constant; mkdir creates only the last path segment.
            val rootDir = File(rootPath).apply {
                if (!exists()) {
                    mkdir()
                }
            }
            // The folder is checked again because mkdir can fail without throwing.
            if (!rootDir.exists()) return ""
            return rootDir.absolutePath
        }

        fun getPathForFileToPlaceInExternal(fileName: String): String {
            if (ASMUtils.getInterface("dcf8a433ff2e6353f27420b8b95a296f", 2) != null) {
                return ASMUtils.getInterface("dcf8a433ff2e6353f27420b8b95a296f", 2).accessFunc(2, arrayOf(fileName), this) as String
            }
            val application = ApplicationHolder.getCurrentApplication()
            val externalFileDir = application?.getExternalFilesDir(null)
            if (externalFileDir?.absolutePath.isNullOrEmpty()) return ""
            val rootPath =
                externalFileDir?.absolutePath + File.separator + rootDir
            val rootDir = File(rootPath).apply {
                if (!exists()) {
                    mkdir()
                }
            }
            if (!rootDir.exists()) return ""
            // fileName is appended exactly as given, so "a.log" yields <external
            // dir>/CtripSophone/a.log.
            return rootDir.absolutePath + File.separator + fileName
        }
    }
}
