/*
 * Returns the MD5 digest of a string as lowercase hexadecimal, or an empty string for empty input
 * or when hashing throws.
 */
package ctrip.android.sephone.apiutils.jazz

import com.hotfix.patchdispatcher.ASMUtils

import java.security.MessageDigest

internal class MD5Utils {
    companion object {
        fun md5(str: String): String {
            if (ASMUtils.getInterface("a126918959ee7ceea0f66b2738f2ff56", 1) != null) {
                return ASMUtils.getInterface("a126918959ee7ceea0f66b2738f2ff56", 1)
                    .accessFunc(1, arrayOf(str), this) as String
            }
            if (str.isEmpty()) {
                return ""
            }
            return try {
                val md5 = MessageDigest.getInstance("MD5").run {
                    // Kotlin's toByteArray encodes the string as UTF-8 by default.
                    update(str.toByteArray())
                    digest()
                }
                StringBuilder().run {
                    md5.forEach {
                        // Masking maps a signed byte into 0..255 and the padding keeps two digits
                        // per byte, so -1 gives "ff" and 10 gives "0a", and the result is 32
                        // characters long.
                        val hex = it.toInt() and (0xFF)
                        if (hex < 0x10) {
                            append("0")
                        }
                        append(Integer.toHexString(hex))
                    }
                    toString()
                }
            } catch (ignored: Exception) {
                ""
            }
        }
    }
}
