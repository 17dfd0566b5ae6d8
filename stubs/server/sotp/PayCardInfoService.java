/*
 * Stand-in for the pay server's card-bin service (31001301, QueryCardInfoByCardNoRequest, which
 * PaymentSOTPClient.sendGetCardInfo sends when the user types a new card's number): it reads the
 * card number of the request, checks it (digits, length 13-19, Luhn check digit) and answers with
 * the card's brand from its first digits (VISA, MC, AMEX, JCB, DINERS, UNIONPAY) and its name (the
 * brand's and the kind's, e.g. "Visa credit card"), with what paying with it as a new card asks
 * for (inputCtrl_Add): the bank-reserved phone and its SMS code, and for a credit card also the
 * expiry date and the CVV. A number that
 * fails the check, or whose brand it doesn't know, is answered with result 1 and the message the
 * client shows under that key.
 */
package server.sotp;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.ResultMessageModel;
import ctrip.android.pay.foundation.server.service.QueryCardInfoByCardNoResponse;
import ctrip.business.CtripBusinessBean;

public class PayCardInfoService implements SotpServer.Service {
    public static final String CODE_CARD_INFO = "31001301";
    public static final int UNKNOWN_CARD = 1;
    public static final String UNKNOWN_CARD_MESSAGE = "Card number not recognised";
    private static final Map<String, String> BRAND_NAMES = Map.of("VISA", "Visa", "MC", "MasterCard",
            "AMEX", "American Express", "JCB", "JCB", "DINERS", "Diners Club", "UNIONPAY", "UnionPay");

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) {
        JSONObject query = request.json();
        String number = query.getString("cardNumber");
        number = number == null ? "" : number.replace(" ", "");
        String brand = luhnValid(number) ? brandOf(number) : null;
        QueryCardInfoByCardNoResponse response = new QueryCardInfoByCardNoResponse();
        if (brand == null) {
            response.result = UNKNOWN_CARD;
            ResultMessageModel message = new ResultMessageModel();
            message.itemType = UNKNOWN_CARD;
            message.itemValue = UNKNOWN_CARD_MESSAGE;
            response.resultMessageList.add(message);
            return response;
        }
        CreditCardModel card = new CreditCardModel();
        card.bankCode = brand;
        card.cardNum = number;
        // the international brands are foreign-currency credit cards, UnionPay cards debit cards
        card.cardTypeCategory = "UNIONPAY".equals(brand) ? PaymentCardTypeCategoryEnum.DC : PaymentCardTypeCategoryEnum.CCY;
        card.cardTypeName = BRAND_NAMES.get(brand) + (card.cardTypeCategory == PaymentCardTypeCategoryEnum.DC ? " debit card" : " credit card");
        card.inputCtrl_Add.needPhoneNo = true;
        card.inputCtrl_Add.needVerifyCode = true;
        card.inputCtrl_Add.needExpireDate = card.cardTypeCategory == PaymentCardTypeCategoryEnum.CCY;
        card.inputCtrl_Add.needCVV = card.inputCtrl_Add.needExpireDate;
        response.creditCardList.add(card);
        return response;
    }

    static String brandOf(String number) {
        if (number.startsWith("4")) {
            return "VISA";
        }
        int two = Integer.parseInt(number.substring(0, 2));
        if (two >= 51 && two <= 55) {
            return "MC";
        }
        if (two == 34 || two == 37) {
            return "AMEX";
        }
        if (two == 35) {
            return "JCB";
        }
        if (two == 36 || two == 38) {
            return "DINERS";
        }
        if (two == 62) {
            return "UNIONPAY";
        }
        return null;
    }

    static boolean luhnValid(String number) {
        if (!number.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
