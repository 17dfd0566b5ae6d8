/*
 * Gifts the user can present to an agent, and the user's score to pay with.
 */
package ctrip.android.imlib.sdk.implus.ai;

import java.util.List;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class GetGiftAPI {

    public static class GetGiftRequest extends IMHttpRequest {
        /**
         * bizType travels as a String here, not as a long.
         */
        public String bizType;

        public GetGiftRequest(String bizType) {
            this.bizType = bizType;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/getGifts";
        }
    }

    public static class GetGiftResponse extends IMHttpResponse {
        public Status status;
        /**
         * customerScore is the user's score to spend; it can be set against each gift's giftScore
         * in the list.
         */
        public long customerScore;
        public List<GiftInfo> gifts;
    }
}
