/*
 * IM+ user services of the conversation list: nicknames the service recommends to a user who has
 * none yet.
 */
package ctrip.android.imkit.service;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.implus.ai.Status;

/**
 * Fetches recommended nicknames over HTTP: getRecNickName wraps the wanted count in a
 * RecNickNameRequest, sends it through IMHttpClientManager.instance(), which parses the reply into
 * RecNickNameResponse, and reduces that reply to a plain success-with-list or failure for the
 * caller's callback.
 */
public class IMKitServiceManager {

    public static class RecNickNameRequest extends IMHttpRequest {
        public int count;

        public RecNickNameRequest(int count) {
            this.count = count;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return IMUrlConfig.getRecNickNameURL();
        }
    }

    public static class RecNickNameResponse extends IMHttpResponse {
        public Status status;
        public List<String> nickNames;
    }

    public static void getRecNickName(int count, final IMResultCallBack<ArrayList<String>> callBack) {
        IMHttpClientManager.instance().sendRequest(new RecNickNameRequest(count), RecNickNameResponse.class, new IMResultCallBack<RecNickNameResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, RecNickNameResponse response, Exception e) {
                // With no callback the request is still sent, but its result is dropped.
                if (callBack == null) {
                    return;
                }
                // Success needs every check to pass; for example, a status code of 0 with a null
                // nickNames list is reported as FAILED, while an empty list succeeds with an empty
                // result.
                if (errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0 && response.nickNames != null) {
                    // The reply holds a List but the callback expects an ArrayList, so the names
                    // are copied into a new one.
                    callBack.onResult(ErrorCode.SUCCESS, new ArrayList<>(response.nickNames), null);
                } else {
                    // Here e can be null, as when the request succeeded but the server's status
                    // code is not 0.
                    callBack.onResult(ErrorCode.FAILED, null, e);
                }
            }
        });
    }
}
