/*
 * The coupons the server offers for a card of a scanned payment.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class QRCodeCouponResponse extends CtripBusinessBean {
    public int resultCode = 0;
    public String resultMessage = "";
    public ArrayList<QRCouponInfoModel> couponList = new ArrayList<>();
}
