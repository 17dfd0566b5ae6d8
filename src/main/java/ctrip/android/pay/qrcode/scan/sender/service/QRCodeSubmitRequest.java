/*
 * Pays a scanned code with the chosen card, coupon and password or fingerprint.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel;
import ctrip.business.CtripBusinessBean;

public class QRCodeSubmitRequest extends CtripBusinessBean {
    public int platform = 0;
    public int serviceVersion = 0;
    /** The address the scanned code pointed at. */
    public String url = "";
    public String source = "";
    public PassportInformationModel passPortModel;
    /** The chosen card (one entry). */
    public ArrayList<QRCardInfoModel> bankCardList = new ArrayList<>();
    /** The chosen coupon, or empty. */
    public ArrayList<QRCouponInfoModel> couponList = new ArrayList<>();
    /** The reference and code of a passed SMS risk check. */
    public String refId = "";
    public String rvCode = "";

    public QRCodeSubmitRequest() {
        // ScanPaySOTPClient traces its send as o_pay_31000321_sender
        realServiceCode = "31000321";
    }
}
