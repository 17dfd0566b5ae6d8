package ctrip.business.crn.newmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ctrip.android.common.BaseLibsInit;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.model.MapType;
import ctrip.android.location.LocatingTestState;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.RNShadows;
import ctrip.foundation.FoundationContextHolder;
import server.StandInServer;

/**
 * An RN page's map (view "CRNMapView" and module "CRNMapModule", from the view managers and
 * modules BaseLibsInit's CRN set-up lists), made and called as RN's UIManager and bridge do (RN's
 * bridge is native: RNShadows.contextWithJs stands in for it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RNShadows.ShadowReactBridge.class, RNShadows.ShadowWritableNativeMap.class, RNShadows.ShadowWritableNativeArray.class})
public class CRNMapViewEventJobTest {
    private final List<Object[]> jsEvents = new ArrayList<>();
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    private ReactApplicationContext app;
    private StandInServer server;

    @After
    public void tearDown() {
        CRNConfig.init(null, null, null);
        CRNMapModule.annotationsHandlerStack.clear();
        if (server != null) {
            server.close();
            LocatingTestState.reset();
        }
    }

    /** The map is made from the page's props (its compass and location art decoded as on a device) and, once loaded, tells the page it is ready. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapMadeFromThePagesPropsTellsThePageItIsReady() {
        CRNMapView map = openMap(9);

        assertTrue(map.getMapView() != null);
        assertEquals(1, jsEvents.size());
        assertEquals(9, jsEvents.get(0)[0]);
        assertEquals("onMapReady", jsEvents.get(0)[1]);
    }

    /** The page adds a hotel to its map with the user's position in sight: the promise says the user was included. */
    @Test
    public void annotationsAddedWithTheUsersPositionResolveThePromise() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = LocatingTestState.fixInShanghai(RuntimeEnvironment.getApplication());  // the device in Shanghai
        openMap(9);
        CRNMapModule module = null;
        for (NativeModule m : CRNConfig.getContextConfig().getExtNativeModules(app)) {
            if (m.getName().equals("CRNMapModule")) module = (CRNMapModule) m;
        }
        List<Object> answers = new ArrayList<>();

        module.addMapAnnotationsAndUserLocation(9, JavaOnlyMap.of("annotationList", JavaOnlyArray.of(JavaOnlyMap.of("identify", "hotel-1",
                        "coordinate", JavaOnlyMap.of("latitude", 31.24, "longitude", 121.49, "coordinatetype", "wgs84"))),
                "edgePadding", JavaOnlyMap.of("top", 20, "bottom", 20, "left", 20, "right", 20)),
                new PromiseImpl(args -> answers.add(new HashMap<>(RNShadows.valuesOf(args[0]))), args -> answers.add("rejected " + args[0])));  // read when resolved, as RN's bridge does
        idleUntil(() -> !answers.isEmpty());

        assertEquals(1, answers.size());
        assertEquals(true, ((Map<?, ?>) answers.get(0)).get("includeUserLocation"));
    }

    /** The page adds a hotel, then sends its list again with a second one: each hotel keeps its own marker. */
    @Test
    public void listSentAgainWithANewHotelKeepsEachMarkerUnderItsHotel() throws Exception {
        CRNMapView map = openMap(9);
        Map<?, ?> placed = CRNMapView.getMapMarkers(map);

        map.doJob(8, JavaOnlyArray.of(JavaOnlyArray.of(hotel("hotel-1", 31.24)), JavaOnlyMap.of(), false));
        idleUntil(() -> placed.containsKey("hotel-1"));
        Object first = placed.get("hotel-1");
        map.doJob(8, JavaOnlyArray.of(JavaOnlyArray.of(hotel("hotel-1", 31.24), hotel("hotel-2", 31.25)), JavaOnlyMap.of(), false));
        idleUntil(() -> placed.containsKey("hotel-2"));

        assertTrue(placed.containsKey("hotel-2"));
        assertSame(first, placed.get("hotel-1"));
    }

    /** The same through the annotation handler's padded add: the second hotel's marker is stored under it. */
    @Test
    public void paddedAddOfAListSentAgainKeepsEachMarkerUnderItsHotel() throws Exception {
        CRNMapView map = openMap(9);
        Map<?, ?> placed = CRNMapView.getMapMarkers(map);
        List<String> answers = new ArrayList<>();
        OnMarkersHandleListener listener = new OnMarkersHandleListener() {
            public void onComplete(List<CMapMarker> markers) { answers.add("placed " + markers.size()); }
            public void onFail(String error) { answers.add(error); }
        };

        map.handleAnnotations(map, JavaOnlyMap.of("annotationList", JavaOnlyArray.of(hotel("hotel-1", 31.24)),
                "edgePadding", JavaOnlyMap.of(), "animate", false), "addMapAnnotationsForProxyViewWithPadding", listener);
        idleUntil(() -> answers.size() == 1);
        Object first = placed.get("hotel-1");
        map.handleAnnotations(map, JavaOnlyMap.of("annotationList", JavaOnlyArray.of(hotel("hotel-1", 31.24), hotel("hotel-2", 31.25)),
                "edgePadding", JavaOnlyMap.of(), "animate", false), "addMapAnnotationsForProxyViewWithPadding", listener);
        idleUntil(() -> answers.size() == 2);

        assertEquals(List.of("placed 1", "placed 1"), answers);
        assertTrue(placed.containsKey("hotel-2"));
        assertSame(first, placed.get("hotel-1"));
    }

    /** The page sends its padded list again unchanged: nothing is placed anew, and the add still completes. */
    @Test
    public void paddedAddOfAListAlreadyPlacedStillCompletes() throws Exception {
        CRNMapView map = openMap(9);
        List<String> answers = new ArrayList<>();
        OnMarkersHandleListener listener = new OnMarkersHandleListener() {
            public void onComplete(List<CMapMarker> markers) { answers.add("placed " + markers.size()); }
            public void onFail(String error) { answers.add(error); }
        };

        for (int i = 1; i <= 2; i++) {
            map.handleAnnotations(map, JavaOnlyMap.of("annotationList", JavaOnlyArray.of(hotel("hotel-1", 31.24)),
                    "edgePadding", JavaOnlyMap.of(), "animate", false), "addMapAnnotationsForProxyViewWithPadding", listener);
            int answered = i;
            idleUntil(() -> answers.size() == answered);
        }

        assertEquals(List.of("placed 1", "placed 0"), answers);
    }

    /** The page selects a hotel's marker, then selects the same hotel again: the marker stays selected. */
    @Test
    public void hotelSelectedAgainStaysSelected() {
        CRNMapView map = openMap(9);

        map.doJob(34, JavaOnlyArray.of(hotel("hotel-1", 31.24)));
        map.doJob(34, JavaOnlyArray.of(hotel("hotel-1", 31.24)));

        assertTrue(((CMapMarker) CRNMapView.getMapMarkers(map).get("hotel-1")).isSelected());
    }

    /** The page switches its map to Google and back to Baidu: its commands reach the Baidu map shown. */
    @Test
    public void mapSwitchedToGoogleAndBackWorksTheShownBaiduMap() {
        CRNMapView map = openMap(9);

        map.doJob(33, JavaOnlyArray.of(MapType.GOOGLE.getValue()));
        map.doJob(33, JavaOnlyArray.of(MapType.BAIDU.getValue()));
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(map, ((View) map.getMapView()).getParent());
        assertEquals(View.VISIBLE, ((View) map.getMapView()).getVisibility());
    }

    /** One page's map switches to Google, then another page's map asks for Google: it gets it. */
    @Test
    public void secondMapAskingForGoogleAfterAnotherSwitchedGetsIt() {
        CRNMapView first = openMap(9);
        CRNMapView second = openMap(10);

        first.doJob(33, JavaOnlyArray.of(MapType.GOOGLE.getValue()));
        second.doJob(33, JavaOnlyArray.of(MapType.GOOGLE.getValue()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(second.getMapView() instanceof CGoogleMapView);
    }

    /** One page's map is on Google when another page opens a Baidu map: a style sent to the first is no crash. */
    @Test
    public void styleSentToAGoogleMapAfterAnotherOpenedOnBaiduIsSkipped() {
        CRNMapView first = openMap(9);
        first.doJob(33, JavaOnlyArray.of(MapType.GOOGLE.getValue()));
        shadowOf(Looper.getMainLooper()).idle();
        openMap(10);

        first.doJob(51, JavaOnlyArray.of("style-1"));

        assertTrue(first.getMapView() instanceof CGoogleMapView);
    }

    private static JavaOnlyMap hotel(String identify, double latitude) {
        return JavaOnlyMap.of("identify", identify, "coordinate", JavaOnlyMap.of("latitude", latitude, "longitude", 121.49, "coordinatetype", "wgs84"));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** RN's UIManager makes the listed map view tagged tag at Shanghai and shows it on the page; it loads. */
    private CRNMapView openMap(int tag) {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        ReflectionHelpers.callStaticMethod(BaseLibsInit.class, "initCRN");
        app = RNShadows.contextWithJs(RuntimeEnvironment.getApplication(), jsEvents);
        ViewManager manager = null;
        for (ViewManager m : CRNConfig.getContextConfig().getExtViewManagers(app)) {
            if (m.getName().equals("CRNMapView")) manager = m;
        }
        RNShadows.TestUIManager ui = (RNShadows.TestUIManager) app.getNativeModule(UIManagerModule.class);
        CRNMapView map = (CRNMapView) ui.createView(new ThemedReactContext(app, page), tag, manager, JavaOnlyMap.of(
                "initialCoordinate", JavaOnlyMap.of("lat", 31.23, "lng", 121.47), "zoomLevel", 14.0));
        page.setContentView(map);
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }
}
