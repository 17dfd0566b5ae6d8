/*
 * Turns the shared ScanPayInfo into display text and request models for the scan-to-pay screen,
 * and writes the user's coupon and payway choices back into it. Every read goes through the same
 * mScanPayInfo, so calling updateCoupon or updatePayway changes what later calls return. Call the
 * update methods before submitInfo if the request must carry the latest choice.
 */
package ctrip.android.pay.qrcode.scan.presenter

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.model.PassportInformationModel
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.android.pay.qrcode.scan.viewmodel.CouponInfos
import ctrip.android.pay.qrcode.scan.viewmodel.PayWaysInfo
import ctrip.android.pay.qrcode.scan.viewmodel.PaywayWithCouponsInfo
import ctrip.android.pay.qrcode.scan.viewmodel.ScanPayInfo
import ctrip.android.pay.qrcode.scan.viewmodel.SubmitInfo

// Each method first hands off to a registered hotfix patch, if there is one.
class ScanPayPresenter(private val mScanPayInfo: ScanPayInfo) {

	fun amountText(): CharSequence? {
		val patchManager = ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 5)
		if (patchManager != null) {
			return patchManager.accessFunc(5, arrayOf<Any?>(), this) as CharSequence?
		}
		// Returns the formatted amount unchanged, including null.
		return mScanPayInfo.amountText()
	}

	fun cardInfoText(): CharSequence? {
		val patchManager = ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 3)
		if (patchManager != null) {
			return patchManager.accessFunc(3, arrayOf<Any?>(), this) as CharSequence?
		}
		return mScanPayInfo.cardInfoText()
	}

	fun couponText(): CharSequence? {
		val patchManager = ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 2)
		if (patchManager != null) {
			return patchManager.accessFunc(2, arrayOf<Any?>(), this) as CharSequence?
		}
		return mScanPayInfo.couponText()
	}

	fun couponsInfo(): CouponInfos {
		val patchManager = ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 7)
		if (patchManager != null) {
			// The patch result is cast to a non-null type, so a null or differently typed result
			// throws instead of returning.
			return patchManager.accessFunc(7, arrayOf<Any?>(), this) as CouponInfos
		}
		// Requires couponInfos to be set, or !! throws NullPointerException. The extend value is
		// null when no coupon is selected.
		return CouponInfos(mScanPayInfo.getSelectedCoupon()?.extend, mScanPayInfo.getCouponInfos()!!)
	}

	fun orderInfoText(): CharSequence? {
		val patchManager = ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 4)
		if (patchManager != null) {
			return patchManager.accessFunc(4, arrayOf<Any?>(), this) as CharSequence?
		}
		return mScanPayInfo.orderInfoText()
	}

	fun paywaysInfo(): PayWaysInfo {
		val patchManager = ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 6)
		if (patchManager != null) {
			return patchManager.accessFunc(6, arrayOf<Any?>(), this) as PayWaysInfo
		}
		// All four values are read live from mScanPayInfo, so a prior updatePayway call is
		// reflected here.
		val requestURL = mScanPayInfo.requestURL
		val bankIconURL = mScanPayInfo.getBankIconURL()
		val selectedCard = mScanPayInfo.getSelectedCard()
		// The card list must already be loaded, or !! throws NullPointerException.
		val cardList = mScanPayInfo.getCardList()!!
		return PayWaysInfo(requestURL, bankIconURL, selectedCard, cardList)
	}

	fun submitInfo(): SubmitInfo {
		val patchManager = ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 1)
		if (patchManager != null) {
			return patchManager.accessFunc(1, arrayOf<Any?>(), this) as SubmitInfo
		}
		val requestURL = mScanPayInfo.requestURL
		val selectedCard = mScanPayInfo.getSelectedCard()
		// A new empty PassportInformationModel is built on every call rather than read from
		// mScanPayInfo.
		val passportInformationModel = PassportInformationModel()
		// The selected card and coupon are snapshots of the current selection at call time.
		val selectedCoupon = mScanPayInfo.getSelectedCoupon()
		val isSupportFingerPay = mScanPayInfo.isSupportFingerPay
		val fingerToken = mScanPayInfo.fingerToken()
		val orderInfo = mScanPayInfo.orderInfo()
		return SubmitInfo(requestURL, selectedCard, passportInformationModel,
			selectedCoupon, isSupportFingerPay, fingerToken, orderInfo, "", "")
	}

	fun updateCoupon(data: QRCouponInfoModel?) {
		val patchManager = ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 9)
		if (patchManager != null) {
			patchManager.accessFunc(9, arrayOf<Any?>(data), this)
		} else {
			// Null is passed straight through to setSelectCoupon.
			mScanPayInfo.setSelectCoupon(data)
		}
	}

	fun updatePayway(data: PaywayWithCouponsInfo) {
		val patchManager = ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 8)
		if (patchManager != null) {
			patchManager.accessFunc(8, arrayOf<Any?>(data), this)
		} else {
			// Later reads from couponsInfo, paywaysInfo and submitInfo see whatever state this
			// setter leaves.
			mScanPayInfo.setSelectCardWithCouponsInfo(data)
		}
	}

}
