/*
 * Decides from device brand, model and build environment which phones may use fingerprint payment,
 * and records once per process whether the current device has a usable, enrolled fingerprint
 * sensor. initDeviceSupportFinger runs the check on an IO thread, stores a positive result in
 * DeviceInfos with a trace log, then calls back on the UI thread. The module-level flag makes
 * later calls skip straight to the callback.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context
import android.os.Build
import android.text.TextUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * Shared by initDeviceSupportFinger, isInitDeviceSupportFinger and setInitDeviceSupportFinger;
 * setting it back to false lets the next init call run detection again.
 */
private var initDeviceSupportFingerDone = false

/**
 * 初始化当前设备是否支持指纹验证
 * @param dialogEvent 初始化完成后在UI线程回调
 */
fun initDeviceSupportFinger(context: Context?, dialogEvent: CtripDialogHandleEvent? = null) {
    if (context == null) return
    if (initDeviceSupportFingerDone) {
        dialogEvent?.callBack()
        return
    }
    ThreadUtils.runOnIOThread {
        // Set before detection runs, so a call that arrives while this task is still working gets
        // its callback at once.
        initDeviceSupportFingerDone = true
        if (isDeviceSupportFinger(context)) {
            // Only a positive result is written; a failed check leaves the existing value as it
            // was.
            DeviceInfos.getInstance().isNativeSupportFinger = true
            CtripActionLogUtil.logTrace("pay_device_support_finger", "deviceSupportFinger")
        }
        dialogEvent?.apply {
            ThreadUtils.runOnUiThread {
                callBack()
            }
        }
    }
}

/**
 * 品牌在列表内的设备允许使用指纹
 */
fun isAllowUseFinger(): Boolean {
    val brand = android.os.Build.BRAND.toLowerCase()
    return brand == "samsung" || isHuaWeiDevice() || brand == "htc" || brand == "xiaomi" || brand == "oppo" || brand == "vivo" || brand == "oneplus"
}

/**
 * 仅CtripBaseActivity下判断指纹是否可用且已录入
 */
fun isDeviceSupportFinger(context: Context?): Boolean {
    // Any other Context, including an application context, yields false without touching
    // FingerPass.
    if (context is CtripBaseActivity) {
        val fingerpass = FingerPass.getInstance(context)
        val isSupport = fingerpass.isFingerPassEnabled(context) && fingerpass.isFingerRegistered(context)
        return isSupport
    }
    return false
}

/**
 * 华为、荣耀设备或华为工程机
 */
fun isHuaWeiDevice(): Boolean {
    val brand = android.os.Build.BRAND.toLowerCase()
    val result = brand == "huawei" || brand == "honor" || isHuaWeiEngineeringDevice()
    return result
}

/**
 * 仅在测试或堡垒环境下识别 M200-CL00 工程机
 */
fun isHuaWeiEngineeringDevice() : Boolean {
    val model = Build.MODEL
    return if (!TextUtils.isEmpty(model) && (Env.isTestEnv() || Env.isBaolei())) {
        model.contains("M200-CL00")
    } else {
        false
    }
}

/**
 * 是否初始化了当前设备是否支持指纹验证
 */
fun isInitDeviceSupportFinger() = initDeviceSupportFingerDone

fun isOVDevice(): Boolean {
    return android.os.Build.BRAND.toLowerCase() == "oppo"
            || android.os.Build.BRAND.toLowerCase() == "vivo"
}

fun isSamSungDevice(): Boolean {
    return android.os.Build.BRAND.toLowerCase() == "samsung"
}

fun isXiaoMiDevice(): Boolean {
    return android.os.Build.BRAND.toLowerCase() == "xiaomi"
}

fun setInitDeviceSupportFinger(done: Boolean) {
    initDeviceSupportFingerDone = done
}
