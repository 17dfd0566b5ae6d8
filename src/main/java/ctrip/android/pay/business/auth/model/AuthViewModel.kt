/*
 * Holds a set of mutable properties with zero or empty-string defaults, plus one
 * PayGetShowUserInfo created with the instance. Every accessor first asks ASMUtils.getInterface
 * for a handler under this class key and an index; when one exists, it fully replaces the read or
 * write, so the backing field is neither returned nor changed. Getters and setters take separate
 * indices, the setter always one above its getter.
 */
package ctrip.android.pay.business.auth.model

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.business.ViewModel

class AuthViewModel : ViewModel() {
    /**
     * Defaults to 0; a dispatched getter's result is cast to Int, so a handler must return an Int.
     */
    var currentUserInfoSaveFlag = 0
        get() {
            if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 13) != null) return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 13).accessFunc(13, arrayOf(), this) as Int
            return field
        }
        set(value) { if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 14) != null) { ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 14).accessFunc(14, arrayOf(value), this); return }; field = value }
    /**
     * Starts as an empty string and is non-null, so readers need no null checks, and a dispatched
     * value must be a non-null String.
     */
    var errorAuthMessage: String = ""
        get() {
            if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 15) != null) return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 15).accessFunc(15, arrayOf(), this) as String
            return field
        }
        set(value) { if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 16) != null) { ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 16).accessFunc(16, arrayOf(value), this); return }; field = value }
    /**
     * A val with only a getter at index 19: the reference never changes, so callers update the
     * object's contents rather than replace it.
     */
    val payGetShowUserInfo: PayGetShowUserInfo = PayGetShowUserInfo()
        get() {
            if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 19) != null) return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 19).accessFunc(19, arrayOf(), this) as PayGetShowUserInfo
            return field
        }
    /**
     * Getter and setter use indices 20 and 21; numbering does not follow declaration order, so a
     * new accessor must take an index not yet used.
     */
    var wechatURL: String = ""
        get() {
            if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 20) != null) return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 20).accessFunc(20, arrayOf(), this) as String
            return field
        }
        set(value) { if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 21) != null) { ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 21).accessFunc(21, arrayOf(value), this); return }; field = value }
    /**
     * Indices 22 and 23, the highest in the class.
     */
    var payToken: String = ""
        get() {
            if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 22) != null) return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 22).accessFunc(22, arrayOf(), this) as String
            return field
        }
        set(value) { if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 23) != null) { ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 23).accessFunc(23, arrayOf(value), this); return }; field = value }
    /**
     * Indices 1 and 2, the lowest; the numbering continues through the properties below up to 12.
     */
    var requestID: String = ""
        get() {
            if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 1) != null) return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 1).accessFunc(1, arrayOf(), this) as String
            return field
        }
        set(value) { if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 2) != null) { ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 2).accessFunc(2, arrayOf(value), this); return }; field = value }
    /**
     * Defaults to 0; the dispatched result is cast to Long, so a handler returning a boxed Int
     * would fail the cast.
     */
    var orderID: Long = 0
        get() {
            if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 3) != null) return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 3).accessFunc(3, arrayOf(), this) as Long
            return field
        }
        set(value) { if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 4) != null) { ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 4).accessFunc(4, arrayOf(value), this); return }; field = value }
    /**
     * Int with default 0; no other value is enforced, so any Int is accepted by the setter.
     */
    var busType = 0
        get() {
            if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 5) != null) return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 5).accessFunc(5, arrayOf(), this) as Int
            return field
        }
        set(value) { if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 6) != null) { ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 6).accessFunc(6, arrayOf(value), this); return }; field = value }
    /**
     * Empty string until set; the setter stores any string given, with no check.
     */
    var cardInfoID: String = ""
        get() {
            if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 7) != null) return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 7).accessFunc(7, arrayOf(), this) as String
            return field
        }
        set(value) { if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 8) != null) { ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 8).accessFunc(8, arrayOf(value), this); return }; field = value }
    var aliPayUID: String = ""
        get() {
            if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 9) != null) return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 9).accessFunc(9, arrayOf(), this) as String
            return field
        }
        set(value) { if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 10) != null) { ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 10).accessFunc(10, arrayOf(value), this); return }; field = value }
    /**
     * Uses indices 11 and 12, the last of the run that begins at requestID.
     */
    var authCode: String = ""
        get() {
            if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 11) != null) return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 11).accessFunc(11, arrayOf(), this) as String
            return field
        }
        set(value) { if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 12) != null) { ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 12).accessFunc(12, arrayOf(value), this); return }; field = value }
    /**
     * Defaults to 0 and uses indices 17 and 18, placed between errorAuthMessage and
     * payGetShowUserInfo in the numbering.
     */
    var errorCode = 0
        get() {
            if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 17) != null) return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 17).accessFunc(17, arrayOf(), this) as Int
            return field
        }
        set(value) { if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 18) != null) { ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 18).accessFunc(18, arrayOf(value), this); return }; field = value }
}
