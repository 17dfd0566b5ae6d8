/*
 * Gathers three independent root-related signals: the raw Build.TAGS string, whether an su binary
 * or Superuser.apk exists at a fixed list of paths, and whether running which su prints anything.
 * Each method first asks ASMUtils.getInterface for a handler under the shared class key and its
 * own index from 1 to 3. When a handler is returned, the method returns its accessFunc result cast
 * to the declared type instead of running the local check. The methods share no state and can be
 * called in any order.
 */
package ctrip.android.sephone.apiutils.jazz

import android.os.Build
import com.hotfix.patchdispatcher.ASMUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

class RootCheckUtils {
    companion object {

        // 方法1. 读取 Build.TAGS
        fun checkRootMethod1(): String {
            if (ASMUtils.getInterface("6adaf9939dbd1ef6d086da39d84e2dca", 1) != null) {
                return ASMUtils.getInterface("6adaf9939dbd1ef6d086da39d84e2dca", 1).accessFunc(1, arrayOf<Any>(), this) as String
            }
            // No parsing happens here: the caller receives the whole tags string and must
            // interpret it.
            val buildTags: String = Build.TAGS
            return buildTags
        }

        // 方法2. 判断文件是否存在
        fun checkRootMethod2(): Boolean {
            if (ASMUtils.getInterface("6adaf9939dbd1ef6d086da39d84e2dca", 2) != null) {
                return ASMUtils.getInterface("6adaf9939dbd1ef6d086da39d84e2dca", 2).accessFunc(2, arrayOf<Any>(), this) as Boolean
            }
            val su = "su"
            val locations = arrayOf("/system/app/Superuser.apk", "/sbin/$su", "/system/bin/$su", "/system/xbin/$su", "/data/local/xbin/$su", "/data/local/bin/$su", "/system/sd/xbin/$su",
                    "/system/bin/failsafe/$su", "/data/local/$su", "/su/bin/$su")
            // i advances in step with the loop, so locations[i] is always the current location,
            // and the first existing path returns true at once.
            var i = 0
            for (location in locations) {
                if (File(locations[i]).exists()) {
                    return true
                }
                i++
            }
            return false
        }

        // 方法3. 执行系统命令
        fun checkRootMethod3(): Boolean {
            if (ASMUtils.getInterface("6adaf9939dbd1ef6d086da39d84e2dca", 3) != null) {
                return ASMUtils.getInterface("6adaf9939dbd1ef6d086da39d84e2dca", 3).accessFunc(3, arrayOf<Any>(), this) as Boolean
            }
            var process: Process? = null
            return try {
                process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                val reader = BufferedReader(InputStreamReader(process.inputStream))
                // Only the first output line matters: any line means which found su, while empty
                // output or an exception from exec or the read yields false.
                reader.readLine() != null
            } catch (t: Exception) {
                false
            } finally {
                if (process != null) {
                    process.destroy()
                }
            }
        }
    }
}
