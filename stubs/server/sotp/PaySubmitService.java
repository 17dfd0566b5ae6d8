/*
 * Stand-in for the pay server's submit service (31000303, PaymentSubmitSearchRequest, which
 * PaymentSubmitServiceOperator and ThirdPaySubmitServiceOperator send): a billing stand-in, so
 * every submit is answered unpaid. The reply is a PaymentSubmitSearchResponse for the order the
 * request names (its orderInfoModel.orderID), with result UNPAID and no bill number; the app takes
 * any result other than 0 (paid) and 12 (processing) as a failed payment.
 * The unified submit (31100122, UnifiedPaymentSubmitSearchRequest) is answered the same way.
 */
package server.sotp;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.business.CtripBusinessBean;

public class PaySubmitService implements SotpServer.Service {
    public static final String CODE_SUBMIT = "31000303";
    public static final String CODE_UNIFIED_SUBMIT = "31100122";
    public static final int UNPAID = 1;
    public static final String UNPAID_MESSAGE = "Payment not completed";

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) {
        JSONObject submit = request.json();
        JSONObject order = submit.getJSONObject("orderInfoModel");
        PaymentSubmitSearchResponse response = new PaymentSubmitSearchResponse();
        response.result = UNPAID;
        response.resultMessage = UNPAID_MESSAGE;
        response.orderID = order == null ? 0 : order.getIntValue("orderID");
        response.orderIDExtend = order == null ? 0 : order.getLongValue("orderIDExtend");
        return response;
    }
}
