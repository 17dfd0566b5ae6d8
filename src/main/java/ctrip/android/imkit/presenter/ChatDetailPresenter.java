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

import com.hotfix.patchdispatcher.ASMUtils;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import ctrip.android.imbridge.model.image.CTIMImageInfo;
import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.ChatTranslateManager;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.HandleMessageCallback;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMVideoMessage;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.support.audio.ChatMediaDurationUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMTextUtil;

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
        ThreadUtils.runOnNetwork(new LocalMessagesLoader(this, messageLimit, loadMore));
    }

    @Override
    public void pullMessages() {
        pullMessages(false);
    }

    @Override
    public void pullMessages(boolean loadMore) {
        ThreadUtils.runOnNetwork(new LatestMessagesFetcher(this, loadMore));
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
        final Runnable rebuild = new UiMessagesBuilder(this, callback);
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
        ThreadUtils.runOnNetwork(new ChatImagesCollector(this, message, view));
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

    /*
     * Starts a chat's local first load. It asks IMConversationService.latestMessagesInConversation for
     * up to limit messages of the presenter's chatId, and LocalMessagesCallback handles the result.
     */
    public static class LocalMessagesLoader implements Runnable {
        public final int limit;
        /**
         * Not used here; the callback later passes it to pullMessages.
         */
        public final boolean loadMore;
        public final ChatDetailPresenter presenter;

        public LocalMessagesLoader(ChatDetailPresenter presenter, int limit, boolean loadMore) {
            this.presenter = presenter;
            this.limit = limit;
            this.loadMore = loadMore;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("8d634ba394fce38840fb2279a2de52b7", 1) != null) {
                ASMUtils.getInterface("8d634ba394fce38840fb2279a2de52b7", 1).accessFunc(1, new Object[0], this);
            } else {
                IMSDK.getService(IMConversationService.class).latestMessagesInConversation(this.presenter.chatId, this.limit, new LocalMessagesCallback(this));
            }
        }
    }

    /*
     * Handles the result of latestMessagesInConversation for a chat's first load. On success, the
     * messages are parsed and merged into originMessages under its lock, queued for translation and
     * sorted. The last-read marker is then loaded, the UI messages are rebuilt, and the view is told
     * that the first load happened. Unless the list was null, it then calls pullMessages with the
     * captured loadMore flag and schedules checkPreShareMessage on the network thread.
     */
    public static class LocalMessagesCallback implements IMResultCallBack<List<IMMessage>> {
        public final LocalMessagesLoader loader;

        public LocalMessagesCallback(LocalMessagesLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onResult(IMResultCallBack.ErrorCode errorCode, List<IMMessage> messages, Exception e) {
            if (ASMUtils.getInterface("19767da2d1de9e78d7ddcb0f2cf85b10", 1) != null) {
                ASMUtils.getInterface("19767da2d1de9e78d7ddcb0f2cf85b10", 1).accessFunc(1, new Object[]{errorCode, messages, e}, this);
                return;
            }
            this.loader.presenter.mView.showHeadLoading(false);
            // A null list short-circuits: checkPreShareMessage runs directly on this thread, the view
            // receives null as the first load, and pullMessages is not called.
            if (messages == null) {
                this.loader.presenter.checkPreShareMessage();
                this.loader.presenter.mView.onMessageFirstLoad(messages);
                return;
            }
            LogUtil.e("ChatDetailPresenter", "loadChatMessages in " + messages.size());
            if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                // Merge loaded messages into the existing list, replacing ones already present
                synchronized (this.loader.presenter.originMessages) {
                    for (ImkitChatMessage ms : this.loader.presenter.parseImkitChatsMessages(messages, true)) {
                        if (ms != null) {
                            // indexOf uses ImkitChatMessage equality, so an existing message is
                            // replaced in place and a new one is appended; the sort below restores
                            // order.
                            int id = this.loader.presenter.originMessages.indexOf(ms);
                            if (id > -1) {
                                this.loader.presenter.originMessages.set(id, ms);
                            } else {
                                this.loader.presenter.originMessages.add(ms);
                            }
                        }
                    }
                    // Only appended messages are sent for translation, because ChatMessageList tracks
                    // add and addAll calls but not set.
                    this.loader.presenter.originMessages.startTranslate();
                    this.loader.presenter.sortOrigMessages();
                }
                // These run after the merge and sort so the rebuilt UI list sees the final
                // originMessages.
                this.loader.presenter.loadLastReadMessage(false);
                this.loader.presenter.refreshMessages();
                this.loader.presenter.mView.onMessageFirstLoad(messages);
                LogUtil.d("ChatDetailPresenter", "onMessageFirstLoad");
            } else if (e != null) {
                LogUtil.d("queryLocalMessageList failed:", e.getMessage());
            }
            this.loader.presenter.pullMessages(this.loader.loadMore);
            ThreadUtils.runOnNetwork(new PreShareMessageCheck(this));
        }
    }

    /*
     * Calls the presenter's checkPreShareMessage; LocalMessagesCallback queues it with
     * ThreadUtils.runOnNetwork after a local load finishes.
     */
    public static class PreShareMessageCheck implements Runnable {
        public final LocalMessagesCallback callback;

        public PreShareMessageCheck(LocalMessagesCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("ce6c6ac5e4f7d4bafeeb0cc7d5f31945", 1) != null) {
                ASMUtils.getInterface("ce6c6ac5e4f7d4bafeeb0cc7d5f31945", 1).accessFunc(1, new Object[0], this);
            } else {
                this.callback.loader.presenter.checkPreShareMessage();
            }
        }
    }

    /*
     * Requests the latest messages for the presenter's chatId, limited by its messageLimit field,
     * through IMConversationService.fetchLatestMessagesInConversation. LatestMessagesCallback
     * receives the result and acts only when headLoading is true.
     */
    public static class LatestMessagesFetcher implements Runnable {
        /**
         * When false, the callback does nothing with the fetched messages.
         */
        public final boolean headLoading;
        public final ChatDetailPresenter presenter;

        public LatestMessagesFetcher(ChatDetailPresenter presenter, boolean headLoading) {
            this.presenter = presenter;
            this.headLoading = headLoading;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("3835dc3a43524ab0679da28ad773f9b2", 1) != null) {
                ASMUtils.getInterface("3835dc3a43524ab0679da28ad773f9b2", 1).accessFunc(1, new Object[0], this);
            } else {
                IMSDK.getService(IMConversationService.class).fetchLatestMessagesInConversation(this.presenter.chatId, this.presenter.messageLimit, new LatestMessagesCallback(this));
            }
        }
    }

    /*
     * Handles the result of fetchLatestMessagesInConversation. When headLoading was requested, it
     * hides the head loading indicator. On success with a non-null list, it merges the parsed messages
     * into originMessages (replacing equal entries and appending new ones), queues the new ones for
     * translation and sorts. It then reloads the last-read marker and rebuilds the UI messages. When
     * headLoading is false, the result is ignored.
     */
    public static class LatestMessagesCallback implements IMResultCallBack<List<IMMessage>> {
        public final LatestMessagesFetcher fetcher;

        public LatestMessagesCallback(LatestMessagesFetcher fetcher) {
            this.fetcher = fetcher;
        }

        @Override
        public void onResult(IMResultCallBack.ErrorCode errorCode, List<IMMessage> messages, Exception e) {
            if (ASMUtils.getInterface("96f7736040303a4f04dd1e63c8802322", 1) != null) {
                ASMUtils.getInterface("96f7736040303a4f04dd1e63c8802322", 1).accessFunc(1, new Object[]{errorCode, messages, e}, this);
            } else if (this.fetcher.headLoading) {
                this.fetcher.presenter.mView.showHeadLoading(false);
                // A null list or a failed result skips the merge; only a non-null exception is logged,
                // and the view gets no onMessageFirstLoad call here.
                if (messages != null) {
                    if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                        LogUtil.e("imkit originMessages.addAll start" + System.currentTimeMillis());
                        // Merge fetched messages into the existing list, replacing ones already present
                        synchronized (this.fetcher.presenter.originMessages) {
                            for (ImkitChatMessage ms : this.fetcher.presenter.parseImkitChatsMessages(messages, true)) {
                                if (ms != null) {
                                    int id = this.fetcher.presenter.originMessages.indexOf(ms);
                                    if (id > -1) {
                                        this.fetcher.presenter.originMessages.set(id, ms);
                                    } else {
                                        this.fetcher.presenter.originMessages.add(ms);
                                    }
                                }
                            }
                            this.fetcher.presenter.originMessages.startTranslate();
                            this.fetcher.presenter.sortOrigMessages();
                        }
                        LogUtil.e("imkit originMessages.addAll end" + System.currentTimeMillis());
                        LogUtil.e("imkit load ok" + System.currentTimeMillis());
                        // Same order as the first-load path: the last-read marker is loaded before the
                        // UI list is rebuilt.
                        this.fetcher.presenter.loadLastReadMessage(false);
                        this.fetcher.presenter.refreshMessages();
                        LogUtil.d("IM_Dev", "onMessageFirstLoad");
                    } else if (e != null) {
                        LogUtil.d("queryLocalMessageList failed:", e.getMessage());
                    }
                }
            }
        }
    }

    /*
     * Builds the gallery list for a tapped image. It scans the presenter's originMessages in order and
     * turns each non-null, non-revoked image message into a CTIMImageInfo with a thumbnail URL and a
     * large URL. Each one is appended to the presenter's shared iamgeInfos list, and the code records
     * where the tapped message landed. It then hands that index to ImageGalleryOpener through
     * ThreadUtils.runOnUiThread. If ASMUtils.getInterface returns a handler, its accessFunc runs
     * instead of the whole body.
     */
    public static class ChatImagesCollector implements Runnable {
        public final ChatDetailPresenter presenter;
        public final IMMessage message;
        public final View view;

        public ChatImagesCollector(ChatDetailPresenter presenter, IMMessage message, View view) {
            this.presenter = presenter;
            this.message = message;
            this.view = view;
        }

        @Override
        public void run() {
            // pos stays 0 unless the tapped message is found among the collected images, so a revoked
            // or unmatched tap opens the gallery at the first image.
            int pos = 0;
            if (ASMUtils.getInterface("ac933ba66b9ad558ffd11d368a65226b", 1) != null) {
                ASMUtils.getInterface("ac933ba66b9ad558ffd11d368a65226b", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Collect all non-revoked image messages and remember the gallery index of the tapped one
            for (int i = 0; i < this.presenter.originMessages.size(); i++) {
                IMMessage imMessage = this.presenter.originMessages.get(i);
                if (!(imMessage == null || !(imMessage.getContent() instanceof IMImageMessage) || MessageUtil.isRevokeMessage(imMessage))) {
                    IMImageMessage imageMessage = (IMImageMessage) imMessage.getContent();
                    CTIMImageInfo imageinfo = new CTIMImageInfo();
                    // Both URLs get the same remote image URL and sender JId; only the local path
                    // differs: the thumbnail path here, the full image path for the large URL.
                    imageinfo.thumbImgUrl = Utils.getImageMessageUrl(imageMessage.getThumbPath(), imageMessage.getImageUrl(), imMessage.getSenderJId());
                    imageinfo.largeImgUrl = Utils.getImageMessageUrl(imageMessage.getImagePath(), imageMessage.getImageUrl(), imMessage.getSenderJId());
                    // Entries already in iamgeInfos stay in front, and pos counts them too, because it
                    // is taken from the list size.
                    this.presenter.iamgeInfos.add(imageinfo);
                    if (imMessage.equals(this.message)) {
                        // Example: if iamgeInfos starts empty and messages 0 and 2 are images, with
                        // message 2 being the tapped one (matched by equals), pos becomes 1.
                        pos = this.presenter.iamgeInfos.size() - 1;
                    }
                }
            }
            ThreadUtils.runOnUiThread(new ImageGalleryOpener(this, pos));
        }
    }

    /*
     * Runs the step that opens the image gallery, using the index that ChatImagesCollector computed
     * for the tapped picture and the presenter's shared iamgeInfos list.
     */
    public static class ImageGalleryOpener implements Runnable {
        public final ChatImagesCollector collector;
        public final int pos;

        public ImageGalleryOpener(ChatImagesCollector collector, int pos) {
            this.collector = collector;
            this.pos = pos;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("5c25c81d413849b2ae810511524a7ed4", 1) != null) {
                ASMUtils.getInterface("5c25c81d413849b2ae810511524a7ed4", 1).accessFunc(1, new Object[0], this);
            } else if (this.collector.view != null && this.collector.view.getContext() != null) {
                this.collector.presenter.mView.showImagesGallery(this.collector.view, this.collector.presenter.iamgeInfos, this.pos);
            }
        }
    }

    /*
     * Converts the presenter's originMessages into display items and publishes them.
     * ChatMessageManager.machiningMessagesWithTime builds ImkitChatMessage entries from the view's
     * context, chatId, conversationType and the earliest unread message id. The result then replaces
     * the contents of uiMessages while holding that list's lock. Finally, UiMessagesDelivery is
     * posted to give uiMessages to the callback.
     */
    public static class UiMessagesBuilder implements Runnable {
        public final ChatDetailPresenter presenter;
        public final HandleMessageCallback callback;

        public UiMessagesBuilder(ChatDetailPresenter presenter, HandleMessageCallback callback) {
            this.presenter = presenter;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("b4ee9c391ae477489262fca7858b9b15", 1) != null) {
                ASMUtils.getInterface("b4ee9c391ae477489262fca7858b9b15", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // The conversion runs before the uiMessages lock is taken, so only the clear-and-fill step
            // below holds it.
            List<ImkitChatMessage> imkitMessages = ChatMessageManager.instance().machiningMessagesWithTime(this.presenter.mView.getContext(), this.presenter.chatId, this.presenter.conversationType, this.presenter.originMessages, this.presenter.mView.getEarliestUnreadMesId());
            LogUtil.e("imkit machiningMessagesWithTime end" + System.currentTimeMillis());
            synchronized (this.presenter.uiMessages) {
                // A null result leaves uiMessages as it was, but the callback is still posted, so the
                // caller gets the previous contents.
                if (imkitMessages != null) {
                    this.presenter.uiMessages.clear();
                    this.presenter.uiMessages.addAll(imkitMessages);
                    // Append a "chat history" system hint when history is not shown
                    if (!this.presenter.mView.checkShowHistoryMessage()) {
                        // The hint is a SYS_CUSTOM system message with the
                        // key_im_servicechat_chathistory text, wrapped in an IMMessage for this chat
                        // and added after all built items.
                        this.presenter.uiMessages.add(ImkitChatMessage.parse(IMMessage.obtain(this.presenter.chatId, this.presenter.conversationType, IMSystemMessage.obtain(IMTextUtil.getString(R.string.key_im_servicechat_chathistory), MessageType.SYS_CUSTOM))));
                    }
                }
                ThreadUtils.runOnUiThreadAtFront(new UiMessagesDelivery(this));
            }
        }
    }

    /*
     * Hands the presenter's uiMessages to the HandleMessageCallback captured by
     * UiMessagesBuilder, with timestamp logs around the call; that task queues it through
     * ThreadUtils.runOnUiThreadAtFront.
     */
    public static class UiMessagesDelivery implements Runnable {
        public final UiMessagesBuilder builder;

        public UiMessagesDelivery(UiMessagesBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("1fa64c8a4203277d05c78637fac76366", 1) != null) {
                ASMUtils.getInterface("1fa64c8a4203277d05c78637fac76366", 1).accessFunc(1, new Object[0], this);
                return;
            }
            LogUtil.e("imkit uiMessages start" + System.currentTimeMillis());
            // The callback receives the presenter's own uiMessages list, not a copy made here.
            this.builder.callback.onFinished(this.builder.presenter.uiMessages);
            LogUtil.e("imkit uiMessages end" + System.currentTimeMillis());
        }
    }
}
