/*
 * Input filter that drops inserted text holding anything but digits and the spaces PhoneFormatWatcher
 * writes back: it returns "" to reject the insertion and null to accept it unchanged.
 */
package ctrip.android.pay.foundation.text

import android.text.Spanned
import android.text.TextUtils
import com.hotfix.patchdispatcher.ASMUtils
import java.util.regex.Pattern

class PhoneNoFilter : AbsInputFilter() {

    private val mRegex: String = "[^0-9 ]"

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if (ASMUtils.getInterface("917551ff23968906dd0728518903c4b6", 1) != null) {
            return ASMUtils.getInterface("917551ff23968906dd0728518903c4b6", 1)
                .accessFunc(1, arrayOf<Any?>(source, start, end, dest, dstart, dend), this) as CharSequence?
        }

        // Deletions arrive with an empty source and are always let through.
        if (TextUtils.isEmpty(source)) {
            return null
        }
        var destTxt: CharSequence = source.subSequence(start, end)
        // Any character in the inserted slice matching "[^0-9 ]" rejects it, so "a" and "7a" are
        // rejected and "7" and "138 1" are kept.
        var isRegex = Pattern.compile(mRegex).matcher(destTxt.toString()).find()
        return if (isRegex) {
            "" //删除这次输入.
        } else {
            null;
        }
    }
}
