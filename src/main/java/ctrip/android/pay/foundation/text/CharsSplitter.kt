/*
 * Splits a delimited string into its raw string parts and keeps them in the list held by
 * Separable, then exposes that list for iteration and equality. Parsing runs once, from the base
 * constructor. Each method first asks ASMUtils.getInterface for a handler and, when one exists,
 * returns its accessFunc result instead of running the body.
 */
package ctrip.android.pay.foundation.text

import com.hotfix.patchdispatcher.ASMUtils

class CharsSplitter @JvmOverloads constructor(text: String? = "", delimiter: String = "|") : ctrip.android.pay.foundation.text.Separable<String>(text, delimiter), Iterable<String> {

    override fun split(text: String?, delimiter: String): ArrayList<String>? {
        if (ASMUtils.getInterface("7b06d0f504cc74d4ff87fc39e1be639c", 1) != null) {
            return ASMUtils.getInterface("7b06d0f504cc74d4ff87fc39e1be639c", 1)
                .accessFunc(1, arrayOf<Any?>(text, delimiter), this) as ArrayList<String>?
        }

        if (text.isNullOrBlank()) {
            return null
        }
        // Kotlin's split with a String delimiter is literal, so "a||b" with "|" yields "a", "",
        // "b"; empty parts are kept.
        val parts = text.split(delimiter)
        val list = ArrayList<String>()
        for (i in 0 until parts.size) {
            list.add(parts[i])
        }
        return list
    }

    override operator fun iterator(): Iterator<String> {
        if (ASMUtils.getInterface("7b06d0f504cc74d4ff87fc39e1be639c", 3) != null) {
            return ASMUtils.getInterface("7b06d0f504cc74d4ff87fc39e1be639c", 3)
                .accessFunc(3, arrayOf<Any?>(), this) as Iterator<String>
        }

        return this.value.iterator()
    }

    override fun equals(other: Any?): Boolean {
        if (ASMUtils.getInterface("7b06d0f504cc74d4ff87fc39e1be639c", 2) != null) {
            return ASMUtils.getInterface("7b06d0f504cc74d4ff87fc39e1be639c", 2)
                .accessFunc(2, arrayOf<Any?>(other), this) as Boolean
        }

        // True when other is a list holding the same strings in the same order.
        return value == other
    }
}
