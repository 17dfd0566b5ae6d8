/*
 * The chat screen's contract. The view (BaseChatFragment and the AI chat fragments) shows the
 * messages and answers the presenter's and the message holders' questions about the chat (its
 * business type, session, order, mode); the presenter (ChatDetailPresenter) loads, sends and
 * rebuilds the messages, including the local-only ones of the AI chat (FAQ cards, typing and
 * waiting notices).
 */
package ctrip.android.imkit.contract;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ctrip.android.imbridge.model.image.CTIMImageInfo;
import ctrip.android.imkit.manager.ChatTranslateManager;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * The view and presenter refer to each other: the presenter hands back its view through getView,
 * and both sides have updateAIToken and checkStayOnQStatus.
 */
public interface ChatDetailContact {

    interface IView extends BaseView {
        Context getContext();

        FragmentActivity getActivity();

        int getBizType();

        boolean checkStayOnQStatus();

        void updateAIToken(String aiToken, String thirdPartyToken);

        String getBu();

        String getBusUrl();

        String getSessionId();

        void updateSessionId(String sessionId);

        String getOrderIdStr();

        String currentChatStatus();

        Member getMemberForUid(String uid);

        boolean chatStopped();

        void showToastWhenChatStopped();

        boolean isIMPlusPage();

        boolean needConfirmPhoneCall();

        boolean needTransTextMsg();

        /**
         * Takes the same two keys as markEBKCardMsgShown.
         */
        boolean isEBKCardMsgShown(String cardId, String receipeId);

        void markEBKCardMsgShown(String cardId, String receipeId);

        void callBUOnAIMsg(String cmd, long uid, String prompt, boolean needCheckOrder);

        void callHotelOnAIMsg(String actionTitle, long uid);

        String getEarliestUnreadMesId();

        boolean checkShowHistoryMessage();

        void showHeadLoading(boolean show);

        void onMessageFirstLoad(List<IMMessage> messages);

        /**
         * scrollToBottom chooses whether the list jumps to the newest message after the refresh.
         */
        void refreshChatMessages(List<ImkitChatMessage> messages, boolean scrollToBottom);

        void showImagesGallery(View view, List<CTIMImageInfo> images, int position);

        /**
         * Actions chosen in a message's long-press window.
         */
        void onMessageDelete(ImkitChatMessage message);

        void onMessageTranslate(ImkitChatMessage message);

        void onMessageRecall(ImkitChatMessage message);

        /**
         * A message sent over the IM connection got its outcome.
         */
        void messageSent(IMMessage message, MessageSendStatus status);
    }

    /**
     * Several methods take ext as org.json.JSONObject, which is not the fastjson JSONObject used
     * by AIQuestionSyncManager. addUICustomSysMessage and sendCustomSysMessage take ext as a
     * String instead.
     */
    interface IPresenter extends BasePresenter {
        IView getView();

        String getSessionId();

        void updateAIToken(String aiToken, String thirdPartyToken);

        boolean checkStayOnQStatus();

        SpecialNickConfig.SpecialNickModel specializeMsgSenderNick();

        void refreshMessages();

        void pullMessages();

        /**
         * An overload of the no-argument pullMessages, with a loadMore flag.
         */
        void pullMessages(boolean loadMore);

        void appendReceiveMessage(List<IMMessage> messages);

        void getThreadInfo(String threadId);

        boolean hasSharedMessage();

        void sendMessage(IMMessage message);

        /**
         * Unlike sendMessage, it returns an IMMessage and takes flags for sending and for
         * refreshing the list.
         */
        IMMessage sendMessageOnUI(IMMessage message, boolean needSend, boolean needRefresh);

        void sendCustomMessage(String title, String action, org.json.JSONObject ext);

        void sendCustomSysMessage(ConversationType type, String chatId, String title, String action, String ext, boolean showInUI);

        void sendImageMessage(String imageUrl, int width, int height);

        void sendVideoRecordMessage(String videoPath, boolean deleteAfterSent);

        void sendFileMessage(ConversationType type, String chatId, String token, long fileSize, String filePath);

        void actionDeleteMessage(IMMessage message);

        void addUICustomMessage(String title, String action, org.json.JSONObject ext);

        /**
         * The full form of addUICustomMessage; the three-argument form takes only title, action
         * and ext.
         */
        void addUICustomMessage(String title, String action, boolean isSend, String senderId, String localId, org.json.JSONObject ext, boolean needRefresh);

        void addUICustomSysMessage(String content, String action, String ext, boolean needRefresh);

        void addUITypingMessage(String title, String action, boolean isSend, String senderId, org.json.JSONObject ext);

        void addUIWaitingMessage(String title, String action, boolean isSend, String senderId, org.json.JSONObject ext);

        void addUIChangeAgentMessage(String title, String button);

        /**
         * Takes no argument, unlike removeUIMessage, which names one message by localId.
         */
        void removeUIChangeAgentMessage();

        /**
         * Takes a local id, the same kind of value passed as localId to the seven-argument
         * addUICustomMessage.
         */
        void removeUIMessage(String localId);

        void topConversationChange(String partnerId, boolean isTop);

        void browseImages(View view, List<String> imageUrls, int position);

        void openPageTranslate();

        void closePageTranslate();

        void translateSingleMessage(ImkitChatMessage message);

        /**
         * Paired with translateSingleMessage; both take the same ImkitChatMessage.
         */
        ChatTranslateManager.ChatTranslatedMessage getTranslatedMessage(ImkitChatMessage message);
    }
}
