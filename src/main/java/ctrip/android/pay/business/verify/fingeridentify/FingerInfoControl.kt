/*
 * Puts the fingerprint-pay data (the encoded token and the device) into the verify models once
 * the user's fingerprint is accepted, and takes it out again when the user switches to password.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.os.Build
import android.os.Handler
import ctrip.android.pay.business.common.model.PayUserVerifyInfoModel
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.android.pay.foundation.server.model.TouchPayInfoModel
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil
import ctrip.foundation.FoundationContextHolder
import org.json.JSONObject

object FingerInfoControl {

    // use types are the verify types the password presenters are built with: 0 gift card, 1 take spend, 2 card

    /** The take-spend (instalment) pay type; its fingerprint data goes in payTakeSpendInfoModel. */
    const val USE_TYPE_TAKE_SPEND = 1
    /** The gift card (travel ticket) pay; its data goes in giftCardUserVerifyModel. */
    const val USE_TYPE_GIFT_CARD = 0

    private fun buildToken(): String {
        val json = JSONObject()
        json.put("keyGUID", FingerSecurityUtil.getSecretKeyGuid())
        json.put("deviceGUID", FingerSecurityUtil.getDeviceGuid())
        json.put("timestamp", System.currentTimeMillis())
        return FingerSecurityUtil.getEncodedToken(json.toString())
    }

    private fun fillDevice(device: PayDeviceInformationModel?) {
        device ?: return
        val context = FoundationContextHolder.getContext()
        device.keyGUID = FingerSecurityUtil.getSecretKeyGuid()
        device.deviceGUID = FingerSecurityUtil.getDeviceGuid()
        device.deviceModel = Build.MODEL ?: ""
        if (context != null) {
            device.wiFiMac = FingerSecurityUtil.getWifiMac(context)
            device.iMEI = FingerSecurityUtil.getImei(context)
        }
    }

    /** The gift card's fingerprint data. */
    fun setFingerPayInfo(model: PayUserVerifyInfoModel?) {
        setFingerPayInfo(model, null, USE_TYPE_GIFT_CARD)
    }

    /** The fingerprint data of the pay type useType; handler (if any) gets one message afterwards. */
    fun setFingerPayInfo(model: PayUserVerifyInfoModel?, handler: Handler?, useType: Int) {
        if (model != null) {
            val token = buildToken()
            when (useType) {
                USE_TYPE_TAKE_SPEND -> {
                    model.payTakeSpendInfoModel.isTakeSpendUseFingerPay = true
                    model.payTakeSpendInfoModel.takeSpendTouchPayInfoModel.token = token
                    fillDevice(model.payTakeSpendInfoModel.takeSpendTouchPayInfoModel.deviceInfoModel)
                }
                USE_TYPE_GIFT_CARD -> {
                    model.giftCardUserVerifyModel.isUseFingerPay = true
                    model.giftCardUserVerifyModel.passportInformationModel.touchPayInfoModel.token = token
                    fillDevice(model.giftCardUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel)
                }
                else -> {
                    model.payUserVerifyModel.isUseFingerPay = true
                    model.payUserVerifyModel.passportInformationModel.touchPayInfoModel.token = token
                    fillDevice(model.payUserVerifyModel.passportInformationModel.touchPayInfoModel.deviceInfoModel)
                }
            }
        }
        handler?.sendEmptyMessage(0)
    }

    /** A scan payment's fingerprint data, with its already encoded token; handler gets one message afterwards. */
    fun setFingerPayInfo(model: TouchPayInfoModel, encodedToken: String?, handler: Handler) {
        model.token = encodedToken ?: ""
        fillDevice(model.deviceInfoModel)
        handler.sendEmptyMessage(0)
    }

    /** Takes the fingerprint data out of every verify model. */
    fun cleanFingerPayInfo(model: PayUserVerifyInfoModel?) {
        model ?: return
        cleanFingerPayInfo(model, 2)
        cleanFingerPayInfo(model, USE_TYPE_GIFT_CARD)
        cleanFingerPayInfo(model, USE_TYPE_TAKE_SPEND)
    }

    fun cleanFingerPayInfo(model: PayUserVerifyInfoModel?, useType: Int) {
        model ?: return
        when (useType) {
            USE_TYPE_TAKE_SPEND -> {
                model.payTakeSpendInfoModel.isTakeSpendUseFingerPay = false
                model.payTakeSpendInfoModel.takeSpendTouchPayInfoModel = TouchPayInfoModel()
            }
            USE_TYPE_GIFT_CARD -> {
                model.giftCardUserVerifyModel.isUseFingerPay = false
                model.giftCardUserVerifyModel.passportInformationModel.touchPayInfoModel = TouchPayInfoModel()
            }
            else -> {
                model.payUserVerifyModel.isUseFingerPay = false
                model.payUserVerifyModel.passportInformationModel.touchPayInfoModel = TouchPayInfoModel()
            }
        }
    }
}
