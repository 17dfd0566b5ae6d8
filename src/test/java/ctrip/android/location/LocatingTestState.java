package ctrip.android.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.ICTInterceptor;
import server.StandInServer;
import server.mapvoip.CityService;

/**
 * The shared set-up and reset of tests that locate. CTLocationManager keeps the context it was first
 * made with and its clients wait for the city look-up over HTTP: an answer arriving after the test
 * would reach an ended test's context. So each test gets a manager on its own context, the city
 * look-up fails at once (no server), and afterwards every client is finished, the manager dropped and
 * the cached fix, address and city forgotten.
 */
public final class LocatingTestState {
    private static Object[] httpBefore;  // the app's HTTP set-up before fixInShanghai, put back by reset()

    private LocatingTestState() {
    }

    /** A manager on this test's context that lets requests through (as after consent). */
    public static CTLocationManager freshManager(Context context) {
        ReflectionHelpers.setStaticField(CTLocationManager.class, "mLocationManager", null);
        CTLocationManager.setNeedBlock(false);
        CTHTTPClient.setInterceptor(new ICTInterceptor() {
            @Override
            public <M> boolean sendRequest(CTHTTPRequest<M> request, CTHTTPCallback<M> callback) {
                if (!request.getUrl().contains(CTLocationUtil.CITY_SERVICE_PATH)) return false;
                callback.onError(new CTHTTPError());
                return true;
            }
        });
        CTLocationManager manager = CTLocationManager.getInstance(context);
        manager.setPreLocationHandler((chain, requestId, type) -> chain.proceed());
        return manager;
    }

    /** The device's GPS on, its last fix at lat, lon. */
    public static void deviceFixAt(Context context, double lat, double lon) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(20);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * A fresh manager, location allowed and the device's fix in Shanghai; the city look-up reaches the
     * returned stand-in city service, which knows Shanghai (the app's HTTP set-up, pointed at it, is put back by reset()).
     */
    public static StandInServer fixInShanghai(Application app) throws IOException {
        freshManager(app);
        httpBefore = new Object[]{ReflectionHelpers.getStaticField(HttpConfig.class, "httpConfig")};
        StandInServer server = new StandInServer(0).route("13917/json/getCtripCityByCoordinate",
                new CityService().addCity("2", "Shanghai", "Shanghai", "China", 31.23, 121.47));
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        CTHTTPClient.setInterceptor(null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceFixAt(app, 31.2304, 121.4737);
        return server;
    }

    /** Finishes every client still running, so nothing late reaches this test's context, and drops the manager. */
    public static void reset() {
        CTLocationManager manager = ReflectionHelpers.getStaticField(CTLocationManager.class, "mLocationManager");
        if (manager != null) {
            Map<CTBaseLocationClient, String> clients = ReflectionHelpers.getField(manager, "locationClientList");
            for (CTBaseLocationClient client : clients.keySet()) {
                manager.cancelLocating(client);
            }
        }
        ReflectionHelpers.setStaticField(CTLocationManager.class, "mLocationManager", null);
        CTHTTPClient.setInterceptor(null);
        if (httpBefore != null) {
            ReflectionHelpers.setStaticField(HttpConfig.class, "httpConfig", httpBefore[0]);
            httpBefore = null;
        }
        // what the area keeps of earlier fixes (coordinate, address, city) is forgotten too
        for (String cached : new String[]{"cachedCoordinate", "cachedGeoAddress", "cachedCtripCity", "lastCoordinate", "lastCity", "mockCoordinate"}) {
            ReflectionHelpers.setStaticField(CTLocationUtil.class, cached, null);
        }
        ReflectionHelpers.setStaticField(CTLocationUtil.class, "cachedCoordinateTime", 0L);
        ReflectionHelpers.setStaticField(CTLocationUtil.class, "cachedCityTime", 0L);
    }
}
