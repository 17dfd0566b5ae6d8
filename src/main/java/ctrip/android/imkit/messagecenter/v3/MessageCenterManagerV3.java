/*
 * Keeps the V3 message-center list in step with the server and with a per-user local cache.
 * sendGetMainList fetches the main list, stores the raw response and its last message under keys
 * prefixed with the current uid, and turns it into NotifyInfo with ChatListModel rows, flagging
 * the pinned ones. The clear, delete and mark-read methods send a server request and, where the
 * code does so, then edit the same cached response and save it back, so the next cached read
 * matches. The pinned-id list and the three cache keys are shared static state, and
 * parseListParams must run after the logged-in account changes so that they point at the new
 * user's data. Some changes end with a local broadcast that asks the list screen to refresh.
 */
package ctrip.android.imkit.messagecenter.v3;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.messagecenter.v3.API.ClearMessageAPI;
import ctrip.android.imkit.messagecenter.v3.API.ClearUnreadAPI;
import ctrip.android.imkit.messagecenter.v3.API.MessageMainListAPI;
import ctrip.android.imkit.messagecenter.v3.API.SetStatusAPI;
import ctrip.android.imkit.messagecenter.v3.model.MsgItem;
import ctrip.android.imkit.messagecenter.v3.model.NotifyInfo;
import ctrip.android.imkit.messagecenter.v3.model.ServiceMessage;
import ctrip.android.imkit.messagecenter.v3.model.TagMessage;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息中心功能类 - V3协议
 */
public class MessageCenterManagerV3 {

    /**
     * Pinned typeIDs, held as strings so they compare with the String.valueOf(typeID) used in
     * parseNotifyList. parseListParams replaces the whole list from storage, and notifyTopChanged
     * edits it and saves it at once.
     */
    public static List<String> mTopMessageIDV3 = new ArrayList<>(); // 置顶消息id

    /**
     * Read once when the class loads. It must stay declared above the three keys: Java runs static
     * initializers in text order, so if it moved below them the keys would be built with a "null"
     * prefix.
     */
    private static String currentUid = getCurrentUid(); // uid正常不变，可用

    /**
     * The three keys differ per account only through the uid prefix. For uid "U1" this one is
     * "U1message_center_info_v3". They stay fixed until parseListParams rebuilds them.
     */
    public static String MESSAGE_INFO_KEY_V3 = currentUid + "message_center_info_v3";
    public static String MESSAGE_TOP_KEY_V3 = currentUid + "message_center_top_v3";
    public static String MESSAGE_LATEST_KEY_V3 = currentUid + "message_latest_v3";// 最新一条消息

