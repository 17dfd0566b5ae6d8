/*
 * Presenter of the chat screen. It keeps the chat's messages (originMessages, from the local
 * store, the server and this session) and the display list built from them (uiMessages, with
 * time lines), sends new messages (saved locally first, then over the IM connection), and adds the
 * AI chat's local-only messages: FAQ and order cards, the typing and waiting notices, the
 * change-agent offer. Page translation goes through ChatTranslateManager.
 */
package ctrip.android.imkit.presenter;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import ctrip.android.imbridge.model.image.CTIMImageInfo;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.manager.ChatTranslateManager;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.HandleMessageCallback;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMVideoMessage;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.support.audio.ChatMediaDurationUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

public class ChatDetailPresenter extends BasePresenter<ChatDetailContact.IView> implements ChatDetailContact.IPresenter {

    public static final String CHANGE_AGENT_LOCAL_ID = "android_change_agent_message_local_id";
    public static final String TYPING_LOCAL_ID = "android_typing_message_local_id";
    public static final String WAITING_LOCAL_ID = "android_waiting_message_local_id";

    public final String chatId;
    public final ConversationType conversationType;
    public final int messageLimit = 20;
    public final ChatTranslateManager translateManager;
    public final ChatMessageList originMessages;
    public final List<ImkitChatMessage> uiMessages = new ArrayList<>();
    public final List<CTIMImageInfo> iamgeInfos = new ArrayList<>();
    private String sessionId;
    private String aiToken;
    private String thirdPartyToken;
    private IMMessage sharedMessage;

    public ChatDetailPresenter(ChatDetailContact.IView view, String chatId, ConversationType conversationType, String locale) {
        super(view);
        this.chatId = chatId;
        this.conversationType = conversationType;
        this.translateManager = new ChatTranslateManager(locale, new ChatTranslateManager.OnTranslateListener() {
            @Override
            public void onTranslated(ImkitChatMessage message) {
                refreshMessages();
            }
        });
        this.originMessages = new ChatMessageList(translateManager);
    }

    @Override
    public ChatDetailContact.IView getView() {
        return mView;
    }

    // ---- loading ----

    /**
     * First load from the local store, then from the server (pullMessages).
     */
    public void loadMessages(boolean loadMore) {
        mView.showHeadLoading(true);
        ThreadUtils.runOnNetwork(new ChatDetailPresenter$3(this, messageLimit, loadMore));
    }

    @Override
    public void pullMessages() {
        pullMessages(false);
    }

    @Override
    public void pullMessages(boolean loadMore) {
        ThreadUtils.runOnNetwork(new ChatDetailPresenter$4(this, loadMore));
    }

    public List<ImkitChatMessage> parseImkitChatsMessages(List<IMMessage> messages, boolean fromLocal) {
        List<ImkitChatMessage> result = new ArrayList<>();
        if (messages == null) {
            return result;
        }
        for (IMMessage message : messages) {
            ImkitChatMessage parsed = ImkitChatMessage.parse(message);
            if (parsed != null) {
                parsed.setInDb(fromLocal ? 1 : parsed.getIsInDb());
                result.add(parsed);
            }
        }
        return result;
    }

    public void sortOrigMessages() {
        synchronized (originMessages) {
            Collections.sort(originMessages, new Comparator<ImkitChatMessage>() {
                @Override
                public int compare(ImkitChatMessage o1, ImkitChatMessage o2) {
                    return Long.compare(timeOf(o1), timeOf(o2));
                }
            });
        }
    }

    private static long timeOf(IMMessage message) {
        return message.getSentTime() > 0 ? message.getSentTime() : message.getReceivedTime();
    }

    /**
     * Marks the chat read, locally and at the server.
     */
    public void loadLastReadMessage(boolean needRemoteCall) {
        IMSDK.getService(IMConversationService.class).markLocalMessagesReadInConversation(chatId, null, needRemoteCall);
    }

