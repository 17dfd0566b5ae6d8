/*
 * Robolectric tests of the UBT mobile agent. Events traced through UBTMobileAgent are queued in
 * the message database, read back with DBManager and checked field by field. Real-time events go
 * to local collectors over TCP, HTTP POST or a GET dispatch URL, and the test decodes them with
 * its own decrypt and lz77Decode. initAgent runs init with an executor that runs each task on the
 * calling thread, and freshAgent and restoreSharedState reset the shared singletons around each
 * test. Settings changed through DispatcherContext are written back in finally blocks, and click
 * tests feed touch events to UBTUserActionTracker and collect clicks through a listener on
 * UBTBusinessManager.
 */
package com.ctrip.ubt.mobile;

import android.app.Application;

import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobilev2.store.DBManager;

import android.util.Base64;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.UBTData;
import com.ctrip.ubt.mobilev2.upload.HTTPSendData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ctrip.ubt.mobile.util.GzipUtil;
import com.ctrip.ubt.protobuf.MobData;
import com.ctrip.ubt.protobuf.Payload;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fi.iki.elonen.NanoHTTPD;
import server.StandInServer;
import server.track.UbtConfigService;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class UBTMobileAgentTest {

    /**
     * The agent, its dispatcher context, the message DB and the UBT settings are JVM-wide
     * singletons shared with every earlier test. Lifting restrict mode clears the agent's init
     * flag, so initAgent() runs the whole init again on this thread: no test starts with restrict
     * mode on, with init left pending in another thread, or with another test's page view as the
     * current page. Each init installs the crash handler over the JVM's default handler, which is
     * put back afterwards so that handlers do not chain to themselves. The agent drops events past
     * 300 a second or 200 of one type in a row, counted over the whole JVM within the current
     * second (an earlier test may have logged hundreds); the first event of a new second starts
     * both counts over, so each test begins in a fresh second.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Before
    public void freshAgent() throws InterruptedException {
        // Saved before any init installs the crash handler, and put back in restoreSharedState.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        long second = System.currentTimeMillis() / 1000;
        // Sleeps in 5 ms steps until the wall-clock second changes. If the clock reads 12.997 s,
        // second is 12 and the loop ends at 13.000 s, so the wait lasts at most about one second.
        while (System.currentTimeMillis() / 1000 == second) {
            Thread.sleep(5);
        }
        UBTMobileAgent.getInstance().setRestrictMode(false);
    }

    @After
    public void restoreSharedState() {
        // Put back first, so an init by this test leaves no crash handler for the next test to
        // wrap.
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        UBTMobileAgent.getInstance().setRestrictMode(false);
        // A listener left in place would keep collecting clicks in later tests.
        UBTBusinessManager.getInstance().setClickActionListener(null);
        // Switches click tracking back off, but only when the dispatcher already holds an Android
        // context to write the setting into.
        if (DispatcherContext.getInstance().getContext() != null) {
            DispatcherContext.getInstance().updateConfig("T_ACT_TRACK", "0");
        }
    }

    /** All stored messages of a queue, newest first (getMessages(priority) returns only the newest batch). */
    private static List<Message> stored(UBTPriorityType priority) {
        // 100000 is far above what any test stores, so the whole queue comes back.
        return DBManager.getMessages(100000, priority);
    }

    @Test
    public void traceIsQueuedWithSidAndStored() throws Exception {
        // Init has finished when initAgent returns, because its executor runs each task at once.
        UBTMobileAgent agent = initAgent();

        Map<String, String> data = new HashMap<>();
        data.put("from", "test");
        // 130 NUL characters turned into 'x' make the code 8 + 130 = 138 characters long, past the
        // 128 limit.
        String tooLong = "o_track_" + new String(new char[130]).replace('\0', 'x');
        agent.trace(tooLong, data);
        agent.trace("o_track_test", data);

        List<Message> stored = new ArrayList<>();
        // Storage is asynchronous. Polls the NORMAL queue every 50 ms for up to 30 s until the
        // valid trace appears.
        for (int i = 0; i < 600 && stored.isEmpty(); i++) {
            Thread.sleep(50);
            for (Message m : stored(UBTPriorityType.NORMAL)) {
                if (m.getPayload() != null && m.getPayload().trace != null
                        && "o_track_test".equals(m.getPayload().trace.trace_code)) {
                    stored.add(m);
                }
            }
        }
        // Exactly one copy of the trace is stored.
        assertEquals(1, stored.size());
        // a key past 128 characters is refused (it was traced first, so it would be stored by now)
        for (Message m : stored(UBTPriorityType.NORMAL)) {
            assertTrue(m.getPayload() == null || m.getPayload().trace == null || !tooLong.equals(m.getPayload().trace.trace_code));
        }
        Message message = stored.get(0);
        // The message type of a trace is m_trace. The payload carries a positive sid and the app
        // id given to init.
        assertEquals("m_trace", message.getType());
        assertTrue(message.getPayload().trace.sid > 0);
        assertEquals("5112", message.getPayload().payload_meta.appid);
        // device facts ride along in the meta of every payload, with the visitor id
        Map<String, String> agentFacts = new HashMap<>();
        // agent is a repeated key/value field, copied into a map for lookup by key.
        for (com.ctrip.ubt.protobuf.MapFieldEntry e : message.getPayload().payload_meta.agent) agentFacts.put(e.key, e.value);
        assertEquals(android.os.Build.MODEL, agentFacts.get("model"));
        assertEquals("Android", agentFacts.get("os"));
        assertEquals(agent.getVid(), message.getPayload().payload_meta.vid);
        assertTrue(agent.getVid().length() > 0);
    }

    private static UBTMobileAgent initAgent() {
        Application app = RuntimeEnvironment.getApplication();
        UBTMobileAgent agent = UBTMobileAgent.getInstance();
        // Arguments are app id 5112, a client id, a flag, the FAT environment, and an executor
        // that runs each task on the calling thread, so init is done when this call returns.
        agent.init(app, "5112", "client-1", true, Environment.FAT, new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        return agent;
    }

    /** A TCP collector on 127.0.0.1 that records the trace codes it receives. */
    private static ServerSocket tcpCollector(final List<String> traceCodes) throws Exception {
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread collector = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Serves one request per connection. The loop ends when the socket is closed:
                    // accept then throws, and the catch ends the thread.
                    while (true) {
                        Socket socket = server.accept();
                        DataInputStream in = new DataInputStream(socket.getInputStream());
                        // Request frame: an int the collector skips, the body length as an int,
                        // then the body. The body is AES-decrypted, gunzipped and decoded as a
                        // MobData protobuf.
                        in.readInt();
                        byte[] body = new byte[in.readInt()];
                        in.readFully(body);
                        MobData mob = MobData.ADAPTER.decode(GzipUtil.gZipDecompress(decrypt(body)));
                        for (Payload p : mob.payloads) {
                            // Keeps only payloads that carry a trace. The list is a
                            // CopyOnWriteArrayList, so the test thread can read it while this
                            // thread adds to it.
                            if (p.trace != null) traceCodes.add(p.trace.trace_code);
                        }
                        // The reply is a MobData with only a header, framed like the request: 3 as
                        // the leading int, then its length, then its bytes.
                        byte[] reply = new MobData.Builder().header(new MobData.Header(3, 0L, 200, "", 0L, 0, "10.1.2.3")).build().encode();
                        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                        out.writeInt(3);
                        out.writeInt(reply.length);
                        out.write(reply);
                        out.flush();
                        socket.close();
                    }
                } catch (Exception ignored) {
                }
            }
        });
        collector.start();
        return server;
    }

    @Test
    public void realtimeTraceIsUploadedOverTcpToTheConfiguredCollector() throws Exception {
        final List<String> traceCodes = new CopyOnWriteArrayList<>();
        ServerSocket server = tcpCollector(traceCodes);
        UBTMobileAgent agent = initAgent();
        // Read before the change so that the finally block can restore it.
        String ipListBefore = DispatcherContext.getInstance().getConfigString("IP_LIST", "");
        try {
            // Points the TCP channel at this collector. The value has the form host:port.
            DispatcherContext.getInstance().updateConfig("IP_LIST", "127.0.0.1:" + server.getLocalPort());
            // Priority 99 makes this a real-time trace, sent at once rather than only queued.
            agent.trace("o_track_realtime", new HashMap<String, String>(), (short) 99);
            // Sending is asynchronous. Polls every 50 ms for up to 30 s.
            for (int i = 0; i < 600 && !traceCodes.contains("o_track_realtime"); i++) {
                Thread.sleep(50);
            }
            assertTrue(traceCodes.contains("o_track_realtime"));
        } finally {
            server.close();
            // put back as it was (updateConfig ignores an empty value, so the agent's settings are written directly)
            DispatcherContext.getInstance().getContext().getSharedPreferences("ubt_settings", android.content.Context.MODE_MULTI_PROCESS)
                    .edit().putString("IP_LIST", ipListBefore).commit();
        }
    }

    @Test
    public void realtimeTraceGoesByHttpPostWhenTheTcpCollectorIsDown() throws Exception {
        final List<String> traceCodes = new CopyOnWriteArrayList<>();
        // Reads the same frame from the POST body as the TCP collector reads from its socket, and
        // answers "ok" even when decoding fails.
        NanoHTTPD collector = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    DataInputStream in = new DataInputStream(session.getInputStream());
                    in.readInt();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    for (Payload p : MobData.ADAPTER.decode(GzipUtil.gZipDecompress(decrypt(body))).payloads) {
                        if (p.trace != null) traceCodes.add(p.trace.trace_code);
                    }
                } catch (Exception ignored) {
                }
                return newFixedLengthResponse("ok");
            }
        };
        // NanoHTTPD starts here as a daemon thread, so it cannot keep the JVM alive.
        collector.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        // Binding a socket and closing it at once leaves a local port that refuses connections, so
        // the TCP attempt fails.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        UBTMobileAgent agent = initAgent();
        android.content.SharedPreferences settings = DispatcherContext.getInstance().getContext().getSharedPreferences("ubt_settings", android.content.Context.MODE_MULTI_PROCESS);
        // Both settings are read first so that the finally block can write them back directly.
        String ipListBefore = settings.getString("IP_LIST", ""), postBefore = settings.getString("HTTP_SERVER", "");
        try {
            DispatcherContext.getInstance().updateConfig("IP_LIST", "127.0.0.1:" + closed.getLocalPort());
            // HTTP_SERVER is the POST address that the trace reaches once TCP fails.
            DispatcherContext.getInstance().updateConfig("HTTP_SERVER", "http://127.0.0.1:" + collector.getListeningPort() + "/post");
            agent.trace("o_track_by_post", new HashMap<String, String>(), (short) 99);
            for (int i = 0; i < 600 && !traceCodes.contains("o_track_by_post"); i++) {
                Thread.sleep(50);
            }
            assertTrue(traceCodes.contains("o_track_by_post"));
        } finally {
            collector.stop();
            settings.edit().putString("IP_LIST", ipListBefore).putString("HTTP_SERVER", postBefore).commit();
        }
    }

    @Test
    public void realtimeRecordIsEncryptedCompressedAndSentToTheDispatchUrl() throws Exception {
        // A one-element array lets the anonymous server class store the parameter for the test to
        // read.
        final String[] received = {null};
        NanoHTTPD collector = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                // The encoded record arrives in the "d" parameter of the request.
                received[0] = session.getParms().get("d");
                return newFixedLengthResponse("ok");
            }
        };
        collector.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            // Sets up only the dispatcher context, without running the agent's init.
            DispatcherContext.getInstance().initUBTContext(RuntimeEnvironment.getApplication());
            DispatcherContext.getInstance().updateConfig("DISPATCH_URL", "http://127.0.0.1:" + collector.getListeningPort() + "/bf.gif");
            // A record of type m_metric with "3", a common part holding app id 5112, and one body
            // row. The JSON below shows these three parts as arrays in this order.
            UBTData data = new UBTData("m_metric", "3");
            data.addCommon("5112");
            data.putBody(Arrays.asList("o_metric_test", 1.5));

            // Returns true and the collector already holds "d" on return, so no polling is needed.
            assertTrue(HTTPSendData.getInstance().realTimeSendUBTData(data));

            // Undoes the encoding in reverse order: URL-safe Base64 without padding, then the LZ77
            // tokens, then AES. The result is UTF-8 JSON.
            String json = new String(decrypt(lz77Decode(Base64.decode(received[0], Base64.URL_SAFE | Base64.NO_PADDING))), "UTF-8");
            assertEquals("[[\"m_metric\",\"3\"],[\"5112\"],[[\"o_metric_test\",1.5]]]", json);
        } finally {
            collector.stop();
        }
    }

    /** Waits for a queued payload (any priority) that the filter accepts. */
    private static Payload awaitStored(java.util.function.Predicate<Payload> filter) throws Exception {
        // 600 tries, 50 ms apart, give up to 30 s.
        return awaitStored(filter, 600);
    }

    /** As awaitStored(filter), looking tries times, 50 ms apart. */
    private static Payload awaitStored(java.util.function.Predicate<Payload> filter, int tries) throws Exception {
        // On each try every priority queue is scanned. The first matching payload is returned,
        // taken in the newest-first order that stored() gives. Returns null after tries × 50 ms
        // with no match.
        for (int i = 0; i < tries; i++) {
            for (UBTPriorityType priority : UBTPriorityType.values()) {
                for (Message m : stored(priority)) {
                    if (m.getPayload() != null && filter.test(m.getPayload())) return m.getPayload();
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void pageViewsChainToThePreviousPage() throws Exception {
        UBTMobileAgent agent = initAgent();
        agent.startPageView("10650000001");
        // startPageView returns the id of the new page view.
        int pvid = agent.startPageView("10650000002");

        Payload pv = awaitStored(p -> p.pv != null && "10650000002".equals(p.pv.page));
        // The second page view names the first as its previous page. Their ids are consecutive, so
        // prevpvid is pvid - 1.
        assertEquals("10650000001", pv.pv.prevpage);
        assertEquals(pvid, pv.pv.pvid.intValue());
        assertEquals(pvid - 1, pv.pv.prevpvid.intValue());
        assertEquals("10650000002", agent.getPageID());
    }

    @Test
    public void metricExposureAndMalfunctionAreStored() throws Exception {
        UBTMobileAgent agent = initAgent();
        Map<String, String> tags = new HashMap<>();
        tags.put("city", "2");
        agent.sendMetric("o_track_metric", 2.5, tags);
        agent.trackExposure("o_track_exposure", 1200, tags, null);
        // A first argument of 1 stores the malfunction. With 0 it is not stored, which the check
        // below confirms with a shorter wait (100 tries, 5 s).
        agent.sendMalfunction(1, "o_track_error", "boom", "at x", "target", 1, null);
        agent.sendMalfunction(0, "o_track_ignored", "boom", "at x", "target", 1, null);
        // The baseline is 100 and the reading is 150, so the stored delta value is 150 - 100 = 50.
        agent.initDeltaMetric("o_track_bytes", 100);
        agent.sendDeltaMetric("o_track_bytes", 150, tags);

        Payload metric = awaitStored(p -> p.metric != null && "o_track_metric".equals(p.metric.metric_name));
        assertEquals(2.5, metric.metric.metric_value, 0);
        // tags is a list of key/value entries, and city is its only entry.
        assertEquals("city", metric.metric.tags.get(0).key);
        Payload exposure = awaitStored(p -> p.exposure != null && "o_track_exposure".equals(p.exposure.key));
        assertEquals(1200, exposure.exposure.duration.intValue());
        // The exposure's tags arrive as JSON text in its data field.
        assertTrue(exposure.exposure.data.contains("\"city\":\"2\""));
        Payload error = awaitStored(p -> p.malfunction != null && "o_track_error".equals(p.malfunction.category));
        assertEquals("boom", error.malfunction.message);
        assertNull(awaitStored(p -> p.malfunction != null && "o_track_ignored".equals(p.malfunction.category), 100));
        // a delta metric sends only the growth since the last reading
        assertEquals(50, awaitStored(p -> p.metric != null && "o_track_bytes".equals(p.metric.metric_name)).metric.metric_value, 0);
    }

    @Test
    public void hybridLogBecomesAPageViewOfTheJsPage() throws Exception {
        UBTMobileAgent agent = initAgent();
        agent.startPageView("10650000003");
        Map<String, Object> log = new HashMap<>();
        log.put("dataType", "uinfo");
        // c and d hold JSON arrays as strings. The first element of c, h5_page, becomes the hybrid
        // payload's page name.
        log.put("c", "[\"h5_page\",\"\",\"\",\"key-1\"]");
        log.put("d", "[\"a\",\"\",\"\"]");

        // Logs from the source ubt_js_sdk are accepted with status "true". The last assertion
        // shows that another source gets "fail".
        Map<String, String> result = agent.trackJSLog("ubt_js_sdk", log);

        assertEquals("true", result.get("status"));
        Payload hybrid = awaitStored(p -> p.hybrid != null && "h5_page".equals(p.hybrid.page));
        assertEquals("uinfo", hybrid.hybrid.type);
        // The hybrid data carries the id of the native page view that is current, 10650000003.
        assertTrue(hybrid.hybrid.data, hybrid.hybrid.data.contains("10650000003"));
        assertEquals("fail", agent.trackJSLog("unknown", log).get("status"));
    }

    @Test
    public void changedDeviceModelIsReportedAsARiskAtStart() throws Exception {
        // the check reads the settings of the context the agent keeps (the first start's), at the next start
        initAgent();
        // Stores another model as the last one seen, so the next start finds that Build.MODEL
        // differs.
        com.ctrip.ubt.mobile.service.ConfigService.updateSettings(DispatcherContext.getInstance().getContext(), "info_model", "OtherPhone");
        // Lifting restrict mode clears the init flag, so the next initAgent runs the model check
        // again.
        UBTMobileAgent.getInstance().setRestrictMode(false);
        initAgent();

        Payload worm = awaitStored(p -> p.trace != null && "sdk_app_worm_detect".equals(p.trace.trace_code));
        String reason = null;
        for (com.ctrip.ubt.protobuf.MapFieldEntry e : worm.trace.extra_data) if ("reason".equals(e.key)) reason = e.value;
        // The reason names the stored model first and the current model second.
        assertEquals("model change:OtherPhone-" + android.os.Build.MODEL, reason);
    }

    @Test
    public void restrictModeDropsEventsUntilLifted() throws Exception {
        UBTMobileAgent agent = initAgent();
        // A trace sent while restricted is dropped. Lifting the mode clears the init flag, which
        // is why initAgent runs again before the next trace.
        agent.setRestrictMode(true);
        agent.trace("o_track_restricted", new HashMap<String, String>());
        agent.setRestrictMode(false);
        agent = initAgent();
        agent.trace("o_track_lifted", new HashMap<String, String>());

        assertTrue(awaitStored(p -> p.trace != null && "o_track_lifted".equals(p.trace.trace_code)) != null);
        // Waits 5 s (100 tries) and finds nothing.
        assertNull(awaitStored(p -> p.trace != null && "o_track_restricted".equals(p.trace.trace_code), 100));
    }

    /**
     * A page whose whole content is one button labelled Book.
     */
    public static class ButtonActivity extends android.app.Activity {
        @Override
        protected void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            android.widget.Button button = new android.widget.Button(this);
            button.setText("Book");
            setContentView(button);
        }
    }

    /** The click-tracking switch comes with the SDK's remote config, which the agent loads from the config service at init. */
    @Test
    public void tapOnAButtonIsTrackedAsAnAutoAction() throws Exception {
        StandInServer configServer = new StandInServer(0);
        UbtConfigService config = new UbtConfigService();
        configServer.route(UbtConfigService.PATH, config);
        // The config service will answer UBT_SDK_CONFIG with T_ACT_TRACK set to 100.
        config.teach("UBT_SDK_CONFIG", "T_ACT_TRACK", 100);
        try {
            initAgent();
            // The remote config loads asynchronously. The switch is polled, for up to 30 s, until
            // click tracking is on, and only then is the server closed.
            for (int i = 0; i < 600 && !DispatcherContext.getInstance().switchActionTrack(); i++) Thread.sleep(50);
        } finally {
            configServer.close();
        }
        final List<Map<String, String>> clicks = new CopyOnWriteArrayList<>();
        // Collects the map of fields reported for each click.
        UBTBusinessManager.getInstance().setClickActionListener(clicks::add);
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(ButtonActivity.class).setup().get();
        // android.R.id.content is the frame that holds the button. Its screen position locates the
        // tap.
        android.view.View button = activity.findViewById(android.R.id.content);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        UBTUserActionTracker tracker = new UBTUserActionTracker();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // A down and an up at the same point, 10 px inside the content, give the tracker a tap
            // on the button.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0);
            tracker.after(null, true, activity, event);
        }
        for (int i = 0; i < 600 && clicks.isEmpty(); i++) {
            // The click is reported through the main looper, so the looper is idled between polls.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertEquals("Button", clicks.get(0).get("clickView"));
        // The tap is also stored as an action payload with action code "action". Its path starts
        // with the tracker's prefix and names the button.
        Payload action = awaitStored(p -> p.action != null && "action".equals(p.action.action_code));
        String path = null;
        for (com.ctrip.ubt.protobuf.MapFieldEntry e : action.action.extra_data) if ("path".equals(e.key)) path = e.value;
        assertTrue(path, path.startsWith(UBTUserActionTracker.userActionPrefixPath) && path.contains("Button"));
    }

    /**
     * Two full-size children in one FrameLayout: the text view, added second, lies above the
     * button.
     */
    public static class LayersActivity extends android.app.Activity {
        @Override
        protected void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            android.widget.FrameLayout layers = new android.widget.FrameLayout(this);
            int fill = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            android.widget.Button lower = new android.widget.Button(this);
            lower.setText("Book");
            layers.addView(lower, fill, fill);
            android.widget.TextView upper = new android.widget.TextView(this);
            upper.setText("Top");
            layers.addView(upper, fill, fill);
            setContentView(layers);
        }
    }

    /** Taps 10 px inside the content of a new activity of the class, with click tracking on; the clicks that the listener got. */
    private static List<Map<String, String>> tapIn(Class<? extends android.app.Activity> page) throws Exception {
        initAgent();
        // Turns click tracking on directly, without loading the remote config.
        DispatcherContext.getInstance().updateConfig("T_ACT_TRACK", "100");
        final List<Map<String, String>> clicks = new CopyOnWriteArrayList<>();
        UBTBusinessManager.getInstance().setClickActionListener(clicks::add);
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(page).setup().get();
        int[] at = new int[2];
        activity.findViewById(android.R.id.content).getLocationOnScreen(at);
        UBTUserActionTracker tracker = new UBTUserActionTracker();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            tracker.after(null, true, activity, android.view.MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0));
        }
        // Polls for up to 30 s, idling the main looper each time, until a click arrives. The
        // returned list may be empty if none came.
        for (int i = 0; i < 600 && clicks.isEmpty(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return clicks;
    }

    /** Of two stacked children, the upper one takes the tap: the lower one is neither the clicked view nor in the path. */
    @Test
    public void tapOnStackedViewsIsTrackedOnTheUpperOne() throws Exception {
        List<Map<String, String>> clicks = tapIn(LayersActivity.class);

        assertEquals("TextView", clicks.get(0).get("clickView"));
        String path = clicks.get(0).get("path");
        // The path names the text view as the second child, with its text as the title, and no
        // segment for the button.
        assertTrue(path, path.contains("/TextView[2][@title=\"Top\"]") && !path.contains("Button"));
    }

    /**
     * An activity whose layout records the thread of each getChildCount call.
     */
    public static class WatchedActivity extends android.app.Activity {
        /**
         * Static so the test can read it after the activity is built. A CopyOnWriteArrayList lets
         * any thread add to it safely.
         */
        static final List<Thread> readers = new CopyOnWriteArrayList<>();

        @Override
        protected void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            android.widget.FrameLayout layout = new android.widget.FrameLayout(this) {
                @Override
                public int getChildCount() {
                    readers.add(Thread.currentThread());
                    return super.getChildCount();
                }
            };
            android.widget.Button button = new android.widget.Button(this);
            button.setText("Book");
            layout.addView(button);
            setContentView(layout);
        }
    }

    /** The tapped view is looked up on the UI thread that owns the view tree, not on the tracking task's thread. */
    @Test
    public void tapIsLookedUpInTheViewTreeOnTheUiThread() throws Exception {
        List<Map<String, String>> clicks = tapIn(WatchedActivity.class);

        // the layout is read by its own layout passes and by the tracker's walk to the button
        assertEquals("Button", clicks.get(0).get("clickView"));
        // Each recorded read must come from the main looper's thread.
        for (Thread reader : WatchedActivity.readers) {
            assertEquals(android.os.Looper.getMainLooper().getThread(), reader);
        }
    }

    @Test
    public void debugScreenSendsTheChosenMessageType() throws Exception {
        initAgent();
        // Saved and restored in the finally block, together with debug mode, which opening the
        // screen turns on.
        boolean debugLog = UBTInitiator.getInstance().getNeedDebugLog();
        try {
            android.app.Activity screen = org.robolectric.Robolectric.buildActivity(com.ctrip.ubt.debug.UBTDebugActivity.class).setup().get();
            android.widget.ListView types = screen.findViewById(R.id.apifragment_lv_msglist);
            // Row 2 of the message type list is the trace row.
            android.view.View traceRow = types.getAdapter().getView(2, null, types);
            assertEquals("trace", ((android.widget.TextView) traceRow.findViewById(R.id.itme_msgtest_msgtype)).getText().toString());
            assertTrue(UBTInitiator.getInstance().getUBTDebugMode());

            // Clicking the row's send button stores a trace whose code is "trace".
            traceRow.findViewById(R.id.itme_msgtest_send).performClick();

            assertTrue(awaitStored(p -> p.trace != null && "trace".equals(p.trace.trace_code)) != null);
        } finally {
            UBTInitiator.getInstance().setUBTDebugMode(false);
            UBTInitiator.getInstance().setNeedDebugLog(debugLog);
        }
    }

    @Test
    public void crashIsWrittenAndUploadedAsMalfunctionOnNextStart() throws Exception {
        // Saved so that the handler chain is put back however the test ends.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> passedOn = new ArrayList<>();
        try {
            initAgent();
            // installed again over a plain handler, with the context the next start reads the crash files from
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
            android.content.Context context = DispatcherContext.getInstance().getContext();
            com.ctrip.ubt.mobile.service.CrashHandler.getInstance().init(context);
            // The crash handler writes the crash and passes it on, so the test's handler receives
            // it exactly once.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("corp crash"));
            assertEquals(1, passedOn.size());

            Payload crash = null;
            // Up to three 30 s waits for the malfunction stored from the crash.
            for (int i = 0; i < 3 && crash == null; i++) {
                crash = awaitStored(p -> p.malfunction != null && "appcrash-category".equals(p.malfunction.category));
            }
            assertEquals("java.lang.IllegalStateException: corp crash", crash.malfunction.message);
            assertTrue(crash.malfunction.backtrace.contains("UBTMobileAgentTest"));
            // The crash_report directory is empty once the crash has been uploaded.
            assertEquals(0, new java.io.File(context.getFilesDir(), "crash_report").list().length);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void remoteConfigIsFlattenedAndStored() throws Throwable {
        NanoHTTPD configServer = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                // Result is a JSON string nested inside the response JSON. Its properties are
                // flattened into the same map as its version.
                return newFixedLengthResponse("{\"ResponseStatus\":{\"Ack\":\"Success\"},\"Result\":"
                        + "\"{\\\"version\\\":\\\"7\\\",\\\"properties\\\":{\\\"T_ACT_TRACK\\\":30}}\"}");
            }
        };
        configServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            com.ctrip.ubt.mobile.service.ConfigService service =
                    new com.ctrip.ubt.mobile.service.ConfigService(RuntimeEnvironment.getApplication(), "main");
            Map<String, String> config = service.downConfig("http://127.0.0.1:" + configServer.getListeningPort() + "/GetConfigData.json?category=ubt-android");
            // commit stores the map. A new ConfigService for "main" then reads T_ACT_TRACK back as
            // 30, showing the value was persisted.
            service.commit(config);

            assertEquals("7", config.get("version"));
            assertEquals(30, new com.ctrip.ubt.mobile.service.ConfigService(RuntimeEnvironment.getApplication(), "main")
                    .getIntProperty("T_ACT_TRACK", 0));
        } finally {
            configServer.stop();
        }
    }

    @Test
    public void debugUrlSendsRealtimeDataToTheDebugCollector() throws Exception {
        final String[] received = {null};
        NanoHTTPD debugCollector = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                received[0] = session.getUri();
                return newFixedLengthResponse("ok");
            }
        };
        debugCollector.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        List<String> traceCodes = new CopyOnWriteArrayList<>();
        ServerSocket debugTcp = tcpCollector(traceCodes);
        UBTMobileAgent agent = initAgent();
        try {
            // A URL on another host is not handled and returns false.
            assertTrue(!agent.processURL("ctrip://wireless/home"));
            // debug=1 with ip and url points the TCP channel at the debug TCP collector and the
            // HTTP dispatch at the debug URL.
            assertTrue(agent.processURL("ctrip://ubt_debug?debug=1&ip=127.0.0.1:" + debugTcp.getLocalPort()
                    + "&url=http://127.0.0.1:" + debugCollector.getListeningPort() + "/debug.gif"));
            // The normal dispatch URL is unreachable on port 1, so the send succeeds only because
            // it goes to the debug URL.
            DispatcherContext.getInstance().updateConfig("DISPATCH_URL", "http://127.0.0.1:1/bf.gif");
            UBTData data = new UBTData("m_metric", "3");
            data.addCommon("5112");
            data.putBody(Arrays.asList("o_metric_debug", 1));

            assertTrue(HTTPSendData.getInstance().realTimeSendUBTData(data));
            assertEquals("/debug.gif", received[0]);
            // the TCP channel goes to the debug collector's ip as well
            agent.trace("o_track_debug", new HashMap<String, String>(), (short) 99);
            for (int i = 0; i < 600 && !traceCodes.contains("o_track_debug"); i++) {
                Thread.sleep(50);
            }
            assertTrue(traceCodes.contains("o_track_debug"));
        } finally {
            // debug=0 turns debug mode off. The stored debug ip list is removed so that later
            // tests use IP_LIST again.
            agent.processURL("ctrip://ubt_debug?debug=0");
            DispatcherContext.getInstance().getContext().getSharedPreferences("ubt_settings", android.content.Context.MODE_MULTI_PROCESS)
                    .edit().remove("IP_LIST_DEBUG").commit();
            debugCollector.stop();
            debugTcp.close();
        }
    }

    @Test
    public void inDebugModeEachPageViewToastsItsPageId() throws Exception {
        UBTMobileAgent agent = initAgent();
        try {
            // Port 1 only gives debug mode an ip; nothing is expected to reach it.
            agent.processURL("ctrip://ubt_debug?debug=1&ip=127.0.0.1:1");
            agent.startPageView("10650000003");
            // The toast is posted to the main looper, so the looper runs before the check.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();

            assertEquals("10650000003", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            agent.processURL("ctrip://ubt_debug?debug=0");
            DispatcherContext.getInstance().getContext().getSharedPreferences("ubt_settings", android.content.Context.MODE_MULTI_PROCESS)
                    .edit().remove("IP_LIST_DEBUG").commit();
        }
    }

    /**
     * Decodes LZ77 tokens. A 0 byte is followed by one literal byte. Any other byte is followed by
     * a two-byte big-endian distance and a one-byte length, and copies length bytes starting
     * distance bytes back. For example, tokens 0 'a', 0 'b', 1 0 2 4 give "ab" and then "ababab".
     */
    private static byte[] lz77Decode(byte[] tokens) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < tokens.length) {
            if (tokens[i] == 0) {
                out.write(tokens[i + 1]);
                i += 2;
            } else {
                int distance = ((tokens[i + 1] & 0xFF) << 8) | (tokens[i + 2] & 0xFF);
                int length = tokens[i + 3] & 0xFF;
                byte[] sofar = out.toByteArray();
                for (int k = 0; k < length; k++) {
                    // For the first distance bytes, the copy reads the output as it stood before
                    // the token. After that it reads bytes this same copy just wrote, so a length
                    // larger than distance repeats the pattern: in the example above, k = 2 reads
                    // index 2 + 2 - 2 = 2, which is 'a'.
                    out.write(k < distance ? sofar[sofar.length - distance + k] : out.toByteArray()[sofar.length + k - distance]);
                }
                i += 4;
            }
        }
        return out.toByteArray();
    }

    private static byte[] decrypt(byte[] data) throws Exception {
        // AES in CBC mode with PKCS5 padding. The key and the IV are 16-byte strings, so this is
        // AES-128. The agent's real-time data must use the same key and IV for the collectors to
        // decode it.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("ubt-mobile-key16".getBytes(), "AES"),
                new IvParameterSpec("ubt-mobile-iv-16".getBytes()));
        return cipher.doFinal(data);
    }
}
