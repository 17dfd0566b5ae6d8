/*
 * Holds the order ID, request ID and business type number that PayLogTraceUtil attaches to its
 * trace, code and page logs.
 */
package ctrip.android.pay.foundation.ubt

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.server.enumModel.BasicBusinessTypeEnum
import ctrip.business.ViewModel

/**
 * Each argument may be null, and null gives the same value as the default, so
 * LogTraceViewModel(null, null, null) holds 0, "" and BasicBusinessTypeEnum.NULL.value.
 */
class LogTraceViewModel(
        mOrderID: Long? = 0L
        , mRequestID: String? = ""
        , mBuzTypeEnum: Int? = BasicBusinessTypeEnum.NULL.value) : ViewModel() {
    /**
     * The initializer writes the backing field directly, so a handler only sees later reads and
     * writes; getters use the odd indexes 1, 3 and 5 and each setter the even index after its
     * getter.
     */
    var mOrderID: Long = mOrderID ?: 0L
        get() {
            if (ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 1) != null) return ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 1).accessFunc(1, arrayOf<Any>(), this) as Long
            return field
        }
        set(value) {
            // When a handler exists the new value goes to it and the backing field is left
            // unchanged.
            if (ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 2) != null) {
                ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 2).accessFunc(2, arrayOf<Any>(value), this)
                return
            }
            field = value
        }
    var mRequestID: String = mRequestID ?: ""
        get() {
            if (ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 3) != null) return ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 3).accessFunc(3, arrayOf<Any>(), this) as String
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 4) != null) {
                ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 4).accessFunc(4, arrayOf<Any>(value), this)
                return
            }
            field = value
        }
    var mBuzTypeEnum: Int = mBuzTypeEnum
            ?: BasicBusinessTypeEnum.NULL.value
        get() {
            if (ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 5) != null) return ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 5).accessFunc(5, arrayOf<Any>(), this) as Int
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 6) != null) {
                ASMUtils.getInterface("544c65e9b31d1ff5cb9578b88640d029", 6).accessFunc(6, arrayOf<Any>(value), this)
                return
            }
            field = value
        }
}
