/*
 * What the payment-code presenters ask of the code page: make a new code, stop refreshing it,
 * the card behind it, and its activity.
 */
package ctrip.android.pay.qrcode.listener

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRRequestModel

interface IQRCodeCallback {

    /** requestModel null: built from the current card. */
    fun generateQRCode(requestModel: GenerateQRRequestModel? = null, isShowLoading: Boolean = true,
                       isStartQueryResultLooper: Boolean = true)

    fun noNetwork()

    fun stopRefreshLoop()

    fun getCurrentQRCardInfoModel(cardInfoId: String): QRCardInfoModel?

    fun getHostActivity(): CtripBaseActivity?
}

/** The page's activity, as a property (callers read callback.hostActivity). */
val IQRCodeCallback.hostActivity: CtripBaseActivity?
    get() = getHostActivity()
