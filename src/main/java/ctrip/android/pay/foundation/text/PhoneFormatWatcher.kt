/*
 * Reformats a phone number as it is typed into 3-4-rest groups separated by spaces, writes the
 * result back into the EditText, then passes the formatted text to an optional SimpleTextWatcher.
 * attach builds the watcher, stores that listener and registers the watcher on the field. Only
 * onTextChanged does work; the before and after callbacks return without acting.
 */
package ctrip.android.pay.foundation.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.hotfix.patchdispatcher.ASMUtils

/**
 * 增加分隔符到字符串
 */
class PhoneFormatWatcher(et: EditText?) : TextWatcher {

    companion object {
        @JvmStatic
        fun attach(editText: EditText?, agencyWatcher: PhoneFormatWatcher.SimpleTextWatcher? = null): ctrip.android.pay.foundation.text.PhoneFormatWatcher {
            if (ASMUtils.getInterface("4775fac8c35b745b4143662519cb744e", 1) != null) {
                return ASMUtils.getInterface("4775fac8c35b745b4143662519cb744e", 1)
                    .accessFunc(1, arrayOf<Any?>(editText, agencyWatcher), this) as PhoneFormatWatcher
            }

            val phoneTextWatcher = PhoneFormatWatcher(editText)
            phoneTextWatcher.mAgencyWatcher = agencyWatcher
            // With a null editText the watcher is returned but never registered, so it never
            // fires.
            editText?.addTextChangedListener(phoneTextWatcher)
            return phoneTextWatcher
        }
    }

    private val mEditText: EditText? = et
    private var mAgencyWatcher: ctrip.android.pay.foundation.text.PhoneFormatWatcher.SimpleTextWatcher? = null

    interface SimpleTextWatcher {

        fun onTextChanged(s: CharSequence?)
    }

    override fun afterTextChanged(s: Editable) {
        if (ASMUtils.getInterface("d959b3c0fd0ee129dfa7d04c01ce7476", 2) != null) {
            ASMUtils.getInterface("d959b3c0fd0ee129dfa7d04c01ce7476", 2).accessFunc(2, arrayOf<Any?>(s), this)
            return
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (ASMUtils.getInterface("d959b3c0fd0ee129dfa7d04c01ce7476", 3) != null) {
            ASMUtils.getInterface("d959b3c0fd0ee129dfa7d04c01ce7476", 3)
                .accessFunc(3, arrayOf<Any?>(s, start, before, count), this)
            return
        }

        // Old spaces are stripped first so regrouping is repeatable: "138 12345" becomes
        // "13812345" and then "138 1234 5".
        var result = s.toString().replace(" ", "")
        // Eleven digits "13812345678" give "138 1234 5678"; five digits "12345" give "123 45";
        // three or fewer stay unchanged.
        if (result.length > 7) {
            result = result.substring(0, 3) + " " + result.substring(3, 7) + " " + result.substring(7)
        } else if (result.length > 3) {
            result = result.substring(0, 3) + " " + result.substring(3)
        }

        // An emptied field skips the rewrite and hands the raw text to the listener.
        if (result.isBlank()) {
            mAgencyWatcher?.onTextChanged(s)
            return
        }
        mEditText?.let { et ->
            et.removeTextChangedListener(this)
            et.setText(result)
            et.setSelection(et.length())
            mAgencyWatcher?.onTextChanged(result)
            et.addTextChangedListener(this)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (ASMUtils.getInterface("d959b3c0fd0ee129dfa7d04c01ce7476", 1) != null) {
            ASMUtils.getInterface("d959b3c0fd0ee129dfa7d04c01ce7476", 1)
                .accessFunc(1, arrayOf<Any?>(s, start, count, after), this)
            return
        }
    }
}
