/*
 * Holds the four values unpacked from a fast-pay entry call: a callback, an operate code, a caller
 * code and a String named cacheBean. Every getter and setter first asks ASMUtils for a dispatcher
 * under its own index and defers to it when one exists. The indices pair up as 1/2 for callBack,
 * 3/4 for operateCode, 5/6 for caller and 7/8 for cacheBean, which is not the declaration order.
 */
package ctrip.android.pay.business.initpay

import com.hotfix.patchdispatcher.ASMUtils

class FastPayEntryModel {
    var callBack: IOnPayCallBack? = null
        get() {
            if (ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 1) != null) {
                return ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 1)
                    .accessFunc(1, arrayOf<Any>(), this) as IOnPayCallBack?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 2) != null) {
                ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 2)
                    .accessFunc(2, arrayOf<Any?>(value), this)
                // Returning here leaves the backing field untouched, so a later read without a
                // dispatcher still sees the old value.
                return
            }
            field = value
        }
    /**
     * Starts at 0 until set, and the same holds for caller.
     */
    var operateCode = 0
        get() {
            if (ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 3) != null) {
                return ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 3)
                    .accessFunc(3, arrayOf<Any>(), this) as Int
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 4) != null) {
                ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 4)
                    .accessFunc(4, arrayOf<Any>(value), this)
                return
            }
            field = value
        }
    var cacheBean: String? = null
        get() {
            if (ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 7) != null) {
                return ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 7)
                    .accessFunc(7, arrayOf<Any>(), this) as String?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 8) != null) {
                ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 8)
                    .accessFunc(8, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    var caller = 0
        get() {
            if (ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 5) != null) {
                return ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 5)
                    .accessFunc(5, arrayOf<Any>(), this) as Int
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 6) != null) {
                ASMUtils.getInterface("7bc26850b35a2ee181ec51aecba2e006", 6)
                    .accessFunc(6, arrayOf<Any>(value), this)
                return
            }
            field = value
        }
}
