/*
 * The user's orders of a business unit, for the order picker of the AI chat. The list service's
 * address comes with the chat's configuration (orderUrl).
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class AIOrderListAPI {

    public static class OrderListRequest extends IMHttpRequest {
        private String orderUrl;
        public String bu;
        public String orderId;
        public String sessionId;
        public String thirdPartyToken;

        public OrderListRequest(String orderUrl, String bu, String orderId, String sessionId, String thirdPartyToken) {
            this.orderUrl = orderUrl;
            this.bu = bu;
            this.orderId = orderId;
            this.sessionId = sessionId;
            this.thirdPartyToken = thirdPartyToken;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/getOrderList";
        }

        @Override
        public String url() {
            return orderUrl;
        }
    }

    public static class OrderListResponse extends IMHttpResponse {
        public Status status;
        public List<AIOrderInfo> orderList;

        /**
         * The orders without the one the chat is already about (same orderID) and without
         * null entries; never null.
         */
        public List<AIOrderInfo> getOrderListWithFilter(String currentOrderId) {
            List<AIOrderInfo> result = new ArrayList<>();
            if (orderList == null) {
                return result;
            }
            for (AIOrderInfo info : orderList) {
                if (info == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(currentOrderId) && TextUtils.equals(currentOrderId, info.orderID)) {
                    continue;
                }
                result.add(info);
            }
            return result;
        }
    }
}
