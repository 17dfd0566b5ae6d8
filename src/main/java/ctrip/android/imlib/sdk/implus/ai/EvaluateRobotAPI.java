/*
 * Like or unlike of a robot answer in the AI chat.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class EvaluateRobotAPI {

    public static class EvaluateRobotRequest extends IMHttpRequest {
        public String gid;
        /**
         * bizType is a String here, unlike the long used by most other IM+ requests, so callers
         * pass it as text.
         */
        public String bizType;
        /**
         * true sends a like, false an unlike of the answer named by msgId.
         */
        public boolean isUpVote;
        public String msgId;
        public String threadId;
        public String languageType;
        /**
         * ext is an untyped object handed on exactly as the caller gives it.
         */
        public Object ext;

        public EvaluateRobotRequest(String gid, String bizType, boolean isUpVote, String msgId, String threadId, String languageType, Object ext) {
            this.gid = gid;
            this.bizType = bizType;
            this.isUpVote = isUpVote;
            this.msgId = msgId;
            this.threadId = threadId;
            this.languageType = languageType;
            this.ext = ext;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/evaluateRobot";
        }
    }

    /**
     * Besides the status, the server answers with a session id.
     */
    public static class EvaluateRobotResponse extends IMHttpResponse {
        public Status status;
        public String sessionId;
    }
}
