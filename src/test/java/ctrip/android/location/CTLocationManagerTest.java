/*
 * Drives CTLocationManager through single locate requests and one continuous tracker under
 * Robolectric. Permissions are granted or denied through the shadow application, and
 * LocatingTestState sets the device fix. Requests report to a shared listener that only appends to
 * the coordinates and failures lists, so assertions count entries after the main looper has been
 * idled. setUp makes a fresh manager on this test's context; tearDown resets that state and
 * restores the JVM crash handler. Static switches set inside a test are cleared in finally blocks
 * so they cannot reach later tests.
 */
package ctrip.android.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ctrip.foundation.FoundationContextHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Locating once through CTLocationManager: the consent chain lets the request through, the
 * location client reports the device's fix in GCJ02, and the area checks and caches follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class CTLocationManagerTest {
    private Application app;
    /**
     * Filled by the listener; the tracking test also adds one null to failures for each failed
     * interval.
     */
    private final List<CTCoordinate2D> coordinates = new ArrayList<>();
    private final List<CTLocation.CTLocationFailType> failures = new ArrayList<>();
    /**
     * Only the coordinate and failure callbacks are overridden, so other reports, such as the
     * city, go unrecorded here.
     */
    private final CTLocationListener listener = new CTLocationListener() {
        @Override
        public void onCoordinateSuccess(CTCoordinate2D coordinate) {
            coordinates.add(coordinate);
        }

        @Override
        public void onLocationFail(CTLocation.CTLocationFailType failType) {
            failures.add(failType);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        // a manager on this test's context; the city look-up after each fix fails at once (no server)
        LocatingTestState.freshManager(app);
    }

    /** Analytics (started by the trace test) installs its crash handler for the whole JVM: it is put back. */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        LocatingTestState.reset();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    @Test
    public void locateOnceReportsTheDeviceFixInGcj02AndCachesIt() {
        // Both fine and coarse location are granted; the permission test denies fine alone.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The device fix is in WGS84 at 31.2304, 121.4737; the listener gets it converted to
        // GCJ02.
        LocatingTestState.deviceFixAt(app, 31.2304, 121.4737);
        final List<android.content.Intent> announced = new ArrayList<>();
        // Registered before locating so the single success broadcast is caught.
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, android.content.Intent intent) {
                announced.add(intent);
            }
        }, new android.content.IntentFilter("ctrip.location.coordinate.success"));

        CTLocationManager.getInstance(app).startLocating("test", listener);
        ShadowLooper.idleMainLooper();

        // The failure list is the assertion message, so a run with no coordinate shows why.
        assertEquals(failures.toString(), 1, coordinates.size());
        // other components of the app are told of the fix
        assertEquals(1, announced.size());
        // The broadcast carries the same latitude the listener got, within 1e-6.
        assertEquals(coordinates.get(0).latitude, announced.get(0).getDoubleExtra("latitude", 0), 1e-6);
        CTCoordinate2D coordinate = coordinates.get(0);
        assertEquals(CTCoordinateType.GCJ02, coordinate.coordinateType);
        // A tolerance of 0.01 degree absorbs the GCJ02 shift, which the tracking test puts near
        // 0.002 degree here.
        assertEquals(31.2304, coordinate.latitude, 0.01);
        assertTrue(CTLocationUtil.isMainlandLocation(coordinate));
        assertEquals(coordinate.latitude, CTLocationUtil.getCachedCoordinate().latitude, 0);
    }

    @Test
    public void locateOnceEndsWithTheCityOfTheFixWhichIsThenCached() throws Exception {
        // the app's HTTP set-up (library config with a client id, url policy to the stand-in); what was there is put back after
        Object httpBefore = org.robolectric.util.ReflectionHelpers.getStaticField(ctrip.android.http.HttpConfig.class, "httpConfig");
        // Every static non-final FoundationLibConfig field is saved by reflection because
        // FoundationSetUp.init below overwrites them; finally puts each back.
        java.util.Map<java.lang.reflect.Field, Object> libConfigBefore = new java.util.HashMap<>();
        for (java.lang.reflect.Field f : ctrip.foundation.FoundationLibConfig.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                libConfigBefore.put(f, f.get(null));
            }
        }
        ctrip.foundation.FoundationSetUp.init(app, "8892", "12345678901234567890");
        ctrip.android.httpv2.CTHTTPClient.setInterceptor(null); // the city service answers this time
        // The server answers only the city-by-coordinate path, with one city at 31.23, 121.47 next
        // to the device fix; try-with-resources closes it before finally runs.
        try (server.StandInServer server = new server.StandInServer(0).route("13917/json/getCtripCityByCoordinate",
                new server.mapvoip.CityService().addCity("2", "Shanghai", "Shanghai", "China", 31.23, 121.47))) {
            ctrip.android.http.HttpConfig.init(new ctrip.android.http.HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocatingTestState.deviceFixAt(app, 31.2304, 121.4737);
            final List<CTCtripCity> cities = new ArrayList<>();

            // The overload with a 15000 ms timeout and true last; only the city callback is
            // overridden.
            CTLocationManager.getInstance(app).startLocating("test", 15000, new CTLocationListener() {
                @Override
                public void onLocationCtripCity(CTCtripCity ctripCity) {
                    cities.add(ctripCity);
                }
            }, true);
            // Up to 1200 rounds of 25 ms, about 30 s, idling the main looper each round so
            // callbacks for the HTTP answer can run.
            for (int i = 0; i < 1200 && cities.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }

            assertEquals("Shanghai", cities.get(0).CityEntities.get(0).CityName);
            // Besides reaching the listener, the city is cached in CTLocationUtil.
            assertEquals("Shanghai", CTLocationUtil.getCachedCtripCity().CityEntities.get(0).CityName);
        } finally {
            // Restored only if a config existed before this test.
            if (httpBefore != null) ctrip.android.http.HttpConfig.init((ctrip.android.http.HttpConfig.HttpConfigOptions) httpBefore);
            for (java.util.Map.Entry<java.lang.reflect.Field, Object> f : libConfigBefore.entrySet()) f.getKey().set(null, f.getValue());
        }
    }

    @Test
    public void locatingWithoutPermissionFailsBeforeAnySdkStarts() {
        LocatingTestState.deviceFixAt(app, 31.2304, 121.4737);
        // Fine location is denied and coarse was never granted; a fix exists, so the single
        // failure can only come from the permission check.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        CTLocationManager.getInstance(app).startLocating("test", listener);
        ShadowLooper.idleMainLooper();

        assertTrue(coordinates.isEmpty());
        assertEquals(1, failures.size());
    }

    @Test
    public void blockedRequestsFailUntilConsentIsGiven() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocatingTestState.deviceFixAt(app, 31.2304, 121.4737);
        // Static switch, cleared in finally so later requests are not blocked.
        CTLocationManager.setNeedBlock(true);
        try {
            CTLocationManager.getInstance(app).startLocating("test", listener);
            ShadowLooper.idleMainLooper();
        } finally {
            CTLocationManager.setNeedBlock(false);
        }
        // While blocked, the request fails with AuthorizationNotStart.
        assertEquals(CTLocation.CTLocationFailType.CTLocationFailTypeAuthorizationNotStart, failures.get(0));

        // With the switch off, the same manager delivers the fix, so the block lasts only while it
        // is set.
        CTLocationManager.getInstance(app).startLocating("test", listener);
        ShadowLooper.idleMainLooper();
        assertEquals(1, coordinates.size());
    }

    @Test
    public void cancelledRequestIsNeverAnsweredNotEvenByItsTimeout() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled but no fix is set, so the request stays open until cancelled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true); // on, but no fix yet

        // startLocating returns a handle that cancelLocating takes; 20 s of looper time then runs
        // past the request's timeouts, yet no callback may come.
        Object request = CTLocationManager.getInstance(app).startLocating("test", listener);
        CTLocationManager.getInstance(app).cancelLocating(request);
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);

        assertTrue(coordinates.isEmpty());
        assertTrue(failures.toString(), failures.isEmpty());
    }

    @Test
    public void forcedBaiduFailureEndsTheRequestOnItsTimeout() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocatingTestState.deviceFixAt(app, 31.2304, 121.4737);
        CTLocationManager.setForceBDFail(true); // the test switch
        try {
            CTLocationManager.getInstance(app).startLocating("test", listener);
            // 13 s of looper time must pass the request's coordinate timeout, which then reports
            // one failure.
            ShadowLooper.idleMainLooper(13, java.util.concurrent.TimeUnit.SECONDS);
        } finally {
            CTLocationManager.setForceBDFail(false);
        }

        // no system backup is asked for (the app's CTLocationConfigInit says so too): the coordinate timeout ends it
        assertEquals(0, coordinates.size());
        // Exactly one failure, of the coordinate type, and no other.
        assertEquals("[" + CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate + "]", failures.toString());
    }

    @Test
    public void internalMockLocationWinsOverTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocatingTestState.deviceFixAt(app, 31.2304, 121.4737);
        // The constructor takes longitude first: 116.4, 39.9 reads back as latitude 39.9, not the
        // device's 31.23.
        CTLocationUtil.setMockCoordinate(new CTCoordinate2D(116.4, 39.9));
        try {
            CTLocationManager.getInstance(app).startLocating("test", listener);
            ShadowLooper.idleMainLooper();
        } finally {
            // The mock coordinate is static and would override the device fix in later tests, so
            // it is cleared here.
            CTLocationUtil.setMockCoordinate(null);
        }
        assertEquals(39.9, coordinates.get(0).latitude, 1e-6);
    }

    @Test
    public void cityFromTheServerIsHandedToHybridPages() throws Exception {
        // lbsType 2 comes out as CTLBSTypeDestination, and the non-object entry "bad" in
        // cityIDList is skipped, leaving one city entity.
        CTCtripCity city = CTCtripCity.createV2(new org.json.JSONObject("{\"lbsType\":2,\"country\":\"China\",\"province\":\"Shanghai\","
                + "\"cityIDList\":[{\"cityID\":\"2\",\"cityName\":\"Shanghai\"},\"bad\"]}"), null, null);

        org.json.JSONObject hybrid = city.toJSONObjectForHybrid();
        assertEquals("CTLBSTypeDestination", hybrid.getString("LBSType"));
        assertEquals("China", hybrid.getString("CountryName"));
        assertEquals(1, hybrid.getJSONArray("CityEntities").length());
        assertEquals("Shanghai", hybrid.getJSONArray("CityEntities").getJSONObject(0).getString("CityName"));
    }

    @Test
    public void continuousTrackingReportsEachIntervalUntilStopped() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocatingTestState.deviceFixAt(app, 31.2304, 121.4737);
        // The tracker is its own singleton, separate from CTLocationManager.
        ctrip.android.map.ContinuousLocationManager tracker = ctrip.android.map.ContinuousLocationManager.getInstance();
        // Asks for a fix every 2000 ms.
        tracker.startLocating(2000, 0, 0, true, new ctrip.android.map.ContinuousLocationManager.OnContinuousLocationListener() {
            public void onLocationSuccess(CTCoordinate2D coordinate) { coordinates.add(coordinate); }
            public void onLocationFailed() { failures.add(null); }
        });

        // With 4.5 s at a 2 s interval, reports come at 0, 2 and 4 s, three in all; the further 4
        // s after stop must add none.
        ShadowLooper.idleMainLooper(4500, java.util.concurrent.TimeUnit.MILLISECONDS);
        tracker.stop();
        ShadowLooper.idleMainLooper(4000, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(3, coordinates.size());
        assertTrue(tracker.hasStopped());
        // GCJ02 moves the WGS84 fix in Shanghai south-east by a few hundred metres
        assertEquals(31.2284, coordinates.get(0).latitude, 0.002);
    }

    @Test
    public void locateRequestIsTracedToAnalytics() throws Exception {
        // The executor runs analytics tasks on the calling thread; this init installs the crash
        // handler that tearDown restores.
        com.ctrip.ubt.mobile.UBTMobileAgent.getInstance().init(app, "5112", "client-1", true, com.ctrip.ubt.mobile.Environment.FAT, Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocatingTestState.deviceFixAt(app, 31.2304, 121.4737);

        CTLocationManager.getInstance(app).startLocating("test", listener);
        ShadowLooper.idleMainLooper();

        String mapType = null;
        // Polls the analytics store for up to 600 rounds of 50 ms, about 30 s, for the
        // c_map_location trace and its maptype entry.
        for (int i = 0; i < 600 && mapType == null; i++) {
            Thread.sleep(50);
            for (com.ctrip.ubt.mobile.common.Message m : com.ctrip.ubt.mobilev2.store.DBManager.getMessages(com.ctrip.ubt.mobile.common.UBTPriorityType.NORMAL)) {
                if (m.getPayload().trace != null && "c_map_location".equals(m.getPayload().trace.trace_code)) {
                    for (com.ctrip.ubt.protobuf.MapFieldEntry e : m.getPayload().trace.extra_data) if ("maptype".equals(e.key)) mapType = e.value;
                }
            }
        }
        // The trace names the map source that served the request.
        assertEquals("baidu", mapType);
    }
}
