/*
 * Keeps process-wide scan-pay state in a singleton: the page source, device information filled by
 * FunctionUtils.initDeviceInfo, a log trace model, and a fingerprint-changed flag that
 * FunctionUtils.paymentSuccess reads. Every getter and setter first checks ASMUtils under one key
 * with its own index and, when an interface exists, returns or forwards through accessFunc instead
 * of touching the backing field. Values outlive any single screen and stay until destroy resets
 * them, so a later flow sees the earlier values unless destroy ran in between.
 */
package ctrip.android.pay.qrcode.scan.utils

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel

/**
 * 全局参数管理
 *
 */
object GlobalDataStore {
    /**
     * Starts empty; the accessors fall back to the backing field only when ASMUtils has no
     * interface for their index.
     */
    var source: String = ""//用于记录页面来源
        get() {
            if(ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 1) != null){
                return ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 1).accessFunc(1, arrayOf<Any?>(), this) as String
            }
            return field
        }
        set(value) {
            if(ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 2) != null){
                ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 2).accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    /**
     * Stays null until initDeviceInfo gets a successful read, so readers must handle null.
     */
    var deviceInfo: PayDeviceInformationModel? = null
        get() {
            if(ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 3) != null){
                return ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 3).accessFunc(3, arrayOf<Any?>(), this) as PayDeviceInformationModel?
            }
            return field
        }
        set(value) {
            if(ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 4) != null){
                ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 4).accessFunc(4, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    /**
     * Null by default, and destroy is the only code here that clears it.
     */
    var logTraceViewModel: LogTraceViewModel? = null
        get() {
            if(ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 5) != null){
                return ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 5).accessFunc(5, arrayOf<Any?>(), this) as LogTraceViewModel?
            }
            return field
        }
        set(value) {
            if(ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 6) != null){
                ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 6).accessFunc(6, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
    /**
     * When true, paymentSuccess calls FingerprintFacade.updateFingerprintIds.
     */
    var fingerprintModified = false//是否修改过指纹信息
        get() {
            if(ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 7) != null){
                return ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 7).accessFunc(7, arrayOf<Any?>(), this) as Boolean
            }
            return field
        }
        set(value) {
            if(ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 8) != null){
                // As with other Boolean hand-offs here, the value goes to accessFunc as byte 1 or
                // 0.
                ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 8).accessFunc(8, arrayOf<Any?>((if (value) 1 else 0).toByte()), this)
                return
            }
            field = value
        }

    /**
     * Resets every field to its starting value through the setters, so each reset also passes
     * through that setter's own ASMUtils check.
     */
    fun destroy() {
        if(ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 9) != null){
           ASMUtils.getInterface("6867fb34fde1aef3ddeac8f3bc8595c0", 9).accessFunc(9, arrayOf<Any?>(), this)
           return
       }
        source = ""
        deviceInfo = null
        logTraceViewModel = null
        fingerprintModified = false
    }
}
