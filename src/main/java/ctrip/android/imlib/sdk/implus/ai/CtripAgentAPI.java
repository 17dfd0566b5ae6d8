/*
 * Asks for a platform (Ctrip) agent to join the AI chat, with the user's first question and the
 * chat context.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class CtripAgentAPI {

    /**
     * Carries the chat group, business type, thread and session ids, and the question and context
     * handed to the agent who joins; all are fixed in the constructor.
     */
    public static class CtripAgentRequest extends IMHttpRequest {
        public String gid;
        public long bizType;
        public String threadId;
        public String sessionId;
        public String firstRelQuestion;
        public String chatContext;

        public CtripAgentRequest(String gid, long bizType, String threadId, String sessionId, String firstRelQuestion, String chatContext) {
            this.gid = gid;
            this.bizType = bizType;
            this.threadId = threadId;
            this.sessionId = sessionId;
            this.firstRelQuestion = firstRelQuestion;
            this.chatContext = chatContext;
            // The fast-JSON head is set here, so the request can be posted as soon as it is built.
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            // Path of the agent call on the IM+ gateway.
            return "13500/json/callCtripAgent";
        }
    }

    /**
     * Only a status comes back: nothing about the agent, the queue or the wait is returned by this
     * call.
     */
    public static class CtripAgentResponse extends IMHttpResponse {
        public Status status;
    }
}
