/*
 * Holds one WebSocket to the log server. restart closes the current one under the instance lock
 * and, when the switch is on and an address is set, opens a replacement whose listener runs on
 * OkHttp's thread. Each listener callback first asks setConnected whether its socket is still the
 * current one, so events from a replaced socket change neither the shared connected flag nor the
 * broadcast status. wsUBTLog reads the flag and the socket without the lock and sends only while
 * connected.
 */
package ctrip.android.reactnative.tools;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Sends log lines of web and CRN pages to the developer's WebSocket log server. The server
 * address ("ws-debug-server") and the on/off switch ("ws_log_switch") live in CRNDebugTool's
 * preferences; restart drops the connection and opens a new one when the switch is on. Each change
 * of the connection is broadcast locally (STATUS_ACTION), which the developer screens' status lines
 * listen for.
 */
public class CRNLogClient {

    public static final String WS_LOG_SWITCH = "ws_log_switch";
    public static final String WS_SERVER_KEY = "ws-debug-server";
    public static final String STATUS_ACTION = "ctrip.android.view.Ctrip_WSSOCKET_STATUS";

    private static final CRNLogClient instance = new CRNLogClient();
    /**
     * Static and volatile because it is written in synchronized code on the listener thread but
     * read without a lock by wsUBTLog and isLogServerAvaiable.
     */
    private static volatile boolean connected;

    private OkHttpClient client;
    private WebSocket webSocket;

    public static CRNLogClient instance() {
        return instance;
    }

    public static boolean isLogServerAvaiable() {
        return connected;
    }

    public static String deviceID() {
        // ANDROID_ID can come back null; an empty string keeps the deviceID field in every log
        // message.
        String id = Settings.Secure.getString(FoundationContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String deviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public synchronized void restart() {
        if (webSocket != null) {
            // Clearing the field before the old socket reports its close makes setConnected reject
            // that socket's later onClosed or onFailure.
            webSocket.close(1000, "restart");
            webSocket = null;
        }
        // Reset before the switch and address checks, so turning logging off or clearing the
        // address also stops wsUBTLog from sending.
        connected = false;
        if (!CRNDebugTool.getCRNSP().getBoolean(WS_LOG_SWITCH, false)) {
            return;
        }
        String url = CRNDebugTool.getCRNSP().getString(WS_SERVER_KEY, "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (client == null) {
            // Built once with a five-second connect timeout and reused by later restarts.
            client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
        }
        try {
            // newWebSocket returns at once and connects in the background, so connected stays
            // false until onOpen arrives for this socket.
            webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
                @Override
                public void onOpen(WebSocket socket, Response response) {
                    if (!setConnected(socket, true)) {
                        return;
                    }
                    notifyStatus("open", null);
                }

                @Override
                public void onClosed(WebSocket socket, int code, String reason) {
                    if (!setConnected(socket, false)) {
                        return;
                    }
                    notifyStatus("closed", reason);
                }

                @Override
                public void onFailure(WebSocket socket, Throwable t, Response response) {
                    if (!setConnected(socket, false)) {
                        return;
                    }
                    LogUtil.d("CRNLogClient", "log server unreachable: " + t);
                    notifyStatus("failed", String.valueOf(t));
                }
            });
        } catch (IllegalArgumentException e) {
            // Request.Builder.url rejects addresses it cannot parse with IllegalArgumentException;
            // webSocket then stays null and nothing is sent.
            LogUtil.d("CRNLogClient", "bad log server address: " + url);
        }
    }

    /** Records the socket's state; false for a socket that a later restart has replaced. */
    private synchronized boolean setConnected(WebSocket socket, boolean value) {
        if (socket != webSocket) {
            return false;
        }
        connected = value;
        return true;
    }

    private static void notifyStatus(String status, String msg) {
        LocalBroadcastManager.getInstance(FoundationContextHolder.getContext())
                .sendBroadcast(new Intent(STATUS_ACTION).putExtra("status", status).putExtra("msg", msg));
    }

    /** Sends {"type", "data", "deviceID", "deviceName"}; dropped while not connected. */
    public void wsUBTLog(String type, Object data) {
        // Read once into a local, so a restart on another thread that nulls the field cannot cause
        // a null dereference between the check and the send.
        WebSocket socket = webSocket;
        if (!connected || socket == null) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("type", type);
            message.put("data", data == null ? "" : String.valueOf(data));
            message.put("deviceID", deviceID());
            message.put("deviceName", deviceName());
        } catch (JSONException e) {
            return;
        }
        socket.send(message.toString());
    }
}
