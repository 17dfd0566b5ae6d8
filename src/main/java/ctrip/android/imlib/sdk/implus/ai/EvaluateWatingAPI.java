/*
 * Before a user-started transfer to a human agent: are agents working, and how long is the queue.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class EvaluateWatingAPI {

    /**
     * Needs no group id: only business type, session and user profile are sent.
     */
    public static class EvaluateWatingRequest extends IMHttpRequest {
        public long bizType;
        public String sessionId;
        public String profile;

        public EvaluateWatingRequest(long bizType, String sessionId, String profile) {
            this.bizType = bizType;
            this.sessionId = sessionId;
            this.profile = profile;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/evaluateWaiting";
        }
    }

    public static class EvaluateWatingResponse extends IMHttpResponse {
        public Status status;
        /**
         * isWorking tells whether agents are on duty; message is the text the server sends with
         * that answer.
         */
        public boolean isWorking;
        public String message;
        /**
         * Queue length and expected wait as plain ints; they are passed on as the server sends
         * them.
         */
        public int waitingHumanNumber;
        public int waitingTime;
        /**
         * A third-party token also comes back with the answer.
         */
        public String thirdPartyToken;
    }
}
