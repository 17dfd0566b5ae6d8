/*
 * Stand-in for the pay server's save-card service (31100118, SaveUsedCardRequest, which
 * PayBusinessSOTPClient.saveNewCard sends when the user keeps the new card a payment was made
 * with): the card record the request names (sCardInfoID) is kept on the account under the
 * order's pay token (savedCardOf); a request without a pay token or a card record is refused
 * (NOT_SAVED).
 */
package server.sotp;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.pay.foundation.server.service.SaveUsedCardResponse;
import ctrip.business.CtripBusinessBean;

public class PaySaveCardService implements SotpServer.Service {
    public static final String CODE_SAVE_CARD = "31100118";
    public static final int NOT_SAVED = 1;

    private final Map<String, String> saved = new ConcurrentHashMap<>();

    /** The card record kept on the account after paying under the pay token, or null. */
    public String savedCardOf(String payToken) {
        return saved.get(payToken);
    }

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) throws SotpServer.Failure {
        JSONObject query = request.json();
        String payToken = query.getString("payToken");
        String card = query.getString("sCardInfoID");
        if (payToken == null || payToken.isEmpty() || card == null || card.isEmpty()) {
            throw new SotpServer.Failure(NOT_SAVED, "No card to save");
        }
        saved.put(payToken, card);
        return new SaveUsedCardResponse();
    }
}
