/*
 * The card picked in the scan-to-pay card list with the coupons the server offers for it.
 */
package ctrip.android.pay.qrcode.scan.viewmodel;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel;

/**
 * Pairs the card picked in the scan-to-pay card list with the coupons offered for it. The
 * constructor copies the coupon list into a fresh ArrayList, so later changes to the caller's list
 * do not reach it, and turns null into an empty list; getCouponInfos returns that copy itself.
 */
public class PaywayWithCouponsInfo {
    private final QRCardInfoModel selectCard;
    private final ArrayList<QRCouponInfoModel> couponInfos;

    public PaywayWithCouponsInfo(QRCardInfoModel selectCard, List<QRCouponInfoModel> couponInfos) {
        this.selectCard = selectCard;
        this.couponInfos = couponInfos == null ? new ArrayList<QRCouponInfoModel>() : new ArrayList<>(couponInfos);
    }

    public QRCardInfoModel getSelectCard() {
        return selectCard;
    }

    public ArrayList<QRCouponInfoModel> getCouponInfos() {
        return couponInfos;
    }
}
