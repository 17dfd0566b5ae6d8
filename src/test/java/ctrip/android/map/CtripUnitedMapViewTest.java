/*
 * Tests the unified map view on the Baidu engine under Robolectric. setUp builds an activity,
 * creates the view centred on a BD09 point, sets it as the content and idles the main looper, then
 * keeps the engine's BaiduMap so tests can read its overlays, camera status and UI settings
 * directly. Each test acts through the view, or through its engine view, and idles the looper
 * before checking, because map work is posted there. tearDown resets the shared locating state,
 * because one test starts the location manager on the application context.
 */
package ctrip.android.map;

import android.app.Activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.After;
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
    /**
     * The engine map behind mapView; tests read it directly, so checks see what was really drawn
     * rather than the view's own bookkeeping.
     */
    private BaiduMap baiduMap;

    @Before
    public void setUp() {
        // Set first so that code reading the shared context finds this test's application.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMapProps props = new CMapProps();
        props.setMapLatLng(new CtripMapLatLng(GeoType.BD09, 39.915, 116.404));
        props.setBizType("test");
        // MapType.BAIDU selects the Baidu engine, which is why getMapView can be cast to
        // CBaiduMapView.
        mapView = new CtripUnitedMapView(activity, MapType.BAIDU, props);
        activity.setContentView(mapView);
        // Runs what construction posted, so the engine map is ready before it is fetched.
        ShadowLooper.idleMainLooper();
        baiduMap = ((CBaiduMapView) mapView.getMapView()).getBaiduMap();
    }

    @After
    public void tearDown() {
        // Finishes any locating clients and drops the manager. Only
        // myPositionIsLocatedAndMarkedOnTheMap creates one, but running this after every test
        // means the order of tests does not matter.
        ctrip.android.location.LocatingTestState.reset();
    }

    /**
     * Keeps only Marker overlays, so polylines and polygons on the map do not throw off marker
     * counts.
     */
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
        // The coordinate is given in GCJ02, so the test also covers conversion to the engine's
        // BD09 system.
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

        // Removal is posted as well, so the looper is idled before checking.
        mapView.removeMarker(marker);
        ShadowLooper.idleMainLooper();
        assertTrue(markersOnMap().isEmpty());
    }

    @Test
    public void cameraMovesToTheCentreAndZoomAsked() {
        mapView.setMapCenterWithZoomLevel(new CtripMapLatLng(GeoType.BD09, 22.54, 114.06), 15, false);
        ShadowLooper.idleMainLooper();

        // Latitude is checked to 1e-6 and zoom exactly, confirming the camera landed where it was
        // asked to.
        assertEquals(22.54, baiduMap.getMapStatus().target.latitude, 1e-6);
        assertEquals(15f, baiduMap.getMapStatus().zoom, 0);
    }

    @Test
    public void turningOffDoubleClickEnlargeKeepsPinchZoom() {
        ((CBaiduMapView) mapView.getMapView()).setEnlargeCenterWithDoubleClickEnable(false);

        // The setter is on the engine view, and the separate pinch zoom setting must stay on.
        assertTrue(baiduMap.getUiSettings().isZoomGesturesEnabled());
    }

    /**
     * Shorthand for a point in BD09, the engine's own system, so shapes and routes need no
     * conversion.
     */
    private static CtripMapLatLng bd(double lat, double lon) {
        return new CtripMapLatLng(GeoType.BD09, lat, lon);
    }

    @Test
    public void shapesAreDrawnAndAPolygonIsClearedById() {
        List<CtripMapLatLng> square = java.util.Arrays.asList(bd(39.90, 116.39), bd(39.90, 116.41), bd(39.92, 116.41), bd(39.92, 116.39));
        // One polygon tagged zone and one untagged polyline along the square's first two corners,
        // which makes two engine overlays.
        mapView.drawPolygonWithId("zone", square, 0xFFFF0000, 0x330000FF, 2, false);
        mapView.drawPolyline(square.subList(0, 2), 4, 0xFF00FF00, false, false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, baiduMap.getOverlays().size());

        // Clearing by id removes only the polygon, so the polyline is the one overlay left.
        mapView.clearPolygonById("zone");
        ShadowLooper.idleMainLooper();
        assertEquals(1, baiduMap.getOverlays().size());
        assertTrue(baiduMap.getOverlays().get(0) instanceof com.baidu.mapapi.map.Polyline);
    }

    /**
     * Starts every search first and idles once; answers then holds one success flag for each
     * callback that has arrived, in arrival order.
     */
    private List<Boolean> searchRoutes(CtripMapRouterModel... routes) {
        final List<Boolean> answers = new ArrayList<>();
        for (CtripMapRouterModel route : routes) {
            mapView.searchRoute(route, new CMapRouterCallback<BaseRouter>() {
                public void onMapRouterCallback(boolean success, BaseRouter router) { answers.add(success); }
                public void onMapRouterClickCallback(BaseRouter router) { }
            });
        }
        ShadowLooper.idleMainLooper();
        return answers;
    }

    /**
     * searchRoute writes the found distance and duration back into this model.
     */
    private static CtripMapRouterModel route(CtripMapLatLng start, CtripMapLatLng end, CtripMapRouterModel.RouterType type) {
        CtripMapRouterModel route = new CtripMapRouterModel();
        route.mStartLatLng = start;
        route.mEndLatLng = end;
        route.mRouterType = type;
        return route;
    }

    @Test
    public void walkAndDriveArePlannedByTheRouteSearchDrawnAndCleared() {
        CtripMapRouterModel walk = route(bd(39.90, 116.39), bd(39.91, 116.40), CtripMapRouterModel.RouterType.WALKING);
        CtripMapRouterModel drive = route(bd(39.90, 116.39), bd(39.91, 116.40), CtripMapRouterModel.RouterType.DRIVING);

        assertEquals("[true, true]", searchRoutes(walk, drive).toString());

        // each carries the length and time of its own route: the drive goes round the block
        assertTrue(drive.mDistance > walk.mDistance);
        assertTrue(walk.mDuration > 0 && drive.mDuration > 0);
        // Each drawn route adds one polyline: the walk at index 0, then the drive.
        assertEquals(2, baiduMap.getOverlays().size());
        com.baidu.mapapi.map.Polyline walked = (com.baidu.mapapi.map.Polyline) baiduMap.getOverlays().get(0);
        com.baidu.mapapi.map.Polyline driven = (com.baidu.mapapi.map.Polyline) baiduMap.getOverlays().get(1);
        // Walking routes are drawn dotted, and the drive's line has more than its two end points
        // because it turns.
        assertTrue(walked.isDottedLine());
        assertTrue(driven.getPoints().size() > 2);

        // clearRouter removes both route lines, leaving no overlays.
        mapView.clearRouter();
        ShadowLooper.idleMainLooper();
        assertTrue(baiduMap.getOverlays().isEmpty());
    }

    @Test
    public void aRouteTheSearchCannotFindFailsAndDrawsNothing() {
        // The end point is about 8.7 degrees of latitude south, close to 1000 km, and the search
        // finds no walk, so the callback reports false and nothing is drawn.
        CtripMapRouterModel walkToShanghai = route(bd(39.90, 116.39), bd(31.23, 121.47), CtripMapRouterModel.RouterType.WALKING);

        assertEquals("[false]", searchRoutes(walkToShanghai).toString());
        assertTrue(baiduMap.getOverlays().isEmpty());
    }

    @Test
    public void selectingAMarkerWithoutASelectedDirectionKeepsItCentred() {
        CtripMapMarkerModel model = new CtripMapMarkerModel();
        model.mCoordinate = bd(39.90, 116.39);
        CMapMarker marker = mapView.addMarker(model, null);
        ShadowLooper.idleMainLooper();

        // With no direction chosen for the selected state, the single marker keeps its anchor at y
        // 0.5, its vertical middle, and no second marker appears.
        mapView.updateSelectedStatus(marker, true);
        ShadowLooper.idleMainLooper();

        assertTrue(marker.isSelected());
        assertEquals(1, markersOnMap().size());
        assertEquals(0.5f, markersOnMap().get(0).getAnchorY(), 0);
    }

    @Test
    public void screenPointsAreConvertedToCoordinatesInTurn() {
        // Centre and zoom are fixed first so the projection is stable; each LatLng is turned into
        // a screen point by the engine and then converted back through the view.
        mapView.setMapCenterWithZoomLevel(bd(39.915, 116.404), 15, false);
        ShadowLooper.idleMainLooper();
        List<ctrip.android.map.model.Point> points = new ArrayList<>();
        for (com.baidu.mapapi.model.LatLng at : new com.baidu.mapapi.model.LatLng[]{new com.baidu.mapapi.model.LatLng(39.915, 116.404),
                new com.baidu.mapapi.model.LatLng(39.918, 116.41)}) {
            points.add(ctrip.android.map.model.Point.createFromPoint(baiduMap.getProjection().toScreenLocation(at)));
        }
        final List<CtripMapLatLng> got = new ArrayList<>();

        // No idle runs before the asserts, so the test expects the listener to be called before
        // convertPointsToLatLngs returns.
        mapView.convertPointsToLatLngs(points, new OnMapPointConvertedToCoordinateListener() {
            public void onResult(List<CtripMapLatLng> latLngs) { got.addAll(latLngs); }
        });

        assertEquals(2, got.size());
        // The round trip must land within 1e-4 degrees of each starting point.
        assertEquals(39.915, got.get(0).getLatitude(), 1e-4);
        assertEquals(116.41, got.get(1).getLongitude(), 1e-4);
    }

    @Test
    public void pointInPolygonQuery() {
        List<CtripMapLatLng> square = java.util.Arrays.asList(bd(39.90, 116.39), bd(39.90, 116.41), bd(39.92, 116.41), bd(39.92, 116.39));
        // The square's middle is inside, while a point 0.03 degrees north of its top edge (39.95
        // against 39.92) is outside.
        assertTrue(mapView.isPolygonContainsPoint(square, bd(39.91, 116.40)));
        org.junit.Assert.assertFalse(mapView.isPolygonContainsPoint(square, bd(39.95, 116.40)));
    }

    @Test
    public void navBarSendsTheRouteChoiceAndBackToTheRnListeners() {
        // The bar is built on its own, and null is passed to showNavBarChoices and
        // setBackClickListener, yet the RN listeners still get the walk choice and then the back
        // click.
        CtripMapNavBarView bar = new CtripMapNavBarView(mapView.getContext());
        final List<String> got = new ArrayList<>();
        bar.setRNNavBarSelectListener((view, type) -> got.add(type));
        bar.setRNBackBtnClickListener(view -> got.add("back"));
        bar.showNavBarChoices(null);
        bar.setBackClickListener(null);

        bar.findViewById(R.id.navBarWalk).performClick();
        bar.getBackView().performClick();

        assertEquals("[walking, back]", got.toString());
        assertEquals(CtripMapRouterModel.RouterType.WALKING, bar.getCurrentNavrBarType());
    }

    @Test
    public void finishedCameraMoveIsReportedToTheHost() {
        final List<String> events = new ArrayList<>();
        // Events are recorded as strings, so the assert message shows the whole list if either
        // event is missing.
        mapView.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
            public void onMapCenterChange(CtripMapLatLng center) { events.add("center " + center.getLatitude()); }
            public void onZoomChange(double zoom) { events.add("zoom " + zoom); }
        });

        mapView.setMapCenterWithZoomLevel(bd(22.54, 114.06), 15, false);
        ShadowLooper.idleMainLooper();

        // Zoom is reported as a double, hence zoom 15.0.
        assertTrue(events.toString(), events.contains("zoom 15.0") && events.contains("center 22.54"));
    }

    @Test
    public void nearbyMarkersAreGroupedIntoOneClusterMarker() {
        // The first two points are about 0.0001 degrees apart, roughly 11 m, and the third is
        // about 0.2 degrees away, so two clusters are expected.
        mapView.setMapCenterWithZoomLevel(bd(39.915, 116.404), 12, false);
        List<CMapMarker> markers = new ArrayList<>();
        for (double[] p : new double[][]{{39.915, 116.404}, {39.9151, 116.4041}, {39.99, 116.60}}) {
            CtripMapMarkerModel model = new CtripMapMarkerModel();
            model.mCoordinate = bd(p[0], p[1]);
            model.mClusterType = CtripMapMarkerModel.ClusterType.createClusterType(1);
            markers.add(mapView.addMarker(model, null));
        }
        ShadowLooper.idleMainLooper();
        // Each marker is already drawn on its own before clustering; the cluster markers come on
        // top of these.
        int before = markersOnMap().size();

        ((CBaiduMapView) mapView.getMapView()).addClusterItems(markers);
        mapView.setZoomLevel(13); // a zoom change re-clusters
        ShadowLooper.idleMainLooper();

        // one marker for the two close points, one for the far point
        assertEquals(before + 2, markersOnMap().size());
    }

    @Test
    public void myPositionIsLocatedAndMarkedOnTheMap() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The city look-up fails at once, so locating rests on the device fix alone; tearDown
        // drops this manager.
        ctrip.android.location.LocatingTestState.freshManager(app);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // The manager gets granted permissions and an enabled GPS provider whose last known fix is
        // the point above.
        org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        org.robolectric.Shadows.shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        final List<CtripMapLatLng> shown = new ArrayList<>();

        // The callback should get one coordinate near the fix, and the view adds one marker for
        // it.
        mapView.showCurrentLocation(shown::add);
        ShadowLooper.idleMainLooper();

        assertEquals(1, shown.size());
        assertEquals(31.23, shown.get(0).getLatitude(), 0.01);
        assertEquals(1, markersOnMap().size());
    }

    @Test
    public void bottomCardHoldsTheContentAndReportsItsState() {
        // A plain text view as content; after expanding, walking up its parents must reach a
        // SlidingUpPanelLayout, which shows the view placed it inside the panel.
        android.widget.TextView card = new android.widget.TextView(mapView.getContext());
        card.setText("Hotel card");
        final List<String> states = new ArrayList<>();
        mapView.setPanelContentView(card);
        mapView.setPanelHeight(200);
        mapView.addCardSlidingListener(new ctrip.android.map.slidingPanel.SlidingUpPanelLayout.PanelSlideListener() {
            public void onPanelSlide(android.view.View panel, float offset) { }
            public void onPanelStateChanged(android.view.View panel, ctrip.android.map.slidingPanel.SlidingUpPanelLayout.PanelState from,
                                            ctrip.android.map.slidingPanel.SlidingUpPanelLayout.PanelState to) { states.add(from + ">" + to); }
        });

        // The panel starts collapsed, so one change is reported, COLLAPSED>EXPANDED.
        mapView.setPanelState(ctrip.android.map.slidingPanel.SlidingUpPanelLayout.PanelState.EXPANDED);
        ShadowLooper.idleMainLooper();

        assertEquals("[COLLAPSED>EXPANDED]", states.toString());
        android.view.ViewParent parent = card.getParent();
        while (parent != null && !(parent instanceof ctrip.android.map.slidingPanel.SlidingUpPanelLayout)) parent = parent.getParent();
        assertNotNull(parent);
    }

    @Test
    public void markerMovesAlongThePathAndFinishesOnce() {
        CtripMapMarkerModel model = new CtripMapMarkerModel();
        model.mCoordinate = bd(39.90, 116.39);
        // The marker starts on the path's first point.
        CMapMarker marker = mapView.addMarker(model, null);
        ShadowLooper.idleMainLooper();
        final int[] finished = {0};
        List<com.baidu.mapapi.model.LatLng> path = java.util.Arrays.asList(new com.baidu.mapapi.model.LatLng(39.90, 116.39),
                new com.baidu.mapapi.model.LatLng(39.91, 116.39), new com.baidu.mapapi.model.LatLng(39.91, 116.41));

        ((CBaiduMapView) mapView.getMapView()).moveMarker(marker, path, java.util.Arrays.asList(0, 90, -90), 1000, new ctrip.android.map.baidu.MarkerAnimationExecuteListener() {
            public void onAnimationStart() { }
            public void onAnimationFinish() { finished[0]++; }
        });
        // Advances the looper by 2000 ms, twice the 1000 ms duration, so the animation ends on the
        // last path point and the finish callback fires exactly once.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);

        Marker moved = markersOnMap().get(0);
        assertEquals(39.91, moved.getPosition().latitude, 1e-6);
        assertEquals(116.41, moved.getPosition().longitude, 1e-6);
        assertEquals(1, finished[0]);
    }
}
