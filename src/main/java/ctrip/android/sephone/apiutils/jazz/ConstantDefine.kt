/*
 * Holds a shared constant text that getException returns, unless a registered dispatcher supplies
 * the value, which is cast to String.
 */
package ctrip.android.sephone.apiutils.jazz

import com.hotfix.patchdispatcher.ASMUtils

/**
 * Desc : some special constant define
 */

internal class ConstantDefine {
    companion object {
        fun getException(): String {
            if (ASMUtils.getInterface("2e75f48e04ee2cde2972cfbe82c569d6", 1) != null) {
                return ASMUtils.getInterface("2e75f48e04ee2cde2972cfbe82c569d6", 1).accessFunc(1, arrayOf<Any>(), this) as String
            }
            return "exception"
        }
    }
}
