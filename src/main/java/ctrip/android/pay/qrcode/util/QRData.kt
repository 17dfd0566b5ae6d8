/*
 * Process-wide state kept in a companion object: paySuccessInfo, a string that starts empty, and
 * scanCodeList, which saveScanCodeToList fills newest first and caps at ten. Each accessor first
 * asks ASMUtils for a handler under its index and returns or stores through accessFunc instead of
 * the backing field when one exists.
 */
package ctrip.android.pay.qrcode.util

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.model.ScanCodeInfoModel

class QRData {
    companion object{
        var paySuccessInfo: String = ""
            get() : String {
            if (ASMUtils.getInterface("fc5b2cde16b338a77fb55350d7720f57", 1) != null) {
            return ASMUtils.getInterface("fc5b2cde16b338a77fb55350d7720f57", 1).accessFunc(1, arrayOf<Any>(), this) as String 
            } else {
                return field
            }
        }
            set(value: String) {
            if (ASMUtils.getInterface("fc5b2cde16b338a77fb55350d7720f57", 2) != null) {
            ASMUtils.getInterface("fc5b2cde16b338a77fb55350d7720f57", 2).accessFunc(2, arrayOf<Any>(value), this) 
            } else {
                field = value
            }
        }
        /**
         * The reference never changes, but callers change its contents in place, so all of them
         * see the same entries.
         */
        val scanCodeList: ArrayList<ScanCodeInfoModel> = ArrayList()
            get() : ArrayList<ScanCodeInfoModel> {
            if (ASMUtils.getInterface("fc5b2cde16b338a77fb55350d7720f57", 3) != null) {
            return ASMUtils.getInterface("fc5b2cde16b338a77fb55350d7720f57", 3).accessFunc(3, arrayOf<Any>(), this) as ArrayList<ScanCodeInfoModel> 
            } else {
                return field
            }
        }
    }
}
