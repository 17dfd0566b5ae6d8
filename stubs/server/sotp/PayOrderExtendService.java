/*
 * Stand-in for the pay server's order-extend service (31100103, UnifiedQueryOrderExtendRequest, which
 * PaymentSOTPClient.sendGetOrderExtend sends when the cashier opens): it answers the order the
 * request names with the detail the merchant described it by (describe: the order's pay token to a
 * PayOrderAdditionalInfoModel), as the orderExtend JSON the client parses into the cashier's
 * foldable order detail. A request without an order id, or for an order nobody described, is
 * answered with ORDER_NOT_FOUND (the cashier shows no detail).
 */
package server.sotp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.pay.foundation.server.service.UnifiedQueryOrderExtendResponse;
import ctrip.business.CtripBusinessBean;
import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel;

public class PayOrderExtendService implements SotpServer.Service {
    public static final String CODE_ORDER_EXTEND = "31100103";
    private final Map<String, PayOrderAdditionalInfoModel> details = new ConcurrentHashMap<>();

    /** The merchant describes the order under the pay token with this detail. */
    public PayOrderExtendService describe(String payToken, PayOrderAdditionalInfoModel detail) {
        details.put(payToken, detail);
        return this;
    }

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) {
        JSONObject query = request.json();
        PayOrderAdditionalInfoModel detail = details.get(String.valueOf(query.getString("payToken")));
        UnifiedQueryOrderExtendResponse response = new UnifiedQueryOrderExtendResponse();
        if (query.getLongValue("orderId") == 0 || detail == null) {
            response.resultCode = PayOrderInfoService.ORDER_NOT_FOUND;
            return response;
        }
        response.orderExtend = JSON.toJSONString(detail);
        return response;
    }
}
