/*
 * The station-letter strip of the message centre (V2): per message service its unread count and
 * latest text, and the newest message shown in the bubble. The last answer is kept in memory for
 * the next screen; removeLastMessage drops the bubble's message once it was seen.
 */
package ctrip.android.imkit.messagecenter;

import java.util.List;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.implus.ai.Status;

public class MessageCenterManagerV2 {

    public static class MessageInfoRequest extends IMHttpRequest {
        public MessageInfoRequest() {
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/getMessageCenterInfo";
        }
    }

    public static class MessageInfoResponse extends IMHttpResponse {
        public Status status;
        public List<MessageCenterInfoModel.MessageInfo> messageInfoList;
        public MessageCenterInfoModel.Message lastMessage;
    }

    /**
     * Null until the first successful answer, and a failure leaves the previous value. It is read
     * and written without a lock; volatile makes a newly built model visible to other threads.
     */
    private static volatile MessageCenterInfoModel cachedMessageInfo;

    public static MessageCenterInfoModel getCachedMessageInfo() {
        return cachedMessageInfo;
    }

    public static void getOnlineMessageInfo(final IMResultCallBack<MessageCenterInfoModel> callBack) {
        IMHttpClientManager.instance().sendRequest(new MessageInfoRequest(), MessageInfoResponse.class, new IMResultCallBack<MessageInfoResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, MessageInfoResponse response, Exception e) {
                // Success needs a transport success, a body, and a status whose code is 0.
                // Anything else reports FAILED with the transport's exception, which may be null
                // when only the server status was bad.
                if (errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0) {
                    MessageCenterInfoModel model = new MessageCenterInfoModel();
                    model.messageInfoList = response.messageInfoList;
                    model.lastMessage = response.lastMessage;
                    // The cache is replaced before the callback runs, so getCachedMessageInfo
                    // already returns the new model inside the callback.
                    cachedMessageInfo = model;
                    if (callBack != null) {
                        callBack.onResult(ErrorCode.SUCCESS, model, null);
                    }
                } else if (callBack != null) {
                    callBack.onResult(ErrorCode.FAILED, null, e);
                }
            }
        });
    }

    public static void removeLastMessage(MessageCenterInfoModel.Message message) {
        // The field is read once, so a concurrent replacement can't swap the model between the
        // check and the write.
        MessageCenterInfoModel cached = cachedMessageInfo;
        // Messages are matched by service id only; a null on either side, or a message of another
        // service, leaves the bubble's message as it is. The write changes the cached model
        // itself, so any caller holding that same model sees the message gone too.
        if (cached != null && cached.lastMessage != null && message != null && cached.lastMessage.MsgServiceID == message.MsgServiceID) {
            cached.lastMessage = null;
        }
    }
}
