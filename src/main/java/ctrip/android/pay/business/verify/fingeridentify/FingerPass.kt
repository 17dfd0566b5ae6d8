/*
 * Wraps device fingerprint authentication behind one shared object that picks a brand- or
 * OS-specific IBrandFingerIdentify for the current context and forwards calls to it. Callers get
 * the singleton through getInstance, which also refreshes the wrapped implementation.
 * isFingerPassEnabled and isFingerRegistered answer capability questions, and the identifyFinger
 * overloads all end in startIdentifyFinger. That method registers the listener and then starts
 * identification. Every method first asks ASMUtils for a dispatcher under its own index and, if
 * one is returned, hands its arguments to it instead of running the body.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.ctrip.ct.permission.PermissionUtil
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterCore
import ctrip.android.pay.foundation.util.isEqualToAndroidLOLLIPOP_MR1
import ctrip.android.pay.foundation.util.isGreaterThanOrEqualToAndroidM
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.util.LogUtil


/**
 * Only one instance exists, created eagerly in Holder, so all callers share the same wrapped
 * implementation and cached state.
 */
class FingerPass private constructor() {
    /**
     * Held strongly, so it stays until checkBrandFingerIndentify replaces it.
     */
    private var brandFingerIndentify: IBrandFingerIdentify? = null

    fun setCallCancelOnStopDefalutValue() {
        // A non-null dispatcher for index 10 takes over the call, and the local body is skipped.
        val dispatcher = ASMUtils.getInterface("5d5c636cae22e437129445b0b7bd0b56", 10)
        if (dispatcher != null) {
            dispatcher.accessFunc(10, arrayOf(), this)
            return
        }
        // Does nothing when no implementation is held.
        brandFingerIndentify?.setCallCancelOnStopDefalutValue()
    }

    fun isCallCancelOnStop(): Boolean {
        var dispatcher = ASMUtils.getInterface("5d5c636cae22e437129445b0b7bd0b56", 11)
        if (dispatcher != null) {
            return dispatcher.accessFunc(11, arrayOf(), this) as Boolean
        }
        // Defaults to false when no implementation is held.
        var isCallCancel = false
        val identify = brandFingerIndentify
        if (identify != null) {
            isCallCancel = identify.isCallCancelOnStop
        }
        return isCallCancel
    }

    /**
     * Returns true only when, after this call, an implementation is held for the given context; a
     * null context returns false and leaves the stored reference untouched.
     */
    private fun checkBrandFingerIndentify(context: Context?): Boolean {
        var dispatcher = ASMUtils.getInterface("5d5c636cae22e437129445b0b7bd0b56", 2)
        if (dispatcher != null) {
            return dispatcher.accessFunc(2, arrayOf(context), this) as Boolean
        }
        if (context == null) {
            LogUtil.d("Context for finger identify is null")
            return false
        }

        // Null when nothing is held, otherwise the implementation's own answer on whether this
        // context matches its own.
        val isDuplicatedContext = brandFingerIndentify?.isDuplicatedContext(context)

        // The current implementation is kept only when it reports the context as duplicated;
        // otherwise a new one is built, and it may be null.
        if (brandFingerIndentify == null || isDuplicatedContext == null || isDuplicatedContext == false) {
            brandFingerIndentify = getIBrandFingerIdentify(context)
        }
        val iBrandFingerIdentify = brandFingerIndentify
        return iBrandFingerIdentify != null
    }

