/*
 * Bridges requests from web pages to the IM SDK. Each public static factory returns a
 * MessageHandler whose execute() reads interactionData, calls IMSDKManager or the event bus, and
 * reports back through finishHandler with a ResponseStatusCode. The list, availability and start
 * handlers answer from later SDK or UI-thread callbacks, while the others finish before execute()
 * returns. analysisMessage turns a conversation's last IMMessage into the one-line preview used by
 * the list handler, and jump pushes IMJumpActivity through CorpActivityNavigator. Every method
 * first asks ASMUtils.getInterface for its key and index and, when an object comes back, hands the
 * whole call to that object instead of running its own body.
 */
package com.ctrip.ct.model.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.IMSDKManager;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.H5LoginInfo;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.dto.Conversation;
import com.ctrip.ct.model.log.IMLogger;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.activity.IMJumpActivity;
import com.ctrip.ct.util.SharedPrefUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.manager.CTIMCustomerServiceManager;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.viewmodel.events.OrderMessageSendEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.utils.JsonUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the only state written outside a single request is the pair of
 * CorpConfig fields set by the customer-service start callback.
 */
public class CorpConversation {

    /**
     * Builds the preview text for a message. A null message gives an empty string. Otherwise the
     * content class picks the text: fixed bracketed labels for image, card, audio and location
     * content, the title or body for system content, and parsed JSON for custom content. Finally,
     * a group-chat message whose conversation has an unread mention always becomes the mention
     * label, replacing whatever was chosen.
     */
    private static String analysisMessage(IMMessage message) {
        String result = null;
        // When ASMUtils returns an object for index 9, the result of its accessFunc is returned
        // and nothing below runs; every method in this class opens with the same check under its
        // own key and index.
        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 9) != null) {
            return (String) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 9).accessFunc(9, new Object[]{message}, null);
        }
        if (message == null) {
            return "";
        }

        IMMessageContent messageContent = message.getContent();
        // Null content sets the unknown tip here, and because null matches no instanceof test it
        // also reaches the final else, which sets the same tip.
        if (messageContent == null) {
            result = Constants.UNKNOWN_MESSAGE_TIP;
        }
        if (messageContent instanceof IMCustomSysMessage) {
            result = ((IMCustomSysMessage) messageContent).getTitle();
        } else if (messageContent instanceof IMSystemMessage) {
            IMSystemMessage imSystemMessage = (IMSystemMessage) messageContent;
            // Only the listed system type values produce text; any other value leaves result null,
            // so callers can receive null rather than an empty string.
            switch (imSystemMessage.getType().getValue()) {
                case 1003:
                    String orderId = imSystemMessage.getContent();
                    result = orderId;
                    break;
                case 1001:
                case 1002:
                case 1006:
                    result = imSystemMessage.getContent();
                    break;
                // Type 1007 content is JSON: its title field is used, or an empty string when
                // absent. A parse failure is logged and replaced by the unknown tip, and execution
                // then continues into default, which only breaks.
                case 1007:
                    try {
                        JSONObject jsonObject = new JSONObject(((IMSystemMessage) messageContent).getContent());
                        String title = jsonObject.optString("title", "");
                        result = title;
                    } catch (Exception e) {
                        CTChatLogWriteUtil.logExceptionMessage(e, "appendMessageInfoParseContentMessage");
                        result = Constants.UNKNOWN_MESSAGE_TIP;
                    }
                default:
                    break;

            }
        } else if (messageContent instanceof IMTextMessage) {
            result = ((IMTextMessage) messageContent).getText();
        } else if (messageContent instanceof IMImageMessage) {
            result = "[图片]";
        } else if (messageContent instanceof IMCardMessage) {
            result = "[链接]";
        } else if (messageContent instanceof IMAudioMessage) {
            result = "[语音]";
        } else if (messageContent instanceof IMLocationMessage) {
            result = "[位置]";
        } else if (messageContent instanceof IMCustomMessage) {
            // Custom content is JSON whose action field picks the label. CBZ02 is compared
            // ignoring case, while the other codes must match exactly. CBZ04 prefers ext.answer
            // and falls back to the top-level title when that is empty. Any other action uses
            // title. Malformed JSON is logged and yields the unknown tip.
            try {
                JSONObject jsonObject = new JSONObject(((IMCustomMessage) messageContent).getContent());
                String title = "";
                String action = jsonObject.optString("action", "");
                if (StringUtil.equalsIgnoreCase(action, "CBZ02")) {
                    title = "[语音聊天]";
                } else if (TextUtils.equals(action, "CBZ03")) {
                    title = "[订单]";
                } else if (TextUtils.equals(action, "CHT05")) {
                    title = "[民宿卡片]";
                } else if (TextUtils.equals(action, "CBZ04")) {
                    JSONObject extObj = jsonObject.optJSONObject("ext");
                    if (extObj != null) {
                        title = extObj.optString("answer");
                    }

                    if (TextUtils.isEmpty(title)) {
                        title = jsonObject.optString("title");
                    }
                } else {
                    title = jsonObject.optString("title", "");
                }
                result = title;
            } catch (Exception e) {
                CTChatLogWriteUtil.logExceptionMessage(e, "appendMessageInfoParseContentMessage");
                result = Constants.UNKNOWN_MESSAGE_TIP;
            }
        } else if (messageContent instanceof IMRemindMessage) {
            result = ((IMRemindMessage) messageContent).getContent();
        } else {
            //unknown type msg
            result = Constants.UNKNOWN_MESSAGE_TIP;
        }
        // The mention check queries IMConversationService by partner id on every call, so it
        // reflects the unread state at the moment the preview is built.
        if (message.getConversationType() == ConversationType.GROUP_CHAT &&
                IMSDK.getService(IMConversationService.class).hasUnReadAtMeMessageInConversation(message.getPartnerJId())) {
            result = "[有人@我]";
        }
        return result;
    }


    /**
     * Returns a handler that answers asynchronously: execute() starts a fetch and returns null,
     * and the reply is sent later from the SDK callback through handleConversationList.
     */
    public static MessageHandler conversation_list() {

        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 1) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 1).accessFunc(1, new Object[0], null);
        }
        return new MessageHandler() {
            // Maps each IMConversation to a Conversation DTO; a null or empty list produces an
            // empty list. The status sent is Fail when code is not SUCCESS or an exception is
            // present, and Success otherwise.
            private void handleConversationList(IMResultCallBack.ErrorCode code, List<IMConversation> imConversations, Exception exception) {
                if (ASMUtils.getInterface("28dab789260092a2abd15c697c4251e4", 2) != null) {
                    ASMUtils.getInterface("28dab789260092a2abd15c697c4251e4", 2).accessFunc(2, new Object[]{code, imConversations, exception}, this);
                    return;
                }
                List<Conversation> conversations = new ArrayList<>();
                if (imConversations != null && imConversations.size() > 0) {
                    for (IMConversation iConversation : imConversations) {
                        Conversation conversation = new Conversation();
                        conversation.setConversationTitile(iConversation.getTitle());
                        // The type becomes 1 only for the exact string groupchat and 0 for any
                        // other value.
                        conversation.setConversationType(iConversation.getType().equals("groupchat") ? 1 : 0);
                        conversation.setAvatar(iConversation.getAvatarUrl());
                        conversation.setCreateAt(iConversation.getCreateTime());
                        conversation.setPartnerJid(iConversation.getPartnerId());
                        conversation.setLastActivityTime(iConversation.getLastActivityTime());
                        conversation.setBlock(iConversation.getIsBlock());
                        conversation.setTopAt(iConversation.getTopAtTime());
                        // The preview is computed per conversation by analysisMessage, so a
                        // conversation with no last message gets an empty string.
                        conversation.setLastContent(analysisMessage(iConversation.getChatMessage()));
                        conversation.setUnReadCount(iConversation.getUnReadCount());
                        conversation.setBizType(iConversation.getBizType());
                        CorpLog.d("conversation_list", conversation.toString());
                        conversations.add(conversation);
                    }
                }

                ResponseStatusCode statusCode = ResponseStatusCode.Success;
                if (code != IMResultCallBack.ErrorCode.SUCCESS || exception != null) {
                    statusCode = ResponseStatusCode.Fail;
                }
                finishHandler(statusCode, conversations);
            }

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("28dab789260092a2abd15c697c4251e4", 1) != null) {
                    return ASMUtils.getInterface("28dab789260092a2abd15c697c4251e4", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                //异步调用
                IMSDKManager.fetchConversationList(20, true, (code, imConversations, exception) -> {
                    handleConversationList(code, imConversations, exception);
                });
                return null;
            }
        };
    }

    /**
     * Expects the data to be a list of partner id strings and issues one remote delete per id.
     * Missing data or an empty list answers Illegal. Data of another type makes the cast or
     * iteration throw, and the catch answers Fail.
     */
    public static MessageHandler conversation_delete() {

        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 2) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 2).accessFunc(2, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("51b60cf68ceac83083d1bc693ee7ab2f", 1) != null) {
                    return ASMUtils.getInterface("51b60cf68ceac83083d1bc693ee7ab2f", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Null data answers Illegal before any cast is attempted.
                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                try {
                    ArrayList<String> partnerIds = ((ArrayList<String>) interactionData.getData());
                    if (partnerIds != null && partnerIds.size() > 0) {
                        for (String partnerId : partnerIds) {
                            // Each delete passes a null callback, so Success is reported once all
                            // calls are issued, not when they complete.
                            IMSDKManager.deleteRemoteConversation(partnerId, true, null);
                        }
                    } else {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Fail, null);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Builds a JSONArray from the data and marks local messages read in each listed conversation.
     * Missing data or an empty array answers Illegal, and Success is sent after every id has been
     * passed to the SDK.
     */
    public static MessageHandler conversation_mark_read() {

        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 3) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 3).accessFunc(3, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("5c33573fab48a91d9e143576cff93316", 1) != null) {
                    return ASMUtils.getInterface("5c33573fab48a91d9e143576cff93316", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();

                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                JSONArray ids = null;
                try {
                    ids = new JSONArray(JsonUtils.toJson(interactionData.getData()));
                    if (ids.length() > 0) {
                        int length = ids.length();
                        for (int i = 0; i < length; i++) {
                            // Each element is treated as a conversation id string, with null
                            // passed as the middle argument and true as the last for every id.
                            IMSDKManager.markLocalMessagesReadInConversation((String) ids.get(i), null, true);
                        }
                    } else {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (interactionData.getData() == null) {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    return finishHandler(ResponseStatusCode.Fail, null);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Replies with whether the IM service is registered. execute() returns null at once, and the
     * answer is sent only after checkIMRegistered runs on the UI thread.
     */
    public static MessageHandler conversation_avaliable() {
        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 4) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 4).accessFunc(4, new Object[0], null);
        }
        return new MessageHandler() {
            private void checkIMRegistered() {
                if (ASMUtils.getInterface("87f8008dc4c53c672263d1f5f79c8dd0", 2) != null) {
                    ASMUtils.getInterface("87f8008dc4c53c672263d1f5f79c8dd0", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                // The boolean from isRegisterIMService is the payload, and the status is always
                // Success.
                finishHandler(ResponseStatusCode.Success, IMSDKManager.isRegisterIMService());
            }

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("87f8008dc4c53c672263d1f5f79c8dd0", 1) != null) {
                    return ASMUtils.getInterface("87f8008dc4c53c672263d1f5f79c8dd0", 1).accessFunc(1, new Object[0], this);
                }

                super.execute();

                // Posting to the UI thread means the reply always arrives after execute() has
                // returned.
                ThreadUtils.runOnUIThread(() -> checkIMRegistered());
                return null;
            }
        };
    }

    /**
     * Logs the IM user in or out depending on the data. Null data unregisters and logs LOGOUT_IM.
     * Otherwise the data is re-serialised, read as H5LoginInfo, and used to build an IMLoginInfo
     * from user id, auth and ticket.
     */
    public static MessageHandler conversation_land() {

        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 6) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 6).accessFunc(6, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("b38f2c85f96357808643750d31b9c92d", 1) != null) {
                    return ASMUtils.getInterface("b38f2c85f96357808643750d31b9c92d", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // no login data means logout
                if (interactionData.getData() == null) {
                    // Unregistering passes a null callback, so Success is sent without waiting for
                    // the logout to finish.
                    IMSDKManager.unRegisterIMService(null);
                    IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.LOGOUT_IM, IMLogger.IMStatus.LOGOUT_IM.toString());
                    return finishHandler(ResponseStatusCode.Success, null);
                }
                // Round-tripping through JSON converts whatever object the page sent into
                // H5LoginInfo. The attempt is logged before validation, without the credentials,
                // so rejected attempts are recorded too.
                String json = JsonUtils.toJson(interactionData.getData());
                IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.LOGIN_IM, IMLogger.IMStatus.LOGIN_IM.toString());

                H5LoginInfo loginInfo = JsonUtils.fromJson(json, H5LoginInfo.class);
                IMLoginInfo imLoginInfo = new IMLoginInfo(loginInfo.getUserId(), loginInfo.getAuth(), loginInfo.getTicket());

                // An IMLoginInfo that fails valid() stops here, so nothing is registered or
                // persisted.
                if (!imLoginInfo.valid()) {
                    IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.LOGIN_IM_INFO_INVALID, IMLogger.IMStatus.LOGIN_IM_INFO_INVALID.toString());
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }

                // Registration starts with a null callback, and the login info is stored under
                // PREF_IM_LOGIN_INFO straight away, so neither the stored value nor the Success
                // reply waits for the registration result.
                IMSDKManager.registerIMService(imLoginInfo, null);
                SharedPrefUtils.putString("PREF_IM_LOGIN_INFO", JsonUtils.toJson(imLoginInfo));

                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Copies recognised keys from the data into a customer-service RequestModel, shows a loading
     * indicator and launches the service. The page gets Success as soon as the launch is issued;
     * the outcome only updates CorpConfig, the logs and the Leoma handler map.
     */
    public static MessageHandler conversation_start() {

        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 5) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 5).accessFunc(5, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("bf6631d6766ff9a45a5504f6291b88a5", 1) != null) {
                    return ASMUtils.getInterface("bf6631d6766ff9a45a5504f6291b88a5", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                CTIMCustomerServiceManager.RequestModel requestModel = new CTIMCustomerServiceManager.RequestModel();
                try {
                    // The data is serialised to JSON and parsed back into an object; an object
                    // with no keys answers Illegal.
                    JSONObject jsonObject = new JSONObject(JsonUtils.toJson(interactionData.getData()));
                    if (jsonObject.length() < 1) {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    } else {
                        if (jsonObject.has("bizType")) {
                            requestModel.bizType = jsonObject.optString("bizType");
                        }

                        if (jsonObject.has("buType")) {
                            requestModel.buType = jsonObject.optString("buType");
                        }

                        if (jsonObject.has("ext")) {
                            // ext and custom must be JSON objects; getJSONObject throws for any
                            // other type, and the catch reports that as Fail.
                            requestModel.ext = jsonObject.getJSONObject("ext").toString();
                        }

                        if (jsonObject.has("pageId")) {
                            requestModel.pageId = jsonObject.optString("pageId");
                        }

                        if (jsonObject.has("userProfile")) {
                            requestModel.userProfile = jsonObject.optString("userProfile");
                        }

                        // The input key is spelled scenceType while the field is sceneType, so
                        // pages must send the key exactly as written here.
                        if (jsonObject.has("scenceType")) {
                            requestModel.sceneType = jsonObject.optInt("scenceType", 0);
                        }

                        if (jsonObject.has("knowledgeType")) {
                            requestModel.knowledgeType = jsonObject.optInt("knowledgeType", 0);
                        }

                        if (jsonObject.has("custom")) {
                            requestModel.extraParams = jsonObject.getJSONObject("custom").toString();
                        }
                        if (jsonObject.has("partnerJid")) {
                            requestModel.groupId = jsonObject.getString("partnerJid");
                        }
                        if (jsonObject.has("saleType")) {
                            requestModel.saleType = jsonObject.optInt("saleType", 0);
                        }
                        if (jsonObject.has("sourceFrom")) {
                            // sourceFrom falls back to 1 when present but not an int, unlike the
                            // other integer fields, which fall back to 0.
                            requestModel.sourceFrom = jsonObject.optInt("sourceFrom", 1);
                        }
                        // Removes a trailing .0, such as one produced when a number is written as
                        // a decimal: a bizType of 1302.0 becomes 1302. replace removes every
                        // occurrence, so 10.05.0 would become 105.
                        if (requestModel.bizType.endsWith(".0")) {
                            requestModel.bizType = requestModel.bizType.replace(".0", "");
                        }

                        if (requestModel.buType.endsWith(".0")) {
                            requestModel.buType = requestModel.buType.replace(".0", "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Fail, null);
                }

                // The loading indicator is shown with a 5000 ms argument and is also hidden
                // explicitly at the start of the callback below.
                CorpActivityNavigator.getInstance().currentWebActivity().showLoading(true, 5000L);
                IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.START_CONVERSATION, requestModel.toString());
                // On success, marks the app as on an IM page and records the bizType. On failure,
                // clears the bizType and removes the handler registered as
                // CorpConversation.conversation_start from Leoma's map.
                IMSDKManager.startCustomerService(CorpEngine.currentActivity(), requestModel, (code, result, exception) -> {
                    if (ASMUtils.getInterface("bf6631d6766ff9a45a5504f6291b88a5", 2) != null) {
                        ASMUtils.getInterface("bf6631d6766ff9a45a5504f6291b88a5", 2).accessFunc(2, new Object[]{requestModel, code, result, exception}, null);
                        return;
                    }
                    CorpActivityNavigator.getInstance().currentWebActivity().hideLoading();
                    if (code == IMResultCallBack.ErrorCode.SUCCESS) {
                        CorpConfig.isIMPage = true;
                        // The empty-string concatenation turns a null bizType into the text null
                        // rather than throwing.
                        CorpConfig.currentBizType = "" + requestModel.bizType;
                        IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.START_CONVERSATION_SUCCESS, requestModel.toString());
                    } else {
                        CorpConfig.currentBizType = "";
                        IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.START_CONVERSATION_FAILED, requestModel.toString());
                        Leoma.getInstance().removeHandlerFromMap("CorpConversation.conversation_start");
                    }
                });
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Requires a non-empty partnerJid, then posts one OrderMessageSendEvent per entry of the
     * orders array through EventBusManager on the UI thread. The events carry the order
     * objects and the partnerJid (the chat that sends them).
     */
    public static MessageHandler conversation_send_order() {

        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 7) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 7).accessFunc(7, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("25cb0381100f7e8727a4346ba5235497", 1) != null) {
                    return ASMUtils.getInterface("25cb0381100f7e8727a4346ba5235497", 1).accessFunc(1, new Object[0], this);
                }

                super.execute();
                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(JsonUtil.toJson(interactionData.getData()));
                    String partnerJid = jsonObject.optString("partnerJid");
                    int bizType = jsonObject.optInt("bizType");
                    if (TextUtils.isEmpty(partnerJid)) {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    } else {
                        // getJSONArray throws when orders is missing, which answers Fail; an empty
                        // array answers Success with nothing posted.
                        JSONArray jsonArray = jsonObject.getJSONArray("orders");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject order = (JSONObject) jsonArray.get(i);
                                OrderMessageSendEvent orderMessageSendEvent = new OrderMessageSendEvent(order);
                                orderMessageSendEvent.partnerJid = partnerJid;
                                EventBusManager.postOnUiThread(orderMessageSendEvent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Fail, null);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Pushes IMJumpActivity with url, chat id, data and type in its bundle, routed through
     * CorpActivityNavigator as a push navigation. An empty or null url does nothing, while null
     * chat id or data is placed in the bundle unchanged.
     */
    public static void jump(String url, String chatId, String data, int type) {
        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 8) != null) {
            // type is boxed because accessFunc takes an Object array.
            ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 8).accessFunc(8, new Object[]{url, chatId, data, new Integer(type)}, null);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(IMJumpActivity.KEY_URL, url);
        bundle.putString(IMJumpActivity.KEY_CHAT_ID, chatId);
        bundle.putString(IMJumpActivity.KEY_DATA, data);
        bundle.putInt(IMJumpActivity.KEY_TYPE, type);
        ActNavigationModel navigationModel = new ActNavigationModel(IMJumpActivity.class, bundle, NavigationType.push);
        CorpActivityNavigator.getInstance().dispatchNavigation(navigationModel);
    }

}
