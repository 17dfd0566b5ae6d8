package ctrip.android.location;

import android.content.Context;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.ICTInterceptor;

/**
 * The shared set-up and reset of tests that locate. CTLocationManager keeps the context it was first
 * made with and its clients wait for the city look-up over HTTP: an answer arriving after the test
 * would reach an ended test's context. So each test gets a manager on its own context, the city
 * look-up fails at once (no server), and afterwards every client is finished, the manager dropped and
 * the cached fix, address and city forgotten.
 */
public final class LocatingTestState {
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
        // what the area keeps of earlier fixes (coordinate, address, city) is forgotten too
        for (String cached : new String[]{"cachedCoordinate", "cachedGeoAddress", "cachedCtripCity", "lastCoordinate", "lastCity", "mockCoordinate"}) {
            ReflectionHelpers.setStaticField(CTLocationUtil.class, cached, null);
        }
        ReflectionHelpers.setStaticField(CTLocationUtil.class, "cachedCoordinateTime", 0L);
        ReflectionHelpers.setStaticField(CTLocationUtil.class, "cachedCityTime", 0L);
    }
}
