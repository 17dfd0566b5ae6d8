/*
 * Drives PushService and PushMsgCenter under Robolectric against a local push server on a real
 * socket. The first test configures the service through its bound PushInterface, waits on the
 * server for the login and the ack, then polls the app's recorded broadcasts for the message. The
 * second hands PushMsgCenter a hand-built intent directly. The third marks PushService as running
 * in the ActivityManager shadow and watches which services get started. Every check reads
 * Robolectric's recorded broadcasts or started services, so the main looper is idled before a
 * check wherever a broadcast must first be delivered.
 */
package ctrip.android.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ctrip.android.pushsdkv2.receiver.HWPushRecevier;
import ctrip.foundation.FoundationContextHolder;
import server.push.PushServerStandIn;

/**
 * The app's own push connection: PushService logs in to the push server with the registered
 * ACID, acknowledges a pushed message and hands it to PushMsgCenter, which passes each message id
 * on to the app once, and only while it is unexpired.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceJobTest {
    /**
     * Action of the broadcast PushMsgCenter sends on to the app; tests count the ones carrying a
     * given mid to prove a message is forwarded exactly once.
     */
    private static final String FORWARD_ACTION = "ctrip.android.pushsdk.receiver.Message";
    private PushServerStandIn server;

    /**
     * Runs after every test, including the two that never create a server: stopPushThread is a
     * static call made every time, while the server is closed only when one exists.
     */
    @After
    public void tearDown() throws Exception {
        PushService.stopPushThread();
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void pushedMessageIsAcknowledgedAndForwardedOnce() throws Exception {
        server = new PushServerStandIn(60);
        Application app = RuntimeEnvironment.getApplication();
        PushSDK.setContext(app);
        FoundationContextHolder.context = app;  // the app's receiver reads the client id through it
        PushService service = Robolectric.setupService(PushService.class);
        // The binder from onBind is wrapped by the AIDL Stub's asInterface; within one process
        // this yields the service's own implementation, so the calls below configure that service
        // object directly.
        PushInterface api = PushInterface.Stub.asInterface(service.onBind(new Intent(app, PushService.class)));
        // The server listens on a local port, and the service must be pointed at it before
        // ACTION_START starts the connection.
        api.setServerConfig("127.0.0.1", server.getPort());
        api.registerApp("5112", "client1");
        service.onStartCommand(new Intent(PushService.ACTION_START), 0, 1);

        // The login the server records is the app id and client id joined by an underscore: 5112
        // and client1 give 5112_client1.
        assertEquals("5112_client1", server.awaitLogin(30000));
        // nanoTime makes the mid unique per run, so broadcasts from other tests in the same
        // sandbox never match the filter.
        String mid = "mid-" + System.nanoTime();
        // The expiry is set an hour ahead so that PushMsgCenter must treat the message as
        // unexpired.
        assertEquals(1, server.deliver("5112_client1", mid, inOneHour(), "title", "body", "{}"));
        // The server must see an ack carrying this same mid within 30 s.
        assertEquals(mid, server.awaitAck(30000));

        // The service's own broadcast to PushMsgCenter is matched by both its action and the mid
        // extra.
        Intent received = awaitBroadcast(app, PushMsgCenter.PUSH_INTENT_RECEIVE_MESSAGE, mid);
        assertNotNull(received);
        // Whether or not the manifest receiver got it already, a repeat of the same id is dropped.
        new PushMsgCenter().onReceive(app, received);
        // Each call uses a fresh PushMsgCenter, so the once-per-id memory can't live in the
        // receiver object if the forwarded count below is to stay at 1.
        new PushMsgCenter().onReceive(app, received);
        // Idling delivers the broadcasts still queued on the main looper before the forwards are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> forwarded = broadcasts(app, FORWARD_ACTION, mid);
        assertEquals(1, forwarded.size());
        // The forwarded intent keeps the body the server delivered.
        assertEquals("body", forwarded.get(0).getStringExtra(PushMsgCenter.PARAM_PUSH_MSG_BODY));
    }

    @Test
    public void expiredMessageIsNotForwarded() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the app id is set: no server or service is involved, and the intent is built by
        // hand with PushMsgCenter's own action and extras.
        PushConfig.setAppID(app, "5112");
        String mid = "expired-" + System.nanoTime();
        Intent intent = new Intent(PushMsgCenter.PUSH_INTENT_RECEIVE_MESSAGE);
        intent.putExtra(PushMsgCenter.PARAM_PUSH_MSG_ACID, "5112_client1");
        intent.putExtra(PushMsgCenter.PARAM_PUSH_MSG_MID, mid);
        // This expiry lies far in the past, in the same yyyy-MM-dd HH:mm:ss form that inOneHour
        // produces, so PushMsgCenter must drop the message.
        intent.putExtra(PushMsgCenter.PARAM_PUSH_MSG_EXPIRED, "2000-01-01 00:00:00");
        intent.putExtra(PushMsgCenter.PARAM_PUSH_MSG_BODY, "old");
        new PushMsgCenter().onReceive(app, intent);
        assertEquals(0, broadcasts(app, FORWARD_ACTION, mid).size());
    }

    /**
     * Keep-alive (DaemonReceiver, from the manifest): a system broadcast nudges a running
     * PushService while no vendor token exists; once a vendor token is stored it leaves it alone.
     */
    @Test
    public void systemBroadcastNudgesRunningServiceOnlyWithoutVendorToken() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PushService.class);
        // The ActivityManager shadow now lists PushService as running, which is the state in which
        // the receiver nudges it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        // USER_PRESENT reaches DaemonReceiver once the looper is idled; the nudge shows up as a
        // started-service intent.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent nudge = shadowOf(app).getNextStartedService();
        assertNotNull(nudge);
        assertEquals(PushService.class.getName(), nudge.getComponent().getClassName());
        // The nudge restarts the service with the connectivity-change action, not ACTION_START.
        assertEquals("android.net.conn.CONNECTIVITY_CHANGE", nudge.getAction());

        // A token stored through HWPushRecevier's callback is the vendor token that should make
        // the receiver leave the service alone.
        new HWPushRecevier().onToken(app, "hw1", null);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService already consumed the first nudge, so null here means the second
        // broadcast requested no start.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Now plus 3,600,000 ms (one hour), formatted in the default time zone.
     */
    private static String inOneHour() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600_000L));
    }

    /**
     * Polls up to 600 times, idling the main looper and sleeping 50 ms each time, which gives
     * about 30 s; it returns the first match or null, and the caller's assertNotNull turns null
     * into a failure.
     */
    private static Intent awaitBroadcast(Application app, String action, String mid) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> found = broadcasts(app, action, mid);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static List<Intent> broadcasts(Application app, String action, String mid) {
        List<Intent> result = new ArrayList<>();
        // The shadow's list is copied before it is iterated, because the push thread may send
        // broadcasts meanwhile; an intent with no mid extra never matches, since mid.equals(null)
        // is false.
        for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (action.equals(intent.getAction()) && mid.equals(intent.getStringExtra(PushMsgCenter.PARAM_PUSH_MSG_MID))) {
                result.add(intent);
            }
        }
        return result;
    }
}