    /**
     * A message waiting to be shared into this chat (set by the share screen) is sent once.
     */
    public void checkPreShareMessage() {
        final IMMessage message = sharedMessage;
        sharedMessage = null;
        if (message != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendMessage(message);
                }
            });
        }
    }

    public void setSharedMessage(IMMessage message) {
        this.sharedMessage = message;
    }

    @Override
    public boolean hasSharedMessage() {
        return sharedMessage != null;
    }

    @Override
    public void refreshMessages() {
        handleMessages(new HandleMessageCallback() {
            @Override
            public void onFinished(List<ImkitChatMessage> messages) {
                mView.refreshChatMessages(new ArrayList<>(messages), true);
            }
        });
    }

    public void handleMessages(HandleMessageCallback callback) {
        final Runnable rebuild = new ChatDetailPresenter$14(this, callback);
        // one rebuild at a time (the pool runs them side by side): else an older list could be filled in last
        ThreadUtils.runOnNetwork(() -> {
            synchronized (uiMessages) {
                rebuild.run();
            }
        });
    }

    @Override
    public void appendReceiveMessage(List<IMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        synchronized (originMessages) {
            for (ImkitChatMessage message : parseImkitChatsMessages(messages, false)) {
                if (!TextUtils.equals(message.getPartnerJId(), chatId)) {
                    continue;
                }
                int index = originMessages.indexOf(message);
                if (index > -1) {
                    originMessages.set(index, message);
                } else {
                    originMessages.add(message);
                }
            }
            originMessages.startTranslate();
            sortOrigMessages();
        }
        refreshMessages();
    }

    @Override
    public void getThreadInfo(String threadId) {
        LogUtil.d("ChatDetailPresenter", "thread " + threadId);
    }

    // ---- session ----

    @Override
    public String getSessionId() {
        return TextUtils.isEmpty(sessionId) ? mView.getSessionId() : sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void updateAIToken(String aiToken, String thirdPartyToken) {
        if (!TextUtils.isEmpty(aiToken)) {
            this.aiToken = aiToken;
        }
        if (!TextUtils.isEmpty(thirdPartyToken)) {
            this.thirdPartyToken = thirdPartyToken;
        }
        // the AI page asks the robot with the latest tokens (BaseAIFragment.updateAIToken)
        mView.updateAIToken(this.aiToken, this.thirdPartyToken);
    }

    public String getAIToken() {
        return aiToken;
    }

    public String getThirdPartyToken() {
        return thirdPartyToken;
    }

    @Override
    public boolean checkStayOnQStatus() {
        // the page keeps whether its entrance question still hides the input (BaseAIFragment)
        return mView != null && mView.checkStayOnQStatus();
    }

    @Override
    public SpecialNickConfig.SpecialNickModel specializeMsgSenderNick() {
        return SpecialNickConfig.getSpecialNick(mView.getBizType());
    }

    // ---- sending ----

    @Override
    public void sendMessage(IMMessage message) {
        showAndSend(message, true, true, true, true);
    }

    /**
     * Puts the message in the list, in its sending state when needSend; the caller sends it (the AI
     * chat saves it and asks the robot itself).
     */
    @Override
    public IMMessage sendMessageOnUI(final IMMessage message, boolean needSend, boolean needRefresh) {
        return showAndSend(message, needSend, needRefresh, false, true);
    }

    private IMMessage showAndSend(final IMMessage message, boolean needSend, boolean needRefresh, boolean overIM, boolean show) {
        if (message == null) {
            return null;
        }
        if (TextUtils.isEmpty(message.getSenderJId())) {
            message.setSenderJId(IMSDK.getService(IMLoginService.class).currentAccount());
        }
        message.setMessageDirection(MessageDirection.SEND);
        if (message.getSentTime() <= 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        // MessageBuilder's chat template leaves the local id to the sender; the send queue and the
        // local store are keyed by it.
        if (TextUtils.isEmpty(message.getLocalId())) {
            message.setLocalId(StanzaIdUtil.newStanzaId());
        }
        message.setSendStatus(needSend ? MessageSendStatus.SENDING : MessageSendStatus.SENT);
        final ImkitChatMessage uiMessage = ImkitChatMessage.parse(message);
        // a message not to be shown (a custom notice not present in this chat) is only sent
        if (show) {
            synchronized (originMessages) {
                originMessages.remove(uiMessage);
                originMessages.add(uiMessage);
            }
        }
        if (needSend && overIM) {
            if (show) {
                IMSDK.getService(IMConversationService.class).saveMessageToLocal(message, null, false);
            }
            IMSendMessageCallBack callBack = new IMSendMessageCallBack() {
                @Override
                public void onSent(IMMessage sent, MessageSendStatus status, String desc) {
                    message.setSendStatus(status);
                    // The list shows uiMessage, a copy of message, so it takes the outcome too.
                    uiMessage.setSendStatus(status);
                    if (sent != null && !TextUtils.isEmpty(sent.getMessageId())) {
                        message.setMessageId(sent.getMessageId());
                        uiMessage.setMessageId(sent.getMessageId());
                    }
                    mView.messageSent(message, status);
                }
            };
            if (message.getContent() instanceof IMImageMessage) {
                IMSendMessageManager.instance().sendImageMessage(message, callBack);
            } else if (message.getContent() instanceof IMVideoMessage) {
                IMSendMessageManager.instance().sendVideoMessage(message, callBack);
            } else if (message.getContent() instanceof IMFileMessage) {
                IMSendMessageManager.instance().sendFileMessage(message, callBack);
            } else if (message.getContent() instanceof IMAudioMessage) {
                IMSendMessageManager.instance().sendAudioMessage(message, callBack);
            } else {
                IMSendMessageManager.instance().sendMessageWithTcpPipe(message, callBack);
            }
        }
        if (needRefresh) {
            refreshMessages();
        }
        return uiMessage;
    }

    private static String customContent(String title, String action, JSONObject ext) {
        JSONObject content = new JSONObject();
        try {
            content.put("title", title);
            content.put("action", action);
            content.put("ext", ext != null ? ext : new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    @Override
    public void sendCustomMessage(String title, String action, JSONObject ext) {
        try {
            sendMessage(MessageBuilder.creatCustomMessage(conversationType, chatId, customContent(title, action, ext)));
        } catch (Exception e) {
            LogUtil.e("ChatDetailPresenter", "sendCustomMessage " + e.getMessage());
        }
    }

    @Override
    public void sendCustomSysMessage(ConversationType type, String chatId, String title, String action, String ext, boolean showInUI) {
        try {
            IMMessage message = MessageBuilder.creatCustomSysMessage(type, chatId, title, action, ext, showInUI);
            showAndSend(message, true, showInUI, true, showInUI);
        } catch (Exception e) {
            LogUtil.e("ChatDetailPresenter", "sendCustomSysMessage " + e.getMessage());
        }
    }

    @Override
    public void sendImageMessage(String imageUrl, int width, int height) {
        try {
            IMMessage message = MessageBuilder.creatImageMessage(conversationType, chatId, imageUrl);
            if (message.getContent() instanceof IMImageMessage) {
                ((IMImageMessage) message.getContent()).setImageUrl(imageUrl);
            }
            sendMessage(message);
        } catch (Exception e) {
            LogUtil.e("ChatDetailPresenter", "sendImageMessage " + e.getMessage());
        }
    }

    @Override
    public void sendVideoRecordMessage(String videoPath, boolean deleteAfterSent) {
        try {
            int duration = 1;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = Math.max(1, ChatMediaDurationUtil.transformDuration(millis == null ? 0 : Long.parseLong(millis)));
            } catch (Exception ignored) {
                // an unreadable file keeps the minimum duration
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            sendMessage(MessageBuilder.creatVideoMessage(conversationType, chatId, null, videoPath, null, duration, null, null));
        } catch (Exception e) {
            LogUtil.e("ChatDetailPresenter", "sendVideoRecordMessage " + e.getMessage());
        }
    }

    @Override
    public void sendFileMessage(ConversationType type, String chatId, String token, long fileSize, String filePath) {
        try {
            sendMessage(MessageBuilder.createFileMessage(type, chatId, null, new java.io.File(filePath).getName(), fileSize, filePath, null, token));
        } catch (Exception e) {
            LogUtil.e("ChatDetailPresenter", "sendFileMessage " + e.getMessage());
        }
    }

    // ---- local-only messages ----

    private void addUIMessage(IMMessage message, boolean needRefresh) {
        ImkitChatMessage uiMessage = ImkitChatMessage.parse(message);
        synchronized (originMessages) {
            originMessages.remove(uiMessage);
            originMessages.add(uiMessage);
        }
        if (needRefresh) {
            refreshMessages();
        }
    }

    @Override
    public void addUICustomMessage(String title, String action, JSONObject ext) {
        addUICustomMessage(title, action, false, null, "android_" + action + "_" + System.currentTimeMillis(), ext, true);
    }

    @Override
    public void addUICustomMessage(String title, String action, boolean isSend, String senderId, String localId, JSONObject ext, boolean needRefresh) {
        try {
            IMMessage message = MessageBuilder.creatSpecialUIMessage(conversationType, chatId, isSend, senderId, customContent(title, action, ext),
                    System.currentTimeMillis(), localId);
            addUIMessage(message, needRefresh);
        } catch (Exception e) {
            LogUtil.e("ChatDetailPresenter", "addUICustomMessage " + e.getMessage());
        }
    }

    @Override
    public void addUICustomSysMessage(String content, String action, String ext, boolean needRefresh) {
        try {
            IMMessage message = MessageBuilder.creatCustomSysMessage(conversationType, chatId, content, action, ext, false);
            message.setLocalId("android_" + action + "_local_id");
            message.setSendStatus(MessageSendStatus.SENT);
            addUIMessage(message, needRefresh);
        } catch (Exception e) {
            LogUtil.e("ChatDetailPresenter", "addUICustomSysMessage " + e.getMessage());
        }
    }

    private void addSpecialUIMessage(String title, String action, boolean isSend, String senderId, JSONObject ext, String localId,
                                     ImkitChatMessage.SpecialUIMsgType type) {
        try {
            IMMessage message = MessageBuilder.creatSpecialUIMessage(conversationType, chatId, isSend, senderId, customContent(title, action, ext), 0, localId);
            ImkitChatMessage uiMessage = ImkitChatMessage.parse(message);
            uiMessage.msgType = type;
            addUIMessage(uiMessage, true);
        } catch (Exception e) {
            LogUtil.e("ChatDetailPresenter", "addSpecialUIMessage " + e.getMessage());
        }
    }

    @Override
    public void addUITypingMessage(String title, String action, boolean isSend, String senderId, JSONObject ext) {
        addSpecialUIMessage(title, action, isSend, senderId, ext, TYPING_LOCAL_ID, ImkitChatMessage.SpecialUIMsgType.TYPING);
    }

    @Override
    public void addUIWaitingMessage(String title, String action, boolean isSend, String senderId, JSONObject ext) {
        addSpecialUIMessage(title, action, isSend, senderId, ext, WAITING_LOCAL_ID, ImkitChatMessage.SpecialUIMsgType.WAITING);
    }

    @Override
    public void addUIChangeAgentMessage(String title, String button) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("btn", button);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addUICustomMessage(title, "CBZ0011", false, null, CHANGE_AGENT_LOCAL_ID, ext, true);
    }

    @Override
    public void removeUIChangeAgentMessage() {
        removeUIMessage(CHANGE_AGENT_LOCAL_ID);
    }

    @Override
    public void removeUIMessage(String localId) {
        boolean removed = false;
        synchronized (originMessages) {
            Iterator<ImkitChatMessage> iterator = originMessages.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().getLocalId(), localId)) {
                    iterator.remove();
                    removed = true;
                }
            }
        }
        if (removed) {
            refreshMessages();
        }
    }

    @Override
    public void actionDeleteMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        synchronized (originMessages) {
            originMessages.remove(ImkitChatMessage.parse(message));
        }
        // gone from the store too, so it doesn't come back when the chat opens again
        CTChatMessageDbStore.instance().deleteMessage(chatId, message);
        refreshMessages();
    }

    @Override
    public void topConversationChange(String partnerId, boolean isTop) {
        LogUtil.d("ChatDetailPresenter", "top " + partnerId + " " + isTop);
    }

    // ---- images and translation ----

    @Override
    public void browseImages(View view, List<String> imageUrls, int position) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        List<CTIMImageInfo> images = new ArrayList<>();
        for (String url : imageUrls) {
            CTIMImageInfo info = new CTIMImageInfo();
            info.thumbImgUrl = url;
            info.largeImgUrl = url;
            images.add(info);
        }
        mView.showImagesGallery(view, images, Math.max(0, position));
    }

    /**
     * Opens the gallery at the tapped picture among all pictures of the chat.
     */
    public void showImagesOfChat(View view, IMMessage message) {
        iamgeInfos.clear();
        ThreadUtils.runOnNetwork(new ChatDetailPresenter$10(this, message, view));
    }

    @Override
    public void openPageTranslate() {
        translateManager.setPageTranslateOn(true);
        synchronized (originMessages) {
            translateManager.requestTranslate(new ArrayList<>(originMessages), null);
        }
        refreshMessages();
    }

    @Override
    public void closePageTranslate() {
        translateManager.setPageTranslateOn(false);
        refreshMessages();
    }

    @Override
    public void translateSingleMessage(ImkitChatMessage message) {
        translateManager.translateSingleMessage(message);
    }

    @Override
    public ChatTranslateManager.ChatTranslatedMessage getTranslatedMessage(ImkitChatMessage message) {
        return translateManager.getTranslatedMessage(message);
    }
}
