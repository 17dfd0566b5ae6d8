/*
 * What the scan-to-pay verification needs: the order, whether fingerprint can be used (and its
 * token) and the text to show.
 */
package ctrip.android.pay.qrcode.scan.viewmodel;

import ctrip.android.pay.qrcode.scan.sender.service.model.QROrderInfoModel;

/**
 * Carries what the scan-to-pay verification shows, through plain getters and setters with no
 * checks. It starts filled: a fresh QROrderInfoModel (order id "0", amount "0"), an empty token
 * and text, and fingerprint off. So a getter returns a non-null value until a setter stores a
 * null.
 */
public class VerifyViewData {
    private QROrderInfoModel orderInfo = new QROrderInfoModel();
    private boolean isSupportFinger;
    private String fingerToken = "";
    private String descriptionText = "";

    public QROrderInfoModel getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(QROrderInfoModel orderInfo) {
        this.orderInfo = orderInfo;
    }

    public boolean isSupportFinger() {
        return isSupportFinger;
    }

    public void setSupportFinger(boolean supportFinger) {
        isSupportFinger = supportFinger;
    }

    public String getFingerToken() {
        return fingerToken;
    }

    public void setFingerToken(String fingerToken) {
        this.fingerToken = fingerToken;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }
}
