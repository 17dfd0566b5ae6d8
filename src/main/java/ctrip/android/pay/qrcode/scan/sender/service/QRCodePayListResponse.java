/*
 * The pay list of a scanned merchant code: the order, the user's cards and coupons, fingerprint
 * state and the bank icon base url.
 */
package ctrip.android.pay.qrcode.scan.sender.service;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.android.pay.foundation.server.model.TouchPayInformationModel;
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel;
import ctrip.android.pay.qrcode.scan.sender.service.model.QROrderInfoModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class QRCodePayListResponse extends CtripBusinessBean {
    public int resultCode = 0;
    public String resultMessage = "";
    public QROrderInfoModel orderInfoModel = new QROrderInfoModel();
    public ArrayList<QRCouponInfoModel> couponList = new ArrayList<>();
    public ArrayList<QRCardInfoModel> bankCardList = new ArrayList<>();
    public String defaultCardRecordID = "";
    public TouchPayInformationModel touchPayInfoModel = new TouchPayInformationModel();
    public String bankIcoUrl = "";
}
