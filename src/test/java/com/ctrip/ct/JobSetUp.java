package com.ctrip.ct;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import ctrip.android.http.HttpConfig;
import ctrip.android.location.CTLocationManager;
import ctrip.android.network.NetworkConfigManager;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.NetworkStateUtil;
import server.StandInServer;
import server.corp.RestApiService;
import server.ride.RideService;

/**
 * The set-up the ride and map job tests share: the app's libraries started and pointed at a stand-in
 * server, the network let through as after the user's consent, the device's GPS fix, and waiting for
 * the main looper's answers.
 */
public final class JobSetUp {

    private JobSetUp() {
    }

    /**
     * Starts a stand-in server answering route with service and points the app's HTTP at it, with the
     * network let through as after the user's consent (BootPermissionManager's granted path). An earlier
     * test's pages are finished first: their start-up answers, arriving late, would otherwise open pages
     * over this test's.
     */
    public static StandInServer serve(String route, StandInServer.Service service) throws IOException {
        ActivityStack.Instance().popAll();
        Application app = RuntimeEnvironment.getApplication();
        FoundationLibConfig.init(app, "5112", app.getPackageName(), "1.0", "100", "32", "CT", "8892", new BaseInfoProvider() {
            public String getUserId() { return ""; }
            public String getUserAuth() { return ""; }
            public String getUserSAuth() { return ""; }
            public String getClientID() { return "12345678901234567890"; }
            public String getPushToken() { return ""; }
            public String getFcmPushToken() { return ""; }
        });
        StandInServer server = new StandInServer(0).route(route, service);
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        NetworkConfigManager.getInstance().swipeAllBlockedNetwork();
        NetworkStateUtil.setBlock(false);
        return server;
    }

    /** The ride pages' set-up: the ride service behind the stand-in's RestApi, which is also the portal (home location). */
    public static StandInServer serveRide(RideService ride) throws IOException {
        RestApiService restApi = new RestApiService();
        ride.register(restApi);
        StandInServer server = serve("restapi/restapi", restApi);
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        return server;
    }

    /**
     * The device at a GPS fix, with location permission and location requests let through as after the
     * consent (the start's BaseLibsInit.initPreLocationHandler). CTLocationManager keeps the context it
     * was first made with, an earlier test's Application whose LocationManager gets no fix: it is made
     * again on this test's.
     */
    public static void locatedAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(CTLocationManager.class, "mLocationManager", null);
        CTLocationManager.setNeedBlock(false);
        CTLocationManager.getInstance(app).setPreLocationHandler((chain, requestId, type) -> chain.proceed());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(20f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /** Runs the main looper until condition holds, for at most 10 seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
