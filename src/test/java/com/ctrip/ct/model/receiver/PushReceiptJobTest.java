/*
 * Starts the analytics agent, then a PushService aimed at a local PushServerStandIn. It registers
 * the app, waits for the service's login and has the server deliver one message that expires an
 * hour later. The test then polls the analytics message store every 50 ms, up to 600 rounds (about
 * 30 seconds), idling the main looper each round so the in-app broadcast is handled. Polling stops
 * once an o_push_receiver_success trace holds the message text. tearDown stops the push thread,
 * closes the server and restores the crash handler.
 */
package com.ctrip.ct.model.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ctrip.ct.HostApplication;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.protobuf.MapFieldEntry;

import java.text.SimpleDateFormat;
import java.util.Date;

import ctrip.android.pushsdk.PushInterface;
import ctrip.android.pushsdk.PushSDK;
import ctrip.android.pushsdk.PushService;
import server.push.PushServerStandIn;

import org.junit.After;
import org.robolectric.Robolectric;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Push receipt log: a push message the push server sends, passed on by PushMsgCenter (its in-app broadcast), is logged, with its
 * content and link, as a dev trace to analytics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PushReceiptJobTest {
    /**
     * Captured when the test instance is created, before the agent's init installs its own
     * handler.
     */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    private PushServerStandIn server;

    @After
    public void tearDown() throws Exception {
        PushService.stopPushThread();
        if (server != null) server.close();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler); // analytics installs its crash handler
    }

    @Test
    public void pushBroadcastIsTracedWithItsContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UBTMobileAgent.getInstance().init(app, "5112", "client-1", true, Environment.FAT, Runnable::run);
        // The push server hands the message to PushService, which passes it through PushMsgCenter to the app.
        server = new PushServerStandIn(60);
        PushSDK.setContext(app);
        // setupService creates the service; onBind's binder is wrapped by Stub.asInterface so the
        // test calls it in-process.
        PushService service = Robolectric.setupService(PushService.class);
        PushInterface api = PushInterface.Stub.asInterface(service.onBind(new Intent(app, PushService.class)));
        api.setServerConfig("127.0.0.1", server.getPort());
        // The delivery below is addressed to 5112_client1, this app id and client id joined by an
        // underscore.
        api.registerApp("5112", "client1");
        service.onStartCommand(new Intent(PushService.ACTION_START), 0, 1);
        server.awaitLogin(30000);
        // Expiry one hour (3,600,000 ms) ahead, so the message is still valid when it arrives.
        String expires = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600_000L));
        // nanoTime makes the message id new on each run.
        server.deliver("5112_client1", "mid-" + System.nanoTime(), expires, "Trip", "Flight CA1234 boards at gate 9",
                "{\"uri\":\"https://ct.example/m/Order/77\"}");

        String logged = null;
        for (int i = 0; i < 600 && logged == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : DBManager.getMessages(100000, UBTPriorityType.NORMAL)) {
                // Skips stored messages that are not traces or carry another trace code.
                if (m.getPayload().trace == null || !"o_push_receiver_success".equals(m.getPayload().trace.trace_code)) continue;
                for (MapFieldEntry e : m.getPayload().trace.extra_data) {
                    if ("value".equals(e.key) && e.value.contains("gate 9")) logged = e.value;
                }
            }
        }
        // The logged value joins content and uri in this exact form.
        assertTrue(logged, logged.contains("content :Flight CA1234 boards at gate 9 uri: https://ct.example/m/Order/77"));
    }
}
