/*
 * Control passes from onStartCommand to the static startPushThread, which keeps at most one live
 * PushThread. That thread loops through connect, login and read until the connection fails, then
 * sleeps and reconnects. Each connection also starts a heartbeat thread that shares the socket's
 * output stream with the reader, so writePackage locks that stream. The binder writes its settings
 * to PushConfig, and they are read afresh on each connection, so a new server address or ACID
 * takes effect on the next reconnect.
 */
package ctrip.android.pushsdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import ctrip.android.pushsdk.connect.BasePackage;
import ctrip.android.pushsdk.connect.LoginResponse;
import ctrip.android.pushsdk.connect.ProtocolException;
import ctrip.android.pushsdk.connect.ProtocolHandler;
import ctrip.android.pushsdk.connect.PushMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The app's own push connection. PushSDK binds it (PushInterface: server address, log switch, app
 * registration) and starts it with the action "ctrip.android.pushsdk.push.start"; "...push.stop"
 * or stopPushThread ends it. While running, one thread keeps a TCP connection to the push server
 * kept in PushConfig: it logs in with the ACID, sends a heartbeat every "alive" seconds from the
 * login answer, acknowledges each pushed message and hands it to PushMsgCenter as the broadcast
 * PushMsgCenter.PUSH_INTENT_RECEIVE_MESSAGE inside this package. A lost connection is retried
 * after RECONNECT_DELAY_MS. Each package on the wire is a 4-byte big-endian length followed by the
 * UTF-8 JSON text that ProtocolHandler encodes and decodes.
 */
public class PushService extends Service {
    private static final String TAG = "PushService";
    public static final String ACTION_START = "ctrip.android.pushsdk.push.start";
    public static final String ACTION_STOP = "ctrip.android.pushsdk.push.stop";
    private static final int DEFAULT_KEEP_ALIVE_SECONDS = 60;
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final long RECONNECT_DELAY_MS = 30000;
    /**
     * 1 MiB, that is 1048576 bytes: a length prefix above this, or a negative one, is treated as a
     * broken stream.
     */
    private static final int MAX_PACKAGE_SIZE = 1024 * 1024;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Read and written only inside the two synchronized static methods, under the class lock.
     */
    private static PushThread pushThread;

    /**
     * Each method only stores or reports values; none of them touches a connection that is already
     * running.
     */
    private final PushInterface.Stub binder = new PushInterface.Stub() {
        @Override
        public void setServerConfig(String ip, int port) {
            PushConfig.setServerIP(getApplicationContext(), ip);
            PushConfig.setServerPort(getApplicationContext(), port);
        }

        @Override
        public void enableLog(boolean enable) {
            PushConfig.setEnableLog(getApplicationContext(), enable);
        }

        @Override
        public void registerApp(String servicecode, String accountid) {
            PushConfig.setAppID(getApplicationContext(), servicecode);
            PushConfig.setACID(getApplicationContext(), accountid);
        }

        @Override
        public void reportApp(String sourceID, String serviceID) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("sourceID", sourceID);
            data.put("serviceID", serviceID);
            data.put("acid", PushConfig.getACID(getApplicationContext()));
            UBTHelper.traceUBT("o_push_report_app", data);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts a sticky service it delivers a null intent, which is handled
        // here as a start.
        String action = intent != null ? intent.getAction() : null;
        PushLog.d(TAG, "onStartCommand: " + action);
        if (ACTION_STOP.equals(action)) {
            stopPushThread();
            stopSelf();
            return START_NOT_STICKY;
        }
        // start, and the keep-alive nudges from DaemonReceiver, (re)start a missing connection.
        startPushThread(getApplicationContext());
        // START_STICKY asks the system to recreate the service after it is killed, and the restart
        // then takes the null-intent path above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopPushThread();
        super.onDestroy();
    }

    private static synchronized void startPushThread(Context context) {
        // A thread that is still alive is kept, even while it waits out its reconnect delay, so
        // repeated start commands never open a second connection.
        if (pushThread != null && pushThread.isAlive()) {
            return;
        }
        pushThread = new PushThread(context);
        pushThread.start();
    }

    public static synchronized void stopPushThread() {
        if (pushThread != null) {
            pushThread.shutdown();
            pushThread = null;
        }
    }

    static void writePackage(DataOutputStream out, String json) throws IOException {
        byte[] data = json.getBytes(UTF_8);
        // The reader thread (sending acks) and the heartbeat thread both write here, and locking
        // on the stream keeps each length together with its bytes. For example, "{}" goes out as
        // 00 00 00 02 followed by its two bytes.
        synchronized (out) {
            out.writeInt(data.length);
            out.write(data);
            out.flush();
        }
    }

    static byte[] readPackage(DataInputStream in) throws IOException {
        int length = in.readInt();
        // readInt is big-endian. A length outside 0..MAX_PACKAGE_SIZE throws, which ends the
        // connection and leads to a reconnect.
        if (length < 0 || length > MAX_PACKAGE_SIZE) {
            throw new IOException("bad package length " + length);
        }
        byte[] data = new byte[length];
        // readFully blocks until all the bytes arrive, or throws EOFException when the server
        // closes the stream in the middle of a package.
        in.readFully(data);
        return data;
    }

    private static final class PushThread extends Thread {
        private final Context context;
        /**
         * These fields are volatile because shutdown, the reader and the heartbeat thread each run
         * on a thread of their own. keepAliveSeconds keeps its value across reconnects within one
         * PushThread.
         */
        private volatile boolean running = true;
        private volatile Socket socket;
        private volatile int keepAliveSeconds = DEFAULT_KEEP_ALIVE_SECONDS;

