/*
 * Holds one method, get, which only hands the call to the ASMUtils interface for its key and index
 * 1 when ASMUtils returns one.
 */
package ctrip.android.pay.bankcard.util

import com.hotfix.patchdispatcher.ASMUtils

object PayCardUtil {

    fun get() {
        if (ASMUtils.getInterface("7f558e753f7f69cc79590ad578cd5abf", 1) != null) {
            ASMUtils.getInterface("7f558e753f7f69cc79590ad578cd5abf", 1).accessFunc(1, arrayOf<Any>(), this)
        }
    }

}
