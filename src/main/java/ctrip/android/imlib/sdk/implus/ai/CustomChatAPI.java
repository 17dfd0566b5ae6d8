/*
 * Starts and finishes an AI customer-service chat. Starting gives the chat group of the
 * business type, the session, the current mode and the people taking part; finishing ends the
 * session (or only leaves the agent queue) and tells which agents are waiting for a rating.
 */
package ctrip.android.imlib.sdk.implus.ai;

import java.util.List;
import java.util.Map;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class CustomChatAPI {

    public static class StartChatRequest extends IMHttpRequest {
        public long bizType;
        public String gid;
        public String threadId;
        public String sceneCode;
        public String bu;
        public boolean fromBU;
        public String pageCode;
        public Map<String, Object> aiParam;
        public Object orderInfo;
        public String buType;
        public String ext;
        public String pageId;
        public String userProfile;
        public int sceneType;
        public int knowledgeType;
        public String extraParams;
        public int saleType;
        public int sourceFrom;

        public StartChatRequest() {
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/startChat";
        }
    }

    public static class Group {
        public String gid;
        public String title;
        public String avatar;
        public long bizType;
    }

    public static class StartChatResponse extends IMHttpResponse {
        public Status status;
        public Group group;
        public CheckStatusAPI.Session session;
        /**
         * 0 agent, 1 robot, 4 off duty, 6 robot that hands over on the first message.
         */
        public int currentMode;
        public int sessionMode;
        public int chatMode;
        public int agentMode;
        public boolean sessionValid;
        public List<Member> members;
        public String aiToken;
        public String thirdPartyToken;
        public int userLevel;
        public BU bu;
    }

    public static class FinishChatRequest extends IMHttpRequest {
        public String gid;
        public String agentUid;
        public String sessionId;
        public boolean needScore;
        public int cancelQueue;
        public String finishType;

        public FinishChatRequest(String gid, String agentUid, String sessionId, boolean needScore, int cancelQueue, String finishType) {
            this.gid = gid;
            this.agentUid = agentUid;
            this.sessionId = sessionId;
            this.needScore = needScore;
            this.cancelQueue = cancelQueue;
            this.finishType = finishType;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/finishChat";
        }
    }

    public static class FinishChatResponse extends IMHttpResponse {
        public Status status;
        /**
         * 0 left the queue, 100 could not leave it.
         */
        public int cancelResultCode;
        public boolean chatFinished;
        public List<ScoreFlag> scoreFlags;
    }
}
