/*
 * Sends a heartbeat to a configurable JSON endpoint. It reports encoded device information, the
 * current time and the app id. sendHeartBeat applies gating checks and moves to a background
 * thread, then goes through sendHeartBeatFor to sendHeartBeartInner. That method builds the
 * encoded body, waits through NetworkWrapper until it can send, and posts the request with
 * CTHTTPClient. The URL is static, so one setHeartBeatUrl call changes it for every instance. Each
 * method first checks ASMUtils for a replacement under its key and index and, if one exists,
 * forwards its arguments there and skips the local body.
 */
package ctrip.android.crash.delivery;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.crash.CrashContextProvider;
import ctrip.android.crash.collectors.DeviceInfoCollector;
import ctrip.android.crash.utils.CrashUtils;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.service.utils.NetworkWrapper;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import org.json.JSONException;

public class HeartBeatSender {

    /**
     * Shared by all instances and read only when a request is built, so a change through
     * setHeartBeatUrl affects every later send.
     */
    private static String HEART_BEAT_URL = "https://m.nimbus.example/restapi/soa2/11600/heartBeat.json";
    /**
     * Set once by the constructor and placed unencoded inside the encoded key payload.
     */
    private String appId;

    public HeartBeatSender(String appId) {
        this.appId = appId;
    }

    /**
     * Static entry point that only forwards to the given sender. The sender must be non-null,
     * since it is dereferenced directly.
     */
    public static void sendHeartBeatFor(final HeartBeatSender sender, final CTHTTPCallback callback, CrashContextProvider contextProvider) {
        sender.sendHeartBeartInner(callback, contextProvider);
    }

    public static String getHeartBeatUrl() {
        return HEART_BEAT_URL;
    }

