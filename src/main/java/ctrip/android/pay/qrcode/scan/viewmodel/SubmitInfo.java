/*
 * What a scan-to-pay submit sends: the scanned url, the card and coupon chosen, the verification
 * (password model or fingerprint token), the order, and the SMS check's reference id and code.
 */
package ctrip.android.pay.qrcode.scan.viewmodel;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel;
import ctrip.android.pay.qrcode.scan.sender.service.model.QROrderInfoModel;

/**
 * Gathers what a scan-to-pay submit sends and hands each value back through a getter. Six of the
 * nine fields are final and fixed by the constructor. Only the password model, the SMS reference
 * id and the SMS code have setters, so those three can be filled in or replaced after the object
 * is built. Nothing is checked or defaulted, so a null passed in comes back as null. The card,
 * coupon and order models are kept by reference, so changes made to them elsewhere show through
 * the getters. The fingerprint flag and the fingerprint token are stored separately, and no rule
 * here links them.
 */
public class SubmitInfo {
    private final String requestURL;
    private final QRCardInfoModel selectCard;
    private PassportInformationModel passPortModel;
    private final QRCouponInfoModel selectCoupon;
    private final boolean isSupportFingerPay;
    private final String fingerToken;
    private final QROrderInfoModel orderInfo;
    private String refId;
    private String rvCode;

    public SubmitInfo(String requestURL, QRCardInfoModel selectCard, PassportInformationModel passPortModel,
                      QRCouponInfoModel selectCoupon, boolean isSupportFingerPay, String fingerToken,
                      QROrderInfoModel orderInfo, String refId, String rvCode) {
        this.requestURL = requestURL;
        this.selectCard = selectCard;
        this.passPortModel = passPortModel;
        this.selectCoupon = selectCoupon;
        this.isSupportFingerPay = isSupportFingerPay;
        this.fingerToken = fingerToken;
        this.orderInfo = orderInfo;
        this.refId = refId;
        this.rvCode = rvCode;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public QRCardInfoModel getSelectCard() {
        return selectCard;
    }

    public PassportInformationModel getPassPortModel() {
        return passPortModel;
    }

    public void setPassPortModel(PassportInformationModel passPortModel) {
        this.passPortModel = passPortModel;
    }

    public QRCouponInfoModel getSelectCoupon() {
        return selectCoupon;
    }

    public boolean isSupportFingerPay() {
        return isSupportFingerPay;
    }

    public String getFingerToken() {
        return fingerToken;
    }

    public QROrderInfoModel getOrderInfo() {
        return orderInfo;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRvCode() {
        return rvCode;
    }

    public void setRvCode(String rvCode) {
        this.rvCode = rvCode;
    }
}
