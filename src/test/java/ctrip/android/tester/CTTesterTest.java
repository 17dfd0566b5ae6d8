/*
 * Initialises the foundation and the bus, starts the test SDK through the bus host "tester" and
 * sets a fixed client id. A plain socket connects to the SDK's socket server port, and the test
 * polls hasClientConnected for up to 30 s. It then sends one message with tester/sendMsg and reads
 * two JSON lines from the socket. Each line has key "info" and a data object with one field. The
 * fields are merged, so the client id and the relayed step can be checked in either arrival order.
 * Last, a GET on the local check server's /test must answer 200 with the expected text.
 */
package ctrip.android.tester;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.ctrip.testsdk.CTestSDKClient;
import com.ctrip.testsdk.socket.server.CTestSocketServer;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationSetUp;

/**
 * The test SDK job, driven through the app's bus host "tester": after tester/initsdk starts it, a
 * test client connected to the device's socket server gets the device's client id (sent on connect,
 * from a background thread) and the messages relayed with tester/sendMsg, in either order; the local
 * check server answers /test.
 */
@RunWith(RobolectricTestRunner.class)
public class CTTesterTest {

    @Test
    public void relaysMessagesToConnectedClientAndServesLocalCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", "");
        BusManager.init(new BusInit());
        Bus.callData(app, "tester/initsdk");
        // Set before the socket connects, because the id is sent to the client on connect.
        ClientID.setClientIdForAutoTest("32001091612345678901");

        try (Socket client = new Socket("127.0.0.1", CTestSocketServer.PORT)) {
            // The deadline is wall-clock time: 30 s from now.
            long end = System.currentTimeMillis() + 30000;
            // Waits until the server has registered this socket, so the message sent below has a
            // client to reach.
            while (!Boolean.TRUE.equals(Bus.callData(app, "tester/hasClientConnected")) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(Boolean.TRUE, Bus.callData(app, "tester/hasClientConnected"));

            Bus.callData(app, "tester/sendMsg", "info", "{\"step\":\"login done\"}");
            // Bounds each readLine at 30 s, so a missing message fails the test instead of hanging
            // it.
            client.setSoTimeout(30000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            JSONObject received = new JSONObject();
            for (int i = 0; i < 2; i++) {
                JSONObject line = new JSONObject(reader.readLine());
                assertEquals("info", line.getString("key"));
                JSONObject data = new JSONObject(line.getString("data"));
                // Each data object has one key, e.g. {"cid":...} and {"step":"login done"}. Both
                // land in received whichever arrives first.
                received.put(data.keys().next(), data.get(data.keys().next()));
            }
            assertEquals("32001091612345678901", received.getString("cid"));
            assertEquals("login done", received.getString("step"));
        } finally {
            // Clears the client id in every case, so later tests do not see it.
            ClientID.setClientIdForAutoTest("");
        }

        // Runs after the socket is closed. The check server listens on its own port, apart from
        // the socket server.
        HttpURLConnection check = (HttpURLConnection) new URL("http://127.0.0.1:" + CTestSDKClient.LOCAL_SERVER_PORT + "/test").openConnection();
        try (InputStream in = check.getInputStream()) {
            assertEquals(200, check.getResponseCode());
            assertEquals("调用成功", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
