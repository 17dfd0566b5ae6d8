/*
 * Sends outgoing chat messages of every content type, using the XMPP connection when it is up and
 * an HTTP post otherwise. Media messages (image, card, audio, speech, file, video) are checked
 * first. Their local files are uploaded through CosManager, and the returned remote paths are
 * written into the content. Only then is the message handed to sendMessageWithTcpPipe and stored
 * with CTChatMessageDbStore. HTTP sends go through chatQueue; each caller's IMSendMessageCallBack
 * waits in chatCallBacks under the message's local id until the response comes, and every response
 * polls the next queued message. doOnStart must run before any send, because it creates the queue
 * and the callback map.
 */
package ctrip.android.imlib.sdk.msg;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.cos.CosManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.event.IMFileUploadEvent;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMVideoMessage;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.support.CtripFileUploader;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.ImageUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;

/**
 * A single process-wide instance, reached through instance(), so every caller shares the same
 * queue, callback map and failure counter. Upload tracking for file and video messages is static
 * and sits outside the instance.
 */
public class IMSendMessageManager extends IMManager {

    /**
     * Created when the class loads, so instance() never returns null. The collections it uses are
     * still built only by doOnStart.
     */
    private static IMSendMessageManager inst = new IMSendMessageManager();

    /**
     * FIFO of messages waiting for an HTTP send. A message is added at most once while it is still
     * queued. Each add, and each finished request, polls one entry, so the queue drains one
     * message per event.
     */
    private ConcurrentLinkedQueue<IMMessage> chatQueue;

    /**
     * Maps a message's local id to the callback that gets its final SENT or ERROR result. The
     * entry is removed once a response or failure has been reported. A second send with the same
     * local id replaces the earlier callback.
     */
    private ConcurrentHashMap<String, IMSendMessageCallBack> chatCallBacks;

    private IMLogger logger = IMLogger.getLogger(IMSendMessageManager.class);

    /**
     * Holds the tags returned by asyncPostRequest for each HTTP send. It is created on the first
     * send and cleared by reset.
     */
    private List<String> requestTagList;

    /**
     * Number of HTTP send failures since the last reply or reset. getSendMsgTimeout compares it
     * with HTTP_FAIL_TIME_SWITCH to pick the timeout.
     */
    private int sendFailCount = 0;

    /**
     * Each constant is drawn once per class load. nextInt(6) yields 0..5, so the long timeout is
     * 5000 to 10000 ms. The short one is 3000 to 5000 ms, and the failure threshold is 1 to 3. A
     * running process keeps the same three values.
     */
    private static final int HTTP_SEND_MSG_TIMEOUT_MS = (new Random().nextInt(6) + 5) * 1000; // 5-10s
    private static final int HTTP_SEND_MSG_TIMEOUT_SHORT_MS = (new Random().nextInt(3) + 3) * 1000; // 3-5s
    private static final int HTTP_FAIL_TIME_SWITCH = new Random().nextInt(3) + 1; // 超时次数开关

    /**
     * Static map, shared by all callers, of uploaders for file and video messages still uploading,
     * keyed by local id. It is changed only through updateUploadStatus and read by
     * getCurrentInstance.
     */
    public static Map<String, CtripFileUploader> fileUploadingInstance;
    /**
     * Local ids whose file or video upload has started and not yet reported back. It is kept in
     * step with fileUploadingInstance and queried by isUploading. Both collections are created on
     * first use.
     */
    public static List<String> fileUploadingList;