    /**
     * 批量清除未读
     *
     * @param chatUnread
     * @param messageUnread
     * @param callback
     */
    public static void clearAllUnread(int chatUnread, int messageUnread, IMResultCallBack<String> callback) {
        // Whenever ASMUtils returns a handler for this method's index, the whole call is passed to
        // it and the local body is skipped. Every method and callback in this class opens with the
        // same check.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 8) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 8).accessFunc(8, new Object[]{chatUnread, messageUnread, callback}, null);
            return;
        }
        // Wraps the caller's callback so that clearAllNotifyUnread always gets an object it can
        // call. Any result it receives goes straight to the caller, or is dropped when the caller
        // passed null.
        IMResultCallBack<String> forwardingCallback = new IMResultCallBack<String>() {
            @Override
            public void onResult(ErrorCode errorCode, String buCode, Exception cause) {
                if (ASMUtils.getInterface("6a16d5fd307c27231283fbfe91a2e64c", 1) != null) {
                    ASMUtils.getInterface("6a16d5fd307c27231283fbfe91a2e64c", 1).accessFunc(1, new Object[]{errorCode, buCode, cause}, this);
                    return;
                }
                if (callback != null){
                    callback.onResult(errorCode, buCode, cause);
                }
            }
        };
        // With notification unreads, the server clear uses the cached latest message, which may be
        // null if none was saved. The chat clear then runs only after that request succeeds (see
        // clearAllNotifyUnread).
        if (messageUnread > 0){
            clearAllNotifyUnread(getLatestMsg(), forwardingCallback);
        }else {
            // With no notification unreads, success is reported right away with buCode "chat",
            // before the chat clear request is even sent. That request's own result is discarded
            // because it gets a null callback.
            if (callback != null) {
                callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, "chat", null);
            }
            clearAllChatUnread(null);
        }
    }

    /**
     * The caller hears the server result first, with buCode "message_center". Only on SUCCESS is
     * the local cache trimmed, the refresh broadcast sent and the chat clear fired. On failure,
     * nothing local changes and chats are not cleared.
     */
    private static void clearAllNotifyUnread(TagMessage tagMessage, IMResultCallBack<String> callback){
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 11) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 11).accessFunc(11, new Object[]{tagMessage, callback}, null);
            return;
        }
        IMHttpClientManager.instance().sendRequest(new ClearUnreadAPI.ClearUnreadRequest(tagMessage), ClearUnreadAPI.ClearUnreadResponse.class,
                new IMResultCallBack<ClearUnreadAPI.ClearUnreadResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, ClearUnreadAPI.ClearUnreadResponse response, Exception e) {
                        if (ASMUtils.getInterface("2f3552a283a89ddd4c518b73579b7a86", 1) != null) {
                            ASMUtils.getInterface("2f3552a283a89ddd4c518b73579b7a86", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                            return;
                        }
                        if (callback != null) {
                            callback.onResult(errorCode, "message_center", e);
                        }
                        if (errorCode == ErrorCode.SUCCESS) {
                            // The order matters: the cached service block is emptied before the
                            // broadcast, so a screen that reloads from cache on that broadcast no
                            // longer sees the cleared items.
                            deleteALLServiceMsg();
                            postUpdateNotification();
                            clearAllChatUnread(null);
                        }
                    }

                });
    }

    /**
     * Takes no list of chats and leaves local data alone. Its result goes to the callback with
     * buCode "chat", and every call in this class passes null, so that result is dropped.
     */
    private static void clearAllChatUnread(IMResultCallBack<String> callback) {
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 10) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 10).accessFunc(10, new Object[]{callback}, null);
            return;
        }
        // 聊天只需告诉server清除其所有中心状态即可
        IMHttpClientManager.instance()
                .sendRequest(
                        new ClearMessageAPI.ClearChatRequest(),
                        ClearMessageAPI.ClearChatResponse.class,
                        new IMResultCallBack<ClearMessageAPI.ClearChatResponse>() {
                            @Override
                            public void onResult(ErrorCode errorCode, ClearMessageAPI.ClearChatResponse response, Exception e) {
                                if (ASMUtils.getInterface("9fac2b3606dc337288ab33d6003730d1", 1) != null) {
                                    ASMUtils.getInterface("9fac2b3606dc337288ab33d6003730d1", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                                    return;
                                }
                                if (callback != null) {
                                    callback.onResult(errorCode, "chat", e);
                                }
                            }
                        }
                );
    }

    /**
     * 删除消息中心数据
     *
     * @param typeID
     * @param mTypeName
     * @param callback
     */
    public static void deleteMessageCenterInfoV3(int typeID, String mTypeName, IMResultCallBack callback) {
        // Deletes one card on the server by TypeID, waiting at most 15000 ms, and on success
        // removes it from the local cache too. The mTypeName value is not used in the request.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 9) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 9).accessFunc(9, new Object[]{typeID, mTypeName, callback}, null);
            return;
        }
        String url = IMUrlConfig.deleteMessageCenterInfoV3();
        HashMap<String, Object> map = new HashMap<>();
        map.put("TypeID", typeID);
        IMHttpClientManager.instance().asyncPostRequest(url, map, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject response, Exception e) {
                if (ASMUtils.getInterface("92e7b87fbf93deaa6b869213813611f0", 1) != null) {
                    ASMUtils.getInterface("92e7b87fbf93deaa6b869213813611f0", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                    return;
                }
                // Success needs both a SUCCESS code and a non-null body. Otherwise the caller gets
                // FAILED, and the local card stays, so cache and server agree.
                if (errorCode == ErrorCode.SUCCESS && response != null) {
                    // The caller is told of success before deleteLocalService edits the cache. A
                    // reload started inside the callback can still read the old card.
                    if (callback != null) {
                        callback.onResult(ErrorCode.SUCCESS, null, null);
                    }
                    //只删除本地信息
                    MessageCenterManagerV3.deleteLocalService(typeID);
                } else {
                    if (callback != null) {
                        callback.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        }, 15000);

    }

    /**
     * 主列表
     *
     * @param isCache  是否缓存
     * @param callback 回调解析过的数据数据，已处理置顶等信息通知
     */
    public static void sendGetMainList(boolean isCache, final IMResultCallBack<NotifyInfo> callback) {
        // Can call back twice: once from the cache on a worker thread when isCache is true, and
        // once from the network. The network request is always sent, whatever isCache is, and the
        // two results may arrive in either order.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 3) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 3).accessFunc(3, new Object[]{isCache, callback}, null);
            return;
        }
        if (isCache) {
            ThreadUtils.threadWork(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("bd2aa60db27f3f21209e9cfa46e440d5", 1) != null) {
                        ASMUtils.getInterface("bd2aa60db27f3f21209e9cfa46e440d5", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // An empty or missing cache gives a null response and so a null NotifyInfo,
                    // and in that case the cache path stays silent.
                    NotifyInfo notifyInfo = parseNotifyInfo(getCacheResult());
                    if (callback != null && notifyInfo != null) {
                        callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, notifyInfo, null);
                    }
                }
            });
        }
        // getLatestIDFlags is null unless the helper's needCache() is true, so the request only
        // carries cached flags when local caching is on.
        IMHttpClientManager.instance().sendRequest(new MessageMainListAPI.MainListRequest(getLatestIDFlags()),
                MessageMainListAPI.MainListResponse.class,
                new IMResultCallBack<MessageMainListAPI.MainListResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, MessageMainListAPI.MainListResponse response, Exception e) {
                        if (ASMUtils.getInterface("8eefa993f54164ed9bdf14859193bd11", 1) != null) {
                            ASMUtils.getInterface("8eefa993f54164ed9bdf14859193bd11", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                            return;
                        }
                        // Only a successful response is saved. A failure leaves the last good
                        // cache as it was, so a later cached read still shows old data.
                        if (errorCode == ErrorCode.SUCCESS) {
                            saveLatestMsg(response);
                            //缓存起来
                            saveResult(response);
                        }
                        // Runs on failure too: a null response parses to a null NotifyInfo, and
                        // the error code and exception still reach the callback.
                        NotifyInfo notifyInfo = parseNotifyInfo(response);
                        if (callback != null) {
                            callback.onResult(errorCode, notifyInfo, e);
                        }
                    }
                });
    }

    /**
     * 清楚消息预览
     * @param message
     * @param show
     * @param callback
     */
    public static void removePreviewedMsg(ServiceMessage message, MsgItem show, IMResultCallBack callback) {
        // Clears one shown item under the card's typeID by wrapping it in a one-element list.
        // message must be non-null, since its typeID is read before the request is built. The
        // callback gets only the error code and cause.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 7) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 7).accessFunc(7, new Object[]{message, show, callback}, null);
            return;
        }
        IMHttpClientManager.instance().sendRequest(new ClearMessageAPI.ClearMsgRequest(message.typeID, Arrays.asList(show)), ClearMessageAPI.ClearMsgResponse.class,
                new IMResultCallBack<ClearMessageAPI.ClearMsgResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, ClearMessageAPI.ClearMsgResponse response, Exception cause) {
                        if (ASMUtils.getInterface("e891e9a9f759e4c70dbd508bc27354d9", 1) != null) {
                            ASMUtils.getInterface("e891e9a9f759e4c70dbd508bc27354d9", 1).accessFunc(1, new Object[]{errorCode, response, cause}, this);
                            return;
                        }
                        if (callback != null) {
                            callback.onResult(errorCode, null, cause);
                        }
                    }

                });
    }

    /**
     * 设置消息预览
     * @param previews
     * @param serviceID
     */
    public static void setMessagePreview(List<MsgItem> previews, long serviceID) {
        // Asks the server to mark items as previewed, leaving out any already in that status.
        // Nothing is sent when previews is empty or every item is already PREVIEWED, and the
        // response is not used.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 6) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 6).accessFunc(6, new Object[]{previews, serviceID}, null);
            return;
        }
        if (Utils.emptyList(previews)) return;

        // Example: with three items where one is null and one is already PREVIEWED, only the third
        // is sent.
        List<MsgItem> toSetStatus = new ArrayList<>();
        for (MsgItem item : previews) {
            if (item != null && MsgStatus.parseStatus(item.Status) != MsgStatus.PREVIEWED) {
                toSetStatus.add(item);
            }
        }
        if (Utils.emptyList(toSetStatus)) return;

        IMHttpClientManager.instance().sendRequest(new SetStatusAPI.SetStatusRequest(serviceID, toSetStatus), SetStatusAPI.SetStatusResponse.class,
                new IMResultCallBack<SetStatusAPI.SetStatusResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, SetStatusAPI.SetStatusResponse response, Exception cause) {
                        if (ASMUtils.getInterface("87f3ae8a54b1fce772bceef7b37aacc3", 1) != null) {
                            ASMUtils.getInterface("87f3ae8a54b1fce772bceef7b37aacc3", 1).accessFunc(1, new Object[]{errorCode, response, cause}, this);
                            return;
                        }
                    }
                });
    }

    /**
     * Stores only the LastMessage part of a main-list response. When it is missing, "" is written
     * on purpose, so an older message is wiped and getLatestMsg then returns null.
     */
    public static void saveLatestMsg(MessageMainListAPI.MainListResponse response) {
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 21) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 21).accessFunc(21, new Object[]{response}, null);
            return;
        }
        String cStr = "";
        if (response != null && response.LastMessage != null) {
            cStr = JSON.toJSONString(response.LastMessage);
        }
        SharedPreferencesUtil.putCPString(MESSAGE_LATEST_KEY_V3, cStr);
    }

    /**
     * A null response writes "", and getCacheResult reads that as no cache. This key goes through
     * put/get with a context, while the top and latest keys go through putCPString/getCPString, so
     * each key must be read with the same pair it was written with.
     */
    private static void saveResult(MessageMainListAPI.MainListResponse response) {
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 4) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 4).accessFunc(4, new Object[]{response}, null);
            return;
        }
        try {
            String valueString = "";
            if (response != null) {
                valueString = JSON.toJSONString(response);
            }
            SharedPreferencesUtil.put(BaseContextUtil.getApplicationContext(), MESSAGE_INFO_KEY_V3, valueString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty pinned list is saved as "", and parseListParams treats "" as no pins, so the saved
     * form and the loaded form stay in step.
     */
    private static void saveTopNotify() {
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 18) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 18).accessFunc(18, new Object[0], null);
            return;
        }
        String valueString = "";
        if (!Utils.emptyList(mTopMessageIDV3)) {
            valueString = JSON.toJSONString(mTopMessageIDV3);
        }
        SharedPreferencesUtil.putCPString(MESSAGE_TOP_KEY_V3, valueString);
    }

    /**
     * Gives null for a missing or empty cache. Each call parses a new object, so callers that
     * change it must save it back through saveResult for the change to last.
     */
    private static MessageMainListAPI.MainListResponse getCacheResult() {
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 5) != null) {
            return (MessageMainListAPI.MainListResponse) ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 5).accessFunc(5, new Object[0], null);
        }
        String cacheInfo = String.valueOf(SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), MESSAGE_INFO_KEY_V3, ""));
        MessageMainListAPI.MainListResponse response = null;
        if (!TextUtils.isEmpty(cacheInfo)) {
            response = JSON.parseObject(cacheInfo, MessageMainListAPI.MainListResponse.class);
        }
        return response;
    }

    /**
     * 处理数据，转化为需要的格式
     *
     * @param response
     * @return
     */
    private static NotifyInfo parseNotifyInfo(MessageMainListAPI.MainListResponse response) {
        // Gives null only when response is null. Otherwise the service block is passed through as
        // is, and the non-service cards become list rows, with the unread totals added onto that
        // same service block.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 12) != null) {
            return (NotifyInfo) ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 12).accessFunc(12, new Object[]{response}, null);
        }
        if (response == null) {
            return null;
        }
        NotifyInfo notifyInfo = new NotifyInfo();
        notifyInfo.serviceMessage = response.ServiceMessages;
        notifyInfo.nonServiceList = parseNotifyList(notifyInfo.serviceMessage, response.NonServiceMessages);
        return notifyInfo;
    }

    /**
     * Builds one row per non-null card in server order and gives null for an empty or null list.
     * As a side effect it resets serviceMsg's otherUnreadNumCount and otherUnreadDotCount and sums
     * every card's unread count into one of them.
     */
    private static List<ChatListModel> parseNotifyList(ServiceMessage serviceMsg, List<ServiceMessage> list) {
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 13) != null) {
            return (List<ChatListModel>) ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 13).accessFunc(13, new Object[]{serviceMsg, list}, null);
        }
        if (Utils.emptyList(list)) {
            return null;
        }
        List<ChatListModel> models = new ArrayList<>();
        if (serviceMsg != null) {
            // Reset first because the same cached object may be parsed more than once, and the
            // totals must not pile up across calls.
            serviceMsg.otherUnreadNumCount = 0;
            serviceMsg.otherUnreadDotCount = 0;
        }

        for (int i = 0; i < list.size(); i++) {
            ServiceMessage serviceMessage = list.get(i);
            if (serviceMessage == null) {
                continue;
            }
            ChatListModel chatListModel = new ChatListModel();
            chatListModel.setType("message_center");
            final String typeIDStr = String.valueOf(serviceMessage.typeID);
            chatListModel.setPartnerId(typeIDStr);
            chatListModel.setServiceTitle(serviceMessage.Title);
            chatListModel.setTitle(serviceMessage.Title);
            chatListModel.setUnReadCount(serviceMessage.UnreadCount);
            // true时显示小红点
            chatListModel.setShowUnreadDot(!serviceMessage.UnreadCountNotificationTypeID);
            if (serviceMsg != null) {
                if (chatListModel.isShowUnreadDot()) {
                    serviceMsg.otherUnreadDotCount += serviceMessage.UnreadCount;
                } else {
                    serviceMsg.otherUnreadNumCount += serviceMessage.UnreadCount;
                }
            }
            chatListModel.setAvatarUrl(serviceMessage.Icon);
            // Pinning is keyed by the decimal typeID string, so the list must be loaded by
            // parseListParams before parsing, or every row shows unpinned.
            chatListModel.setTop(isNotifyTop(typeIDStr));

            // Only the first item feeds the row's preview, link and time, which assumes the server
            // puts the newest item first.
            if (!Utils.emptyList(serviceMessage.Items)) {
                MsgItem msgItem = serviceMessage.Items.get(0);
                if (msgItem != null) {
                    chatListModel.setBatchCode(msgItem.BatchCode);
                    chatListModel.setBizType(msgItem.MsgType);
                    chatListModel.setLinkUrl(msgItem.RedirectUrl);
                    chatListModel.setMsgID(msgItem.MsgID);
                    chatListModel.setMessage(msgItem.Content);
                    String postTime = String.valueOf(msgItem.PostTime);
                    chatListModel.setPostTime(postTime);
                    //兼容一下时间
                    if (!TextUtils.isEmpty(postTime) && postTime.contains("(") && postTime.contains("-")) {
                        postTime = postTime.substring(postTime.indexOf("(") + 1, postTime.indexOf("-"));
                    }
                    chatListModel.setLastActivityTime(postTime);
                    if (TextUtils.isEmpty(chatListModel.getTitle())) {
                        chatListModel.setTitle(msgItem.MsgServiceTitle);
                    }
                }
            }

            //给一个默认值, 便于转义逻辑
            chatListModel.setTrace_code("");

            // Null cards are skipped, so the row count can be smaller than the input list.
            models.add(chatListModel);
        }

        return models;
    }

    /**
     * 判断消息中心的某条是否置顶
     *
     * @param id
     * @return
     */
    private static boolean isNotifyTop(String id) {
        // An empty id is never pinned, and a null list counts as no pins.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 16) != null) {
            return (Boolean) ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 16).accessFunc(16, new Object[]{id}, null);
        }
        if (TextUtils.isEmpty(id)) return false;
        return mTopMessageIDV3 != null && mTopMessageIDV3.contains(id);
    }

    /**
     * 获取最新一条消息
     *
     * @return
     */
    public static TagMessage getLatestMsg() {
        // Gives null when nothing was saved, when "" was saved, or when the stored JSON can't be
        // parsed. The parse error is caught here and not passed on.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 22) != null) {
            return (TagMessage) ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 22).accessFunc(22, new Object[0], null);
        }
        String cpString = SharedPreferencesUtil.getCPString(MESSAGE_LATEST_KEY_V3, "");

        TagMessage tagMessage = null;
        if (!TextUtils.isEmpty(cpString)) {
            try {
                tagMessage = JSON.parseObject(cpString, TagMessage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return tagMessage;
    }

    /**
     * 改变置顶消息
     *
     * @param id  类型id
     * @param add 添加/删除
     */
    public static void notifyTopChanged(String id, boolean add) {
        // Adding a present id or removing an absent one leaves the list unchanged, and an empty id
        // is ignored. The list is saved every time, even when nothing changed.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 17) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 17).accessFunc(17, new Object[]{id, add}, null);
            return;
        }
        if (TextUtils.isEmpty(id)) return;
        if (add) {
            // Recreated here in case the list was set to null, so add never throws.
            if (mTopMessageIDV3 == null) {
                mTopMessageIDV3 = new ArrayList<>();
            }
            if (!mTopMessageIDV3.contains(id)) { // 列表中没有，添加（防止重复添加）
                mTopMessageIDV3.add(id);
            }
        } else {
            if (!Utils.emptyList(mTopMessageIDV3) && mTopMessageIDV3.contains(id)) { // 列表中有，删除（防止重复删除）
                mTopMessageIDV3.remove(id);
            }
        }
        saveTopNotify();
    }

    /**
     * 当前用户切换时需要，重新读取缓存key及置顶列表
     */
    public static void parseListParams() {
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 1) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 1).accessFunc(1, new Object[0], null);
            return;
        }
        // Rebuilds the uid-prefixed keys before loading pins, because the load reads
        // MESSAGE_TOP_KEY_V3 and must see the new account's key.
        currentUid = getCurrentUid(); // uid正常不变，可用
        MESSAGE_INFO_KEY_V3 = currentUid + "message_center_info_v3";
        MESSAGE_TOP_KEY_V3 = currentUid + "message_center_top_v3";
        MESSAGE_LATEST_KEY_V3 = currentUid + "message_latest_v3";

        // Reset first so a user with no saved pins never inherits the previous account's list.
        mTopMessageIDV3 = new ArrayList<>();
        String mTopNPString = SharedPreferencesUtil.getCPString(MESSAGE_TOP_KEY_V3, "");
        if (!TextUtils.isEmpty(mTopNPString)) {
            mTopMessageIDV3 = JSON.parseArray(mTopNPString, String.class);
        }
    }

    /**
     * 批量全部删除区域消息
     */
    public static void deleteALLServiceMsg() {
        // Empties only the cached service block, setting its unread to 0 and its items to a new
        // list. The cache is rewritten only when that block had items, and the non-service cards
        // are left alone.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 19) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 19).accessFunc(19, new Object[0], null);
            return;
        }
        MessageMainListAPI.MainListResponse cacheResult = getCacheResult();
        if (cacheResult != null && cacheResult.ServiceMessages != null && !Utils.emptyList(cacheResult.ServiceMessages.Items)) {
            cacheResult.ServiceMessages.UnreadCount = 0;
            cacheResult.ServiceMessages.Items = new ArrayList<>();
            saveResult(cacheResult);
        }
    }

    /**
     * 删除本地单个消息
     * @param mMsgID
     */
    public static void deleteLocalMsg(String mMsgID) {
        // The refresh broadcast goes out before any check, so it fires even for an empty id or an
        // id not in the cache.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 20) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 20).accessFunc(20, new Object[]{mMsgID}, null);
            return;
        }
        postUpdateNotification();
        if (TextUtils.isEmpty(mMsgID)) return;
        MessageMainListAPI.MainListResponse cacheResult = getCacheResult();
        boolean hasChange = false;
        if (cacheResult != null && cacheResult.ServiceMessages != null && !Utils.emptyList(cacheResult.ServiceMessages.Items)) {
            for (MsgItem item : cacheResult.ServiceMessages.Items) {
                // Looks only in the service block's items, and removes at most the first item
                // whose MsgID matches.
                if (item == null || !TextUtils.equals(item.MsgID, mMsgID)) {
                    continue;
                }
                cacheResult.ServiceMessages.Items.remove(item);
                hasChange = true;
                // The break right after remove stops the for-each loop before its iterator moves
                // on. Without it the list change would throw ConcurrentModificationException.
                break;
            }
            if (hasChange) {
                // Removing a message lowers the unread count by one whether or not that message
                // was read, and never below zero. For example, 2 becomes 1 and 0 stays 0.
                if (cacheResult.ServiceMessages.UnreadCount > 0) {
                    cacheResult.ServiceMessages.UnreadCount--;
                }
                saveResult(cacheResult);
            }
        }
    }

    /**
     * 删除本地单个卡片
     * @param typeID
     */
    public static void deleteLocalService(long typeID) {
        // Removes the first non-service card whose typeID matches and saves only if one was found.
        // The helper's deleteReadByServiceId runs whenever the cache had non-service cards and
        // needCache() is true, even when no card matched.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 15) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 15).accessFunc(15, new Object[]{typeID}, null);
            return;
        }
        MessageMainListAPI.MainListResponse cacheResult = getCacheResult();
        boolean hasChange = false;
        if (cacheResult != null && !Utils.emptyList(cacheResult.NonServiceMessages)) {
            for (ServiceMessage item : cacheResult.NonServiceMessages) {
                if (item != null && item.typeID == typeID) {
                    cacheResult.NonServiceMessages.remove(item);
                    hasChange = true;
                    break;
                }
            }
            if (hasChange) {
                saveResult(cacheResult);
            }

            if (CTIMHelperHolder.getMessageCenterHelper().needCache()) {
                CTIMHelperHolder.getMessageCenterHelper().deleteReadByServiceId(typeID);
            }
        }
    }

    /**
     * 特定列表已读
     */
    public static void markReadByServiceId(long serviceId, boolean mIsDeleteServiceArea, String mMsgID) {
        // Does nothing unless the helper's needCache() is true and the cache holds non-service
        // cards. With mIsDeleteServiceArea it clears the service block when its typeID matches;
        // otherwise it zeroes unread on every matching card.
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 14) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 14).accessFunc(14, new Object[]{serviceId, mIsDeleteServiceArea, mMsgID}, null);
            return;
        }
        //判断服务器是否支持消息缓存
        if (!CTIMHelperHolder.getMessageCenterHelper().needCache()) return;
        MessageMainListAPI.MainListResponse cacheResult = getCacheResult();
        boolean hasChange = false;
        if (cacheResult != null && !Utils.emptyList(cacheResult.NonServiceMessages)) {
            long lastmsgTime = 0;
            String lastMsgId = "";
            //区域类型
            if (mIsDeleteServiceArea) {
                ServiceMessage service = cacheResult.ServiceMessages;
                if (service != null && serviceId == service.typeID) {
                    hasChange = true;
                    service.UnreadCount = 0;
                    if (!Utils.emptyList(service.Items)) {
                        // The first item's MsgID and PostTime are taken before the clear, so the
                        // helper is told the newest mark point. An empty list leaves them as ""
                        // and 0.
                        MsgItem item = service.Items.get(0);
                        if (item != null) {
                            lastMsgId = item.MsgID;
                            lastmsgTime = item.PostTime;
                        }
                        if (mIsDeleteServiceArea) {
                            service.Items.clear();
                        }
                    }
                }
            } else {
                //二级页面落地页
                for (ServiceMessage item : cacheResult.NonServiceMessages) {
                    // No break here, so every card with the same typeID is marked. Each match
                    // overwrites lastMsgId and lastmsgTime, so the last matching card's first item
                    // wins.
                    if (item != null && item.typeID == serviceId) {
                        item.UnreadCount = 0;
                        if (!Utils.emptyList(item.Items)) {
                            MsgItem msgItem = item.Items.get(0);
                            if (msgItem != null) {
                                lastMsgId = msgItem.MsgID;
                                lastmsgTime = msgItem.PostTime;
                            }
                        }
                        //可能列表没有，需要会话接口转义
                        hasChange = true;
                    }
                }
            }
            if (hasChange) {
                // Saved before telling the helper, so any reload it triggers reads the marked-read
                // cache.
                saveResult(cacheResult);
                CTIMHelperHolder.getMessageCenterHelper().markReadByServiceId(serviceId, lastMsgId, lastmsgTime);
            }
        }
    }

    /**
     * 获取当前用户的uid
     *
     * @return
     */
    private static String getCurrentUid() {
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 2) != null) {
            return (String) ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 2).accessFunc(2, new Object[0], null);
        }
        // Whatever the login service reports as the current account at call time. Called at class
        // load and again in parseListParams.
        return IMSDK.getService(IMLoginService.class).currentAccount();
    }

    /**
     * 获取初始化信息
     * @return json array <List></>
     */
    private static JSONArray getLatestIDFlags() {
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 23) != null) {
            return (JSONArray) ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 23).accessFunc(23, new Object[0], null);
        }
        // null here tells the main-list request to go without cached flags. Otherwise the flags
        // come from the helper's store.
        if (!CTIMHelperHolder.getMessageCenterHelper().needCache()){
            return null;
        }
        return CTIMHelperHolder.getMessageCenterHelper().getCachedRequestFlag();
    }

    /**
     * 刷新列表广播
     */
    private static void postUpdateNotification() {
        if (ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 24) != null) {
            ASMUtils.getInterface("19cdb12f13012d5a2201302c892b1266", 24).accessFunc(24, new Object[0], null);
            return;
        }
        // The action string is the contract with whatever listens for refreshes.
        // LocalBroadcastManager delivers it only inside this app's process.
        Intent intent = new Intent("com.ctrip.messagebox.update");
        LocalBroadcastManager.getInstance(BaseContextUtil.getApplicationContext()).sendBroadcast(intent);
    }
}
