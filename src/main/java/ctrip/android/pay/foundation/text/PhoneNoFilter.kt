/*
 * Input filter that drops a typed non-digit: it returns "" to reject the insertion and null to
 * accept it unchanged.
 */
package ctrip.android.pay.foundation.text

import android.text.Spanned
import android.text.TextUtils
import com.hotfix.patchdispatcher.ASMUtils
import java.util.regex.Pattern

class PhoneNoFilter : AbsInputFilter() {

    private val mRegex: String = "[^0-9]"

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if (ASMUtils.getInterface("917551ff23968906dd0728518903c4b6", 1) != null) {
            return ASMUtils.getInterface("917551ff23968906dd0728518903c4b6", 1)
                .accessFunc(1, arrayOf<Any?>(source, start, end, dest, dstart, dend), this) as CharSequence?
        }

        // Deletions arrive with an empty source and are always let through.
        if (TextUtils.isEmpty(source)) {
            return null
        }
        var destTxt: CharSequence = source.subSequence(start, start + 1)
        // Pattern.matches needs the whole one-character slice to match "[^0-9]", so "a" is
        // rejected and "7" is kept.
        var isRegex = Pattern.matches(mRegex, destTxt.toString())
        return if (isRegex) {
            "" //删除这次输入.
        } else {
            null;
        }
    }
}
