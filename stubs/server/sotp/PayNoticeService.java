/*
 * Stand-in for the pay server's payment-notice service (31100117, PaymentNoticeRequest, which
 * PaymentSOTPClient.sendGetPaymentNoticeInfo sends when the cashier or the no-pay-type page
 * opens): the notice the merchant set for the order (notice) comes back switched on with its
 * text; an order without one gets the switch off, and a request without an order id finds no
 * order (ORDER_NOT_FOUND).
 */
package server.sotp;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.pay.foundation.server.service.PaymentNoticeResponse;
import ctrip.business.CtripBusinessBean;

public class PayNoticeService implements SotpServer.Service {
    public static final String CODE_NOTICE = "31100117";
    public static final int ORDER_NOT_FOUND = 2;

    private final Map<Long, String> notices = new ConcurrentHashMap<>();

    /** The merchant's payment notice for the order. */
    public PayNoticeService notice(long orderId, String text) {
        notices.put(orderId, text);
        return this;
    }

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) {
        JSONObject query = request.json();
        // this request names its order orderid
        long orderId = query.getLongValue("orderid");
        PaymentNoticeResponse response = new PaymentNoticeResponse();
        if (orderId == 0) {
            response.resultCode = ORDER_NOT_FOUND;
            response.resultMessage = "Order not found";
            return response;
        }
        String text = notices.get(orderId);
        response.noticeSwitch = text != null;
        response.noticeText = text == null ? "" : text;
        return response;
    }
}
