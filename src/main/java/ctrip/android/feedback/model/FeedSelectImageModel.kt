/*
 * Holds one picked feedback image: the path used for upload (resultPath), the source path, whether
 * it was compressed and whether it is the last entry. Every accessor first asks ASMUtils for a
 * handler under this class key with its own index, getters odd and setters even from 1 to 8. When
 * a handler exists, it serves the read or takes the write, and the backing field is neither read
 * nor changed. Constructor defaults give empty paths, compressed true and last false.
 */
package ctrip.android.feedback.model

import com.hotfix.patchdispatcher.ASMUtils

class FeedSelectImageModel(
    resultPath: String = "",
    originPath: String = "",
    isCompressed: Boolean = true,
    isLast: Boolean = false
) {
    /**
     * resultPath is the value CorpCommonFeedBackManager.upImageToServer reads for each selected
     * image when building the upload list.
     */
    var resultPath: String = resultPath
        get() {
            if (ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 1) != null) {
                return ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 1)
                    .accessFunc(1, arrayOfNulls(0), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 2) != null) {
                ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 2)
                    .accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * originPath is only stored and returned here; nothing in this class derives resultPath from
     * it.
     */
    var originPath: String = originPath
        get() {
            if (ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 3) != null) {
                return ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 3)
                    .accessFunc(3, arrayOfNulls(0), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 4) != null) {
                ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 4)
                    .accessFunc(4, arrayOf(value), this)
                return
            }
            field = value
        }
    var isCompressed = isCompressed
        get() {
            if (ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 5) != null) {
                return ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 5)
                    .accessFunc(5, arrayOfNulls(0), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 6) != null) {
                // Boolean setters pass the value to the handler as a Byte, 1 for true and 0 for
                // false, rather than as a boxed Boolean.
                ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 6)
                    .accessFunc(6, arrayOf(if (value) 1.toByte() else 0.toByte()), this)
                return
            }
            field = value
        }
    var isLast = isLast
        get() {
            if (ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 7) != null) {
                return ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 7)
                    .accessFunc(7, arrayOfNulls(0), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 8) != null) {
                ASMUtils.getInterface("c540514faabc5e35c1dceabafd5095a4", 8)
                    .accessFunc(8, arrayOf(if (value) 1.toByte() else 0.toByte()), this)
                return
            }
            field = value
        }
}
