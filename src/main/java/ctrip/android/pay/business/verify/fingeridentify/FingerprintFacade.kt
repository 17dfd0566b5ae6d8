/*
 * Picks one fingerprint resolver when the object is first used and reads enrolled fingerprint ids
 * through it. Callers save the current ids to FingerprintStorage with updateFingerprintIds or
 * updateFingerprintIdsIfNotExist. Later, fingerprintModified compares the system ids with the
 * saved ones on a background thread and hands a boolean to CallResult on the UI thread.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.os.Build

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.verify.fingeridentify.fingerforlower.SoterCore
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.foundation.util.isEqualToAndroidLOLLIPOP_MR1
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.threadUtils.ThreadUtils

object FingerprintFacade {
    private var impl: FingerprintResolver

    /**
     * Branches are tried in order: isHuaWeiDevice below API 23, then the brand on the next line at
     * any API, then any device on API 23 or later. For example, another brand on API 22 without
     * native Soter support falls through to LessThanApi23Resolver.
     */
    init {
        if (isHuaWeiDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            impl = HuaWeiFingerprintResolver()
        else when {
            Build.BRAND.toLowerCase() == "samsung" -> {
                impl = SamsungFingerprintResolver(FoundationContextHolder.context)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                impl = AndroidFingerprintResolver(FoundationContextHolder.context)
            }
            // 小于android6.0的OV设备
            isOVDevice() && isEqualToAndroidLOLLIPOP_MR1() && SoterCore.isNativeSupportSoter() -> {
                impl = OVLollipopMR1FingerprintResolver(FoundationContextHolder.context)
            }
            else -> impl = LessThanApi23Resolver()
        }
    }

    /**
     * 判断指纹是否有变动（指纹删除、更改等）
     * 直接回调UI线程
     */
    fun fingerprintModified(callResult: CallResult?) {
        if (callResult == null) {
            return
        }
        ThreadUtils.runOnBackgroundThread {
            var isModified = false
            try {
                val sysIds = getEnrolledIds()
                val savedIds = FingerprintStorage.readIds()
                // If either list is empty no comparison is made and the result stays false, as it
                // also does on any exception. List comparison is element by element and
                // order-sensitive, so system ids [a, b] against saved [a] give true.
                if (!CommonUtil.isListEmpty(sysIds) && !CommonUtil.isListEmpty(savedIds)) {
                    isModified = sysIds != savedIds
                    payFileWritePaymentLog("fingerprintModified: {sysIds：${getEnrolledIds()}, savedIds: $savedIds}")
                }
            } catch (e: Exception) {
                PayLogUtil.logException(e, null)
                CtripActionLogUtil.logTrace("o_pay_get_fingerids_exception",e.message)
            } finally {
                val result = isModified
                ThreadUtils.runOnUiThread {
                    callResult.onResult(result)
                }
            }
        }
    }

    /**
     * 获取已注册的指纹id列表
     */
    fun getEnrolledIds(): List<String>? {
        try {
            // These devices always read ids from a new HuaWeiFingerprintResolver, even on API 23
            // and above where impl is the AndroidFingerprintResolver.
            if (isHuaWeiDevice()) {
                return HuaWeiFingerprintResolver().getEnrolledIds()
            }
            return impl.getEnrolledIds()
        } catch (e: Exception) {
            PayLogUtil.logException(e, null)
            CtripActionLogUtil.logTrace("o_pay_get_enrollFingerids_exception",e.message)
            return null
        }
    }

    fun updateFingerprintIds() {
        ThreadUtils.runOnBackgroundThread {
            FingerprintStorage.saveIds()
            payFileWritePaymentLog("saveIds: ${FingerprintStorage.readIds()}")
        }
    }

    fun updateFingerprintIdsIfNotExist() {
        ThreadUtils.runOnBackgroundThread {
            // Writes only when the stored list reads as empty, so ids saved earlier stay the
            // baseline for fingerprintModified.
            if (CommonUtil.isListEmpty(FingerprintStorage.readIds())) {
                FingerprintStorage.saveIds()
                payFileWritePaymentLog("updateFingerprintIdsIfNotExist-saveIds: ${FingerprintStorage.readIds()}")
            }
        }
    }

    class LessThanApi23Resolver : FingerprintResolver {
        /**
         * Always null, so fingerprintModified reports no change on these devices.
         */
        override fun getEnrolledIds(): List<String>? {
            // 无法兼容，仅做保护处理
            return null
        }
    }

    interface CallResult {
        fun onResult (modified: Boolean)
    }
}
