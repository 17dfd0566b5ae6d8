/*
 * Stand-in for the pay server's card services the cashier calls around a saved card (the first
 * commit names no codes for them, so the requests' codes are the stand-in's):
 * - the SMS code send (31100112, UnifiedSendVerificationCodeRequest, sent by GetVerificationCodeRequest
 *   for a card form's "get code" and for a risk check): it sends a new six-digit code for the card the
 *   request names and answers result 0 with a new reference; sentCode/referenceOf give what it sent,
 *   codeMatches checks a typed code against it; the older SMS send (31001601, SendVerificationCodeRequest,
 *   GetVerificationCodeRequest's non-unified form) is answered alike;
 * - the bank phone (31100113, CallBankPhoneRequest, whose phone names the card's bank): the phone this
 *   service holds for that bank (bankPhone), else result 1;
 * - the used-card second route (31100114, UnifiedUsedCardSecondRequest): the card held for the request's
 *   card record (route), else resultCode 1 with no card;
 * - the agreement query (31100115, QueryAgreementInfoRequest): the text held for the agreement id
 *   (agreement), else result 1.
 */
package server.sotp;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.service.CallBankPhoneResponse;
import ctrip.android.pay.foundation.server.service.QueryAgreementInfoResponse;
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse;
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse;
import ctrip.business.CtripBusinessBean;

public class PayCardService implements SotpServer.Service {
    public static final String CODE_SEND_SMS = "31100112";
    public static final String CODE_SEND_SMS_OLD = "31001601";
    public static final String CODE_BANK_PHONE = "31100113";
    public static final String CODE_CARD_ROUTE = "31100114";
    public static final String CODE_AGREEMENT = "31100115";
    public static final int NOT_FOUND = 1;

    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger sent = new AtomicInteger();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> references = new ConcurrentHashMap<>();
    private final Map<String, String> bankPhones = new ConcurrentHashMap<>();
    private final Map<String, CreditCardModel> routes = new ConcurrentHashMap<>();
    private final Map<String, String> agreements = new ConcurrentHashMap<>();

    /** The phone the bank {@code bankCode} is called at. */
    public PayCardService bankPhone(String bankCode, String phone) {
        bankPhones.put(bankCode, phone);
        return this;
    }

    /** The card the server routes the saved card record {@code cardInfoId} to. */
    public PayCardService route(String cardInfoId, CreditCardModel routed) {
        routes.put(cardInfoId, routed);
        return this;
    }

    /** The text of the agreement (or discount rules) {@code agreementId}. */
    public PayCardService agreement(String agreementId, String content) {
        agreements.put(agreementId, content);
        return this;
    }

    /** The last SMS code sent for the card record, or null. */
    public String sentCode(String cardInfoId) {
        return codes.get(cardInfoId);
    }

    /** The reference the last SMS send for the card record answered, or null. */
    public String referenceOf(String cardInfoId) {
        return references.get(cardInfoId);
    }

    /** Whether {@code code} is the last one sent for the card record. */
    public boolean codeMatches(String cardInfoId, String code) {
        return code != null && code.equals(codes.get(cardInfoId));
    }

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) throws Exception {
        JSONObject json = request.json();
        switch (request.serviceCode) {
            case CODE_SEND_SMS:
            case CODE_SEND_SMS_OLD: {
                JSONObject card = json.getJSONObject("sendMsgCardInfoModel");
                String cardInfoId = card == null ? "" : card.getString("sCardInfoId");
                String reference = "ref-" + sent.incrementAndGet();
                codes.put(cardInfoId, String.format("%06d", random.nextInt(1_000_000)));
                references.put(cardInfoId, reference);
                SendVerificationCodeResponse response = new SendVerificationCodeResponse();
                response.referenceID = reference;
                return response;
            }
            case CODE_BANK_PHONE: {
                CallBankPhoneResponse response = new CallBankPhoneResponse();
                String phone = bankPhones.get(String.valueOf(json.getString("phone")));
                if (phone == null) {
                    response.result = NOT_FOUND;
                    response.resultMessage = "No phone for this bank";
                } else {
                    response.telephoneInfo = phone;
                }
                return response;
            }
            case CODE_CARD_ROUTE: {
                JSONObject card = json.getJSONObject("cardInfoModel");
                CreditCardModel routed = card == null ? null : routes.get(String.valueOf(card.getString("sCardInfoId")));
                UsedCardSecondResponse response = new UsedCardSecondResponse();
                if (routed == null) {
                    response.resultCode = NOT_FOUND;
                    response.resultMessage = "Card not found";
                } else {
                    response.creditCardList.add(routed);
                }
                return response;
            }
            case CODE_AGREEMENT: {
                QueryAgreementInfoResponse response = new QueryAgreementInfoResponse();
                String content = agreements.get(String.valueOf(json.getString("agreementID")));
                if (content == null) {
                    response.result = NOT_FOUND;
                    response.resultMessage = "No such agreement";
                } else {
                    response.agreementContent = content;
                }
                return response;
            }
            default:
                throw new SotpServer.Failure(SotpServer.NO_SERVICE, "no service " + request.serviceCode);
        }
    }
}
