/*
 * A coupon of a scan-to-pay payment: its text, its key (extend) and the amount off (yuan).
 */
package ctrip.android.pay.qrcode.scan.sender.service.model;

import ctrip.business.ViewModel;

public class QRCouponInfoModel extends ViewModel {
    public String desc = "";
    public String extend = "";
    public String discountAmount = "0";
    /** Bit 1 set: a random reduction, which is not counted in the amount to pay. */
    public int status = 0;
}
