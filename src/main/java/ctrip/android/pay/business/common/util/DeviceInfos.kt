/*
 * What the pay part knows about this device for verification requests: its identifiers (kept in
 * CtripPaymentDeviceInfosModel) and whether it can do fingerprint payment. One instance per
 * process.
 */
package ctrip.android.pay.business.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.foundation.FoundationContextHolder
import java.util.UUID

class DeviceInfos private constructor() {

    /** Receives the device information once it is collected (isComplete: every field was read). */
    interface GetDeviceInfosListener {
        fun onGetDeviceInfos(model: CtripPaymentDeviceInfosModel?, isComplete: Boolean)
    }

    /** Whether fingerprint payment works here; null until FingerPass has checked. */
    var isFingerPassEnabled: Boolean? = null

    /** Whether the system (not a vendor SDK) offers fingerprint authentication. */
    var isNativeSupportFinger: Boolean = false

    private var deviceInfos: CtripPaymentDeviceInfosModel? = null

    /** The device information collected so far, or null. */
    fun getDeviceInfos(): CtripPaymentDeviceInfosModel? = deviceInfos

    /** Collects the device information (once) and hands it to {@code listener}. */
    fun handlerGetDeviceInfos(listener: GetDeviceInfosListener?) {
        val model = deviceInfos ?: collect().also { deviceInfos = it }
        val info = model.mPayDeviceInformationModel
        val complete = !info.deviceGUID.isNullOrEmpty() && !info.deviceModel.isNullOrEmpty()
        listener?.onGetDeviceInfos(model, complete)
    }

    @SuppressLint("HardwareIds")
    private fun collect(): CtripPaymentDeviceInfosModel {
        val model = CtripPaymentDeviceInfosModel()
        val info = PayDeviceInformationModel()
        val context: Context? = FoundationContextHolder.context
        info.deviceModel = Build.MODEL ?: ""
        info.wiFiMac = ""
        info.iMEI = ""
        info.vendorId = context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) } ?: ""
        info.deviceGUID = context?.let { deviceGuid(it) } ?: ""
        info.keyGUID = model.mKeyGUID ?: ""
        model.mPayDeviceInformationModel = info
        return model
    }

    /** A random id made once per installation and kept in the pay preferences. */
    private fun deviceGuid(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        var guid = preferences.getString(KEY_GUID, null)
        if (guid.isNullOrEmpty()) {
            guid = UUID.randomUUID().toString()
            preferences.edit().putString(KEY_GUID, guid).apply()
        }
        return guid
    }

    companion object {
        private const val PREFERENCES = "ctrip_pay_device"
        private const val KEY_GUID = "device_guid"
        private val INSTANCE = DeviceInfos()

        val instance: DeviceInfos
            @JvmName("instance") get() = INSTANCE

        fun getInstance(): DeviceInfos = INSTANCE
    }
}
