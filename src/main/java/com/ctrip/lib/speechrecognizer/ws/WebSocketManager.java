/*
 * Keeps one shared OkHttp WebSocket connection for speech messages and tracks whether it is open.
 * Callers connect, optionally blocking until the listener reports open or failure, then send JSON
 * text through sendMsg, which counts consecutive failures per session and either reconnects or
 * reports a timeout. connect and the listener callbacks share the lock object and the isConn flag:
 * onOpen and onFailure change the flag and wake any waiting connect, and a failure after the first
 * attempt starts a background WSReConnectTask that retries with growing delays until connected.
 * Incoming text frames go to the registered WSMsgListener. Every method first asks ASMUtils for a
 * handler with its own index; if one is returned, the call is handed over and the body below is
 * skipped.
 */
package com.ctrip.lib.speechrecognizer.ws;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ctrip.lib.speechrecognizer.logtrace.LogTraceUtils;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.HttpsUtils;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketManager {

    //region ############################# 变量 ################################################
    private WebSocketListener webSocketListener = new WebSocketListener() {
        // Marks the link as open and wakes a connect call blocked in object.wait(); it also stops
        // any reconnect thread, since its loop would otherwise keep sleeping and reconnecting.
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 1) != null) {
                ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 1).accessFunc(1, new Object[]{webSocket, response}, this);
                return;
            }

            super.onOpen(webSocket, response);
            LogUtils.d("wslog: webSocketListener onOpen");
            // Runs under the same lock connect holds while waiting; wait() releases that lock, so
            // this block can run and notify it.
            synchronized (object) {
                isFirstConn = false;
                isConn.set(true);
                object.notifyAll();
                // Interrupting a sleeping reconnect thread makes its sleep throw, which ends the
                // task's loop.
                if (reConnectThread != null) {
                    if (!reConnectThread.isInterrupted()) {
                        reConnectThread.interrupt();
                    }
                    reConnectThread = null;
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 2) != null) {
                ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 2).accessFunc(2, new Object[]{webSocket, text}, this);
                return;
            }
            super.onMessage(webSocket, text);
            LogUtils.d("wslog: webSocketListener onMessage; text = " + text);
            // Only text frames reach the message listener; binary frames are not forwarded.
            onMsgReceive(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 3) != null) {
                ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 3).accessFunc(3, new Object[]{webSocket, bytes}, this);
                return;
            }
            super.onMessage(webSocket, bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            if (ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 4) != null) {
                ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 4).accessFunc(4, new Object[]{webSocket, new Integer(code), reason}, this);
                return;
            }
            super.onClosing(webSocket, code, reason);
            LogUtils.d("wslog: webSocketListener onClosing; code = " + code + ", reason = " + reason);
            // A close started by the server clears the flag and answers with the same code. No
            // reconnect is started here, so the next sendMsg call has to reconnect.
            isConn.set(false);
            webSocket.close(code, null);
            wsClient.resetWebSocket(webSocket);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 5) != null) {
                ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 5).accessFunc(5, new Object[]{webSocket, new Integer(code), reason}, this);
                return;
            }
            super.onClosed(webSocket, code, reason);
            LogUtils.i("wslog: webSocketListener onClosed; " + code + " " + reason);
            isConn.set(false);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            if (ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 6) != null) {
                ASMUtils.getInterface("9e2a1b8fea3e18e84532e0334428f986", 6).accessFunc(6, new Object[]{webSocket, t, response}, this);
                return;
            }
            super.onFailure(webSocket, t, response);

            // Wakes a blocked connect so it can report isConn as false instead of waiting forever.
            synchronized (object) {
                isConn.set(false);
                object.notifyAll();
                wsClient.resetWebSocket(webSocket);
                // A failure during a connect called with isFirstConn true does not start
                // background retries; the caller gets the result directly. Clearing the flag
                // afterwards means any later failure does retry.
                if (!isFirstConn) {
                    reconnect();
                }
                isFirstConn = false;
            }

            LogUtils.e("wslog: webSocketListener onFailure; response = " + response + ", msg = " + t.getMessage());
            LogTraceUtils.logWebSocketError(t != null ? t.getMessage() : "");
        }
    };

    /**
     * 消息回调接口
     */
    private WSMsgListener msgListener;
    /**
     * 锁对象(线程之间交换)
     */
    private Object object = new Object();
    private static WebSocketManager mInstance;
    /**
     * Set only by the listener callbacks; read without the lock through isConn().
     */
    private AtomicBoolean isConn;

    private OkHttpClient okHttpClient;
    private WebSocket webSocket;
    private WebSocketClient wsClient;
    private WSMessageBuilder messageBuilder;
    private WSReConnectTask reConnectTask;
    private Thread reConnectThread;
    /**
     * Session key of the previous sendMsg call; a different key resets sendMsgFailCount.
     */
    private String lastSessionId;
    /**
     * Consecutive failed sends for lastSessionId; 12 is the point where a timeout warning is
     * raised once.
     */
    private int sendMsgFailCount;
    /**
     * True while a connect that asked for first-connection handling is pending; it decides whether
     * onFailure starts a reconnect.
     */
    private boolean isFirstConn;
    //endregion

    //region ############################# 方法 ################################################

    private WebSocketManager() {
        // Builds the shared client up front so connect never sees a null okHttpClient.
        getOkHttpClient();
        wsClient = new WebSocketClient();
        messageBuilder = new WSMessageBuilder();
        isConn = new AtomicBoolean(false);
        sendMsgFailCount = 0;
    }

    /**
     * Lazy singleton with double-checked locking, so every caller shares one connection and one
     * set of counters.
     */
    public static WebSocketManager getInstance() {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 1) != null) {
            return (WebSocketManager) ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 1).accessFunc(1, new Object[0], null);
        }

        if (mInstance == null) {
            synchronized (WebSocketManager.class) {
                if (mInstance == null) {
                    mInstance = new WebSocketManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 发送消息
     */
    public boolean sendMsg(String sessionId, String jsonMsg) {

        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 8) != null) {
            return (Boolean) ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 8).accessFunc(8, new Object[]{sessionId, jsonMsg}, this);
        }

        LogUtils.d("wslog: sendMsg; msg = " + jsonMsg);
        boolean isSend;
        // Each new session starts with a clean failure count.
        if (!StringUtils.isEquals(sessionId, lastSessionId)) {
            sendMsgFailCount = 0;
            lastSessionId = sessionId;
        } else {
            // Example: on the 13th call in one session with the count at 12, the count becomes 13,
            // onSendMsgError fires once, and false is returned without trying to send.
            if (sendMsgFailCount == 12) {
                sendMsgFailCount++;
                if (msgListener != null) {
                    msgListener.onSendMsgError(sessionId, ErrorCode.WARN_NETWORK_CONNECTION_TIMEOUT);
                }
                isSend = false;
                return isSend;
            } else if (sendMsgFailCount > 12) {
                sendMsgFailCount++;
                if (sendMsgFailCount % 4 == 0) {
                    connect(null, false);
                }

                if (!isConn()) {
                    isSend = false;
                    return isSend;
                }
            }
        }

        // Any successful state clears the count. A send on an open socket returns whatever
        // webSocket.send reports.
        if (isConn()) {
            sendMsgFailCount = 0;
            isSend = sendWSMsg(jsonMsg);
        } else {
            // Drops the old socket and starts a non-blocking connect (no callback). The send then
            // goes to the new socket, which may not be open yet.
            sendMsgFailCount++;
            wsClient.resetWebSocket(webSocket);
            connect(null, false);
            isSend = sendWSMsg(jsonMsg);
        }

        return isSend;
    }

    private boolean sendWSMsg(String jsonMsg) {

        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 9) != null) {
            return (Boolean) ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 9).accessFunc(9, new Object[]{jsonMsg}, this);
        }

        LogUtils.i("wslog: sendWSMsg; msg = " + jsonMsg);
        // A null socket, for example before any connect, counts as a failed send.
        boolean isSend = webSocket != null ? webSocket.send(jsonMsg) : false;
        LogUtils.d("wslog: sendWSMsg; result = " + isSend);
        return isSend;
    }

    /**
     * 发送语音消息数据
     *
     * @return 是否发送消息成功
     */
    public boolean sendVoiceMsg(String messageId, String taskId, String content, int sequence, boolean isSuspend, String extJson) {

        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 7) != null) {
            return (Boolean) ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 7).accessFunc(7, new Object[]{messageId, taskId, content, new Integer(sequence), new Byte(isSuspend ? (byte) 1 : (byte) 0), extJson}, this);
        }

        boolean isSend;
        String voiceMsg = messageBuilder.createVoiceMsg(messageId, taskId, content, sequence, isSuspend, extJson);
        // The content string is passed as the session key, so the failure count resets whenever
        // content differs from the previous call's.
        isSend = sendMsg(content, voiceMsg);
        return isSend;
    }

    public void setMsgListener(WSMsgListener msgListener) {

        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 2) != null) {
            ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 2).accessFunc(2, new Object[]{msgListener}, this);
            return;
        }

        this.msgListener = msgListener;
    }

    /**
     * With a non-null callback, the calling thread blocks until onOpen or onFailure notifies it,
     * so it must not be a thread those callbacks need. With null it returns as soon as the socket
     * is created.
     */
    public void connect(ResultCallBack<Boolean> back, boolean isFirstConn) {

        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 4) != null) {
            ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 4).accessFunc(4, new Object[]{back, new Byte(isFirstConn ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        try {
            synchronized (object) {
                // Stored for onFailure, which reads it under the same lock.
                this.isFirstConn = isFirstConn;
                if (!isConn()) {
                    // Credentials from CommonUtils are added as the uid and auth query parameters
                    // on every attempt.
                    String wsUrl = CommonUtils.getWSUrl() + "?uid=" + CommonUtils.getUid() + "&auth=" + CommonUtils.getAuth();
                    LogUtils.d("will connect websocket server; url = " + wsUrl);
                    webSocket = wsClient.connWebSocket(okHttpClient, wsUrl, webSocketListener);

                    if (back != null) {
                        LogUtils.d("wslog: connWeChatWS wait");
                        // Releases the lock while waiting, which lets the listener callbacks enter
                        // their synchronized blocks.
                        object.wait();

                        LogUtils.d("wslog: connWeChatWS wait ; isConn = " + isConn);
                        back.onResult(ErrorCode.SUCCESS, isConn(), null);
                    }
                } else {
                    // Already connected: reports success right away without opening a new socket.
                    if (back != null) {
                        back.onResult(ErrorCode.SUCCESS, isConn(), null);
                    }
                }
            }
        } catch (Exception e) {
            // Also covers an InterruptedException thrown while waiting in wait(); the callback
            // then gets ERROR_NETWORK_CONNECTION with the current flag.
            LogUtils.e("connection websocket throw exception, message = " + e.getMessage());
            if (back != null) {
                back.onResult(ErrorCode.ERROR_NETWORK_CONNECTION, isConn(), null);
            }
        }
    }

    /**
     * Closes through wsClient and stops any reconnect thread so it does not reopen the link.
     * isConn is not changed here; the close callbacks change it.
     */
    public void disconnect() {

        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 6) != null) {
            ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 6).accessFunc(6, new Object[0], this);
            return;
        }

        boolean isClosed = wsClient.closeWebSocket(webSocket);
        LogUtils.d("wslog: close result = " + isClosed);
        if (reConnectThread != null) {
            if (!reConnectThread.isInterrupted()) {
                reConnectThread.interrupt();
            }
            reConnectThread = null;
        }
    }

    /**
     * Lazily builds the single client with double-checked locking on this instance. Hostname
     * checks go to the platform default verifier; connect and read time out after 10 s, and pings
     * are sent every 25 s.
     */
    public OkHttpClient getOkHttpClient() {

        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 11) != null) {
            return (OkHttpClient) ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 11).accessFunc(11, new Object[0], this);
        }

        if (okHttpClient == null) {

            synchronized (this) {
                if (okHttpClient == null) {
                    // Socket factory and trust manager come from HttpsUtils, built with all-null
                    // arguments.
                    HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null, null, null);

                    okHttpClient = new OkHttpClient.Builder()
                            .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                            .hostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String hostname, SSLSession session) {

                                    if (ASMUtils.getInterface("7629df264fff06654c8e65189c890547", 1) != null) {
                                        return (Boolean) ASMUtils.getInterface("7629df264fff06654c8e65189c890547", 1).accessFunc(1, new Object[]{hostname, session}, this);
                                    }

                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                }
                            })
                            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                            .readTimeout(10000L, TimeUnit.MILLISECONDS)
                            .pingInterval(25 * 1000, TimeUnit.MILLISECONDS)
                            .build();
                }
            }
        }

        return okHttpClient;
    }

    /**
     * Returns a boxed Boolean, so callers such as sendMsg compare it by unboxing.
     */
    public Boolean isConn() {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 3) != null) {
            return (Boolean) ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 3).accessFunc(3, new Object[0], this);
        }
        return isConn.get();
    }

    public void reconnect() {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 5) != null) {
            ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // Only one retry loop runs at a time; repeat failures while it runs do not stack threads.
        if (reConnectTask != null && reConnectTask.isRunning()) {
            LogUtils.d("reconnect task is already running");
            return;
        }

        if (reConnectThread != null) {
            if (!reConnectThread.isInterrupted()) {
                reConnectThread.interrupt();
            }
            reConnectThread = null;
        }

        // Starts a new task with a fresh attempt count and random base delay.
        reConnectTask = new WSReConnectTask();
        reConnectThread = new Thread(reConnectTask);
        reConnectThread.setName("WSReconnect");
        reConnectThread.start();
    }

    /**
     * 接收到消息
     */
    private void onMsgReceive(String msg) {
        if (ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 10) != null) {
            ASMUtils.getInterface("10cdfe261dfc23c65e9ce86b851bc120", 10).accessFunc(10, new Object[]{msg}, this);
            return;
        }
        LogUtils.d("wslog: onMsgReceive " + msg);
        // Empty or null text, or no registered listener, is dropped.
        if (!TextUtils.isEmpty(msg) && msgListener != null) {
            msgListener.onMsgReceive(msg);
        }
    }
    //endregion
    
    /**
     * 重连任务
     */
    public class WSReConnectTask implements Runnable {

        /**
         * Counts retries; timeDelay raises it before each wait, so the first wait already counts
         * as attempt 1.
         */
        private int attempts; //连接错误次数，如果大于一定数量则采失败累加处理策略
        /**
         * Base delay in seconds, from 5 to 15 inclusive (nextInt(11) gives 0 to 10).
         */
        private long randomBase;
        /**
         * Set while run is in its loop; reconnect reads it to avoid starting a second task.
         */
        private boolean isRunning;

        public WSReConnectTask() {
            attempts = 0;
            randomBase = new Random().nextInt(11) + 5;
        }

        /**
         * Returns seconds to wait before the next try. Example with randomBase 7: attempts 1 to 5
         * wait 7 s, attempts 6 to 10 wait 42 s, attempts 11 and later wait 210 s.
         */
        private long timeDelay() {

            if (ASMUtils.getInterface("e7a7da53b2e601221cb1dd80da835ad5", 3) != null) {
                return (Long) ASMUtils.getInterface("e7a7da53b2e601221cb1dd80da835ad5", 3).accessFunc(3, new Object[0], this);
            }

            attempts += 1;

            if (attempts > 10) {
                return 5 * randomBase * 6;
            }
            if (attempts > 5) {
                return randomBase * 6;
            }
            return randomBase;
        }

        public boolean isRunning() {

            if (ASMUtils.getInterface("e7a7da53b2e601221cb1dd80da835ad5", 2) != null) {
                return (Boolean) ASMUtils.getInterface("e7a7da53b2e601221cb1dd80da835ad5", 2).accessFunc(2, new Object[0], this);
            }

            return isRunning;
        }

        @Override
        public void run() {

            if (ASMUtils.getInterface("e7a7da53b2e601221cb1dd80da835ad5", 1) != null) {
                ASMUtils.getInterface("e7a7da53b2e601221cb1dd80da835ad5", 1).accessFunc(1, new Object[0], this);
                return;
            }

            try {
                isRunning = true;
                // connect(null, false) does not block, so isConn is often still false right after
                // it. The loop then waits again and ends only after onOpen sets the flag.
                while (!isConn()) {
                    long milliseconds = timeDelay() * 1000;
                    if (milliseconds > 0) {
                        Thread.sleep(milliseconds);
                    }

                    LogUtils.d("will reconnect web socket");
                    // Passing false means any failure of this attempt calls reconnect, which
                    // returns at once because this task is still running.
                    connect(null, false);
                    LogTraceUtils.logWebSocketReConnect(attempts, isConn());
                }
            } catch (Exception e) {
                // Also reached when onOpen or disconnect interrupts the sleep; this ends the
                // retries.
                LogUtils.e("WSReConnectTaks throw exception; message = " + e.getMessage());
            }

            // Cleared on every exit path so a later failure can start a new task.
            isRunning = false;
        }
    }
}
