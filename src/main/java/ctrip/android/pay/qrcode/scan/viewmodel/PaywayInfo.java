/*
 * A card picked for a scan-to-pay payment, with the url the payment was scanned from (for the
 * coupon query).
 */
package ctrip.android.pay.qrcode.scan.viewmodel;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;

public class PaywayInfo {
    private final String requestURL;
    private final QRCardInfoModel selectCard;

    public PaywayInfo(String requestURL, QRCardInfoModel selectCard) {
        this.requestURL = requestURL;
        this.selectCard = selectCard;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public QRCardInfoModel getSelectCard() {
        return selectCard;
    }
}