    public static IMSendMessageManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
        // Each session starts with no failure streak and fresh concurrent containers. These are
        // touched both by callers and by asynchronous HTTP response handlers.
        sendFailCount = 0;
        chatQueue = new ConcurrentLinkedQueue<>();
        chatCallBacks = new ConcurrentHashMap<>();
    }

    @Override
    public void reset() {
        // Queued messages are discarded without their callbacks being told. A request already in
        // flight captured its callback when it was issued, so it still reports to that callback.
        sendFailCount = 0;
        chatQueue.clear();
        chatCallBacks.clear();
        synchronized (this) {
            if (requestTagList != null) {
                requestTagList.clear();
            }
        }
    }

    /**
     * 根据传入的聊天实体，构造http所需的post参数
     *
     * @param msg 聊天实体
     * @return Map<String, Object>    返回类型
     */
    private HashMap<String, Object> httpRequestWithMessage(IMMessage msg) {
        // Every value except msgType and biztype is put unconditionally. The map therefore always
        // carries these eight keys, even when a getter returns null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("localId", msg.getLocalId());
        params.put("localTimeStamp", msg.getSentTime());
        params.put("partnerJid", msg.getPartnerJId());
        params.put("messageBody", MessageUtil.getXmppMessageBody(msg, true)); //组装消息体
        // Only CHAT and GROUP_CHAT map to a type name; any other conversation type sends an empty
        // string.
        params.put("type",
                msg.getConversationType() == ConversationType.CHAT ? "chat" : (msg.getConversationType() ==
                        ConversationType.GROUP_CHAT ? "groupchat" : ""));
        params.put("subject", "");
        params.put("resource", IMXMPPManager.CLIENT_RESOURCE);
        params.put("threadId", msg.getThreadId());
        // Both type fields are sent as integers parsed from their string forms. If parsing msgType
        // throws, biztype is skipped as well, because the exception leaves the block. The request
        // then goes out without either key.
        try {

            params.put("msgType", Integer.valueOf(MessageUtil.getXmppMessageType(msg)));
            params.put("biztype", Integer.valueOf(msg.getBizType()));

        } catch (NumberFormatException e) {

        }
        return params;
    }

    /**
     * 初始化消息UBT埋点
     */
    private Map<String, String> initUBTActionParams(IMMessage imAckModel) {
        // Base of the tracking map for one HTTP send. sendHttpMessage later adds chatType, msgId,
        // err_code and err_msg, or error, as it handles the response, and passes the same map to
        // every metric it logs.
        Map<String, String> tmpMap = new HashMap<>();
        tmpMap.put("localId", imAckModel.getLocalId());
        tmpMap.put("sendType", "http");
        tmpMap.put("bizType", imAckModel.getBizType());
        tmpMap.put("msgFrom", imAckModel.getSenderJId());
        tmpMap.put("msgTo", imAckModel.getPartnerJId());
        tmpMap.put("type", MessageUtil.getXmppMessageType(imAckModel));
        return tmpMap;
    }

    /**
     * 发送聊天消息队列中的聊天消息
     */
    private void sendChatMessageQueue(boolean flag) {
        // Sends at most one queued message per call. The queue drains because each response in
        // sendHttpMessage calls this again, forming a chain. The flag passes along unchanged, so
        // the next message inherits the previous send's connection-check choice.
        if (chatQueue.isEmpty()) {
            return;
        }
        // poll can still return null if another thread emptied the queue after the isEmpty check,
        // so the null test is required.
        IMMessage message = chatQueue.poll();
        if (message != null) {
            sendHttpMessage(message, flag);
        }
    }

    /**
     * 通过http发送聊天消息
     */
    private void sendHttpMessage(final IMMessage imMessage, final boolean flag) {
        logger.d("sendHttpMessage in...");
        // startTime marks when this request is issued, which is later than the message's queue
        // entry time. This lets the handler measure the round trip and the total wait separately.
        final long startTime = System.currentTimeMillis();
        String url = IMUrlConfig.getSendHttpMessageUrl();  //获取发送消息URL

        HashMap<String, Object> params = httpRequestWithMessage(imMessage);  //根据聊天信息初始化http post需要的参数
        final IMSendMessageCallBack callBack;
        // The callback is looked up when the request is issued, not when the response arrives. A
        // reset in between therefore does not silence this request. With no registered entry,
        // callBack is null and nobody is notified.
        if (chatCallBacks != null && chatCallBacks.containsKey(imMessage.getLocalId())) {
            callBack = chatCallBacks.get(imMessage.getLocalId());
        } else {
            callBack = null;
        }

        // The same map instance is filled in by the response handler and then passed to each
        // logging call.
        final Map<String, String> ubtMap = initUBTActionParams(imMessage);  //初始化ubt统计map
        // send message...
        String requestTag = IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {

            // A response counts as a reply only when errType is SUCCESS and a JSON body is
            // present; anything else, including SUCCESS with a null body, takes the failure
            // branch.
            @Override
            public void onResult(IMResultCallBack.ErrorCode errType, final JSONObject data, final Exception e) {
                long endTime = System.currentTimeMillis();
                // Example: queued at 1000, issued at 1200, answered at 1700, with
                // getTcpSendTimeTime 900, gives 1700 - (1200 - 1000) - 900 = 600. When
                // getTcpSendTimeTime is 0 the next lines replace it with 1700 - 1000 = 700, the
                // time since queuing.
                long spendTime = endTime - (startTime - imMessage.getHttpInQueueTime()) - imMessage.getTcpSendTimeTime();
                if (imMessage.getTcpSendTimeTime() == 0) {
                    spendTime = endTime - imMessage.getHttpInQueueTime();
                }

                // httpSpend covers only this request's round trip, 500 in the example above.
                long httpSpend = endTime - startTime;

                // got response....
                if (errType == IMResultCallBack.ErrorCode.SUCCESS && data != null) {
                    // Any reply resets the failure streak, so the long timeout returns for later
                    // sends even when the body reports an error code.
                    logger.d("sendHttpMessage response");
                    sendFailCount = 0;
                    // status starts as ERROR and becomes SENT only while accepted stays true.
                    MessageStatus status = MessageStatus.ERROR;
                    String msg = "";
                    int code = 0;
                    String timeStamp = imMessage.getSentTime() + "";

                    // without a status object the message counts as sent
                    boolean accepted = true;

                    // Missing fields become empty strings; these are then stored and, on success,
                    // set as the message id.
                    String msgId = data.optString("msgId", "");
                    String msgCreateTime = data.optString("msgCreateTime", "");
                    JSONObject statusJson = data.optJSONObject("status");
                    // A chat counts as sent on code 0 or 2, and a group chat on code 0 or 3. For
                    // example, a group chat answered with code 2 sets accepted false, so the message
                    // is stored and reported as ERROR. So does a status object on any other
                    // conversation type. No status object at all leaves accepted true.
                    if (statusJson != null) {
                        msg = statusJson.optString("msg", "send message error");
                        code = statusJson.optInt("code", 0);
                        if (imMessage.getConversationType() == ConversationType.CHAT && (code == 2 || code == 0)) {
                            ubtMap.put("chatType", "chat");
                        } else if (imMessage.getConversationType() == ConversationType.GROUP_CHAT && (code == 3 || code
                                == 0)) {
                            ubtMap.put("chatType", "groupchat");
                        } else {
                            accepted = false;
                        }
                    }

                    if (accepted) {
                        status = MessageStatus.SENT;
                    }

                    ubtMap.put("msgId", msgId);
                    ubtMap.put("localId", imMessage.getLocalId());

                    // The three values go to the store in this fixed order: server message id,
                    // server creation time, numeric status. The store call runs whether or not a
                    // callback exists.
                    List<String> values = new ArrayList<>();
                    values.add(msgId);
                    values.add(msgCreateTime);
                    values.add(status.getValue() + "");
                    CTChatMessageDbStore.instance().updateRecordForConversationId(
                            imMessage.getPartnerJId(), imMessage.getLocalId(), values);

                    // Only a SENT result copies the server id onto the in-memory message; the
                    // ERROR path leaves the existing message id untouched.
                    if (callBack != null) {
                        if (status == MessageStatus.SENT) {
                            imMessage.setMessageId(msgId);
                            imMessage.setSendStatus(MessageSendStatus.SENT);
                            callBack.onSent(imMessage, MessageSendStatus.SENT, "send message success");
                        } else {
                            imMessage.setSendStatus(MessageSendStatus.ERROR);
                            callBack.onSent(imMessage, MessageSendStatus.ERROR, "--request response data error");
                        }
                        chatCallBacks.remove(
                                imMessage.getLocalId());       //release completed or error message sent callback
                    }

                    // try send next message in queue
                    sendChatMessageQueue(flag);

                    // check http or tcp status
                    if (flag) {
                        // flag is true only for sends that fell back to HTTP after the TCP path
                        // threw, and for queued messages that inherited it. Only then does a reply
                        // prompt an XMPP connection check.
                        IMXMPPManager.instance().checkConnection("http_send");
                    }

                    ubtMap.put("err_code", code + ""); //http 请求成功，但 error code 返回认为消息发送失败
                    ubtMap.put("err_msg", msg);

                    // Nonzero codes are logged as an exception metric even when the code was
                    // accepted as sent. For example, a chat answered with code 2 is SENT and is
                    // still logged here.
                    if (code != 0) {
                        IMActionLogUtil.logMetrics("o_imtcp_send_exception", spendTime / 1000.0, ubtMap);
                    }

                    // http请求成功耗时
                    IMActionLogUtil.logMonitor("o_imtcp_send_success", spendTime / 1000.0, ubtMap);
                    // http 请求和 tcp 补发总耗时
                    IMActionLogUtil.logMetrics("o_im_http_send_success_tcpretry", httpSpend / 1000.0, ubtMap);
                } else {
                    logger.d("sendHttpMessage onFailure");
                    // Each failure lengthens the streak. Once it reaches HTTP_FAIL_TIME_SWITCH,
                    // later requests use the short timeout until a reply resets the count.
                    sendFailCount++;
                    // The stored row is marked ERROR whether or not a callback was registered, so
                    // the database reflects the failure even for untracked sends.
                    CTChatMessageDbStore.instance()
                            .updateLocalMesssageExtendStatusForConversationAndLocalID(imMessage.getPartnerJId(),
                                                                                      imMessage.getLocalId(),
                                                                                      MessageStatus.ERROR.getValue());
                    if (callBack != null) {
                        imMessage.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(imMessage, MessageSendStatus.ERROR, "net error");
                        chatCallBacks.remove(
                                imMessage.getLocalId());       //release completed or error message sent callback
                    }

                    // try send next message in queue
                    sendChatMessageQueue(flag);

                    // e can be null here, for instance when errType was SUCCESS but data was null,
                    // so an empty string is logged then.
                    ubtMap.put("error", e != null ? e.toString() : "");
                    IMActionLogUtil.logMonitor("o_imtcp_send_fail", spendTime / 1000.0, ubtMap);
                    // http 请求和 tcp 补发总耗时
                    IMActionLogUtil.logMetrics("o_im_http_send_fail_tcpretry", httpSpend / 1000.0, ubtMap);
                }

            }

        }, getSendMsgTimeout());
        // Created here on first use.
        synchronized (this) {
            if (requestTagList == null) {
                requestTagList = new ArrayList<>();
            }
            requestTagList.add(requestTag);
        }
    }

    /**
     * 获取发送消息的超时时长
     * 根据超时次数计算，未到超时阈值返回超时时长
     * 超时返回较小的超时时长
     */
    private int getSendMsgTimeout() {
        // Example: with HTTP_FAIL_TIME_SWITCH drawn as 2, the first two sends after a reply use
        // the long timeout. After the second failure sendFailCount is 2, and every later request
        // uses the short timeout until a reply sets it back to 0.
        if (sendFailCount >= HTTP_FAIL_TIME_SWITCH) {
            return HTTP_SEND_MSG_TIMEOUT_SHORT_MS;
        }
        return HTTP_SEND_MSG_TIMEOUT_MS;
    }

    /**
     * 发送聊天信息
     *
     * @param message 聊天消息实体
     */
    public void sendMessageWithTcpPipe(final IMMessage message, final IMSendMessageCallBack msgCallBack) {
        logger.d("sendMessageWithTcpPipe in...");
        // On the TCP path the XMPP manager answers msgCallBack once the server's receipt comes;
        // the HTTP fallbacks store it in chatCallBacks for later notification.
        try {
            // getXmppManager(true) runs before the connectivity check. An exception from it or
            // from sendMessage leads to the HTTP fallback with isStartCheck true.
            IMXMPPManager xmppManager = IMConnectManager.instance().getXmppManager(true);
            if (IMConnectManager.instance().isConnected()) {
                xmppManager.sendMessage(message, msgCallBack);
            } else {
                // When disconnected, the message is queued for HTTP with isStartCheck false. A
                // reconnect is then requested with first argument true and no callback.
                sendMessageWithHttpPipe(message, false, msgCallBack);
                // reConnect
                IMSDK.getService(IMConnectionService.class).connect(true, null);
            }
        } catch (Exception e) {
            // tcpFailed, try http
            sendMessageWithHttpPipe(message, true, msgCallBack);
        }
    }

    public void sendMessageWithHttpPipe(final IMMessage chatObj, boolean isStartCheck,
                                        final IMSendMessageCallBack callBack) {
        logger.d("sendMessageWithHttpPipe in...");
        // The callback is stored even when the message is already queued, replacing any earlier
        // one for the same local id.
        chatCallBacks.put(chatObj.getLocalId(), callBack);
        // contains relies on IMMessage equality. Sending the same queued message again neither
        // adds a second entry nor resets its queue time.
        if (!chatQueue.contains(chatObj)) {
            chatObj.setHttpInQueueTime(System.currentTimeMillis());
            chatQueue.add(chatObj);
        }
        // Polls one message at once. It need not be chatObj if other messages were waiting ahead
        // of it.
        sendChatMessageQueue(isStartCheck);
    }

    /**
     * 发送音频消息
     */
    public void sendAudioMessage(final IMMessage message, final IMSendMessageCallBack callBack) {
        logger.d("sendAudioMessage in...");
        if (message == null) {
            logger.e("sendAudioMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        } else {

            // The cast assumes an IMAudioMessage; any other content type throws ClassCastException
            // back to the caller.
            IMAudioMessage audioMessage = (IMAudioMessage) message.getContent();

            if (audioMessage == null) {
                logger.e("sendCardMessage exception with null message content");
                if (callBack != null) {
                    callBack.onSent(message, MessageSendStatus.ERROR,
                                    "illegal message content  : message content can't be null.");
                }
                return;
            }

            // A non-positive duration fails the send and marks the stored row ERROR before any URL
            // or upload handling.
            if (audioMessage.getDuration() <= 0) {
                logger.d("音频时间 <= 0");
                callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
                doSendMessageFailed(message);
                return;
            }

            // A content URL that passes StringUtil.isUrl counts as already uploaded and is sent as
            // is; otherwise the local file must be uploaded first.
            String onlineUrl = audioMessage.getUrl();
            // case: valid online url, send directly
            if (!TextUtils.isEmpty(onlineUrl) && StringUtil.isUrl(onlineUrl)) {
                logger.d("valid audio online url and duration, send message directly。");
                sendMessageWithTcpPipe(message, callBack);
            } else {
                // With no usable URL, the local path is required; an empty one ends the send as
                // ERROR.
                String localAudioPath = audioMessage.getPath();
                // case: valid local url, upload and send directly
                if (TextUtils.isEmpty(localAudioPath)) {
                    logger.d("both audio online and local url invalid");
                    callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
                    doSendMessageFailed(message);
                    return;
                } else {
                    // Upload and send are asynchronous; the caller hears the outcome from the
                    // upload callback or from the send path.
                    uploadAndSendAudioMessage(message, callBack);
                }
            }
        }
    }

    /**
     * Only sets the stored extended status to ERROR. Callers set the in-memory send status and
     * notify their callback themselves.
     */
    private void doSendMessageFailed(IMMessage message) {
        logger.d("doSendMessageFailed in ...");
        CTChatMessageDbStore.instance()
                .updateLocalMesssageExtendStatusForConversationAndLocalID(message.getPartnerJId(),
                                                                          message.getLocalId(),
                                                                          MessageStatus.ERROR.getValue());
    }

    /**
     * 发送卡片消息
     */
    public void sendCardMessage(final IMMessage message, final IMSendMessageCallBack callBack) {
        logger.d("sendCardMessage in...");
        if (message == null) {
            logger.e("sendCardMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        } else {
            IMCardMessage msgContent = (IMCardMessage) message.getContent();

            if (msgContent == null) {
                logger.e("sendCardMessage exception with null message content");
                if (callBack != null) {
                    callBack.onSent(message, MessageSendStatus.ERROR,
                                    "illegal message content  : message content can't be null.");
                }
                return;
            }

            // A card without an image is sent as is. Otherwise the image is uploaded first, and
            // its remote path fills both the image and click URLs.
            String base64Image = msgContent.getImageBase64();
            if (TextUtils.isEmpty(base64Image)) {
                sendMessageWithTcpPipe(message, callBack);
            } else {
                String localImagePath =
                        base64Image.startsWith("file://") ? base64Image.substring(7) : base64Image;
                uploadAndSendCarMessage(message, localImagePath, callBack);
            }
        }
    }

    /**
     * Uploads the single card image. The result is judged in complete, which expects exactly one
     * result for the one path.
     */
    private void uploadAndSendCarMessage(final IMMessage message, String localImagePath, final IMSendMessageCallBack callBack) {
        logger.d("uploadAndSendCarMessage in...");
        final List<String> filePathList = new ArrayList<>();
        filePathList.add(localImagePath);
        // totalFileCount is always 1 here; complete treats any other list size as a failed upload.
        final int totalFileCount = filePathList.size();
        CosManager.instance().uploadImageFileList(filePathList, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                logger.d("uploadAndSendCarMessage & uploadImage process--uploadResult-" +
                        uploadResultInfo.uploadResult);
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> infoList) {
                logger.d("uploadAndSendCarMessage & uploadImage  complete--infoList-" + (infoList != null ? infoList.size() : null));
                // A null list or a size mismatch goes to the last else branch, which marks the
                // message and its stored row ERROR.
                if (infoList != null && totalFileCount == infoList.size()) {
                    try {
                        if (infoList.get(0).uploadResult) {
                            ImageUtil.getImageOpts(localImagePath);
                            ImageUtil.getThumbnailSizeForServer(localImagePath);
                            String servicePath = infoList.get(0).remoteFilePath;
                            logger.d("uploadPicture complete and servicePath---" + servicePath);

                            IMCardMessage cardMessage = ((IMCardMessage) message.getContent());
                            // The same remote path is used for both the displayed image and the
                            // click target.
                            cardMessage.setImageUrl(servicePath);
                            cardMessage.setClickUrl(servicePath);
                            message.setContent(cardMessage);

                            // The message goes to the send path before it is stored, so the stored
                            // row carries the remote image URL rather than the local path.
                            sendMessageWithTcpPipe(message, callBack);
                            CTChatMessageDbStore.instance().insertMessage(message);
                        } else {
                            logger.d("uploadPicture onFailure:--uploadResultInfo.uploadResult: false");
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callBack.onSent(message, MessageSendStatus.ERROR,
                                            "uploadPicture onFailure:--uploadResultInfo.uploadResult: false");
                            doSendMessageFailed(message);
                        }

                    } catch (Exception e) {
                        // Any exception in the success handling, including from the ImageUtil
                        // calls or the content cast, fails the send the same way as a failed
                        // upload.
                        logger.d("uploadPicture onFailure:--parse image upload exception:");
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(message, MessageSendStatus.ERROR,
                                        "uploadPicture onFailure:--parse image upload exception:");
                        doSendMessageFailed(message);
                    }

                } else {
                    logger.d("uploadPicture onFailure: image upload return null list");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR,
                                    "uploadPicture onFailure: image upload return null list");
                    doSendMessageFailed(message);
                }
            }
        });
    }

    private void uploadAndSendAudioMessage(final IMMessage message, final IMSendMessageCallBack callBack) {
        logger.d("uploadAndSendAudioMessage in...");
        // sendAudioMessage has already checked that this path is non-empty before calling here.
        IMAudioMessage audioMessage = ((IMAudioMessage) message.getContent());
        String audioPath = audioMessage.getPath();
        final List<String> filePathList = new ArrayList<>();
        filePathList.add(audioPath);
        final int totalFileCount = filePathList.size();
        CosManager.instance().uploadVoiceFileList(filePathList, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                // Progress reports are only logged; the outcome is decided in complete.
                if (uploadResultInfo != null) {
                    logger.d("uploadAndSendAudioMessage & uploadVoice process--uploadResult-" +
                            uploadResultInfo.uploadResult);
                }
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> infoList) {
                if (infoList != null && totalFileCount == infoList.size()) {
                    logger.d("uploadAndSendAudioMessage & uploadVoice complete--infoList-" + infoList.size());
                    try {
                        CtripFileUploader.UploadResultInfo resultInfo = infoList.get(0);
                        if (resultInfo.uploadResult) {
                            String servicePath = resultInfo.remoteFilePath;

                            IMAudioMessage audioMessageItem = ((IMAudioMessage) message.getContent());
                            audioMessageItem.setUrl(servicePath);
                            // The file name comes from the remote path returned by the upload, not
                            // from the local file.
                            audioMessageItem.setFileName(FileUtil.getFileName(servicePath));
                            logger.d("uploadVoice complete and servicePath---" + servicePath);

                            message.setContent(audioMessageItem);
                            // Sending happens before the row is stored, so the stored content
                            // includes the remote URL and file name.
                            sendMessageWithTcpPipe(message, callBack);

                            CTChatMessageDbStore.instance().insertMessage(message);
                        } else {
                            logger.d("uploadVoice onFailure:--uploadResultInfo.uploadResult: false");
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callBack.onSent(message, MessageSendStatus.ERROR,
                                            "uploadVoice onFailure:--uploadResultInfo.uploadResult: false");
                            doSendMessageFailed(message);
                        }
                    } catch (Exception e) {
                        logger.d("uploadVoice onFailure:--exception:" + e.getMessage());
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(message, MessageSendStatus.ERROR,
                                        "uploadVoice onFailure:--exception:" + e.getMessage());
                        doSendMessageFailed(message);
                    }

                } else {
                    logger.d("uploadAudio onFailure: audio upload return null list");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure");
                    doSendMessageFailed(message);
                }
            }
        });
    }

    /**
     * 发送文件消息
     */
    public void sendFileMessage(final IMMessage message, final IMSendMessageCallBack callBack) {
        logger.d("sendFileMessage in...");
        if (message == null) {
            logger.e("sendFileMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        }

        IMFileMessage fileMessage = (IMFileMessage) message.getContent();

        if (fileMessage == null) {
            logger.e("sendFileMessage exception with null message content");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR,
                                "illegal message content  : message content can't be null.");
            }
            return;
        }

        // A non-positive size fails before any URL handling, as the duration check does for audio.
        if (fileMessage.getFileSize() <= 0) {
            logger.d("文件size <= 0");
            callBack.onSent(message, MessageSendStatus.ERROR, "文件size <= 0");
            doSendMessageFailed(message);
            return;
        }

        // As with audio, a URL that passes StringUtil.isUrl is sent directly, and anything else
        // needs the local file path.
        String onlineUrl = fileMessage.getFileUrl();
        // case: valid online url, send directly
        if (!TextUtils.isEmpty(onlineUrl) && StringUtil.isUrl(onlineUrl)) {
            logger.d("valid file online url and duration, send message directly。");
            sendMessageWithTcpPipe(message, callBack);
        } else {
            String localFilePath = fileMessage.getFilePath();
            // case: valid local url, upload and send directly
            if (TextUtils.isEmpty(localFilePath)) {
                logger.d("both audio online and local url invalid");
                callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
                doSendMessageFailed(message);
                return;
            } else {
                // If an upload for this local id is already running, uploadAndSendFileMessage
                // attaches to it instead of starting another.
                uploadAndSendFileMessage(message, callBack);
            }
        }
    }

    /**
     * 撤回消息
     */
    public void revokeMessage(final IMMessage message, final IMResultCallBack<IMMessage> callBack) {
        // A null message, or a message id of "-1", is rejected before any request, and the
        // callback gets EXCEPTION right away.
        if (message == null || "-1".equals(message.getMessageId())) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, message,
                                  new Exception("message param error"));
            }
            return;
        }
        String url = IMUrlConfig.getRevokeMessageURL();  //获取撤回消息URL

        // Revoke requests use a fixed 15000 ms timeout, independent of the random send timeouts
        // and the failure streak.
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", message.getMessageId());
        params.put("partnerId", message.getPartnerJId());
        // Any conversation type other than GROUP_CHAT is sent as "chat".
        boolean isGroup = message.getConversationType() == ConversationType.GROUP_CHAT;
        params.put("chatType", isGroup ? "groupchat" : "chat");

        // send message...
        IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {

            @Override
            public void onResult(IMResultCallBack.ErrorCode errType, final JSONObject data, final Exception e) {

                // Only a SUCCESS code updates the stored row to MINEREVOKE and the message to
                // SELF_REVOKE; the response body is never inspected.
                if (errType == IMResultCallBack.ErrorCode.SUCCESS) {
                    CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndMsgId(
                            message.getPartnerJId(), message.getMessageId(), MessageStatus.MINEREVOKE.getValue());
                    message.setSendStatus(MessageSendStatus.SELF_REVOKE);
                }

                // The callback gets the original error type and exception in every case, with the
                // message whatever its new status.
                if (callBack != null) {
                    callBack.onResult(errType, message, e);
                }

            }
        }, 15000);
    }

    /**
     * 发送视频消息
     */
    public void sendVideoMessage(final IMMessage message, final IMSendMessageCallBack callBack) {
        logger.d("sendVideoMessage in...");
        if (message == null) {
            logger.e("sendVideoMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        } else {
            IMVideoMessage videoMessage = (IMVideoMessage) message.getContent();

            if (videoMessage == null) {
                logger.e("sendVideoMessage exception with null message content");
                if (callBack != null) {
                    callBack.onSent(message, MessageSendStatus.ERROR,
                                    "illegal message content  : message content can't be null.");
                }
                return;
            }

            // Video is checked by size, not duration, before any URL handling.
            if (videoMessage.getSize() <= 0) {
                logger.d("文件size <= 0");
                callBack.onSent(message, MessageSendStatus.ERROR, "文件size <= 0");
                doSendMessageFailed(message);
                return;
            }

            String onlineUrl = videoMessage.getUrl();
            // case: valid online url, send directly
            if (!TextUtils.isEmpty(onlineUrl) && StringUtil.isUrl(onlineUrl)) {
                logger.d("valid file online url and duration, send message directly。");
                sendMessageWithTcpPipe(message, callBack);
            } else {
                // With no valid URL, an empty video path fails the send; otherwise the upload path
                // runs.
                String videoPath = videoMessage.getPath();
                // case: valid local url, upload and send directly
                if (TextUtils.isEmpty(videoPath)) {
                    logger.d("both audio online and local url invalid");
                    callBack.onSent(message, MessageSendStatus.ERROR, "视频时间<=0");
                    doSendMessageFailed(message);
                    return;
                } else {
                    uploadAndSendVideoMessage(message, callBack);
                }
            }
        }

    }

    private void uploadAndSendFileMessage(final IMMessage message, final IMSendMessageCallBack callBack) {
        logger.d("uploadAndSendFileMessage in...");
        IMFileMessage fileMessage = ((IMFileMessage) message.getContent());
        String filePath = fileMessage.getFilePath();
        final List<String> filePathList = new ArrayList<>();
        filePathList.add(filePath);

        // Unlike the image and audio uploads, the result is handled in process for the single
        // file, and complete does nothing.
        CtripFileUploader.UploadFileListCallBack listCallBack = new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                // The upload is marked finished on the first process report, success or not. This
                // also posts an upload event carrying false.
                updateUploadStatus(message.getLocalId(), false, null);
                if (uploadResultInfo != null && uploadResultInfo.uploadResult) {
                    logger.d("uploadAndSendFileMessage & uploadFile process--uploadResult-"
                                     + uploadResultInfo.uploadResult);
                    String servicePath = uploadResultInfo.remoteFilePath;

                    IMFileMessage fileMessage = ((IMFileMessage) message.getContent());
                    fileMessage.setFileUrl(servicePath);
                    logger.d("uploadAndSendFileMessage complete and servicePath---" + servicePath);

                    message.setContent(fileMessage);
                    sendMessageWithTcpPipe(message, callBack);
                    CTChatMessageDbStore.instance().insertMessage(message);
                } else {
                    logger.d("uploadAndSendFileMessage onFailure:--uploadResultInfo.uploadResult: false");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR,
                                    "uploadAndSendFileMessage onFailure:--uploadResultInfo.uploadResult: false");
                    doSendMessageFailed(message);
                }
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> infoList) {
            }
        };

        // If an uploader is registered for this local id, its callback is swapped for this one and
        // no new upload starts. Sending again during an upload therefore gives one upload and one
        // send.
        if (isUploading(message.getLocalId())) {
            CtripFileUploader fileUploader = getCurrentInstance(message.getLocalId());
            if (fileUploader != null) {
                logger.d("uploadAndSendFileMessage & updateCallBack");
                fileUploader.updateCallBack(listCallBack);
                return;
            }
        }

        // The uploader returned by CosManager is registered under the local id, so a later send of
        // the same message can find and reuse it.
        CtripFileUploader fileUploader = CosManager.instance().uploadOfficeFileList(filePathList, listCallBack);
        updateUploadStatus(message.getLocalId(), true, fileUploader);
    }

    /**
     * Local ids that are empty or "-1" are never tracked, so for them this always returns false.
     */
    public static boolean isUploading(String localId) {
        if (!TextUtils.isEmpty(localId) && !"-1".equals(localId)) {
            return fileUploadingList != null && fileUploadingList.contains(localId);
        }
        return false;
    }

    /**
     * Every call with a usable local id posts an IMFileUploadEvent on the UI thread, even when the
     * state is unchanged. Ids that are empty or "-1" are ignored entirely.
     */
    public static void updateUploadStatus(String localId, boolean isStartUpload, CtripFileUploader upload) {
        if (!TextUtils.isEmpty(localId) && !"-1".equals(localId)) {
            EventBusManager.postOnUiThread(new IMFileUploadEvent(localId, isStartUpload));
            if (fileUploadingList == null) {
                fileUploadingList = new ArrayList<>();
            }
            if (fileUploadingInstance == null) {
                fileUploadingInstance = new HashMap<>();
            }

            // Starting replaces any earlier uploader for the id; finishing removes both the id and
            // its uploader.
            if (isStartUpload) {
                if (!fileUploadingList.contains(localId)) {
                    fileUploadingList.add(localId);
                }
                fileUploadingInstance.put(localId, upload);
            } else {
                if (fileUploadingList.contains(localId)) {
                    fileUploadingList.remove(localId);
                }
                fileUploadingInstance.remove(localId);
            }
        }
    }

    private void uploadAndSendVideoMessage(final IMMessage message, final IMSendMessageCallBack callBack) {
        logger.d("uploadAndSendVideoMessage in...");
        IMVideoMessage videoMessage = ((IMVideoMessage) message.getContent());

        String filePath = videoMessage.getPath();
        final List<String> filePathList = new ArrayList<>();
        filePathList.add(filePath);

        CtripFileUploader.UploadFileListCallBack listCallBack = new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(final CtripFileUploader.UploadResultInfo uploadResultInfo) {
                updateUploadStatus(message.getLocalId(), false, null);
                // Success also needs a non-empty remote path. The cover URL from the result is
                // stored as given and may be null.
                if (uploadResultInfo != null && uploadResultInfo.uploadResult
                        && !TextUtils.isEmpty(uploadResultInfo.remoteFilePath)) {
                    logger.d("uploadAndSendVideoMessage & uploadVideo process--uploadResult-" +
                            uploadResultInfo.uploadResult);
                    String servicePath = uploadResultInfo.remoteFilePath;
                    String coverPath = uploadResultInfo.coverUrl;
                    IMVideoMessage videoMessage = ((IMVideoMessage) message.getContent());
                    videoMessage.setUrl(servicePath);
                    videoMessage.setCover(coverPath);
                    logger.d("uploadAndSendVideoMessage complete and servicePath---" + servicePath);

                    message.setContent(videoMessage);
                    sendMessageWithTcpPipe(message, callBack);
                    CTChatMessageDbStore.instance().insertMessage(message);
                } else {
                    logger.d("uploadAndSendVideoMessage onFailure:--uploadResultInfo.uploadResult: false");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR,
                                    "uploadAndSendVideoMessage onFailure:--uploadResultInfo.uploadResult: false");
                    doSendMessageFailed(message);
                }
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> infoList) {
                logger.d("complete");
            }
        };

        // Same reuse rule as for files: a registered uploader gets the new callback, and the
        // method returns without uploading again.
        if (isUploading(message.getLocalId())) {
            CtripFileUploader fileUploader = getCurrentInstance(message.getLocalId());
            if (fileUploader != null) {
                logger.d("uploadAndSendVideoMessage & updateCallBack");
                fileUploader.updateCallBack(listCallBack);
                return;
            }
        }
        CtripFileUploader fileUploader = CosManager.instance().uploadVideoFileList(filePathList, listCallBack);
        updateUploadStatus(message.getLocalId(), true, fileUploader);
    }

    /**
     * Returns null for unusable ids, for ids with no registration, and when the map has not been
     * created yet.
     */
    public static CtripFileUploader getCurrentInstance(String localId) {
        CtripFileUploader instance = null;
        if (!TextUtils.isEmpty(localId) && !"-1".equals(localId)) {
            if (fileUploadingInstance != null && fileUploadingInstance.containsKey(localId)) {
                instance = fileUploadingInstance.get(localId);
            }
        }
        return instance;
    }

    /**
     * Uploads the local speech file. The remote URL and its file name then go into the "ext"
     * object of the content's JSON string.
     */
    private void uploadAndSendSpeechMessage(final IMMessage message, String audioPath,
                                            final IMSendMessageCallBack callBack) {
        logger.d("uploadAndSendSpeechMessage in...");
        final List<String> filePathList = new ArrayList<>();
        filePathList.add(audioPath);
        final int totalFileCount = filePathList.size();
        CosManager.instance().uploadVoiceFileList(filePathList, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                if (uploadResultInfo != null) {
                    logger.d("uploadAndSendSpeechMessage & uploadVoice process--uploadResult-" +
                            uploadResultInfo.uploadResult);
                }
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> infoList) {
                if (infoList != null && totalFileCount == infoList.size()) {
                    logger.d("uploadAndSendSpeechMessage & uploadVoice complete--infoList-" + infoList.size());
                    try {
                        CtripFileUploader.UploadResultInfo resultInfo = infoList.get(0);
                        if (resultInfo.uploadResult) {
                            String servicePath = resultInfo.remoteFilePath;

                            IMCustomMessage customMessage = ((IMCustomMessage) message.getContent());

                            // A content string that is not JSON, or has no "ext" object, is left
                            // unchanged; the message is still sent and stored.
                            try {
                                JSONObject obj = new JSONObject(customMessage.getContent());
                                JSONObject extObj = obj.getJSONObject("ext");
                                extObj.put("url", servicePath);
                                extObj.put("filename", FileUtil.getFileName(servicePath));
                                customMessage.setContent(obj.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            logger.d("uploadVoice complete and servicePath---" + servicePath);

                            message.setContent(customMessage);
                            sendMessageWithTcpPipe(message, callBack);

                            CTChatMessageDbStore.instance().insertMessage(message);
                        } else {
                            logger.d("uploadVoice onFailure:--uploadResultInfo.uploadResult: false");
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callBack.onSent(message, MessageSendStatus.ERROR,
                                            "uploadVoice onFailure:--uploadResultInfo.uploadResult: false");
                            doSendMessageFailed(message);
                        }
                    } catch (Exception e) {
                        logger.d("uploadVoice onFailure:--exception:" + e.getMessage());
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(message, MessageSendStatus.ERROR,
                                        "uploadVoice onFailure:--exception:" + e.getMessage());
                        doSendMessageFailed(message);
                    }

                } else {
                    logger.d("uploadAudio onFailure: audio upload return null list");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR, "uploadVoice onFailure");
                    doSendMessageFailed(message);
                }
            }
        });
    }

    /**
     * 发送语音消息
     */
    public void sendSpeechMessage(final IMMessage message, final IMSendMessageCallBack callBack) {
        logger.d("sendSpeechMessage in...");
        if (message == null) {
            logger.e("sendSpeechMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        } else {

            IMCustomMessage speechMessage = (IMCustomMessage) message.getContent();

            if (speechMessage == null) {
                logger.e("sendSpeechMessage exception with null message content");
                if (callBack != null) {
                    callBack.onSent(message, MessageSendStatus.ERROR,
                                    "illegal message content  : message content can't be null.");
                }
                return;
            }

            // Duration and URL come from the "ext" object in the content JSON. If parsing fails,
            // both keep their defaults, and the duration check below fails the send.
            int duration = 0;
            String onlineUrl = "";
            try {
                JSONObject jsonObj = new JSONObject(speechMessage.getContent());
                JSONObject extObj = jsonObj.getJSONObject("ext");
                onlineUrl = extObj.optString("url");
                duration = extObj.optInt("duration", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (duration <= 0) {
                logger.d("音频时间 <= 0");
                callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
                doSendMessageFailed(message);
                return;
            }

            // The "url" value is copied into "ext" as localFilePath before sending, whether it is
            // a remote URL or a local path.
            try {
                JSONObject jsonObj = new JSONObject(speechMessage.getContent());
                JSONObject extObj = jsonObj.getJSONObject("ext");
                extObj.put("localFilePath", onlineUrl);
                speechMessage.setContent(jsonObj.toString());
                message.setContent(speechMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // case: valid online url, send directly
            if (!TextUtils.isEmpty(onlineUrl) && StringUtil.isUrl(onlineUrl)) {
                logger.d("valid speech audio online url and duration, send message directly。");
                sendMessageWithTcpPipe(message, callBack);
            } else {
                // case: valid local url, upload and send directly
                if (TextUtils.isEmpty(onlineUrl)) {
                    logger.d("both audio online and local url invalid");
                    callBack.onSent(message, MessageSendStatus.ERROR, "音频时间<=0");
                    doSendMessageFailed(message);
                    return;
                } else {
                    // A non-empty value that fails the URL check is treated as a local file path
                    // and uploaded.
                    uploadAndSendSpeechMessage(message, onlineUrl, callBack);
                }
            }
        }
    }

    /**
     * 发送图片消息
     */
    public void sendImageMessage(final IMMessage message, final IMSendMessageCallBack callBack) {
        logger.d("sendImageMessage in...");
        if (message == null) {
            logger.e("sendImageMessage exception with null message");
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            }
            return;
        } else {

            IMImageMessage imageMessageContent = (IMImageMessage) message.getContent();

            if (imageMessageContent == null) {
                logger.e("sendCardMessage exception with null message content");
                if (callBack != null) {
                    callBack.onSent(message, MessageSendStatus.ERROR,
                                    "illegal message content  : message content can't be null.");
                }
                return;
            }

            // A direct send requires both the image URL and the thumbnail URL to pass the URL
            // check.
            String onlineImageUrl = imageMessageContent.getImageUrl();
            String onlineThumbImageUrl = imageMessageContent.getThumbUrl();

            // case: valid online url, send directly
            if (!TextUtils.isEmpty(onlineImageUrl) && StringUtil.isUrl(onlineImageUrl)
                    && !TextUtils.isEmpty(onlineThumbImageUrl) && StringUtil.isUrl(onlineThumbImageUrl)) {
                logger.d("valid online image , just send message directly");
                sendMessageWithTcpPipe(message, callBack);
            } else {
                logger.d("invalid online image , check whether need upload image");
                // The same getters are read again, so the branches below test the same image URL
                // that failed the check above.
                String onlineImageSmallUrl = imageMessageContent.getImageUrl();
                String onlineThumbImageSmallUrl = imageMessageContent.getThumbUrl();
                String localImagePath = imageMessageContent.getImagePath();
                // case: valid resized image online url, upload resized image and send directly
                if (!TextUtils.isEmpty(onlineImageSmallUrl)) {
                    logger.d("imageMessageContent's online imageUrl is not null");
                    if (onlineImageSmallUrl.startsWith("file://")) {
                        logger.d("start upload image");
                        // SENDING is reported before the upload starts. The final result arrives
                        // later from the upload callback or the send path.
                        callBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                        onlineImageSmallUrl = onlineImageSmallUrl.substring("file://".length());
                        onlineThumbImageSmallUrl = onlineThumbImageSmallUrl.substring("file://".length());
                        uploadAndSendImageMessage(message, onlineImageSmallUrl, onlineThumbImageSmallUrl, callBack);
                    } else {
                        try {
                            logger.d("send message directly");
                            callBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                            // A non-file URL is sent only when the local id is usable. With an
                            // empty or "-1" id, the caller gets SENDING and nothing more.
                            if (!TextUtils.isEmpty(message.getLocalId()) && !"-1".equals(message.getLocalId())) {
                                sendMessageWithTcpPipe(message, callBack);
                            }
                        } catch (Exception e) {
                            logger.e("throw exception; message = " + e.getMessage());
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callBack.onSent(message, MessageSendStatus.ERROR,
                                            "sendMessage onFailure:--exception:" + e.getMessage());
                            doSendMessageFailed(message);
                        }
                    }

                } else if (!TextUtils.isEmpty(localImagePath)) {
                    logger.d("imageMessageContent's localImagePath is not null");
                    // One timestamp names both generated files inside a per-send folder. For time
                    // T these are TEMP_FOLDER/imgTmpT/thumbnail_img_T.jpg and
                    // TEMP_FOLDER/imgTmpT/upload_img_T.jpg.
                    String timeString = String.valueOf(System.currentTimeMillis());
                    String smallImagePath =
                            ImageUtil.TEMP_FOLDER + File.separator + "imgTmp" + timeString + File.separator +
                                    "thumbnail_img_" + timeString + ".jpg";
                    String smallImagePathCompressed = ImageUtil.createThumbnail(localImagePath, smallImagePath);
                    String imgGeneratedPath = ImageUtil.TEMP_FOLDER + File.separator + "imgTmp" + timeString +
                            File.separator + "upload_img_" + timeString + ".jpg";
                    // The upload copy comes from ImageUtil.createUploadImage with 200 * 1024 =
                    // 204800 as its size argument. The returned path, not imgGeneratedPath, is
                    // what the rest of the method uses.
                    String imageFilePath =
                            ImageUtil.createUploadImage(localImagePath, imgGeneratedPath, 200 * 1024);
                    // Thumbnail width and height are read from the compressed thumbnail file that
                    // createThumbnail returned.
                    BitmapFactory.Options imgBitmapOpts = ImageUtil.getImageOpts(smallImagePathCompressed);

                    imageMessageContent.setThumbUrl("file://" + smallImagePathCompressed);
                    imageMessageContent.setImageUrl("file://" + imageFilePath);


                    imageMessageContent.setImagePath(imageFilePath);
                    imageMessageContent.setThumbPath(smallImagePathCompressed);

                    imageMessageContent.setThumbWidth(imgBitmapOpts.outWidth);
                    imageMessageContent.setThumbHeight(imgBitmapOpts.outHeight);

                    message.setContent(imageMessageContent);
                    // Note:try insert message item to local db first，then try upload and send.
                    boolean inserted = CTChatMessageDbStore.instance().insertMessage(message);
                    // The upload starts only after the row is inserted; a failed insert ends the
                    // send as ERROR with no upload.
                    if (inserted) {
                        logger.d("sending message");
                        callBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                        uploadAndSendImageMessage(message, imageFilePath, smallImagePathCompressed, callBack);
                    } else {
                        logger.d("insert message to local db failed");
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(message, MessageSendStatus.ERROR, "insert local db failed");
                        doSendMessageFailed(message);
                    }

                } else {
                    logger.d("both online imageUrl and localImagePath is invalid");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR, "图片地址为空");
                    doSendMessageFailed(message);
                }
            }
        }
    }

    private void uploadAndSendImageMessage(final IMMessage message, String imageFilePath,
                                           final String smallImageFilePathCompressed,
                                           final IMSendMessageCallBack callBack) {
        logger.d("uploadAndSendImageMessage in...");
        final List<String> filePathList = new ArrayList<>();
        filePathList.add(imageFilePath);
        final int totalFileCount = filePathList.size();
        CosManager.instance().uploadImageFileList(filePathList, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                if (uploadResultInfo != null) {
                    logger.d("uploadAndSendImageMessage & uploadImage process--uploadResult-" +
                            uploadResultInfo.uploadResult);
                }
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> infoList) {
                if (infoList != null && totalFileCount == infoList.size()) {
                    logger.d("uploadAndSendImageMessage & uploadImage  complete--infoList-" + infoList.size());
                    try {
                        if (infoList.get(0).uploadResult) {
                            // Thumbnail size and dimensions come from the local compressed
                            // thumbnail. Only imageFilePath is in the upload list.
                            BitmapFactory.Options imgBitmapOpts = ImageUtil.getImageOpts(smallImageFilePathCompressed);
                            String thumbNailSize = ImageUtil.getThumbnailSizeForServer(smallImageFilePathCompressed);
                            String servicePathThumb = null;
                            String servicePath = infoList.get(0).remoteFilePath;
                            logger.d("uploadPicture complete and servicePath---" + servicePath);

                            if (!TextUtils.isEmpty(servicePath) && !TextUtils.isEmpty(servicePath)
                                    && servicePath.contains(".")) {
                                // insert the thumbnail size suffix before the file extension
                                int index = servicePath.lastIndexOf(".");
                                // Example: servicePath "dir/pic.jpg" with thumbNailSize "_S" gives
                                // "dir/pic_S.jpg". A path with no dot skips this block and leaves
                                // the thumbnail URL null.
                                servicePathThumb =
                                        servicePath.substring(0, index) + thumbNailSize + servicePath.substring(index,
                                                                                                                servicePath.length());
                                logger.d("uploadPicture  complete and thumbnailUrlBody---" + servicePathThumb);
                            }

                            IMImageMessage imageMessageContent = ((IMImageMessage) message.getContent());
                            imageMessageContent.setImageUrl(servicePath);
                            imageMessageContent.setThumbUrl(servicePathThumb);
                            message.setContent(imageMessageContent);

                            // try send message
                            sendMessageWithTcpPipe(message, callBack);
                            // The dimensions are set after the message goes to the send path and
                            // before insertMessage, so the stored row includes them.
                            imageMessageContent.setThumbWidth(imgBitmapOpts.outWidth);
                            imageMessageContent.setThumbHeight(imgBitmapOpts.outHeight);
                            CTChatMessageDbStore.instance().insertMessage(message);
                        } else {
                            logger.d("uploadPicture onFailure:--uploadResultInfo.uploadResult: false");
                            message.setSendStatus(MessageSendStatus.ERROR);
                            callBack.onSent(message, MessageSendStatus.ERROR,
                                            "uploadPicture onFailure:--uploadResultInfo.uploadResult: false");
                            doSendMessageFailed(message);
                        }

                    } catch (Exception e) {
                        logger.d("uploadPicture onFailure:--parse image upload exception:");
                        message.setSendStatus(MessageSendStatus.ERROR);
                        callBack.onSent(message, MessageSendStatus.ERROR,
                                        "uploadPicture onFailure:--parse image upload exception:");
                        doSendMessageFailed(message);
                    }

                } else {
                    logger.d("uploadPicture onFailure: image upload return null list");
                    message.setSendStatus(MessageSendStatus.ERROR);
                    callBack.onSent(message, MessageSendStatus.ERROR,
                                    "uploadPicture onFailure: image upload return null list");
                    doSendMessageFailed(message);
                }
            }
        });

    }

    /**
     * 发送typing状态消息
     * @param targetId  对方id
     * @param inputStatus    typing or untype
     * @param chatType       单聊还是群聊
     */
    public void sendTypingMessageToUserId(final String targetId, final int inputStatus,
                                          final ConversationType chatType) {
        logger.d("sendTypingStatus in... & targetId = " + targetId + ", inputStatus = " + inputStatus);
        final IMXMPPManager xmppManager;
        try {
            // getXmppManager(true) runs before the connectivity check. When disconnected, the
            // typing state is sent once from the connect callback.
            xmppManager = IMConnectManager.instance().getXmppManager(true);
            if (IMConnectManager.instance().isConnected()) {
                xmppManager.sendTypingMessageToUserId(targetId, inputStatus, chatType);
            } else {
                // The connect callback sends the typing state whatever errCode it receives.
                // Exceptions there, and from the outer block, are only printed, never reported to
                // the caller.
                IMSDK.getService(IMConnectionService.class).connect(false, new IMResultCallBack() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode errCode, Object content, Exception exception) {
                        try {
                            xmppManager.sendTypingMessageToUserId(targetId, inputStatus, chatType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Abstract result callback that carries, in a public field, the IMMessage it was created for,
     * so an implementation can reach that message from onResult.
     */
    public abstract static class IMResultCallbackWraper<T> implements IMResultCallBack<T> {
        public IMMessage message = null;

        public IMResultCallbackWraper(IMMessage message) {
            this.message = message;
        }
    }
}