    private void sendHeartBeartInner(final CTHTTPCallback<JSONObject> tempCallback, CrashContextProvider contextProvider) {
        if (ASMUtils.getInterface("e27e449d7583ce462f119b6b3bfc81bf", 3) != null) {
            ASMUtils.getInterface("e27e449d7583ce462f119b6b3bfc81bf", 3)
                    .accessFunc(3, new Object[]{tempCallback, contextProvider}, this);
            return;
        }

        // The body is built once, before the network wait. Its timestamp therefore records when
        // the heartbeat was prepared, not when it is actually sent.
        final JSONObject body = new JSONObject();
        //key
        JSONObject keyMap = new JSONObject();
        keyMap.put("deviceInfo", DeviceInfoCollector.collector(FoundationContextHolder.getContext(), contextProvider));
        keyMap.put("timestamp", System.currentTimeMillis());
        keyMap.put("appId", appId);
        // The key JSON is turned into bytes with the platform default charset, passed through
        // EncodeUtil.Encode, then Base64-encoded on a single line (NO_WRAP). If Encode returns
        // null, the key becomes an empty string and the request is still sent.
        byte[] encodeByte = EncodeUtil.Encode(keyMap.toString().getBytes());
        String encodeStr = encodeByte != null ? Base64.encodeToString(encodeByte, Base64.NO_WRAP)
                : "";

        // The request body has the form {"key": encodeStr}. deviceInfo, timestamp and appId travel
        // only inside that encoded value.
        body.put("key", encodeStr);
        LogUtil.d(CrashUtils.CRASH_TAG, "start sendHeartBeat");
        // The actual send is handed to NetworkWrapper together with the arguments 10, 3000L and
        // false. The body captured above is reused whenever the runnable runs.
        NetworkWrapper.INSTANCE.doUntilNetworkAvailable(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("34e7964b9936a58709839e6061a6399b", 1) != null) {
                    ASMUtils.getInterface("34e7964b9936a58709839e6061a6399b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The timeout is 20 * 1000L = 20000 ms. The callback runs off the main thread,
                // automatic cookie setting is skipped, and the SOTP proxy is disabled. The URL is
                // read here, at send time.
                CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson(getHeartBeatUrl(), body)
                        .timeout(20 * 1000L)
                        .disableRetry(false)
                        .setCallbackToMainThread(false)
                        .setSkipAutoSetCookie(true)
                        .disableSOTPProxy(true);

                CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
                    @Override
                    public void onError(CTHTTPError error) {
                        if (ASMUtils.getInterface("41ef9cc449dca7cce0d95d399e40aef1", 2) != null) {
                            ASMUtils.getInterface("41ef9cc449dca7cce0d95d399e40aef1", 2)
                                    .accessFunc(2, new Object[]{error}, this);
                            return;
                        }
                        // The failure is logged and then passed to the caller's callback, if one
                        // was given. A null callback just drops the result.
                        LogUtil.d(CrashUtils.CRASH_TAG, "heartbeat request fail: " + error.exception.getMessage());
                        if (tempCallback != null) {
                            tempCallback.onError(error);
                        }
                    }

                    @Override
                    public void onResponse(CTHTTPResponse<JSONObject> response) throws JSONException {
                        if (ASMUtils.getInterface("41ef9cc449dca7cce0d95d399e40aef1", 1) != null) {
                            ASMUtils.getInterface("41ef9cc449dca7cce0d95d399e40aef1", 1)
                                    .accessFunc(1, new Object[]{response}, this);
                            return;
                        }
                        // Success is logged with the response text and passed to the caller's
                        // callback when it is non-null.
                        LogUtil.d(CrashUtils.CRASH_TAG, "heartbeat request success: " + response.toString());
                        if (tempCallback != null) {
                            tempCallback.onResponse(response);
                        }
                    }
                });
            }
        }, 10, 3000L, false);
    }

    public static void setHeartBeatUrl(String heartBeatUrl) {
        if (ASMUtils.getInterface("e27e449d7583ce462f119b6b3bfc81bf", 1) != null) {
            ASMUtils.getInterface("e27e449d7583ce462f119b6b3bfc81bf", 1)
                    .accessFunc(1, new Object[]{heartBeatUrl}, null);
            return;
        }
        // Replaces the URL for all senders. Only requests built after this call use the new value.
        HEART_BEAT_URL = heartBeatUrl;
    }

    public void sendHeartBeat(boolean isForce, final CrashContextProvider contextProvider) {
        if (ASMUtils.getInterface("e27e449d7583ce462f119b6b3bfc81bf", 2) != null) {
            ASMUtils.getInterface("e27e449d7583ce462f119b6b3bfc81bf", 2)
                    .accessFunc(2, new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), contextProvider}, this);
            return;
        }
        // When not forced, the heartbeat is skipped if sending is blocked, if another process of
        // the same package is running, or if isSamePackageProcessExist reports true because of
        // privacy mode or a missing provider. With isForce set, all of these checks are bypassed.
        if (!isForce && (CrashUtils.isBlockCrashSender() || CrashUtils.isSamePackageProcessExist(FoundationContextHolder.getContext()))) {
            return;
        }

        // The work runs on a background thread, so the caller returns before the device info is
        // collected or the network wait begins.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("91381f96d998f9058fee7bcde3f7c72d", 1) != null) {
                    ASMUtils.getInterface("91381f96d998f9058fee7bcde3f7c72d", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The callbacks passed here act only through their ASMUtils hooks. Without a
                // replacement, the result is only logged by the inner callback.
                sendHeartBeatFor(HeartBeatSender.this, new CTHTTPCallback<JSONObject>() {
                    @Override
                    public void onError(CTHTTPError error) {
                        if (ASMUtils.getInterface("07a73e10bc0ef343e3f7a023101bcf89", 2) != null) {
                            ASMUtils.getInterface("07a73e10bc0ef343e3f7a023101bcf89", 2)
                                    .accessFunc(2, new Object[]{error}, this);
                        }
                    }

                    @Override
                    public void onResponse(CTHTTPResponse<JSONObject> response) {
                        if (ASMUtils.getInterface("07a73e10bc0ef343e3f7a023101bcf89", 1) != null) {
                            ASMUtils.getInterface("07a73e10bc0ef343e3f7a023101bcf89", 1)
                                    .accessFunc(1, new Object[]{response}, this);
                        }
                    }
                }, contextProvider);
            }
        });
    }
}
