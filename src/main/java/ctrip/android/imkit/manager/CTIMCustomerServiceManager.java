/*
 * Opens a customer-service chat for the host (web pages' conversation_start): starts the IM+
 * chat of the business type and shows the chat screen with its answer. The callback hears SUCCESS
 * once the screen is opened, FAILED otherwise.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.ai.CustomChatAPI;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

/**
 * The request is checked first, then the chat is started on the IM+ side, and then the chat screen
 * is opened on the UI thread with the options parsed from the answer.
 */
public class CTIMCustomerServiceManager {

    /**
     * Its fields are copied one by one into a CustomChatAPI.StartChatRequest.
     */
    public static class RequestModel {
        /**
         * This is a string that is turned into a number. A value that does not give a positive
         * number makes the call fail before any request is sent.
         */
        public String bizType = "";
        public String buType = "";
        public String ext;
        public String pageId;
        public String userProfile;
        public int sceneType;
        public int knowledgeType;
        public String extraParams;
        public String groupId;
        public int saleType;
        public int sourceFrom;

        @Override
        public String toString() {
            return "RequestModel{bizType=" + bizType + ", buType=" + buType + ", groupId=" + groupId + ", pageId=" + pageId
                    + ", sceneType=" + sceneType + ", knowledgeType=" + knowledgeType + ", saleType=" + saleType
                    + ", sourceFrom=" + sourceFrom + ", ext=" + ext + ", extraParams=" + extraParams + "}";
        }
    }

    public static void startCustomerService(final Context context, final RequestModel requestModel, final IMResultCallBack callBack) {
        // A null request model counts as biz type 0. Otherwise the string is converted by
        // StringUtil.toInt with 0 as its fallback.
        final int bizType = requestModel == null ? 0 : StringUtil.toInt(requestModel.bizType, 0);
        // A failure here is reported to the caller directly, on the calling thread, before any
        // request is made.
        if (context == null || bizType <= 0) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new Exception("illegal bizType"));
            }
            return;
        }
        CustomChatAPI.StartChatRequest request = new CustomChatAPI.StartChatRequest();
        request.bizType = bizType;
        request.gid = requestModel.groupId;
        request.buType = requestModel.buType;
        request.ext = requestModel.ext;
        request.pageId = requestModel.pageId;
        // The page id is sent in two request fields, pageId and pageCode.
        request.pageCode = requestModel.pageId;
        request.userProfile = requestModel.userProfile;
        request.sceneType = requestModel.sceneType;
        request.knowledgeType = requestModel.knowledgeType;
        request.extraParams = requestModel.extraParams;
        request.saleType = requestModel.saleType;
        request.sourceFrom = requestModel.sourceFrom;
        IMPlusManager.startChat(request, new IMResultCallBack<CustomChatAPI.StartChatResponse>() {
            @Override
            public void onResult(final ErrorCode errorCode, final CustomChatAPI.StartChatResponse response, final Exception e) {
                // The handling moves to the UI thread because it starts the chat activity.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChatActivity.Options options = null;
                        // Options are parsed only when the call succeeded and the server's status
                        // code is 0.
                        if (errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0) {
                            options = IMPlusManager.parseChatOptionsFromStartChat(requestModel.groupId, bizType, requestModel.pageId, response);
                        }
                        // Having no options, or options without a chat id, is reported as FAILED.
                        // The server response and the exception (which may be null) are passed on.
                        if (options == null || TextUtils.isEmpty(options.chatId)) {
                            if (callBack != null) {
                                callBack.onResult(ErrorCode.FAILED, response, e);
                            }
                            return;
                        }
                        // The caller's extra parameters are handed to the chat screen as its extra
                        // JSON string.
                        options.extraJsonStr = requestModel.extraParams;
                        ChatActivity.startChatDetail(context, options);
                        if (callBack != null) {
                            // On success the result object is the ChatActivity.Options that were
                            // used, not the server response.
                            callBack.onResult(ErrorCode.SUCCESS, options, null);
                        }
                    }
                });
            }
        });
    }
}
