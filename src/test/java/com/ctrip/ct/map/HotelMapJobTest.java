package com.ctrip.ct.map;

import static com.ctrip.ct.JobSetUp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.map.hotelmap.HotelLocationActivity;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.common.BaseLibsInit;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CTMapConfig;
import ctrip.android.map.CtripUnitedMapView;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import server.StandInServer;
import server.soa.MobileConfigService;

/**
 * Showing a place on a map (NativeScene.map -> HotelLocationActivity -> HotelLocationComponent):
 * the page's point gets a marker with its name on a card, and the map opens on it; an overseas point
 * opens on the Google map page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class HotelMapJobTest {

    private static HotelLocationActivity open(String gpsInfo) {
        Bundle nav = new Bundle(); // as NativeScene.map builds it
        nav.putString("GPSInfo", gpsInfo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelLocationActivity.class)
                .putExtra(CorpActivityNavigator.NAVIGATION_DATA, nav);
        HotelLocationActivity activity = Robolectric.buildActivity(HotelLocationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void placeIsMarkedWithItsName() {
        HotelLocationActivity activity = open("{\"latitude\":31.2304,\"longitude\":121.4737,\"source\":1,"
                + "\"type\":\"viewMap\",\"locDescription\":\"Grand Hotel\"}");

        CtripUnitedMapView map = find(activity.getWindow().getDecorView(), CtripUnitedMapView.class);
        assertNotNull(map);
        CMapMarker place = null;
        for (CMapMarker marker : map.getAllAnnotations()) {
            if (marker.getBubble() != null && "Grand Hotel".equals(marker.getBubble().getParamsModel().mTitle)) place = marker;
        }
        assertNotNull("no marker for the place", place);
        assertTrue(place.isBubbleShowing());
        assertEquals(31.2304, place.getParamsModel().mCoordinate.getLatitude(), 1e-6);
    }

    /**
     * An overseas place opens the Google map page the app ships, with the key of the start's googlekey
     * mobile config; the page answers the view's loaded and ready calls, and defines what the view sends it once
     * loaded: the place's marker among them.
     */
    @Test
    public void overseasPlaceOpensTheShippedGoogleMapPageWithTheConfiguredKeyAndIsMarked() throws Exception {
        StandInServer server = JobSetUp.serve("18088/json/getMobileConfigs", new MobileConfigService());
        Object mapSetUpBefore = ReflectionHelpers.getStaticField(CTMapConfig.class, "sProvider");
        try {
            AtomicReference<Boolean> fetched = new AtomicReference<>();
            CtripMobileConfigManager.sendGetMobileConfigs(fetched::set); // the start's fetch
            JobSetUp.await(() -> fetched.get() != null);
            ReflectionHelpers.callStaticMethod(BaseLibsInit.class, "initMap"); // the start's map set-up

            HotelLocationActivity activity = open("{\"latitude\":48.8584,\"longitude\":2.2945,\"source\":0,"
                    + "\"type\":\"viewMap\",\"locDescription\":\"Tour Eiffel\"}");

            CGoogleMapView map = find(activity.getWindow().getDecorView(), CGoogleMapView.class);
            String url = shadowOf(find(map, WebView.class)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("file:///android_asset/googlemap/index.html?mapKey=YOUR_GOOGLE_MAPS_KEY&"));
            String page;
            try (InputStream in = activity.getAssets().open("googlemap/index.html")) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(page.contains("GoogleMapUtils.onMapLoaded()"));
            assertTrue(page.contains("function checkGoogleMapEnable()") && page.contains("GoogleMapUtils.googleMapIsGoodV2(params.hostType)"));

            List<String> sent = new ArrayList<>(); // what the backup page is told
            ReflectionHelpers.setField(map, "mGoogleWebView2", new WebView(activity) {
                @Override
                public void loadUrl(String url) {
                    sent.add(url);
                }
            });
            map.onMapLoaded(); // as the page calls it once its tiles are drawn
            JobSetUp.await(() -> sent.stream().anyMatch(s -> s.startsWith("javascript:addMarker(")));
            for (String statement : sent) {
                String name = statement.substring("javascript:".length(), statement.indexOf('('));
                assertTrue(name + " is not in the page", page.contains("function " + name + "("));
            }
            map.onDestroy(); // its load timer stops
        } finally {
            CTMapConfig.init((ctrip.android.map.CTMapInfoProvider) mapSetUpBefore);
            server.close();
        }
    }
}
