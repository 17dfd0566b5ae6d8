/*
 * Checks, under Robolectric, how the map view drives its two WebView pages. Both pages load the
 * same local asset page. A command given before any page has reported ready does not reach a page
 * as a javascript: URL. Once a page reports and the map loads, commands do reach the pages that
 * way. shownMap builds the view in a started activity and drains the main looper so the first
 * loads happen, webViews then collects both pages from the view tree, and the tests assert on each
 * page's last loaded URL and its visibility.
 */
package ctrip.android.map.google;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.map.CtripMapLatLng;
import ctrip.foundation.FoundationContextHolder;
import ctrip.geo.convert.GeoType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Google map runs in two racing pages; commands given before a page is ready wait as JS and
 * are sent once the page has loaded, and the page that reports first is the one shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CGoogleMapViewTest {

    /**
     * Depth-first walk that appends every WebView in the tree to found, in child order; a WebView
     * that is also a ViewGroup still has its children searched.
     */
    private static void webViews(View view, List<WebView> found) {
        if (view instanceof WebView) found.add((WebView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) webViews(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** A map view shown in an activity, after its pages' first loads. */
    private static CGoogleMapView shownMap() {
        // The foundation context is set before the view is constructed, so it is already in place
        // for the construction and the page loads that follow.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CGoogleMapView map = new CGoogleMapView(activity, new CGoogleMapProps());
        activity.setContentView(map);
        // Runs the queued main-thread work, so the pages' first loadUrl calls have happened before
        // the map is returned.
        ShadowLooper.idleMainLooper();
        return map;
    }

    @Test
    public void commandsWaitForThePageAndTheFirstReadyPageIsShown() {
        CGoogleMapView map = shownMap();
        List<WebView> pages = new ArrayList<>();
        webViews(map, pages);
        // Exactly two pages must exist; the one whose URL ends in hostType=2 is kept as backup,
        // and the other page is whichever one is left.
        assertEquals(2, pages.size());
        WebView backup = null;
        for (WebView page : pages) {
            String url = shadowOf(page).getLastLoadedUrl();
            assertTrue(url, url.startsWith("file:///android_asset/googlemap/index.html?mapKey="));
            if (url.endsWith("hostType=2")) backup = page;
        }

        // No page has reported yet, so the centre command must not replace the backup page's last
        // URL, which still starts with file: rather than javascript:.
        map.setMapCenter(new CtripMapLatLng(GeoType.WGS84, 48.8584, 2.2945));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(backup).getLastLoadedUrl().startsWith("file:"));

        // Marks page "2" as good and the map as loaded; from here the zoom of 12 reaches that page
        // as javascript:setZoomLevel(12.0);.
        map.googleMapIsGoodV2("2");
        map.onMapLoaded();
        map.setZoomLevel(12);
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:setZoomLevel(12.0);", shadowOf(backup).getLastLoadedUrl());
        assertEquals(View.VISIBLE, backup.getVisibility());
        // pages.get(0) == backup ? 1 : 0 picks the other page, which must be hidden but still laid
        // out (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, pages.get(pages.get(0) == backup ? 1 : 0).getVisibility());
    }

    @Test
    public void commandsGivenBeforeTheLoadGoOutWhenThePageLoads() {
        CGoogleMapView map = shownMap();
        List<WebView> pages = new ArrayList<>();
        webViews(map, pages);

        // Here the zoom is given after page "1" reports but before onMapLoaded; once the looper
        // runs, the last URL of both pages is the zoom call, so the held command went to every
        // page.
        map.googleMapIsGoodV2("1");
        map.setZoomLevel(12);
        map.onMapLoaded();
        ShadowLooper.idleMainLooper();

        for (WebView page : pages) {
            assertEquals("javascript:setZoomLevel(12.0);", shadowOf(page).getLastLoadedUrl());
        }
    }
}
