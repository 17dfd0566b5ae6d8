/*
 * The presenters of the QR-code pay page.
 */
package ctrip.android.pay.qrcode.presenter

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDiscountModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeStyleModel
import ctrip.android.pay.qrcode.model.viewmodel.QueryQRRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.SwitchInfo

interface IPresenter {

    /** Turns the screen up while the QR code shows, and back when it goes. */
    interface IBrightnessPresenter {
        fun recoverBrightnessValue(activity: Activity)
        fun setQRPayPageBrightness(activity: Activity)
    }

    /** Asks the server whether the shown QR code was paid with (by default: the page's own request, no loading, as the polling does). */
    interface IQueryQRPayResultPresenter {
        fun queryQRPayResult(requestModel: QueryQRRequestModel? = null, isShowLoading: Boolean = false)
    }

    /**
     * The QR-code page's whole flow: the code, its card, its refresh, the page's life cycle.
     * (Making the code and stopping its refresh are in IQRCodeCallback, which the manager also is.)
     */
    interface IQRCodeManager {
        /** Where the flow is (the manager's own codes). */
        var status: Int

        /** Handles how the page was opened (shortcut, scheme ...); false: the page should close. */
        fun handleOpeningProcess(intent: Intent?): Boolean

        fun updateView(view: View, titleRightBtnShow: Boolean, styleModel: QRCodeStyleModel = QRCodeStyleModel())

        fun stopLoops()

        fun getGenerateQRRequestModel(isHasCardRecordId: Boolean = true): GenerateQRRequestModel

        fun getHostActivity(): CtripBaseActivity?

        fun getSwitchInfo(): SwitchInfo?

        fun getCardInfoId(): String?

        fun getCurrentQRCardInfoModel(cardInfoId: String): QRCardInfoModel?

        fun getDiscountInfo(): List<QRCodeDiscountModel>?

        fun onResume()

        fun onPause()

        fun onStop()

        fun onDestroy()

        fun onConfigurationChanged(newConfig: Configuration?)
    }
}
