/*
 * What the scan-to-pay card list shows: the cards, the selected one, the bank icon base url and
 * the url the payment was scanned from.
 */
package ctrip.android.pay.qrcode.scan.viewmodel;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;

public class PayWaysInfo {
    private final String requestURL;
    private final String bankIconURL;
    private final QRCardInfoModel selectCard;
    private final ArrayList<QRCardInfoModel> cards;

    public PayWaysInfo(String requestURL, String bankIconURL, QRCardInfoModel selectCard, ArrayList<QRCardInfoModel> cards) {
        this.requestURL = requestURL;
        this.bankIconURL = bankIconURL;
        this.selectCard = selectCard;
        this.cards = cards == null ? new ArrayList<QRCardInfoModel>() : cards;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public String getBankIconURL() {
        return bankIconURL;
    }

    public QRCardInfoModel getSelectCard() {
        return selectCard;
    }

    public ArrayList<QRCardInfoModel> getCards() {
        return cards;
    }
}
