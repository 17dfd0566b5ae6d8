/*
 * Presents a number of one gift to an agent; the third party answers "200" when it went through.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class SendGiftAPI {

    public static class SendGiftRequest extends IMHttpRequest {
        public String agentId;
        public String giftId;
        /**
         * giftNum is the count of the one gift named by giftId.
         */
        public int giftNum;
        /**
         * requestId is chosen by the caller and sent along with the gift.
         */
        public String requestId;

        public SendGiftRequest(String agentId, String giftId, int giftNum, String requestId) {
            this.agentId = agentId;
            this.giftId = giftId;
            this.giftNum = giftNum;
            this.requestId = requestId;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/sendGift";
        }
    }

    public static class SendGiftResponse extends IMHttpResponse {
        public Status status;
        /**
         * A String, so success is checked against the text "200"; status alone does not tell
         * whether the gift went through.
         */
        public String thirdPartyResultCode;
    }
}
