/*
 * Reports whether a string holds any character from the basic CJK Unified Ideographs block.
 */
package com.ctrip.ibu.localization.tools

object ChineseStringRule {

    private fun isCJK(codePoint: Int): Boolean {
        val UnicodeBlock = Character.UnicodeBlock.of(codePoint)
        // Extension blocks are separate UnicodeBlocks, so their characters never match.
        return Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS == UnicodeBlock
    }

    @JvmStatic
    fun isMatched(str: String): Boolean {
        val length = str.length
        for (offset in 0 until length) {
            val codepoint = str.codePointAt(offset)
            if (isCJK(codepoint)) return true
        }
        return false
    }
}
