/*
 * Detail of one order of the AI chat, read for the order header's sub-status tag.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class AIOrderDetailAPI {

    /**
     * The constructor stores its four arguments as public fields in the order given, then sets the
     * head.
     */
    public static class AIOrderDetaiRequest extends IMHttpRequest {
        public String orderId;
        public String bu;
        public String currentOrderId;
        public String sessionId;

        public AIOrderDetaiRequest(String orderId, String bu, String currentOrderId, String sessionId) {
            this.orderId = orderId;
            this.bu = bu;
            this.currentOrderId = currentOrderId;
            this.sessionId = sessionId;
            // The head is built when the request is constructed, so it reflects the client's state
            // at that moment and not at sending.
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/getOrderDetail";
        }
    }

    public static class AIOrderDetaiResponse extends IMHttpResponse {
        public Status status;
        /**
         * One AIOrderInfo for the requested order; the response holds no list.
         */
        public AIOrderInfo orderDetail;
    }
}
