/*
 * Registers the device for push messages by posting a SendRegisterPushRequest to the path from
 * getPath through the shared CTHTTPClient, then reports the outcome to an optional
 * OnSendRegisterPushInfoResult. registerPush builds the request, attaches a bad-network setting
 * and sends it asynchronously. Its anonymous callback maps resultCode 1 to onSuccess, and any
 * other code or a transport error to onFailed. Each method first asks ASMUtils.getInterface for a
 * handler under its key; when one is returned, the arguments go to accessFunc and the method's own
 * body is skipped.
 */
package ctrip.android.service.push;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;

public class PushRegisterManager {
    public static void registerPush(Context context, String channelId, String ctripToken, String fcmToken, String clientId, boolean loginState, PushRegisterManager.OnSendRegisterPushInfoResult callback) {
        if(ASMUtils.getInterface("dc0b70b90dd7fdada6589d6d3ae34e6f", 1) != null) {
            ASMUtils.getInterface("dc0b70b90dd7fdada6589d6d3ae34e6f", 1).accessFunc(1, new Object[]{context, channelId, ctripToken, fcmToken, clientId, Byte.valueOf(loginState?(byte)1:0), callback}, (Object)null);
        } else {
            // loginState is encoded as 1 when true and -1 when false.
            Object request = new PushRegisterManager.SendRegisterPushRequest(channelId, loginState?1:-1, ctripToken, fcmToken, clientId);
            CTHTTPRequest request1 = CTHTTPRequest.buildHTTPRequest(((PushRegisterManager.SendRegisterPushRequest)request).getPath(), request, PushRegisterManager.SendRegisterPushResponse.class);
            // The request carries a BadNetworkConfig built with true, set before sendRequest takes
            // the request.
            request1.setBadNetworkConfig(new BadNetworkConfig(true));
            CTHTTPClient.getInstance().sendRequest(request1, new CTHTTPCallback<PushRegisterManager.SendRegisterPushResponse>() {
                public void onResponse(CTHTTPResponse<PushRegisterManager.SendRegisterPushResponse> response) {
                    if(ASMUtils.getInterface("505eb4c19fdbdaf0ddfd957331a11d65", 1) != null) {
                        ASMUtils.getInterface("505eb4c19fdbdaf0ddfd957331a11d65", 1).accessFunc(1, new Object[]{response}, this);
                    } else if(response.responseBean.resultCode == 1) {
                        LogUtil.d("send registerPush success");
                        if(callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        LogUtil.d("send registerPush failed");
                        if(callback != null) {
                            callback.onFailed();
                        }
                    }

                }

                // Transport errors never reach the result-code check and always report onFailed
                // when a callback is given.
                public void onError(CTHTTPError error) {
                    if(ASMUtils.getInterface("505eb4c19fdbdaf0ddfd957331a11d65", 2) != null) {
                        ASMUtils.getInterface("505eb4c19fdbdaf0ddfd957331a11d65", 2).accessFunc(2, new Object[]{error}, this);
                    } else {
                        if(callback != null) {
                            callback.onFailed();
                        }

                        LogUtil.d("send registerPush failed");
                    }

                }
            });
        }

    }

    /**
     * Receives onSuccess only for resultCode 1 and onFailed in every other case; registerPush
     * accepts null for it and then reports nothing.
     */
    public interface OnSendRegisterPushInfoResult {
        void onSuccess();

        void onFailed();
    }

    @ProguardKeep
    public static class SendRegisterPushResponse {
        public int resultCode;
    }

    @ProguardKeep
    public static class SendRegisterPushRequest {
        public String appId;
        public int loginStatus;
        public String uid;
        public String clientId;
        public int platform;
        public String token;
        public String fcmToken;

        /**
         * clientId is not a constructor argument: it is read from ClientID.getClientID() at
         * construction time, and platform is always set to 2.
         */
        public SendRegisterPushRequest(String appId, int loginStatus, String uid, String token, String fcmToken) {
            this.appId = appId;
            this.loginStatus = loginStatus;
            this.uid = uid;
            this.clientId = ClientID.getClientID();
            this.platform = 2;
            this.token = token;
            this.fcmToken = fcmToken;
        }

        /**
         * Returns the relative path "12538/registerPush.json" unless a handler for this key
         * supplies the path instead.
         */
        public String getPath() {
            return ASMUtils.getInterface("abae60dc802c319723cb010b096255dc", 1) != null?(String)ASMUtils.getInterface("abae60dc802c319723cb010b096255dc", 1).accessFunc(1, new Object[0], this):"12538/registerPush.json";
        }
    }
}
