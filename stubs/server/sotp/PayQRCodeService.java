/*
 * Stand-in for the pay server's payment-code service (31000309, GenerateUnionPayQRCodeRequest,
 * which QRCodeSOTPClient.sendGenerateQRCode sends when the payment-code page opens and every time
 * the code is refreshed): for the account's cards it issues a fresh 19-digit code, "62" then 17
 * digits unique per issue, with a scan code id, and names the card the request asks for (its
 * cardRecordID) or else the first card as the one the code pays with. An account without cards
 * is answered with NOT_OPENED, one of the codes (2-5) the page answers with its opening page.
 * It also answers the page's pay-result poll (31000310, QueryUnionPayQRCodeRequest): a billing
 * stand-in, no till ever charges a code, so the answer is always NOT_PAID_YET (result 0, poll again
 * after POLL_SECONDS).
 */
package server.sotp;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.android.pay.foundation.server.model.TouchPayInformationModel;
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeResponse;
import ctrip.android.pay.foundation.server.service.QueryUnionPayQRCodeResponse;
import ctrip.business.CtripBusinessBean;

public class PayQRCodeService implements SotpServer.Service {
    public static final String CODE_GENERATE = "31000309";
    public static final int NOT_OPENED = 2;
    public static final String CODE_QUERY = "31000310";
    public static final int NOT_PAID_YET = 0;
    public static final int POLL_SECONDS = 2;

    private final List<QRCardInfoModel> cards = new ArrayList<>();
    private final AtomicLong issued = new AtomicLong();

    /** A card of the account, by its record id and the text the card list shows. */
    public PayQRCodeService addCard(String cardRecordID, String bankCode, String itemInfo) {
        QRCardInfoModel card = new QRCardInfoModel();
        card.cardRecordID = cardRecordID;
        card.cardInfoId = cardRecordID;
        card.bankcode = bankCode;
        card.bankItemInfo = itemInfo;
        cards.add(card);
        return this;
    }

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) {
        if (CODE_QUERY.equals(request.serviceCode)) {
            QueryUnionPayQRCodeResponse result = new QueryUnionPayQRCodeResponse();
            result.resultCode = NOT_PAID_YET;
            result.pollingInterval = POLL_SECONDS;
            // the device's touch-pay state comes back with every answer that isn't a payment
            result.touchPayInfoModel = new TouchPayInformationModel();
            return result;
        }
        JSONObject generate = request.json();
        GenerateUnionPayQRCodeResponse response = new GenerateUnionPayQRCodeResponse();
        if (cards.isEmpty()) {
            response.resultCode = NOT_OPENED;
            response.resultMessage = "No card for the payment code";
            return response;
        }
        String wanted = generate.getString("cardRecordID");
        QRCardInfoModel card = cards.get(0);
        for (QRCardInfoModel candidate : cards) {
            if (candidate.cardRecordID.equals(wanted)) {
                card = candidate;
            }
        }
        long serial = issued.incrementAndGet();
        response.bankCardList = new ArrayList<>(cards);
        response.defaultCardRecordID = card.cardRecordID;
        response.qRCode = String.format(java.util.Locale.US, "62%017d", Math.abs((generate.getString("requestId") + "#" + serial).hashCode()) * 1000L + serial % 1000);
        response.scanCodeId = "scan-" + serial;
        return response;
    }
}
