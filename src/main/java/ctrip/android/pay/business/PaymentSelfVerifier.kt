/*
 * Chooses between fingerprint and password verification for a payment, leaving the actual checks
 * to subclasses through verifyFingerprint and verifyPassword. At construction it reads device
 * fingerprint support, only when an activity is present, and combines it with hasOpenedFinger into
 * willUseFingerPay. verify then branches on that flag. A caller that sets fingerprintModified and
 * then calls updateVerificationStatus refreshes the stored fingerprint ids and recomputes the
 * decision. Every accessor is routed through ASMUtils.getInterface first.
 */
package ctrip.android.pay.business

import androidx.fragment.app.FragmentActivity

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade
import ctrip.android.pay.foundation.util.payFileWritePaymentLog

abstract class PaymentSelfVerifier(@get:JvmName("activityValue") @set:JvmName("activityValue") protected var activity: FragmentActivity?, private var hasOpenedFinger: Boolean) {

    /**
     * True only when the device natively supports fingerprints and hasOpenedFinger is set.
     */
    @get:JvmName("willUseFingerPayValue") @set:JvmName("willUseFingerPayValue") var willUseFingerPay = false

    @get:JvmName("fingerprintModifiedValue") @set:JvmName("fingerprintModifiedValue") protected var fingerprintModified = false

    @set:JvmName("nativeSupportFingerValue") protected var nativeSupportFinger = false

    /**
     * This runs in the base constructor, so the flags are computed before any subclass property
     * initializers run.
     */
    init {
        initFingerStatus()
    }

    abstract fun verifyPassword(fingerprintModified : Boolean)

    abstract fun verifyFingerprint()

    private fun initFingerStatus() {
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",7)?.let { it.accessFunc(7, arrayOf<Any?>(),this); return }
        // With a null activity, nativeSupportFinger keeps its previous value, which is false on
        // first run. willUseFingerPay is then false and verify takes the password path.
        if(activity != null){
            nativeSupportFinger = DeviceInfos.getInstance().isNativeSupportFinger
        }
        // For example, support true and hasOpenedFinger false gives false, and verify calls
        // verifyPassword.
        willUseFingerPay = nativeSupportFinger && hasOpenedFinger
        payFileWritePaymentLog("QRCODE_TAG isNativeSupportFinger =" + nativeSupportFinger + " hasOpenedFinger=" + hasOpenedFinger)
    }

    fun updateVerificationStatus() {
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",9)?.let { it.accessFunc(9, arrayOf<Any?>(),this); return }
        // Does nothing unless the flag was set, for example by setFingerprintModified(true). The
        // flag is cleared before initFingerStatus recomputes the decision from current device
        // support.
        if(fingerprintModified){
            FingerprintFacade.updateFingerprintIds()
            fingerprintModified = false
            initFingerStatus()
        }
    }

    fun verify() {
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",8)?.let { it.accessFunc(8, arrayOf<Any?>(),this); return }
        if(!willUseFingerPay) {
            // The password path always receives false here, even when fingerprintModified is true.
            verifyPassword(false)
        }else {
            verifyFingerprint()
        }
    }

    fun getActivity(): FragmentActivity? {
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",10)?.let { return it.accessFunc(10, arrayOf<Any?>(),this) as FragmentActivity? }
        return activity
    }

    fun setActivity(activity: FragmentActivity?) {
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",11)?.let { it.accessFunc(11, arrayOf<Any?>(activity),this); return }
        this.activity = activity
    }

    fun getFingerprintModified(): Boolean {
        // A handler's result is cast to Boolean, so it must return a non-null Boolean.
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",3)?.let { return it.accessFunc(3, arrayOf<Any?>(),this) as Boolean }
        return fingerprintModified
    }

    // patched implementations receive boolean arguments packed as Byte
    fun setFingerprintModified(fingerprintModified: Boolean) {
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",4)?.let { it.accessFunc(4, arrayOf<Any?>((if (fingerprintModified) 1 else 0).toByte()),this); return }
        this.fingerprintModified = fingerprintModified
    }

    fun getHasOpenedFinger(): Boolean {
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",12)?.let { return it.accessFunc(12, arrayOf<Any?>(),this) as Boolean }
        return hasOpenedFinger
    }

    /**
     * Changing this does not recompute willUseFingerPay. That happens only in initFingerStatus, at
     * construction or through updateVerificationStatus.
     */
    fun setHasOpenedFinger(hasOpenedFinger: Boolean) {
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",13)?.let { it.accessFunc(13, arrayOf<Any?>((if (hasOpenedFinger) 1 else 0).toByte()),this); return }
        this.hasOpenedFinger = hasOpenedFinger
    }

    fun isNativeSupportFinger(): Boolean {
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",5)?.let { return it.accessFunc(5, arrayOf<Any?>(),this) as Boolean }
        return nativeSupportFinger
    }

    /**
     * Like hasOpenedFinger, this does not update willUseFingerPay by itself. The next recompute
     * overwrites it with a fresh device reading when an activity is present.
     */
    fun setNativeSupportFinger(nativeSupportFinger: Boolean) {
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",6)?.let { it.accessFunc(6, arrayOf<Any?>((if (nativeSupportFinger) 1 else 0).toByte()),this); return }
        this.nativeSupportFinger = nativeSupportFinger
    }

    fun getWillUseFingerPay(): Boolean {
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",1)?.let { return it.accessFunc(1, arrayOf<Any?>(),this) as Boolean }
        return willUseFingerPay
    }

    /**
     * Sets the decision directly. An updateVerificationStatus call that finds fingerprintModified
     * set will recompute and replace it.
     */
    fun setWillUseFingerPay(willUseFingerPay: Boolean) {
        ASMUtils.getInterface("5f240defae5a5b5b79b48174d1650bac",2)?.let { it.accessFunc(2, arrayOf<Any?>((if (willUseFingerPay) 1 else 0).toByte()),this); return }
        this.willUseFingerPay = willUseFingerPay
    }
}
