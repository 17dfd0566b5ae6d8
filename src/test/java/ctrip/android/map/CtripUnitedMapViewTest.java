package ctrip.android.map;

import android.app.Activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.model.MapType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.geo.convert.GeoType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The unified map on the Baidu engine: a marker added through CtripUnitedMapView lands on the
 * map as an overlay at its BD09 position and goes away again; the camera follows setMapCenter.
 */
@RunWith(RobolectricTestRunner.class)
public class CtripUnitedMapViewTest {
    private CtripUnitedMapView mapView;
    private BaiduMap baiduMap;

    @Before
    public void setUp() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMapProps props = new CMapProps();
        props.setMapLatLng(new CtripMapLatLng(GeoType.BD09, 39.915, 116.404));
        props.setBizType("test");
        mapView = new CtripUnitedMapView(activity, MapType.BAIDU, props);
        activity.setContentView(mapView);
        ShadowLooper.idleMainLooper();
        baiduMap = ((CBaiduMapView) mapView.getMapView()).getBaiduMap();
    }

    private List<Marker> markersOnMap() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : baiduMap.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    @Test
    public void markerIsPlacedAtItsBaiduPositionAndRemoved() {
        CtripMapMarkerModel model = new CtripMapMarkerModel();
        model.mCoordinate = new CtripMapLatLng(GeoType.GCJ02, 31.2304, 121.4737);
        model.mType = CtripMapMarkerModel.MarkerType.ICON;
        model.mIconType = CtripMapMarkerModel.MarkerIconType.HOTEL;

        CMapMarker marker = mapView.addMarker(model, null);
        ShadowLooper.idleMainLooper();

        assertNotNull(marker);
        assertTrue(mapView.getAllAnnotations().contains(marker));
        List<Marker> markers = markersOnMap();
        assertEquals(1, markers.size());
        // GCJ02 -> BD09 moves the point north-east by about 0.006 degrees.
        assertEquals(31.2364, markers.get(0).getPosition().latitude, 0.002);
        assertEquals(121.4802, markers.get(0).getPosition().longitude, 0.002);

        mapView.removeMarker(marker);
        ShadowLooper.idleMainLooper();
        assertTrue(markersOnMap().isEmpty());
    }

    @Test
    public void cameraMovesToTheCentreAndZoomAsked() {
        mapView.setMapCenterWithZoomLevel(new CtripMapLatLng(GeoType.BD09, 22.54, 114.06), 15, false);
        ShadowLooper.idleMainLooper();

        assertEquals(22.54, baiduMap.getMapStatus().target.latitude, 1e-6);
        assertEquals(15f, baiduMap.getMapStatus().zoom, 0);
    }
}
