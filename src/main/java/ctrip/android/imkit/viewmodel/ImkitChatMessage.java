/*
 * A message as the chat screen shows it: the IMMessage plus what the screen keeps for its row
 * (a special UI kind for local rows, the holder's state, the session the row was bound to and
 * the sender's user info).
 */
package ctrip.android.imkit.viewmodel;

import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMMessage;

public class ImkitChatMessage extends IMMessage {

    /**
     * Rows made by the screen itself rather than received.
     */
    public enum SpecialUIMsgType {
        NONE,
        TYPING,
        WAITING,
        SPEECH
    }

    public SpecialUIMsgType msgType = SpecialUIMsgType.NONE;
    public int currentHolderStatus;
    private String bindSessionId;
    /**
     * The message holder fills the sender's name and avatar in here (group members, nick tags).
     */
    private ChatUserManager.ChatUserInfo userInfo = new ChatUserManager.ChatUserInfo();

    /**
     * A screen copy of a stored or received message (null stays null).
     */
    public static ImkitChatMessage parse(IMMessage message) {
        if (message == null) {
            return null;
        }
        if (message instanceof ImkitChatMessage) {
            return (ImkitChatMessage) message;
        }
        ImkitChatMessage m = new ImkitChatMessage();
        m.setId(message.getId());
        m.setMessageId(message.getMessageId());
        m.setLocalId(message.getLocalId());
        m.setPartnerJId(message.getPartnerJId());
        m.setSenderJId(message.getSenderJId());
        m.setReceivedTime(message.getReceivedTime());
        m.setSentTime(message.getSentTime());
        m.setContent(message.getContent());
        m.setConversationType(message.getConversationType());
        m.setMessageDirection(message.getMessageDirection());
        m.setReceivedStatus(message.getReceivedStatus());
        m.setSendStatus(message.getSendStatus());
        m.setThreadId(message.getThreadId());
        m.setExtend(message.getExtend());
        m.setPlayStatus(message.getPlayStatus());
        m.setBizType(message.getBizType());
        m.setInDb(message.getIsInDb());
        m.setFromTCP(message.getFromTCP());
        m.setNeedSync(message.getNeedSync());
        return m;
    }

    public boolean isGroupChat() {
        return getConversationType() == ConversationType.GROUP_CHAT;
    }

    public String getBindSessionId() {
        return bindSessionId;
    }

    public void setBindSessionId(String bindSessionId) {
        this.bindSessionId = bindSessionId;
    }

    public ChatUserManager.ChatUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ChatUserManager.ChatUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
