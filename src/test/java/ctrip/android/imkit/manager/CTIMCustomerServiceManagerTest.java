/*
 * Starts the AI customer-service chat through CTIMCustomerServiceManager for alice, signed in on a
 * local server, and checks the chat screen it opens. start() builds a request with a business
 * type, calls startCustomerService, idles the main looper until the callback reports a code or 30
 * seconds pass, asserts success and returns the options from the started ChatActivity intent.
 * Starting twice with the same type must give the same chat id.
 */
package ctrip.android.imkit.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import server.StandInServer;

/**
 * Job "AI customer-service chat" as a web page starts it (conversation_start): the IM+ chat of the
 * business type is started for the signed-in account and the chat screen opens on its group;
 * starting again continues the same group.
 */
@RunWith(RobolectricTestRunner.class)
public class CTIMCustomerServiceManagerTest {
    /**
     * Created already signed in as alice by ImServerSetUp.signedIn and closed after each test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ImServerSetUp.signedIn("alice", "pw-a");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private ChatActivity.Options start(Activity page, String bizType) throws InterruptedException {
        CTIMCustomerServiceManager.RequestModel model = new CTIMCustomerServiceManager.RequestModel();
        model.bizType = bizType;
        AtomicReference<IMResultCallBack.ErrorCode> result = new AtomicReference<>();
        // Only the error code is kept; the options are read from the started intent instead.
        CTIMCustomerServiceManager.startCustomerService(page, model, (code, options, e) -> result.set(code));
        // Polls every 20 ms for up to 30 s, idling the looper each time so main-thread callbacks
        // run.
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, result.get());
        // getNextStartedActivity takes the oldest recorded intent, so each start() call consumes
        // its own.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        return (ChatActivity.Options) opened.getSerializableExtra(ChatActivity.KEY_OPTIONS);
    }

    @Test
    public void startingServiceOpensTheChatOfItsGroupAndStartingAgainContinuesIt() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.Options first = start(page, "1372");
        // The bizType string "1372" comes back as the number 1372 in the options, along with a
        // session id and a current mode of 1.
        assertEquals(1372, first.bizType);
        assertNotNull(first.aiSessionId);
        assertEquals(1, first.currentMode);
        // A second start with the same type must reuse the first chat id.
        assertEquals(first.chatId, start(page, "1372").chatId);
    }
}
