/*
 * Holds four process-wide string values, from, sback, eback and rback, in a singleton, plus a
 * clear method that resets them. Each starts as an empty string and is written and read through
 * accessors. Every accessor first asks ASMUtils.getInterface for a handler under this object's
 * key. When a handler exists, the value or the assignment goes through its accessFunc instead of
 * the backing field. Because the object is a singleton, values set by one caller stay visible to
 * all others until clear runs.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import com.hotfix.patchdispatcher.ASMUtils

object H5OrdinaryPayUrl {

    /**
     * Handler indices pair up per property: getters use the odd indices and setters the even ones.
     * from is 1 and 2, sback 3 and 4, eback 5 and 6, and rback 7 and 8.
     */
    var from: String = ""
        get() {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 1) != null) {
                return ASMUtils.getInterface(
                    "3ddc32304f2175c8678420e636756577",
                    1
                ).accessFunc(1, arrayOf<Any>(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 2) != null) {
                ASMUtils.getInterface(
                    "3ddc32304f2175c8678420e636756577",
                    2
                ).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }

    /**
     * Same getter and setter pattern as from, under indices 3 and 4.
     */
    var sback: String = ""
        get() {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 3) != null) {
                return ASMUtils.getInterface(
                    "3ddc32304f2175c8678420e636756577",
                    3
                ).accessFunc(3, arrayOf<Any>(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 4) != null) {
                ASMUtils.getInterface(
                    "3ddc32304f2175c8678420e636756577",
                    4
                ).accessFunc(4, arrayOf(value), this)
                return
            }
            field = value
        }

    /**
     * Same pattern under indices 5 and 6.
     */
    var eback: String = ""
        get() {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 5) != null) {
                return ASMUtils.getInterface(
                    "3ddc32304f2175c8678420e636756577",
                    5
                ).accessFunc(5, arrayOf<Any>(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 6) != null) {
                ASMUtils.getInterface(
                    "3ddc32304f2175c8678420e636756577",
                    6
                ).accessFunc(6, arrayOf(value), this)
                return
            }
            field = value
        }

    /**
     * Same pattern under indices 7 and 8.
     */
    var rback: String = ""
        get() {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 7) != null) {
                return ASMUtils.getInterface(
                    "3ddc32304f2175c8678420e636756577",
                    7
                ).accessFunc(7, arrayOf<Any>(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 8) != null) {
                ASMUtils.getInterface(
                    "3ddc32304f2175c8678420e636756577",
                    8
                ).accessFunc(8, arrayOf(value), this)
                return
            }
            field = value
        }

    /**
     * 清除所有已保存的 URL
     */
    fun clear() {
        // A handler at index 9 replaces the whole reset, so none of the four assignments below
        // run.
        if (ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 9) != null) {
            ASMUtils.getInterface("3ddc32304f2175c8678420e636756577", 9)
                .accessFunc(9, arrayOf<Any>(), this)
            return
        }
        // The resets go through the property setters, so a handler on a setter index takes over
        // that assignment instead of the field being emptied.
        from = ""
        sback = ""
        eback = ""
        rback = ""
    }
}
