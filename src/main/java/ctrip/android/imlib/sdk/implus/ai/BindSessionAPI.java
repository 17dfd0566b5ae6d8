/*
 * Rebinds the running AI chat session to another order (or to none) when the user switches order.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class BindSessionAPI {

    /**
     * Request of the rebind call; every value is set once in the constructor, so a request is
     * complete as soon as it is built.
     */
    public static class ReBindSessionRequest extends IMHttpRequest {
        public String gid;
        public String sessionId;
        public long bizType;
        public String threadId;
        public String cid;
        public String ctype;

        public ReBindSessionRequest(String gid, String sessionId, long bizType, String threadId, String cid, String ctype) {
            this.gid = gid;
            this.sessionId = sessionId;
            this.bizType = bizType;
            this.threadId = threadId;
            this.cid = cid;
            this.ctype = ctype;
            // The head comes from IMHttpClientManager with a null argument and is set during
            // construction, so callers never call setHead before posting.
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            // Service-relative path of the rebind call, given to the HTTP layer through path().
            return "13500/json/reBindSession";
        }
    }

    public static class ReBindSessionResponse extends IMHttpResponse {
        /**
         * Code 0 in status means the rebind went through; session then carries the sid the chat
         * continues in.
         */
        public Status status;
        public CheckStatusAPI.Session session;
    }
}
