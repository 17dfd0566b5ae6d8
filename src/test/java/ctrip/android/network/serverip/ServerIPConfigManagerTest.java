/*
 * Runs the server-IP fetch and the time-zone IP request against a local HTTP server whose answers
 * name 127.0.0.1. Each test first calls startServerWithSwitchesOff, which starts the server,
 * points HttpConfig at it and installs an all-default switch provider. The fields captured at
 * construction and the teardown put back the HttpConfig options, the switch provider, the cookie
 * manager and the manager's static state, so one test's changes do not reach the next. Results
 * arrive on other threads, so the tests poll in 20 ms steps for at most 1500 tries, about 30 s.
 */
package ctrip.android.network.serverip;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.http.HttpConfig;
import ctrip.android.network.NetworkConfigManager;
import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CookieManager;
import ctrip.business.ipstrategyv2.TimeZoneIPManager;
import ctrip.foundation.FoundationSetUp;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server IP job as the SOTP layer joins it (NetworkConfigManager's ServerIPProviderImpl): the
 * server-IP config service is asked with the device's location, its "common" list becomes the
 * backup IP list, and every business unit's list is kept for the next start. The time-zone
 * request fills the time-zone and carrier lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerIPConfigManagerTest {
    /**
     * Assigned in startServerWithSwitchesOff and closed in tearDown, so every test must call that
     * method first.
     */
    private StandInServer server;
    /**
     * Field initialisers run for each test instance, so these capture the global settings before
     * the test changes them.
     */
    private final Object httpBefore = ReflectionHelpers.getStaticField(HttpConfig.class, "httpConfig");
    private final CommConfig.SOTPSwitchProvider switchesBefore = CommConfig.getInstance().getSOTPSwitchProvider();
    private final Object cookiesBefore = ReflectionHelpers.getStaticField(CookieManager.class, "cookieManager");

    /** The manager, its maps, its pending flag and its data provider are static: all put back. */
    @After
    public void tearDown() {
        server.close();
        // Nulling the singleton and the cached map makes the next getInstance build a new manager.
        for (String field : new String[]{"serverIPConfigManager", "cachedServerIPMap", "serverIpDataProvider"}) {
            ReflectionHelpers.setStaticField(ServerIPConfigManager.class, field, null);
        }
        ReflectionHelpers.setStaticField(ServerIPConfigManager.class, "isSended", false);
        ReflectionHelpers.setStaticField(ServerIPConfigManager.class, "lastReqTimeStamp", "");
        ReflectionHelpers.setStaticField(ServerIPConfigManager.class, "isOversea", 0);
        // httpBefore is null when HttpConfig had no options before the test; then there is nothing
        // to restore.
        if (httpBefore != null) HttpConfig.init((HttpConfig.HttpConfigOptions) httpBefore);
        CommConfig.getInstance().setSOTPSwitchProvider(switchesBefore);
        ReflectionHelpers.setStaticField(CookieManager.class, "cookieManager", cookiesBefore);
    }

    /**
     * The switch provider is a dynamic proxy: void methods return null, and every other method
     * returns the default value of its return type, read from a fresh one-element array (false, 0
     * or null).
     */
    private void startServerWithSwitchesOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationSetUp.init(app, "8892", "32001091612345678901");
        server = StandInServer.startWithServices(0, Collections.emptyMap());
        // The server's URL policy sends the HTTP service calls to the local port.
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        // the SOTP switches NetworkConfigManager gives at start (the answer's client IP goes to the SOTP cookies), all off
        CommConfig.getInstance().setSOTPSwitchProvider((CommConfig.SOTPSwitchProvider) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CommConfig.SOTPSwitchProvider.class},
                (proxy, method, args) -> method.getReturnType() == void.class ? null
                        : java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(method.getReturnType(), 1), 0)));
    }

    @Test
    public void commonListBecomesTheBackupIpsAndIsKept() throws Exception {
        startServerWithSwitchesOff();
        ReflectionHelpers.setStaticField(CookieManager.class, "cookieManager", null);
        // The fetch builds its request from this location; its cityName is checked in the body the
        // server received.
        ServerIPConfigManager.setServerIpDataProvider(() -> {
            ServerIPConfigManager.ServerIpLocationDataModel here = new ServerIPConfigManager.ServerIpLocationDataModel();
            here.latitude = 31.23;
            here.longitude = 121.47;
            here.cityName = "Shanghai";
            return here;
        });
        AtomicReference<List<String>> backup = new AtomicReference<>();
        // An anonymous subclass gives a provider whose success callback records the global backup
        // list that the fetch hands over.
        new NetworkConfigManager.ServerIPProviderImpl() {
        }.addServerIPSuccessCallback((flag, globalBk, overseaBk, globalDef, overseaDef) -> backup.set(globalBk));

        ServerIPConfigManager.getInstance().fetchSeverIPConfigFromServer();
        // The loop drains posted main-thread work between sleeps and stops as soon as backup is
        // set, or after about 30 s.
        for (int i = 0; i < 1500 && backup.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(Collections.singletonList("127.0.0.1"), backup.get());
        assertEquals("Shanghai", server.awaitRequest("getServerIPV3.json", 0).json().getString("cityName"));
        // a new start (no lists in memory) reads them back from the preferences
        ReflectionHelpers.setStaticField(ServerIPConfigManager.class, "serverIPConfigManager", null);
        // The lists may be saved after the callback, so the lookup is retried: each try drops the
        // cached map and the singleton, so getInstance must rebuild them from the preferences,
        // until the common list has an entry.
        List<ServerIPConfigManager.SeverIPDetailModel> common = null;
        for (int i = 0; i < 1500 && (common == null || common.isEmpty()); i++) {
            Thread.sleep(20);
            ReflectionHelpers.setStaticField(ServerIPConfigManager.class, "cachedServerIPMap", null);
            ReflectionHelpers.setStaticField(ServerIPConfigManager.class, "serverIPConfigManager", null);
            common = ServerIPConfigManager.getInstance().serverIPArrayWithCategory("common");
        }
        assertNotNull(common);
        assertEquals("127.0.0.1", common.get(0).ip);
    }

    /** A fetch asked before the location provider is set fails at once and does not hold back the next one. */
    @Test
    public void aFetchBeforeTheProviderIsSetDoesNotBlockTheNext() throws Exception {
        startServerWithSwitchesOff();
        ReflectionHelpers.setStaticField(CookieManager.class, "cookieManager", null);
        // Without a provider the request cannot be built; any exception is caught, because only
        // the next fetch is under test.
        ServerIPConfigManager.setServerIpDataProvider(null);
        try {
            ServerIPConfigManager.getInstance().fetchSeverIPConfigFromServer();
        } catch (RuntimeException notInitialised) {
            // the request can't be built without the location data
        }
        ServerIPConfigManager.setServerIpDataProvider(() -> {
            ServerIPConfigManager.ServerIpLocationDataModel here = new ServerIPConfigManager.ServerIpLocationDataModel();
            here.cityName = "Beijing";
            return here;
        });

        // This second fetch must reach the server even though the first failed, so the failed
        // attempt did not leave the manager holding back new requests.
        ServerIPConfigManager.getInstance().fetchSeverIPConfigFromServer();

        // Waits up to 30000 ms; a null here would mean the fetch never went out.
        StandInServer.Received asked = server.awaitRequest("getServerIPV3.json", 30000);
        assertNotNull(asked);
        assertEquals("Beijing", asked.json().getString("cityName"));
    }

    /** The start's time-zone request (TimeZoneIP) fills the lists of this time zone and of the carriers. */
    @Test
    public void timeZoneAndCarrierListsComeFromTheServer() throws Exception {
        startServerWithSwitchesOff();
        TimeZoneIPManager manager = TimeZoneIPManager.INSTANCE();
        // TimeZoneIPManager is one shared instance, so its time-zone map, carrier map and
        // failed-IP set are copied first and restored in the finally block whatever the outcome.
        Map<String, List<String>> zones = new HashMap<>(ReflectionHelpers.<Map<String, List<String>>>getField(manager, "currentTimeZoneMap"));
        Map<String, List<String>> carriers = new HashMap<>(ReflectionHelpers.<Map<String, List<String>>>getField(manager, "currentISPMap"));
        Set<String> failed = new HashSet<>(ReflectionHelpers.<Set<String>>getField(manager, "usedErrorIPs"));
        // The run starts with no IP marked as failed; each saved failed IP is reported again
        // afterwards to rebuild the set.
        manager.resetErrorIPS();
        try {
            TimeZoneIP.sendTimeZoneRequest();
            for (int i = 0; i < 1500 && !"127.0.0.1".equals(manager.getIPChinaTelecom()); i++) {
                Thread.sleep(20);
            }
            assertEquals("127.0.0.1", manager.getIPChinaTelecom());
            assertEquals("127.0.0.1", manager.getIPByCurrentTimeZone());
            assertEquals("5112", server.awaitRequest("getTimeZoneServerIpList", 0).json().getString("appId"));
        } finally {
            manager.updateTimeZoneAndIPS(zones, carriers, false);
            for (String ip : failed) {
                manager.reportIPError(ip);
            }
        }
    }
}
