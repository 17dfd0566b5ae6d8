/*
 * Stand-in for the pay server's scan-to-pay services: the pay list of a scanned merchant code
 * (31000320, QRCodePayListRequest, which ScanPayActivity asks for when it opens) and the submit
 * (31000321, QRCodeSubmitRequest). The pay list answers the merchant order it is set up with for
 * the scanned url, the account's cards and, as the card to pay with, the one the request names
 * (its cardRecordID) or else the first; fingerprint pay is not opened (touchPayStatus 1), so the
 * page asks for the password. The submit takes a payment that carries a password (result 0) and
 * refuses one without (PWD_ERROR 22).
 */
package server.sotp;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListResponse;
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeSubmitResponse;
import ctrip.business.CtripBusinessBean;

public class PayScanPayService implements SotpServer.Service {
    public static final String CODE_PAY_LIST = "31000320";
    public static final String CODE_SUBMIT = "31000321";
    public static final int PWD_ERROR = 22;

    private final String orderId;
    private final String amount;
    private final String desc;
    private final List<QRCardInfoModel> cards = new ArrayList<>();

    /** The merchant order a scanned code stands for: its id, amount ("36.00") and description. */
    public PayScanPayService(String orderId, String amount, String desc) {
        this.orderId = orderId;
        this.amount = amount;
        this.desc = desc;
    }

    /** A card of the account, by its record id and the text the page shows for it. */
    public PayScanPayService addCard(String cardRecordID, String itemInfo) {
        QRCardInfoModel card = new QRCardInfoModel();
        card.cardRecordID = cardRecordID;
        card.cardInfoId = cardRecordID;
        card.bankItemInfo = itemInfo;
        cards.add(card);
        return this;
    }

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) {
        JSONObject body = request.json();
        if (CODE_SUBMIT.equals(request.serviceCode)) {
            QRCodeSubmitResponse submit = new QRCodeSubmitResponse();
            JSONObject passport = body.getJSONObject("passPortModel");
            if (passport == null || passport.getString("password") == null || passport.getString("password").isEmpty()) {
                submit.resultCode = PWD_ERROR;
                submit.resultMessage = "Payment password needed";
            }
            return submit;
        }
        QRCodePayListResponse list = new QRCodePayListResponse();
        list.orderInfoModel.orderID = orderId;
        list.orderInfoModel.amount = amount;
        list.orderInfoModel.desc = desc;
        list.bankCardList = new ArrayList<>(cards);
        String wanted = body.getString("cardRecordID");
        list.defaultCardRecordID = cards.isEmpty() ? "" : cards.get(0).cardRecordID;
        for (QRCardInfoModel card : cards) {
            if (card.cardRecordID.equals(wanted)) {
                list.defaultCardRecordID = wanted;
            }
        }
        list.touchPayInfoModel.touchPayStatus = 1;
        return list;
    }
}