    /**
     * Checks run in a fixed order and the first match wins: the platform implementation on M or
     * later when isAllowUseFinger allows it, then the vendor checks, and null when nothing applies
     * or Build.BRAND is empty.
     */
    private fun getIBrandFingerIdentify(context: Context?): IBrandFingerIdentify? {
        var dispatcher = ASMUtils.getInterface("5d5c636cae22e437129445b0b7bd0b56", 1)
        if (dispatcher != null) {
            return dispatcher.accessFunc(1, arrayOf(context), this) as IBrandFingerIdentify?
        }
        if (context == null) {
            LogUtil.d("Context for finger identify is null")
            return null
        }
        if (!TextUtils.isEmpty(Build.BRAND)) {
            // On M or later with fingerprint use allowed, the platform implementation is used even
            // on devices that would match a vendor check below.
            if (isGreaterThanOrEqualToAndroidM() && isAllowUseFinger()) {
                return AndroidFingerIdentify(context)
            } else if (isHuaWeiDevice()) {
                return HuaweiFingerIdentify(context)
            } else if (isSamSungDevice()) {
                return SamsungFingerIdentify(context)
            } else if (isOVDevice() && isEqualToAndroidLOLLIPOP_MR1() && SoterCore.isNativeSupportSoter()) {
                return AndroidLowerMFingerIdentify(context)
            }
        }
        return null
    }

    fun cancelIdentify(): Boolean {
        var dispatcher = ASMUtils.getInterface("5d5c636cae22e437129445b0b7bd0b56", 9)
        if (dispatcher != null) {
            return dispatcher.accessFunc(9, arrayOf(), this) as Boolean
        }
        // Returns false when nothing is held or the implementation returns false.
        return brandFingerIndentify?.cancelIdentify() ?: false
    }

    @Synchronized
    fun isFingerPassEnabled(context: Context): Boolean {
        var dispatcher = ASMUtils.getInterface("5d5c636cae22e437129445b0b7bd0b56", 3)
        if (dispatcher != null) {
            return dispatcher.accessFunc(3, arrayOf(context), this) as Boolean
        }
        // Any earlier answer stored in DeviceInfos is reused, so the checks below run only until a
        // value has been stored.
        if (DeviceInfos.getInstance().isFingerPassEnabled != null) {
            return DeviceInfos.getInstance().isFingerPassEnabled!!
        }
        // Rooted devices are recorded as disabled before any permission or implementation check
        // runs.
        if (DeviceInfoUtil.isRoot()) {
            DeviceInfos.getInstance().isFingerPassEnabled = false
            return false
        }
        if (!PermissionUtil.checkPermission(context, 512)) {
            DeviceInfos.getInstance().isFingerPassEnabled = false
            return false
        }
        if (!checkBrandFingerIndentify(context)) {
            DeviceInfos.getInstance().isFingerPassEnabled = false
            return false
        }
        // A null result means no implementation remained, and it is stored as false.
        val enable = brandFingerIndentify?.isFingerPassEnabled()
        if (enable == null) {
            DeviceInfos.getInstance().isFingerPassEnabled = false
            return false
        }
        DeviceInfos.getInstance().isFingerPassEnabled = enable
        return enable
    }

    /**
     * 判断是否注册了指纹
     */
    @Synchronized
    fun isFingerRegistered(context: Context): Boolean {
        var dispatcher = ASMUtils.getInterface("5d5c636cae22e437129445b0b7bd0b56", 4)
        if (dispatcher != null) {
            return dispatcher.accessFunc(4, arrayOf(context), this) as Boolean
        }
        if (!checkBrandFingerIndentify(context)) {
            return false
        }
        return brandFingerIndentify?.isFingerRegistered() ?: false
    }

    /**
     * 指纹识别结果监听
     */
    interface FingerIdentifyListener {
        fun onIdentifySuccess(resultCode: Int)
        fun onIdentifyFail(resultCode: Int)
        fun onIdentifyCancel(resultCode: Int)
        fun onCallPasswordFromFingerDialog()
    }

    @Synchronized
    fun identifyFinger(context: Context, allowPassword: Boolean, fingerIdentifyListener: FingerIdentifyListener): Boolean {
        var dispatcher = ASMUtils.getInterface("5d5c636cae22e437129445b0b7bd0b56", 5)
        if (dispatcher != null) {
            return dispatcher.accessFunc(5, arrayOf(context, if (allowPassword) 1.toByte() else 0.toByte(), fingerIdentifyListener), this) as Boolean
        }
        // The null hint matches the String? overload below, so this path always runs with
        // isBackable set to true.
        return identifyFinger(context, allowPassword, null, fingerIdentifyListener)
    }

