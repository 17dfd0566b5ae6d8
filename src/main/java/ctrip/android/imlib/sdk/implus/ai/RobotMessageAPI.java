/*
 * Sends a chat message to the robot service over HTTP, and defines the reply shape and the command
 * set used with it. RobotMessageRequest fills in its client fields in the constructor. It picks
 * its endpoint from the SDK environment each time url() is called. RobotMessageResponse holds the
 * fields read back, and AICMD maps string keys to commands. Every method first asks ASMUtils for
 * an interface under its own key and index; when one exists, its accessFunc result is returned and
 * the body below is skipped.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.implus.AIChatAPI;

public class RobotMessageAPI {

    public static class RobotMessageRequest extends IMHttpRequest{

        /**
         * Defaults to "app"; the constructor leaves it unchanged.
         */
        public String source = "app";
        public RobotItem robotItem;
        //客户端生成的消息ID，用来作为消息的唯一标识
        public String localId;

        //客户端线程ID
        public String threadId;

        //客户端信息：平台-AppID-App版本-Xmpp版本
        public String resource;

        public RobotMessageRequest(RobotItem item, String localId, String threadId) {
            this.robotItem = item;
            this.localId = localId;
            this.threadId = threadId;
            // Joins four parts with hyphens. For example, app ID 99, app version 8.1 and XMPP
            // version 3 give "Android-99-8.1-3".
            this.resource = "Android" + "-" + IMSDKConfig.getChatAppID() +
                    "-" + IMSDKConfig.getChatAppVersion() + "-" + IMSDKConfig.currentXmppVersion();
            // The head is taken from the shared client manager once, when the request is built, so
            // later changes in the manager do not reach this request.
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("3a67d5f8f4e020be1acfe855404be964", 2) != null) {
                return (String) ASMUtils.getInterface("3a67d5f8f4e020be1acfe855404be964", 2).accessFunc(2, new Object[0], this);
            }
            return "13500/sendRobotMessage.json";
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("3a67d5f8f4e020be1acfe855404be964", 1) != null) {
                return (String) ASMUtils.getInterface("3a67d5f8f4e020be1acfe855404be964", 1).accessFunc(1, new Object[0], this);
            }

            // The environment is read on every url() call. FAT and UAT each get their own gateway
            // over http, and any other EnvType value falls through to the https host.
            if(IMSDK.getSDKOptions().envType == EnvType.FAT){
                return "http://gateway.fat.example/restapi/soa2/13500/json/sendRobotMessage";
            }else if(IMSDK.getSDKOptions().envType == EnvType.UAT){
                return "http://gateway.uat.example/restapi/soa2/13500/json/sendRobotMessage";
            }else {
                return "https://m.example/restapi/soa2/13500/json/sendRobotMessage";
            }
        }
    }

    public static class RobotMessageResponse extends IMHttpResponse{
        public AIChatAPI.Status status;
        public boolean hasAgent;
        public String msgId;
        public String localId;
        public String sessionId;
        public long msgCreateTime;
    }

    public enum AICMD {

        FAQ("FAQ"),
        MATCH("MATCH"),
        ANSWER("ANSWER"),
        AGENT("AGENT"),
        SILENCE("SILENCE"),
        DIRECTAGENT("DIRECTAGENT"),
        CHANGEAGENT("CHANGEAGENT"),
        //extends
        PICTURE("PICTURE"),
        CARD("CARD"),
        VIDEO("VIDEO"),
        VOICE("VOICE"),
        FILE("FILE"),
        LOCATION("LOCATION"),
        SPEECH("SPEECH");

        public String cmd;

        AICMD(String cmd) {
            this.cmd = cmd;
        }

        /**
         * Matches keys case-insensitively, and the body below never returns null. A null or empty
         * key and "AI" both give MATCH, and "DirectAgent" gives DIRECTAGENT. Any unlisted key,
         * even "PICTURE" or "VOICE", gives ANSWER rather than the matching constant.
         */
        public static AICMD getCmdFromKey(String key) {
            if (ASMUtils.getInterface("9ea50ad15a47a7207131aca0b7e3211d", 4) != null) {
                return (AICMD) ASMUtils.getInterface("9ea50ad15a47a7207131aca0b7e3211d", 4).accessFunc(4, new Object[]{key}, null);
            }
            if (TextUtils.isEmpty(key)) {
                return MATCH;
            }
            if (key.equalsIgnoreCase("AI"))
                return MATCH;
            if (key.equalsIgnoreCase("AGENT"))
                return AGENT;
            if (key.equalsIgnoreCase("FAQ"))
                return FAQ;
            if (key.equalsIgnoreCase("DirectAgent"))
                return DIRECTAGENT;
            if (key.equalsIgnoreCase("CHANGEAGENT"))
                return CHANGEAGENT;
            if (key.equalsIgnoreCase("SILENCE"))
                return SILENCE;

            return ANSWER;
        }

        /**
         * Returns the same string the constant was built with, e.g. "CHANGEAGENT" for CHANGEAGENT,
         * unless a patched interface answers first.
         */
        public String getCmd() {
            if (ASMUtils.getInterface("9ea50ad15a47a7207131aca0b7e3211d", 3) != null) {
                return (String) ASMUtils.getInterface("9ea50ad15a47a7207131aca0b7e3211d", 3).accessFunc(3, new Object[0], this);
            }
            return cmd;
        }
    }
}
