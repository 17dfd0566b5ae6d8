/*
 * Stands up a one-shot WebSocket peer on a loopback ServerSocket and points the developer screen
 * at it. The test then waits for the status TextView to report the connection. The accept thread
 * answers only the opening handshake and writes no frames. tearDown clears the CRN preferences and
 * restarts the log client so its socket closes. It also restores the foundation context that was
 * current when the test object was built.
 */
package ctrip.android.devtools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import ctrip.android.devtools.activity.DevToolsActivity;
import ctrip.android.reactnative.tools.CRNDebugTool;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.android.devtools.R;

/**
 * The developer screen's WebSocket log server: with the log switch on, the typed server is connected and the
 * screen's status line turns to "connected" once the socket opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DevToolsWsLogTest {
    /**
     * Listening socket for the peer; closing it in tearDown also ends an accept() that is still
     * blocked.
     */
    private ServerSocket logServer;
    /**
     * Captured when the test object is built, before the test replaces it, so tearDown can put it
     * back.
     */
    private final android.content.Context contextBefore = ctrip.foundation.FoundationContextHolder.getContext();

    @After
    public void tearDown() throws Exception {
        // Wipes what the screen saved to the CRN preferences, so the switch state does not carry
        // into later tests.
        CRNDebugTool.getCRNSP().edit().clear().commit();
        CRNLogClient.instance().restart();  // switch off: the socket is closed
        if (logServer != null) logServer.close();
        ctrip.foundation.FoundationContextHolder.setContext(contextBefore);
    }

    @Test
    public void statusLineShowsTheLogServerConnected() throws Exception {
        ctrip.foundation.FoundationContextHolder.setContext(org.robolectric.RuntimeEnvironment.getApplication());
        // Port 0 and a backlog of 1 on loopback: one connection is expected, and the chosen port
        // goes into the URL typed below.
        logServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                Socket socket = logServer.accept();
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String key = null;
                // Header lines are read up to the blank line that ends the request. 18 is the
                // length of the checked prefix, so substring(18) leaves just the key.
                for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                    if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
                }
                // The accept value is the Base64 of the SHA-1 of the client key followed by the
                // fixed GUID from the WebSocket standard. The client checks it before treating the
                // socket as open.
                String answer = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
                OutputStream out = socket.getOutputStream();
                // A 101 reply with these headers completes the upgrade; nothing is written to the
                // socket after it.
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + answer + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception ignored) {
                // the server was closed
            }
        });
        // Daemon, so a thread still blocked in accept does not keep the JVM alive.
        accept.setDaemon(true);
        accept.start();

        DevToolsActivity screen = Robolectric.buildActivity(DevToolsActivity.class).setup().get();
        screen.findViewById(R.id.devtools_log_wsserver_bt).performClick();  // log switch on
        ((EditText) screen.findViewById(R.id.devtools_wsserver_et)).setText("ws://127.0.0.1:" + logServer.getLocalPort());
        // With the switch turned on above, this connects to the typed URL and the accept thread
        // answers the handshake.
        screen.findViewById(R.id.devtools_custom_wsserver_bt).performClick();
        TextView status = screen.findViewById(R.id.devtools_wslog_status_tv);
        // Up to 1500 rounds of 20 ms; the main looper is drained each round so that a status
        // update posted there is applied.
        for (int i = 0; i < 1500 && !status.getText().toString().contains("已连接"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An exact match: the whole status line must be the label with the connected marker in
        // brackets.
        assertEquals("WSLog连接状态 [已连接]", status.getText().toString());
    }
}
