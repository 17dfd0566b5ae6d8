/*
 * Builds and uploads error-level log entries for the IM login, conversation and push lifecycle.
 * Callers take the shared instance from getInstance and call sendPushLog with an IMStatus and an
 * optional extra. sendPushLog formats the text with getMessage, wraps it through LogUtils.buildLog
 * under the imPush title, and uploads it unless it repeats the last uploaded entry. Every method
 * first asks ASMUtils for a handler under its own key and index; if one exists, it returns that
 * result and skips the local body.
 */
package com.ctrip.ct.model.log;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.util.LogUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.model.IMMessage;

import java.text.SimpleDateFormat;

public class IMLogger {

    /**
     * Created on the first getInstance call that is not forwarded; every later call returns this
     * same object.
     */
    private static IMLogger instance;

    /**
     * The last entry actually uploaded, which sendPushLog compares against to drop back-to-back
     * repeats; it is null until the first upload.
     */
    private LogInfo lastLog;

    public static IMLogger getInstance() {
        if (ASMUtils.getInterface("1ed010cc8758893eb1f2121674889ae2",1)!=null){
            return (com.ctrip.ct.model.log.IMLogger) ASMUtils.getInterface("1ed010cc8758893eb1f2121674889ae2",1).accessFunc(1, new Object[0], null);
        }

        if (instance == null) {
            instance = new IMLogger();
        }
        return instance;
    }

    /**
     * The header is the status display name, then the push token only for an IMMessage extra, then
     * the time to the second. For example, RECEIVE_ONLINE_PUSH with an IMMessage gives "[收到在线推送
     * pushToken : <token>] - <time>", followed by biztype, from, to and threadid lines. Without
     * the token, a space is left before "]".
     */
    private String getMessage(IMStatus status, Object extra) {
        if (ASMUtils.getInterface("1ed010cc8758893eb1f2121674889ae2",3)!=null){
            return (String) ASMUtils.getInterface("1ed010cc8758893eb1f2121674889ae2",3).accessFunc(3, new Object[]{status,extra}, this);
        }

        boolean supportExtra = (extra != null && extra instanceof IMMessage);
        StringBuilder builder = new StringBuilder();

        builder.append("[");
        builder.append(status.toString());
        builder.append(" ");

        if (supportExtra) {
            builder.append("pushToken : ");
            builder.append(CorpConfig.PUSH_TOKEN);
        }

        builder.append("]");

        builder.append(" - ");
        builder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));

        // A null extra gives the header alone, and so does an extra that is neither IMMessage nor
        // String, since no branch below appends for it.
        if (extra == null) {
            return builder.toString();
        }

        if (extra instanceof IMMessage) {
            builder.append("\n");
            builder.append("biztype : ");
            builder.append(((IMMessage) extra).getBizType());

            builder.append("\n");
            builder.append("from : ");
            builder.append(((IMMessage) extra).getSenderJId());

            builder.append("\n");
            builder.append("to : ");
            builder.append(((IMMessage) extra).getPartnerJId());

            builder.append("\n");
            builder.append("threadid : ");
            builder.append(((IMMessage) extra).getThreadId());
        } else if (extra instanceof String) {
            builder.append("\n");
            builder.append(extra);
        }

        return builder.toString();
    }

    public void sendPushLog(IMStatus status, Object extra) {
        if (ASMUtils.getInterface("1ed010cc8758893eb1f2121674889ae2",2)!=null){
             ASMUtils.getInterface("1ed010cc8758893eb1f2121674889ae2",2).accessFunc(2, new Object[]{status,extra}, this);return;
        }

        // The message carries the time to the second, so two identical events only compare equal
        // when they are formatted within the same second.
        LogInfo logInfo = LogUtils.buildLog(LogInfo.Level.ERROR, LogInfo.Type.MESSAGE, LogInfo.Title.imPush, getMessage(status, extra));

        // Only a match with the immediately preceding upload is dropped. A, A in one second
        // uploads once, but A, B, A uploads all three because B replaces lastLog.
        if (lastLog != null && lastLog.getLevel().equals(logInfo.getLevel())
                && lastLog.getTag_type().equals(logInfo.getTag_type())
                && lastLog.getValue().equals(logInfo.getValue())
                && lastLog.getTitle().equals(logInfo.getTitle())) {
            return;
        }

        lastLog = logInfo;

        LogUtils.uploadLog(logInfo);
    }

    public enum IMStatus {
        LOGIN_IM("IM开始登录"),
        LOGIN_IM_INFO_INVALID("IM登录信息无效"),
        LOGIN_IM_SUCCESS("IM登录成功"),
        LOGIN_IM_RETRY("IM登录重试"),
        LOGIN_IM_FAILED("IM登录失败"),
        LOGOUT_IM("IM登出"),

        START_CONVERSATION_LOGIN_SUCCESS("开启IM会话登录成功"),
        START_CONVERSATION_LOGIN_FAILED("开启IM会话登录失败"),
        START_CONVERSATION("开始开启IM会话"),
        START_CONVERSATION_SUCCESS("开启IM会话成功"),
        START_CONVERSATION_FAILED("开启IM会话失败"),

        RECEIVE_ONLINE_PUSH("收到在线推送"),
        RECEIVE_OFFLINE_PUSH("收到离线推送");

        private String name;

        IMStatus(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("5d18e886c21b8d8e56f0b75988b9b34c",3)!=null){
                return (String) ASMUtils.getInterface("5d18e886c21b8d8e56f0b75988b9b34c",3).accessFunc(3, new Object[0], this);
            }

            return name;
        }
    }
}
