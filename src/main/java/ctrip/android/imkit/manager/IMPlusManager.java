/*
 * Starting an AI customer-service (IM+) chat: asks the service to start (or restart) the chat of a
 * business type and turns its answer into the chat screen's options.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.implus.ai.CustomChatAPI;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;

public class IMPlusManager {

    /**
     * What a chat page asks the start with.
     */
    public static class InternalOption {
        /**
         * Each field is copied one-to-one into the start request by buildStartRequest; groupId
         * becomes the request's gid.
         */
        public String sceneCode;
        public int bizType;
        public JSONObject aiParam;
        public String groupId;
        public String threadId;
        public JSONObject orderInfo;
        public String bu;
        public boolean fromBU;
        public String pageCode;
    }

    /**
     * Option must not be null, since its fields are read directly; startChatForRestartChat checks
     * for null before calling this.
     */
    public static CustomChatAPI.StartChatRequest buildStartRequest(InternalOption option) {
        CustomChatAPI.StartChatRequest request = new CustomChatAPI.StartChatRequest();
        request.bizType = option.bizType;
        request.gid = option.groupId;
        request.threadId = option.threadId;
        request.sceneCode = option.sceneCode;
        request.bu = option.bu;
        request.fromBU = option.fromBU;
        request.pageCode = option.pageCode;
        request.aiParam = option.aiParam;
        request.orderInfo = option.orderInfo;
        return request;
    }

    public static void startChat(CustomChatAPI.StartChatRequest request, final IMResultCallBack<CustomChatAPI.StartChatResponse> callBack) {
        // The caller's callback is wrapped so the session is logged before the result is passed
        // on.
        IMHttpClientManager.instance().sendRequest(request, CustomChatAPI.StartChatResponse.class, new IMResultCallBack<CustomChatAPI.StartChatResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, CustomChatAPI.StartChatResponse response, Exception e) {
                // Only an answer with a session is logged, and with a null page code; logSession
                // also skips an empty sid.
                if (response != null && response.session != null) {
                    logSession(response.session.sid, null);
                }
                // The callback is optional; when present it gets the error code, response and
                // exception unchanged, failures included.
                if (callBack != null) {
                    callBack.onResult(errorCode, response, e);
                }
            }
        });
    }

    /**
     * Restarts the chat of a page whose session ended; nothing is sent without an option.
     */
    public static void startChatForRestartChat(Context context, InternalOption option, IMResultCallBack<CustomChatAPI.StartChatResponse> callBack) {
        if (option == null) {
            if (callBack != null) {
                // A missing option is reported as FAILED with no response and no exception, so the
                // caller still hears back.
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return;
        }
        startChat(buildStartRequest(option), callBack);
    }

    /**
     * The chat screen's options from a successful start; null without an answer or a group.
     * chatId and bizType are the caller's when the answer leaves them out.
     */
    public static ChatActivity.Options parseChatOptionsFromStartChat(String chatId, int bizType, String fromPageCode, CustomChatAPI.StartChatResponse response) {
        if (response == null || response.group == null) {
            return null;
        }
        ChatActivity.Options options = new ChatActivity.Options();
        // An empty group id falls back to the caller's chat id, e.g. gid "" with chatId "g1" gives
        // "g1".
        options.chatId = TextUtils.isEmpty(response.group.gid) ? chatId : response.group.gid;
        // A non-positive group business type falls back to the caller's, e.g. group type 0 with
        // caller 5 gives 5; a positive value is narrowed to int.
        options.bizType = response.group.bizType > 0 ? (int) response.group.bizType : bizType;
        options.conversationType = ConversationType.GROUP_CHAT;
        options.title = response.group.title;
        options.fromPageCode = fromPageCode;
        // Every options object built here is marked as a new IM+ chat.
        options.isIMPlusNew = true;
        options.currentMode = response.currentMode;
        options.sessionMode = response.sessionMode;
        options.sessionValid = response.sessionValid;
        options.configChatMode = response.chatMode;
        options.configAgentMode = response.agentMode;
        // Without a session in the answer, the AI session id stays null.
        options.aiSessionId = response.session != null ? response.session.sid : null;
        options.thirdPartyToken = response.thirdPartyToken;
        options.originToken = response.aiToken;
        options.aiUserLevel = response.userLevel;
        options.members = response.members;
        options.respBU = response.bu;
        // respBU keeps the whole bu object, while bu takes only its inner bu field, or null when
        // the object is missing.
        options.bu = response.bu != null ? response.bu.bu : null;
        return options;
    }

    public static void logSession(String sessionId, String fromPageCode) {
        // Null or empty session ids are not logged.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sessionid", sessionId);
        // The page code may be null, as startChat logs without one.
        map.put("pagecode", fromPageCode);
        IMActionLogUtil.logCode("o_implus_session", map);
    }
}
