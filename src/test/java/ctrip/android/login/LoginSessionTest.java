/*
 * Tests the login session code against a local HTTP server that is started fresh for each test and
 * closed after it. setUp initialises the foundation layer and the bus, empties the in-memory
 * session, records every logout request in a shared list and points the HTTP layer's URL policy at
 * the server. Each test restores, clears or checks the session, then idles the main looper,
 * because results arrive there as handler messages or callbacks. Checks that wait on the network
 * poll the looper with short sleeps until the expected request or callback arrives or a time limit
 * runs out.
 */
package ctrip.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.http.HttpConfig;

import ctrip.android.login.businessBean.cachebean.LoginSessionCache;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.login.util.RealNameUtil;
import ctrip.foundation.FoundationSetUp;
import server.StandInServer;
import server.soa.Soa;

/**
 * The login session job: a login saved in an earlier run is restored at start-up from the stored
 * user model (ticket back in the session), nothing stored means not logged in, and a logout clears
 * the ticket, the stored model and the login status and tells the server. The real-name check
 * reports what the server answered.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", "12345678901234567890");
        BusManager.init(new BusInit());
        // Clearing the in-memory session here gives each test a start with no ticket, whatever an
        // earlier test left behind.
        LoginManager.clearLoginSession();
        // Port 0 asks for any free port; the URL policy installed below is how requests reach it.
        server = new StandInServer(0);
        // Each logout request body is kept so the test can check how many were sent and which
        // ticket they carried; the reply is a success with an empty body.
        server.route("10209/logoutbyticket.json", (request, s) -> {
            logouts.add(request.json());
            return Soa.success(new JSONObject());
        });
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private StandInServer server;
    /**
     * The route handler may run off the test thread while the test polls isEmpty, so a thread-safe
     * list is used.
     */
    private final List<JSONObject> logouts = new CopyOnWriteArrayList<>();

    /**
     * The what values of messages handled on the main looper, in arrival order; it fills only when
     * the looper is idled.
     */
    private final List<Integer> messages = new ArrayList<>();

    /**
     * Built on the main looper, so posted messages stay queued until the test idles that looper.
     */
    private Handler recordingHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                messages.add(msg.what);
            }
        };
    }

    @Test
    public void savedLoginIsRestoredAndLogoutClearsIt() throws InterruptedException {
        LoginUserInfoViewModel model = new LoginUserInfoViewModel();
        model.userID = "u1001";
        model.authentication = "TICKET-1001";
        // The encoded user model is written as the persisted session, so the restore below has
        // something to find once memory is cleared.
        LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", LoginUtil.EncodeUserModel(model));
        LoginManager.clearLoginSession(); // a new run reads the persisted session

        boolean restored = LoginSender.restoreLoginStatus(recordingHandler());
        // Runs the messages the restore posted, so the list is complete before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(restored);
        assertEquals("TICKET-1001", LoginManager.getLoginSessionForKey("auth_ticket"));
        assertEquals("T", LoginManager.getLoginSessionForKey("IS_AUTO_LOGIN"));
        assertEquals(java.util.Collections.singletonList(4), messages);
        assertTrue(CtripLoginManager.isMemberLogin());
        assertEquals("u1001", CtripLoginManager.getUserID());

        // Logout is triggered through the bus by name and its server call completes later, so the
        // loop idles the looper every 20 ms for up to 30 seconds until the request is recorded.
        Bus.callData(null, "login/logOut");
        long end = System.currentTimeMillis() + 30000;
        while (logouts.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, logouts.size());
        assertEquals("TICKET-1001", logouts.get(0).getString("ticket"));

        // After logout the ticket, the stored model and the cached status all read as empty or
        // LogOUT, so a later restore would find nothing.
        assertEquals("", LoginManager.getLoginSessionForKey("auth_ticket"));
        assertEquals("", LoginSharePrefs.getInstance(RuntimeEnvironment.getApplication()).getSessionValueForUserModel());
        assertEquals(LoginSessionCache.LoginStatusEnum.LogOUT,
                LoginSessionCache.getInstance(RuntimeEnvironment.getApplication()).getLoginStatus());
        assertTrue(CtripLoginManager.isLoginOut());
        assertEquals("", CtripLoginManager.getUserID());
    }

    @Test
    public void nothingStoredMeansNotLoggedIn() {
        // With an empty stored model, restore returns false and the handler gets two messages,
        // what 4 and then 256, instead of only 4.
        LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", "");
        boolean restored = LoginSender.restoreLoginStatus(recordingHandler());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(restored);
        assertEquals(java.util.Arrays.asList(4, 256), messages);
    }

    @Test
    public void savedUserInputGivesThePasswordBackButKeepsItUnreadableInThePreferences() throws Exception {
        // Drops the singleton so getInstance builds it on this test's application rather than
        // reusing one from an earlier test.
        org.robolectric.util.ReflectionHelpers.setStaticField(CTLoginSharePrefs.class, "instance", null);
        CTLoginSharePrefs prefs = CTLoginSharePrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserInput("u1001", "pw-1001");

        assertEquals("u1001", prefs.getUserInput().getString("USER_ID"));
        assertEquals("pw-1001", prefs.getUserInput().getString("USER_PWD"));
        // Reads the raw preferences file directly: getUserInput gives the password back, yet the
        // stored value must not contain it as plain text.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("ctrip.business.login.cache", 0).getString("USER_PWD", "");
        assertFalse(stored, stored.contains("pw-1001"));
    }

    @Test
    public void realNameCheckReportsTheServersAnswer() throws Exception {
        // The reply's Result is a JSON string with returnCode 0 and isRealName false, which the
        // callback is expected to report as code 1 with the server's message.
        server.route("10209/json/checkUserRealName", (request, s) -> {
            JSONObject reply = new JSONObject();
            reply.put("Result", "{\"returnCode\":0,\"isRealName\":false,\"message\":\"not verified\"}");
            return Soa.success(reply);
        });
        // checkRealName takes an activity, so Robolectric builds and starts one.
        CtripBaseActivity activity = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        AtomicReference<String> result = new AtomicReference<>();
        RealNameUtil.checkRealName(activity, (code, message) -> result.set(code + ":" + message));
        // Up to 1500 rounds of 20 ms, about 30 seconds, while waiting for the callback.
        for (int i = 0; i < 1500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("1:not verified", result.get());
    }
}
