/*
 * Status of a running AI customer-service chat, polled by the chat page: the mode (0 agent, 1
 * robot, 4/6 waiting kinds, 7 trip finished), the estimated wait, the session and the agents
 * taking part; and the rating state of the agents of the session.
 */
package ctrip.android.imlib.sdk.implus.ai;

import java.util.List;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class CheckStatusAPI {

    public static class Session {
        public String sid;
    }

    public static class CheckChatStatusRequest extends IMHttpRequest {
        public String gid;
        public long bizType;
        public String sessionId;
        public String profile;

        public CheckChatStatusRequest(String gid, long bizType, String sessionId, String profile) {
            this.gid = gid;
            this.bizType = bizType;
            this.sessionId = sessionId;
            this.profile = profile;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/checkChatStatus";
        }
    }

    public static class CheckChatStatusResponse extends IMHttpResponse {
        public Status status;
        public int mode;
        /**
         * Estimated wait for an agent, in seconds; 0 when nobody waits.
         */
        public long eta;
        /**
         * People in the queue before the user.
         */
        public long qc;
        public Session session;
        public List<Member> members;
        public String waitingComment;
        public boolean isFaq;
        public String notReplyCommentTitle;
        public String notReplyCommentBtn;
    }

    public static class CheckRateStatusRequest extends IMHttpRequest {
        public String gid;
        public String sessionId;

        public CheckRateStatusRequest(String gid, String sessionId) {
            this.gid = gid;
            this.sessionId = sessionId;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/checkRateStatus";
        }
    }

    public static class CheckRateStatusResponse extends IMHttpResponse {
        public Status status;
        public List<ScoreFlag> scoreFlags;
        public List<Member> members;
    }
}
