/*
 * Holds a scan-to-pay screen's state, built from a QRCodePayListResponse, and turns it into
 * display text. The init block converts the order amount to hundredths, picks the default card by
 * record ID and the first coupon, and sets the finger-pay flag. amountText subtracts the selected
 * coupon's discount, computed by couponAmount, from the order amount, while couponText labels the
 * same coupon. Callers change the selection through setSelectCoupon or
 * setSelectCardWithCouponsInfo, and the text methods then reflect it.
 */
package ctrip.android.pay.qrcode.scan.viewmodel

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan

import ctrip.android.pay.R
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.android.pay.qrcode.scan.sender.service.model.QROrderInfoModel
import ctrip.business.ViewModel

data class ScanPayInfo(val requestURL: String, val response: QRCodePayListResponse) : ViewModel() {

    /**
     * Stays an empty model when the default card record ID matches no card.
     */
    private var selectCard: QRCardInfoModel = QRCardInfoModel()
    private var selectCoupon: QRCouponInfoModel? = QRCouponInfoModel()

    private var couponList: ArrayList<QRCouponInfoModel> = arrayListOf()
    private var bankCardList: ArrayList<QRCardInfoModel> = arrayListOf()

    private var isValidated = true
    private var orderAmount: Long = 0
    var isSupportFingerPay = false
        private set

    init {
        response.couponList?.let { couponList = it }
        response.bankCardList?.let { bankCardList = it }

        try {
            // Scales the string amount by 100, so "12.5" becomes 1250; a parse failure leaves 0,
            // which the next check treats as non-positive.
            orderAmount = response.orderInfoModel.amount.toBigDecimal().movePointRight(2).toLong()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (orderAmount <= 0) {
            isValidated = false
        }

        val initCard = initSelectCard(response.defaultCardRecordID, bankCardList)
        if (initCard == null) {
            isValidated = false
        } else {
            selectCard = initCard
        }
        selectCoupon = initSelectCoupon(couponList)

        // Finger pay is offered for every touchPayStatus other than 1.
        isSupportFingerPay = response.touchPayInfoModel.touchPayStatus != 1
    }

    /**
     * Returns the first card whose cardRecordID equals selectID, or null when none matches or the
     * list is empty.
     */
    private fun initSelectCard(selectID: String, bankCardList: ArrayList<QRCardInfoModel>): QRCardInfoModel? {
        for (cardInfo in bankCardList) {
            if (selectID == cardInfo.cardRecordID) return cardInfo
        }
        return null
    }

    /**
     * An empty coupon list yields null, meaning no coupon is selected.
     */
    private fun initSelectCoupon(couponList: ArrayList<QRCouponInfoModel>): QRCouponInfoModel? {
        return if (couponList.size > 0) couponList[0] else null
    }

    override fun isValidate(): Boolean {
        // the amount and default-card checks of init are what the page asks about
        return isValidated && super.isValidate()
    }

    /**
     * Returns the discount in hundredths, the same unit as orderAmount; no coupon, a "0" discount,
     * status bit 1 set or an unparsable amount all give 0.
     */
    private fun couponAmount(): Long {
        val realAmount: Long = if (getSelectedCoupon() != null) {

            if (getSelectedCoupon()?.discountAmount.equals("0")) {
                //如果是 0 就是选择不使用优惠券
                0
            } else if ((getSelectedCoupon()!!.status and 1) == 1) {
                //随机立减的金额不计入
                0
            } else {
                try {
                    getSelectedCoupon()!!.discountAmount.toBigDecimal().movePointRight(2).toLong()//可能会抛出异常
                } catch (e: Throwable) {
                    e.printStackTrace()
                    0
                }
            }

        } else {
            0
        }
        return realAmount
    }

    fun amountText(): CharSequence? {
        val rawAmount = orderAmount - couponAmount()
        // A coupon larger than the order, e.g. 2000 against 1250, gives -750, clamped to 0.
        val realAmount = if (rawAmount < 0) 0L else rawAmount
        val prefix = getString(R.string.pay_rmb) + " "
        val full = prefix + toDecimalString(realAmount)

        val builder = SpannableStringBuilder(full)
        // The currency prefix and its space get one style, the digits another.
        builder.setSpan(TextAppearanceSpan(CtripPayInit.getApplication(), R.style.pay_text_23_000000), 0, prefix.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(TextAppearanceSpan(CtripPayInit.getApplication(), R.style.pay_text_48_000000),
                prefix.length, full.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }


    fun cardInfoText(): CharSequence? {
        return getSelectedCard().bankItemInfo
    }

    fun couponText(): CharSequence? {
        var couponValue = ""
        if (getSelectedCoupon() != null) {
            // Only this branch returns a styled span, covering all five label characters.
            if (getSelectedCoupon()?.discountAmount.equals("0")) {
                //如果是 0 就是选择不使用优惠券
                val builder = SpannableStringBuilder("不使用优惠")
                builder.setSpan(TextAppearanceSpan(CtripPayInit.getApplication(),
                        R.style.pay_text_14_000000), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                return builder
            } else if ((getSelectedCoupon()!!.status and 1) == 1) {
                couponValue = "随机立减"
            } else {
                // Uses the raw discount string, not the value parsed by couponAmount.
                couponValue = "-${getSelectedCoupon()?.discountAmount}元"
            }
        }
        // Empty when no coupon is selected.
        return couponValue
    }

    fun fingerToken(): String? {
        return response.touchPayInfoModel.payToken
    }

    fun getBankIconURL(): String {
        return response.bankIcoUrl
    }

    fun getCardList(): ArrayList<QRCardInfoModel>? {
        return bankCardList
    }

    fun getCouponInfos(): ArrayList<QRCouponInfoModel>? {
        return couponList
    }

    fun getSelectedCard(): QRCardInfoModel {
        return selectCard
    }

    fun getSelectedCoupon(): QRCouponInfoModel? {
        return selectCoupon
    }

    fun orderInfo(): QROrderInfoModel {
        return response.orderInfoModel
    }

    fun orderInfoText(): CharSequence? {
        return response.orderInfoModel.desc
    }

    /**
     * Switching cards takes that card's coupon list, unless null, and reselects its first coupon,
     * dropping the earlier coupon choice.
     */
    fun setSelectCardWithCouponsInfo(data: PaywayWithCouponsInfo) {
        selectCard = data.getSelectCard()
        setCoupons(data.getCouponInfos())
        selectCoupon = initSelectCoupon(couponList)
    }

    private fun setCoupons(couponList: ArrayList<QRCouponInfoModel>?) {
        if (couponList != null) this.couponList = couponList
    }

    /**
     * Null clears the selection, so no discount is subtracted and couponText is empty.
     */
    fun setSelectCoupon(coupon: QRCouponInfoModel?) {
        selectCoupon = coupon
    }
}