        PushThread(Context context) {
            super("PushService");
            this.context = context;
            setDaemon(true);
        }

        /**
         * interrupt wakes the reconnect sleep, and closing the socket breaks a blocked connect or
         * read, so the thread ends promptly.
         */
        void shutdown() {
            running = false;
            interrupt();
            closeSocket();
        }

        @Override
        public void run() {
            while (running) {
                try {
                    connectAndRead();
                } catch (IOException e) {
                    PushLog.d(TAG, "connection lost: " + e);
                } finally {
                    closeSocket();
                }
                // Checked again so that a shutdown during a connection does not wait out the 30 s
                // delay.
                if (!running) {
                    break;
                }
                try {
                    Thread.sleep(RECONNECT_DELAY_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

        private void connectAndRead() throws IOException {
            String host = PushConfig.getServerIP(context);
            int port = PushConfig.getServerPort(context);
            // With no server configured, the exception leads straight into the 30 s wait, so the
            // address is checked again every 30 s.
            if (TextUtils.isEmpty(host) || port <= 0) {
                throw new IOException("no push server configured");
            }
            Socket s = new Socket();
            // Stored before connect so that shutdown can close a socket that is still connecting.
            socket = s;
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            PushLog.d(TAG, "connected to " + host + ":" + port);
            DataInputStream in = new DataInputStream(s.getInputStream());
            final DataOutputStream out = new DataOutputStream(s.getOutputStream());
            final String acid = PushConfig.getACID(context);
            // The login goes out before the heartbeat thread starts, so it is the first package on
            // each connection.
            writePackage(out, ProtocolHandler.encodeLoginRequest(acid));
            // The heartbeat's first sleep uses the current keepAliveSeconds: 60 on the first
            // connection, or the last login's value after a reconnect. The new login answer
            // applies from the next interval.
            Thread heartbeat = new Thread("PushService-heartbeat") {
                @Override
                public void run() {
                    sendHeartbeats(out);
                }
            };
            heartbeat.setDaemon(true);
            heartbeat.start();
            try {
                while (running) {
                    BasePackage pkg;
                    try {
                        pkg = ProtocolHandler.decodePackage(readPackage(in));
                    } catch (ProtocolException e) {
                        PushLog.e(TAG, "bad package: " + e);
                        continue;
                    }
                    handlePackage(pkg, out, acid);
                }
            } finally {
                // Stops this connection's heartbeat thread; the next connection starts its own.
                heartbeat.interrupt();
            }
        }

        private void handlePackage(BasePackage pkg, DataOutputStream out, String acid) throws IOException {
            if (pkg instanceof LoginResponse) {
                int alive = ((LoginResponse) pkg).keepAlive;
                // A missing or non-positive alive keeps the current interval.
                if (alive > 0) {
                    keepAliveSeconds = alive;
                }
                PushLog.d(TAG, "login ok, keep alive " + keepAliveSeconds + "s");
            } else if (pkg instanceof PushMessage) {
                PushMessage message = (PushMessage) pkg;
                // The ack is written before the broadcast, so a failed ack write ends the
                // connection without delivering the message.
                writePackage(out, ProtocolHandler.encodePushMsgAct(acid, message.messageId));
                deliver(message);
            } else if (pkg != null && pkg.getService() == 4) {
                PushConfig.setHeartbeatSuccessCount(context, PushConfig.getHeartbeatSuccessCount(context) + 1);
            }
        }

        private void sendHeartbeats(DataOutputStream out) {
            while (running) {
                try {
                    // The multiply is done in long, so alive 60 gives 60000 ms.
                    Thread.sleep(keepAliveSeconds * 1000L);
                    writePackage(out, ProtocolHandler.encodeHeartBeatRequest());
                } catch (InterruptedException e) {
                    return;
                } catch (IOException e) {
                    // A failed heartbeat write closes the socket, which makes the reader's blocked
                    // read fail and the connection restart.
                    PushConfig.setHeartbeatFailCount(context, PushConfig.getHeartbeatFailCount(context) + 1);
                    closeSocket();
                    return;
                }
            }
        }

        private void deliver(PushMessage message) {
            Intent intent = new Intent(PushMsgCenter.PUSH_INTENT_RECEIVE_MESSAGE);
            // Limits the broadcast to receivers inside this app.
            intent.setPackage(context.getPackageName());
            intent.putExtra(PushMsgCenter.PARAM_PUSH_MSG_ACID, message.acid);
            intent.putExtra(PushMsgCenter.PARAM_PUSH_MSG_MID, message.messageId);
            intent.putExtra(PushMsgCenter.PARAM_PUSH_MSG_EXPIRED, message.expired);
            intent.putExtra(PushMsgCenter.PARAM_PUSH_MSG_TITLE, message.title);
            intent.putExtra(PushMsgCenter.PARAM_PUSH_MSG_BODY, message.body);
            intent.putExtra(PushMsgCenter.PARAM_PUSH_MSG_EXT, message.ext);
            // The in-app receiver (ServerPushReceiver) reads the server channel's flat extras.
            intent.putExtra("content", message.body);
            intent.putExtra("uri", uriOf(message.ext));
            context.sendBroadcast(intent);
        }

        private String uriOf(String ext) {
            try {
                // A null ext, one that is not JSON, or one without "uri" gives null.
                return new JSONObject(ext).optString("uri", null);
            } catch (Exception e) {
                return null;
            }
        }

        private void closeSocket() {
            // Clears the field before closing, so a later call finds nothing to close. Errors from
            // close are dropped because the socket is discarded either way.
            Socket s = socket;
            socket = null;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
