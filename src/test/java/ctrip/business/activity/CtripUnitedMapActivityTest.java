/*
 * Builds the map activity from an Intent holding a point, a name and an address, and lets the main
 * looper run. It then digs down to the Baidu map inside the view container and checks its markers
 * and the load callback. The static callback is set before the activity is built, so it is in
 * place when the map loads.
 */
package ctrip.business.activity;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.map.CtripUnitedMapView;
import ctrip.android.map.OnMapLoadedCallback;
import ctrip.android.map.R;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.foundation.FoundationContextHolder;

import static org.junit.Assert.assertEquals;

/**
 * The full-screen map of one place: the Intent's GCJ02 point is shown as a pin (at its BD09
 * position on the Baidu map) and the host's static load callback is told.
 */
@RunWith(RobolectricTestRunner.class)
public class CtripUnitedMapActivityTest {

    @Test
    public void placeFromTheIntentIsPinnedOnceTheMapLoads() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        final List<String> loads = new ArrayList<>();
        CtripUnitedMapActivity.setOnMapLoadedCallback(new OnMapLoadedCallback() {
            public void onMapLoaded() { loads.add("loaded"); }
            public void onMapLoadFailed() { loads.add("failed"); }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CtripUnitedMapActivity.class)
                .putExtra(CtripUnitedMapActivity.LatitudeKey, 31.2304).putExtra(CtripUnitedMapActivity.LongitudeKey, 121.4737)
                .putExtra(CtripUnitedMapActivity.LocationNameKey, "People's Square").putExtra(CtripUnitedMapActivity.LocationAddressKey, "Huangpu");

        // setup() runs the activity through create, start and resume.
        CtripUnitedMapActivity activity = Robolectric.buildActivity(CtripUnitedMapActivity.class, intent).setup().get();
        // Runs the main-thread tasks posted during start-up, among them the map's load notice.
        ShadowLooper.idleMainLooper();

        android.view.ViewGroup container = activity.findViewById(R.id.ctrip_unit_map_view);
        BaiduMap map = ((CBaiduMapView) ((CtripUnitedMapView) container.getChildAt(0)).getMapView()).getBaiduMap();
        List<Marker> pins = new ArrayList<>();
        // Only markers within 0.002 of latitude 31.2364 count, which leaves other overlays out.
        // That is the Intent's 31.2304 moved about 0.006 north at its BD09 position.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker && Math.abs(((Marker) overlay).getPosition().latitude - 31.2364) < 0.002) pins.add((Marker) overlay);
        }
        assertEquals(1, pins.size());
        assertEquals(121.4802, pins.get(0).getPosition().longitude, 0.002);
        // Exactly one load notice and no failure.
        assertEquals("[loaded]", loads.toString());
    }
}
