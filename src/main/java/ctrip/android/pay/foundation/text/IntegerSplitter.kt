/*
 * Parses a delimited string into integers held by Separable, all-or-nothing: one bad part discards
 * the whole parse and leaves the list empty. As in the other methods here, a handler from
 * ASMUtils.getInterface, when present, takes over the call.
 */
package ctrip.android.pay.foundation.text

import com.hotfix.patchdispatcher.ASMUtils

class IntegerSplitter @JvmOverloads constructor(text: String? = "", delimiter: String = "|") : ctrip.android.pay.foundation.text.Separable<Int>(text, delimiter), Iterable<Int> {

    override fun split(text: String?, delimiter: String): ArrayList<Int>? {
        if (ASMUtils.getInterface("74c746dd25272cdf9bb07fb78c08d105", 1) != null) {
            return ASMUtils.getInterface("74c746dd25272cdf9bb07fb78c08d105", 1)
                .accessFunc(1, arrayOf<Any?>(text, delimiter), this) as ArrayList<Int>?
        }

        // Null, empty or whitespace-only input gives null, which the base constructor treats as no
        // items.
        if (text.isNullOrBlank()) {
            return null
        }
        val list = text.split(delimiter)
        val result = ArrayList<Int>()
        var i = 0
        val count = list.size

        // toInt does not trim, so "1|2|x", "1||2" or "1| 2" each hit NumberFormatException and
        // return null, while "1|2|3" gives 1, 2, 3.
        while (i < count) {
            try {
                result.add(list[i].toInt())
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return null
            }

            i++
        }
        return result
    }

    override operator fun iterator(): Iterator<Int> {
        if (ASMUtils.getInterface("74c746dd25272cdf9bb07fb78c08d105", 2) != null) {
            return ASMUtils.getInterface("74c746dd25272cdf9bb07fb78c08d105", 2)
                .accessFunc(2, arrayOf<Any?>(), this) as Iterator<Int>
        }

        return this.value.iterator()
    }

    override fun equals(other: Any?): Boolean {
        if (ASMUtils.getInterface("74c746dd25272cdf9bb07fb78c08d105", 3) != null) {
            return ASMUtils.getInterface("74c746dd25272cdf9bb07fb78c08d105", 3)
                .accessFunc(3, arrayOf<Any?>(other), this) as Boolean
        }

        return value == other
    }
}
