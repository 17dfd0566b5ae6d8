/*
 * Handles choosing a payment card and loading its coupons on the scan-pay page. initPaywaysData
 * must be called first with the card data, because the getters and the click listener dereference
 * it with !!. Tapping a different card calls startPresent, which remembers the tapped way and
 * requests its coupons. onSucceed then pairs that way's selected card with the returned coupons
 * for the view.
 */
package ctrip.android.pay.qrcode.scan.presenter

import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.scan.sender.ScanPaySOTPClient
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeCouponResponse
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.android.pay.qrcode.scan.utils.FunctionUtils
import ctrip.android.pay.qrcode.scan.view.IScanPayView
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.PayWaysInfo
import ctrip.android.pay.qrcode.scan.viewmodel.PaywayInfo
import ctrip.android.pay.qrcode.scan.viewmodel.PaywayWithCouponsInfo
import ctrip.business.comm.SOTPClient

class PaywayPresenter: AbsScanPresenter<PaywayInfo, PaywayWithCouponsInfo, MessageData>(), PaySOTPCallback<QRCodeCouponResponse> {

    var mClickPayWay: PaywayInfo? = null

    var mPayWaysInfo: PayWaysInfo? = null

    fun initPaywaysData(data: PayWaysInfo) {
        mPayWaysInfo = data
    }

    override fun startPresent(data: PaywayInfo): Boolean {
        if (getView()?.getContextActivity() == null) return false
        // Stored before the request so onSucceed knows which way the coupons belong to; a later
        // tap overwrites it.
        mClickPayWay = data
        ScanPaySOTPClient.getPaywayCoupon(getView()?.getContextActivity()?.supportFragmentManager, data, this)
        return true
    }

    override fun onSucceed(response: QRCodeCouponResponse) {
        val data = mutableListOf<QRCouponInfoModel>()
        // A null couponList becomes an empty list, so the view always receives a non-null list.
        response.couponList?.let {
            data.addAll(it)
        }
        getView()?.handleResult(PaywayWithCouponsInfo(mClickPayWay!!.getSelectCard(), data))
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        getView()?.handleError(MessageData(error?.errorCode, error?.errorInfo))
    }

    fun getCardData(): MutableList<QRCardInfoModel> {
        return mPayWaysInfo?.getCards()!!
    }

    fun getBankIconURL(): String {
       return mPayWaysInfo?.getBankIconURL()!!
    }

    fun getQRCardItemClickListener(): QRCardItemClickListener {
        return object : QRCardItemClickListener {
            override fun onBindCard() {
                FunctionUtils.goBindCard(getView()?.getContextActivity())
            }

            override fun onSelectItem(model: QRCardInfoModel) {
                // Tapping the card that is already selected sends no request and just pops the
                // back stack.
                if (mPayWaysInfo?.getSelectCard()?.cardRecordID == model.cardRecordID) {
                    getView()?.getContextActivity()?.supportFragmentManager?.popBackStack()
                    return
                }
                // Builds a new way from the current request URL and the tapped card, then fetches
                // its coupons.
                startPresent(PaywayInfo(mPayWaysInfo?.getRequestURL()!!, model))
            }
        }
    }
}
