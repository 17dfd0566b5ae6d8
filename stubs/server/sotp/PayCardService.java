/*
 * Stand-in for the pay server's card services the cashier calls around a saved card (no real
 * server codes are known for them, so the requests' codes are the stand-in's):
 * - the SMS code send (31100112, UnifiedSendVerificationCodeRequest, sent by GetVerificationCodeRequest
 *   for a card form's "get code" and for a risk check): it sends a new six-digit code for the card the
 *   request names (a saved card's record, a new card's number) and answers result 0 with a new
 *   reference; sentCode/referenceOf give what it sent,
 *   codeMatches checks a typed code against it; the older SMS send (31001601, SendVerificationCodeRequest,
 *   GetVerificationCodeRequest's non-unified form) is answered alike;
 * - the bank phone (31100113, CallBankPhoneRequest, whose phone names the card's bank): the phone this
 *   service holds for that bank (bankPhone), else result 1;
 * - the used-card second route (31100114, UnifiedUsedCardSecondRequest): the card held for the request's
 *   card record (route), else resultCode 1 with no card;
 * - the agreement query (31100115, QueryAgreementInfoRequest): the text held for the agreement id
 *   (agreement), else result 1;
 * - the foreign card's rate query (31100116, UnifiedPaymentRateQueryRequest): for a card record
 *   charged in a currency of its own at a held rate (rate), the two ways to pay the amount the
 *   request names: in the card's currency at that rate (DCC, first) or in the order's currency with
 *   the request's foreign-card charge (per ten thousand) added (EDC); else resultCode 1;
 * - the risk check's SMS code check (31100120, UnifiedCheckVerificationCodeRequest, sent by
 *   RiskControlFragment; and 31100121, the older CheckVerificationCodeRequest): result 0 when the
 *   request's vCode is the last code sent for the order it names (orderId), else WRONG_CODE with a
 *   message.
 */
package server.sotp;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.service.CallBankPhoneResponse;
import ctrip.android.pay.foundation.server.service.CheckVerificationCodeResponse;
import ctrip.android.pay.foundation.server.service.PaymentRateQueryResponse;
import ctrip.android.pay.foundation.server.service.QueryAgreementInfoResponse;
import ctrip.android.pay.foundation.server.service.SendVerificationCodeResponse;
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse;
import ctrip.android.pay.view.viewmodel.PayChooseCurrencyViewModel;
import ctrip.business.CtripBusinessBean;

public class PayCardService implements SotpServer.Service {
    public static final String CODE_SEND_SMS = "31100112";
    public static final String CODE_SEND_SMS_OLD = "31001601";
    public static final String CODE_BANK_PHONE = "31100113";
    public static final String CODE_CARD_ROUTE = "31100114";
    public static final String CODE_AGREEMENT = "31100115";
    public static final String CODE_RATE_QUERY = "31100116";
    public static final String CODE_CHECK_CODE = "31100120";
    public static final String CODE_CHECK_CODE_OLD = "31100121";
    public static final int WRONG_CODE = 2;
    public static final String WRONG_CODE_MESSAGE = "Wrong verification code";
    public static final int NOT_FOUND = 1;

    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger sent = new AtomicInteger();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> references = new ConcurrentHashMap<>();
    private final Map<String, String> bankPhones = new ConcurrentHashMap<>();
    private final Map<String, CreditCardModel> routes = new ConcurrentHashMap<>();
    private final Map<String, String> agreements = new ConcurrentHashMap<>();
    private final Map<String, String> cardCurrencies = new ConcurrentHashMap<>();
    private final Map<String, BigDecimal> cardRates = new ConcurrentHashMap<>();
    private final Map<String, String> orderCodes = new ConcurrentHashMap<>();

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

    /** The card record is charged in {@code currency}, {@code rate} of it to one unit of the order's currency. */
    public PayCardService rate(String cardInfoId, String currency, String rate) {
        cardCurrencies.put(cardInfoId, currency);
        cardRates.put(cardInfoId, new BigDecimal(rate));
        return this;
    }

    /** The last SMS code sent for the card record (a new card: its number), or null. */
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
                if (card != null && (cardInfoId == null || cardInfoId.isEmpty())) {
                    // a new card has no record yet: its number names it
                    cardInfoId = String.valueOf(card.getString("cardNo"));
                }
                String reference = "ref-" + sent.incrementAndGet();
                codes.put(cardInfoId, String.format("%06d", random.nextInt(1_000_000)));
                references.put(cardInfoId, reference);
                orderCodes.put(String.valueOf(json.getString("orderId")), codes.get(cardInfoId));
                SendVerificationCodeResponse response = new SendVerificationCodeResponse();
                response.referenceID = reference;
                return response;
            }
            case CODE_CHECK_CODE:
            case CODE_CHECK_CODE_OLD: {
                CheckVerificationCodeResponse response = new CheckVerificationCodeResponse();
                String code = json.getString("vCode");
                if (code == null || !code.equals(orderCodes.get(String.valueOf(json.getString("orderId"))))) {
                    response.result = WRONG_CODE;
                    response.resultMessage = WRONG_CODE_MESSAGE;
                }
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
            case CODE_RATE_QUERY: {
                String cardInfoId = String.valueOf(json.getString("sCardInfoId"));
                String currency = cardCurrencies.get(cardInfoId);
                PaymentRateQueryResponse response = new PaymentRateQueryResponse();
                if (currency == null) {
                    response.resultCode = NOT_FOUND;
                    return response;
                }
                JSONObject cardAmount = json.getJSONObject("cardAmout");
                long amount = cardAmount == null ? 0 : cardAmount.getLongValue("priceValue");
                String orderCurrency = json.getString("currency");
                PayChooseCurrencyViewModel dcc = new PayChooseCurrencyViewModel();
                dcc.currency = currency;
                dcc.amount.priceValue = cardRates.get(cardInfoId).multiply(BigDecimal.valueOf(amount)).setScale(0, RoundingMode.HALF_UP).longValue();
                dcc.notifyText = "1 " + orderCurrency + " = " + cardRates.get(cardInfoId).toPlainString() + " " + currency;
                PayChooseCurrencyViewModel edc = new PayChooseCurrencyViewModel();
                edc.currency = orderCurrency;
                edc.amount.priceValue = amount + Math.round(amount * json.getIntValue("foreignCardCharge") / 10000.0);
                response.payTransInfosList.add(dcc);
                response.payTransInfosList.add(edc);
                return response;
            }
            default:
                throw new SotpServer.Failure(SotpServer.NO_SERVICE, "no service " + request.serviceCode);
        }
    }
}