    @Synchronized
    fun identifyFinger(context: Context, allowPassword: Boolean, hint: String, fingerIdentifyListener: FingerIdentifyListener, isBackable: Boolean): Boolean {
        var dispatcher = ASMUtils.getInterface("5d5c636cae22e437129445b0b7bd0b56", 6)
        if (dispatcher != null) {
            return dispatcher.accessFunc(6, arrayOf(context, if (allowPassword) 1.toByte() else 0.toByte(), hint, fingerIdentifyListener, if (isBackable) 1.toByte() else 0.toByte()), this) as Boolean
        }
        return startIdentifyFinger(context, allowPassword, hint, fingerIdentifyListener, isBackable)
    }

    @Synchronized
    fun identifyFinger(context: Context?, allowPassword: Boolean, hint: String?, fingerIdentifyListener: FingerIdentifyListener): Boolean {
        var dispatcher = ASMUtils.getInterface("5d5c636cae22e437129445b0b7bd0b56", 7)
        if (dispatcher != null) {
            return dispatcher.accessFunc(7, arrayOf(context, if (allowPassword) 1.toByte() else 0.toByte(), hint, fingerIdentifyListener), this) as Boolean
        }
        // isBackable defaults to true on this path.
        return startIdentifyFinger(context, allowPassword, hint, fingerIdentifyListener, true)
    }

    /**
     * All identifyFinger overloads end here, so the order of checks below applies to every entry
     * point.
     */
    @Synchronized
    private fun startIdentifyFinger(context: Context?, allowPassword: Boolean, hint: String?, fingerIdentifyListener: FingerIdentifyListener?, isBackable: Boolean): Boolean {
        var dispatcher = ASMUtils.getInterface("5d5c636cae22e437129445b0b7bd0b56", 8)
        if (dispatcher != null) {
            return dispatcher.accessFunc(8, arrayOf(context, if (allowPassword) 1.toByte() else 0.toByte(), hint, fingerIdentifyListener, if (isBackable) 1.toByte() else 0.toByte()), this) as Boolean
        }
        // The implementation is resolved for this context before the listener is checked, so a
        // null context returns false even when a listener is given.
        if (!checkBrandFingerIndentify(context)) {
            return false
        }
        if (fingerIdentifyListener == null) {
            LogUtil.e("fingerIdentifyListener is null")
            return false
        }
        // The listener is attached before identification starts, so results reported by the
        // implementation reach this listener.
        brandFingerIndentify?.setOnFinishListener(fingerIdentifyListener)
        return brandFingerIndentify?.identifyFinger(allowPassword, hint, isBackable) ?: false
    }

    companion object {

        /**
         * Logs a null context but still returns the shared instance; with a null context,
         * checkBrandFingerIndentify returns false and keeps the stored implementation.
         */
        fun getInstance(context: Context?): FingerPass {
            var dispatcher = ASMUtils.getInterface("9328e07631c7866ba5b83f1c0d0c13d0", 1)
            if (dispatcher != null) {
                return dispatcher.accessFunc(1, arrayOf(context), this) as FingerPass
            }
            if (context == null) {
                CtripActionLogUtil.logTrace("o_pay_fingerpass_context", "context is null");
                LogUtil.d("Context for finger identify is null")
            }
            val identify = Holder.getInstance()
            identify.checkBrandFingerIndentify(context)
            return identify
        }

        object Holder {
            /**
             * Created when Holder is first used and never replaced.
             */
            private val instance = FingerPass()

            fun getInstance(): FingerPass {
                var dispatcher = ASMUtils.getInterface("b1302a55705db6bb679af47fdc17b33c", 1)
                if (dispatcher != null) {
                    return dispatcher.accessFunc(1, arrayOf(), this) as FingerPass
                }
                return instance
            }
        }
    }
}
