/*
 * Asks which coupons apply when a scanned code is paid with the chosen card.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.business.CtripBusinessBean;

public class QRCodeCouponRequest extends CtripBusinessBean {
    public int platform = 0;
    public int serviceVersion = 0;
    /** The address the scanned code pointed at. */
    public String url = "";
    public String source = "";
    /** The chosen card (one entry). */
    public ArrayList<QRCardInfoModel> bankCardList = new ArrayList<>();

    public QRCodeCouponRequest() {
        // ScanPaySOTPClient traces its send as o_pay_31000322_sender
        realServiceCode = "31000322";
    }
}
