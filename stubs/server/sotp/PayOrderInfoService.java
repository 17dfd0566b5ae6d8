/*
 * Stand-in for the pay server's first-screen service (31100102, UnifiedPayListSearchRequest, which
 * PaymentSOTPClient.sendGetPayOrderInfo sends when the cashier opens): it answers the order the
 * request names. The reply is a PayListSearchResponse whose payment list carries the order back as
 * the order JSON the client parses (orderId, requestId, payToken) and the pay token; a request
 * without an order id or pay token is refused with ORDER_NOT_FOUND. It offers the pay e-types it
 * is set up with (payEType bits: 2 bank card, 16 cash, ...); by default none.
 */
package server.sotp;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.business.CtripBusinessBean;

public class PayOrderInfoService implements SotpServer.Service {
    public static final String CODE_ORDER_INFO = "31100102";
    public static final int ORDER_NOT_FOUND = 2;
    private final int payETypes;

    public PayOrderInfoService() {
        this(0);
    }

    public PayOrderInfoService(int payETypes) {
        this.payETypes = payETypes;
    }

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) {
        JSONObject query = request.json();
        long orderId = query.getLongValue("orderId");
        String payToken = query.getString("payToken");
        PayListSearchResponse response = new PayListSearchResponse();
        if (orderId == 0 || payToken == null || payToken.isEmpty()) {
            response.resultCode = ORDER_NOT_FOUND;
            response.resultMessage = "Order not found";
            return response;
        }
        JSONObject order = new JSONObject();
        order.put("orderId", orderId);
        order.put("requestId", query.getString("requestId"));
        order.put("payToken", payToken);
        response.responseInfo101Model.payOrderInfo = order.toJSONString();
        response.responseInfo101Model.payToken = payToken;
        response.responseInfo101Model.payEType = payETypes;
        return response;
    }
}
