package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.protobuf.MobData;
import com.ctrip.ubt.protobuf.Payload;

import ctrip.android.http.HttpConfig;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.clientinfo.ClientIDManager;
import ctrip.android.service.push.PushRegisterManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationSetUp;
import ctrip.voip.callkit.http.CallKitHttpRequest;
import ctrip.voip.callkit.http.VoIPPushChannel;
import ctrip.voip.callkit.util.CallKitCommonUtil;
import server.mapvoip.CityService;
import server.mapvoip.VoipPushService;
import server.soa.MobileConfigService;
import server.soa.PushRegisterService;
import server.track.CollectorService;

/**
 * The app's own SOA clients reach the server stand-in through HttpConfig's url policy: the client
 * id, the push registration, the mobile config, the city of a coordinate and the VoIP push go to it, and it keeps what the
 * app sent; UBT posts its traces to the collector set in its config.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServicesTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8888", "00000000000000000000");
        server = StandInServer.startWithServices(0, Collections.emptyMap());
        // This is set only after the server has started, because the url policy comes from the
        // running server.
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
    }

    @After
    public void tearDown() {
        server.close();
        // a fresh store forgets the client id saved here (it rereads the cleared preferences)
        ClientID.setClientIDStore(new ClientID.DefaultClientIDStore());
    }

    @Test
    public void clientIdComesFromServerAndIsStored() throws Exception {
        AtomicReference<String> got = new AtomicReference<>();
        ClientIDManager.sendCreateClientID(app, "5112", new ClientIDManager.OnGetClientResult() {
            public void onSuccess(String clientID) { got.set(clientID); }
            public void onFailed() { got.set("failed"); }
        }, true);
        await(got);

        // awaitRequest waits up to 30000 ms for the recorded createclientid request. Its JSON body
        // must carry the app id passed above and a head object.
        JSONObject sent = server.awaitRequest("/restapi/soa2/12538/createclientid.json", 30000).json();
        assertEquals("5112", sent.getString("appId"));
        assertNotNull(sent.getJSONObject("head"));
        // The client id must be 20 characters long, the same length as the id that the push test
        // saves by hand.
        assertEquals(20, got.get().length());
        // The id must also be saved under clientId in the CLIENT_ID_SP preferences, which is why
        // tearDown installs a fresh store.
        assertEquals(got.get(), app.getSharedPreferences("CLIENT_ID_SP", Context.MODE_PRIVATE).getString("clientId", null));
    }

    @Test
    public void pushTokenIsRegisteredOnlyWithARealClientId() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        PushRegisterManager.OnSendRegisterPushInfoResult callback = new PushRegisterManager.OnSendRegisterPushInfoResult() {
            public void onSuccess() { result.set("registered"); }
            public void onFailed() { result.set("failed"); }
        };
        PushRegisterManager.registerPush(app, "5112", "uid1", "push-token", null, true, callback);
        await(result);
        assertEquals("failed", result.get());

        ClientID.saveClientID("32001091612345678901");
        // The reference is cleared so that await waits for the second answer instead of returning
        // at once with the earlier failed.
        result.set(null);
        PushRegisterManager.registerPush(app, "5112", "uid1", "push-token", null, true, callback);
        await(result);
        assertEquals("registered", result.get());
        // The server keeps registrations by app id and client id, and the token it kept must be
        // the one sent.
        assertEquals("push-token", server.<PushRegisterService>service("12538/registerPush.json")
                .registration("5112", "32001091612345678901").getString("token"));
    }

    @Test
    public void mobileConfigCategoryComesFromServer() throws Exception {
        // The category is stored before the fetch, so the server's answer for Android holds
        // Network_HTTP3 with this JSON value.
        server.<MobileConfigService>service("18088/json/getMobileConfigs").put("Android", "Network_HTTP3", "{\"ENABLE_HTTP3\":true}");
        AtomicReference<String> done = new AtomicReference<>();
        // The success flag is stored as text so that false also ends await's wait and fails the
        // assertion below, rather than timing out.
        CtripMobileConfigManager.sendGetMobileConfigs(isSuccess -> done.set(String.valueOf(isSuccess)));
        await(done);

        assertEquals("true", done.get());
        assertTrue(CtripMobileConfigManager.getMobileConfigModelByCategory("Network_HTTP3").configJSON().getBoolean("ENABLE_HTTP3"));
    }

    @Test
    public void cityOfCoordinateComesFromServer() throws Exception {
        // One city is stored with its coordinates. The query below uses numbers that differ
        // slightly from these, and the test expects this stored city back.
        server.<CityService>service("13917/json/getCtripCityByCoordinate").addCity("2", "Shanghai", "Shanghai", "China", 31.23, 121.47);
        AtomicReference<String> city = new AtomicReference<>();
        CTLocationUtil.getCtripCityFromCoordinate("test", 1, new CTCoordinate2D(121.50, 31.20), true, true,
                (coordinate, geoAddress, ctripCity) -> city.set(ctripCity == null ? "none" : ctripCity.CityEntities.get(0).CityName + "/" + geoAddress.city));
        await(city);

        assertEquals("Shanghai/Shanghai", city.get());
    }

    @Test
    public void voipPushIsAcceptedByServer() throws Exception {
        CallKitCommonUtil.setAppKey("5112");
        CallKitCommonUtil.setHttpRequest(CallKitHttpRequest.getInstance());
        // Sent from the main thread, which the blocking post must not need for its answer.
        assertEquals(true, VoIPPushChannel.doVoIPPush(1, "caller1", "callee1", "hi", "", "page"));
        // The first push the server recorded must name the callee as its sipId.
        assertEquals("callee1", server.<VoipPushService>service("14433/json/voipPushChannel").pushes().get(0).getString("sipId"));
    }

    @Test
    public void ubtTraceIsPostedToCollector() throws Exception {
        // the agent's start installs its crash handler, which ends the JVM on any later uncaught exception: put back after
        Thread.UncaughtExceptionHandler handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        UBTMobileAgent agent = UBTMobileAgent.getInstance();
        agent.init(app, "5112", "client-1", true, Environment.FAT, Runnable::run);
        // This moves off the TCP-first default that the finally block restores, so uploads use the
        // HTTP collector set on the next line.
        DispatcherContext.getInstance().updateConfig("USE_TCP", "-1");
        DispatcherContext.getInstance().updateConfig("HTTP_SERVER", server.collectorUrl());
        // The trace code o_server_collector is what the loop below searches for, and the empty map
        // adds no extra fields.
        agent.trace("o_server_collector", new java.util.HashMap<String, String>(), (short) 99);

        CollectorService collector = server.service(CollectorService.PATH);
        AtomicReference<String> traced = new AtomicReference<>();
        try {
            // Uploads can arrive after trace returns. So every stored upload is rescanned every 50
            // ms, for up to 30 seconds, until a payload with this trace code turns up.
            long end = System.currentTimeMillis() + 30000;
            while (traced.get() == null && System.currentTimeMillis() < end) {
                for (MobData upload : collector.uploads()) {
                    for (Payload payload : upload.payloads) {
                        if (payload.trace != null && "o_server_collector".equals(payload.trace.trace_code)) {
                            // The payload's appid is kept, and it must equal the 5112 passed to
                            // init.
                            traced.set(payload.payload_meta.appid);
                        }
                    }
                }
                Thread.sleep(50);
            }
        } finally {
            // back to the defaults (TCP first, no HTTP collector) for the other tests in this JVM
            DispatcherContext.getInstance().updateConfig("USE_TCP", "100");
            // updateConfig ignores an empty value: the key is removed from the agent's settings instead
            DispatcherContext.getInstance().getContext().getSharedPreferences("ubt_settings", android.content.Context.MODE_MULTI_PROCESS)
                    .edit().remove("HTTP_SERVER").commit();
            Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
        }
        // The assertion sits after the finally block, so the settings and the crash handler are
        // already restored when it fails.
        assertEquals("5112", traced.get());
    }

    /**
     * This polls the reference for up to 30 seconds. Each round idles the Robolectric main looper,
     * so callbacks posted to the main thread run, then sleeps 20 ms. A reference that is still
     * null after that fails with "no answer". Callers that reuse a reference must set it back to
     * null first.
     */
    private static void await(AtomicReference<String> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", result.get());
    }
}
