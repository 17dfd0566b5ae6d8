package ctrip.android.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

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
    private final List<CTCoordinate2D> coordinates = new ArrayList<>();
    private final List<CTLocation.CTLocationFailType> failures = new ArrayList<>();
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
        CTLocationManager.getInstance(app).setPreLocationHandler(new CTLocationManager.PreLocationHandler() {
            @Override
            public void beforeLocation(CTLocationManager.PreLocationHandlerChain chain, String requestId, CTLocationType type) {
                chain.proceed();
            }
        });
    }

    private void deviceFixAt(double lat, double lon) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(20);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void locateOnceReportsTheDeviceFixInGcj02AndCachesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceFixAt(31.2304, 121.4737);

        CTLocationManager.getInstance(app).startLocating("test", listener);
        ShadowLooper.idleMainLooper();

        assertEquals(failures.toString(), 1, coordinates.size());
        CTCoordinate2D coordinate = coordinates.get(0);
        assertEquals(CTCoordinateType.GCJ02, coordinate.coordinateType);
        assertEquals(31.2304, coordinate.latitude, 0.01);
        assertTrue(CTLocationUtil.isMainlandLocation(coordinate));
        assertEquals(coordinate.latitude, CTLocationUtil.getCachedCoordinate().latitude, 0);
    }

    @Test
    public void locatingWithoutPermissionFailsBeforeAnySdkStarts() {
        deviceFixAt(31.2304, 121.4737);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        CTLocationManager.getInstance(app).startLocating("test", listener);
        ShadowLooper.idleMainLooper();

        assertTrue(coordinates.isEmpty());
        assertEquals(1, failures.size());
    }
}
