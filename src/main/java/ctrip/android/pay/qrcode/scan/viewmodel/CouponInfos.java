/*
 * The coupons of a scan-to-pay payment and which one is selected (by its extend key).
 */
package ctrip.android.pay.qrcode.scan.viewmodel;

import java.util.ArrayList;

import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel;

public class CouponInfos {
    private final String selectedExtend;
    private final ArrayList<QRCouponInfoModel> couponInfos;

    public CouponInfos(String selectedExtend, ArrayList<QRCouponInfoModel> couponInfos) {
        this.selectedExtend = selectedExtend;
        this.couponInfos = couponInfos == null ? new ArrayList<QRCouponInfoModel>() : couponInfos;
    }

    public String getSelectedExtend() {
        return selectedExtend;
    }

    public ArrayList<QRCouponInfoModel> getCouponInfos() {
        return couponInfos;
    }
}
