/*
 * Checks that a navigation request, made either directly on the map plugin or through a page's
 * Leoma bridge, ends with Baidu Maps being started. setUp starts the city-lookup server, fixes the
 * device in Shanghai, and registers a fake Baidu Maps package with an activity that accepts bdapp:
 * view links. Both cases share one helper. It pumps the main looper until a dialog appears, finds
 * the Baidu entry in the dialog's list, clicks it, and inspects the intent the given activity
 * started. tearDown closes the server and empties the app's activity stack, so no page leaks into
 * the next case.
 */
package com.ctrip.ct.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.model.hybird.H5MapPlugin;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import server.StandInServer;
import server.mapvoip.CityService;

/**
 * Navigating with a map app (JS H5MapPlugin.mapNavigation or the Leoma DeviceApp.map_navigation ->
 * CorpMapUtils.mapNavi -> MapNavigationUtil): after locating the device, the installed map apps are
 * offered, and picking Baidu Maps opens it with a route to the page's destination.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class NavigateJobTest {
    /**
     * One per case, created in setUp and closed in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Same city record as the device fix, so the lookup that follows locating has a match.
        server = JobSetUp.serve("13917/json/getCtripCityByCoordinate",
                new CityService().addCity("2", "上海", "上海", "中国", 31.2304, 121.4737));
        JobSetUp.locatedAt(31.2304, 121.4737);
        // Baidu Maps installed, with its page that takes route links (bdapp:)
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        // The shadow package manager lets the test add packages, activities and intent filters
        // without any real APK.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(baiduMap);
        ComponentName routes = new ComponentName(baiduMap.packageName, baiduMap.packageName + ".RouteActivity");
        // The activity must be known to the package manager before an intent filter can be
        // attached to it.
        pm.addActivityIfNotPresent(routes);
        IntentFilter link = new IntentFilter(Intent.ACTION_VIEW);
        // Android delivers implicit intents passed to startActivity only to activities whose
        // filters include CATEGORY_DEFAULT.
        link.addCategory(Intent.CATEGORY_DEFAULT);
        // Only intents with bdapp: data match this filter.
        link.addDataScheme("bdapp");
        pm.addIntentFilterForActivity(routes, link);
    }

    @After
    public void tearDown() {
        server.close();
        // Clears every activity left on the app's own stack by either case.
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void pickingBaiduMapsOpensItWithTheRoute() throws Exception {
        // The helper reads started intents from this activity, so the chooser's launch must go
        // through it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No page delegate is passed. The destination comes as string coordinates plus a title.
        new H5MapPlugin(null).mapNavigation("{\"latitude\":\"31.2200\",\"longitude\":\"121.4500\",\"title\":\"People's Square\"}");
        assertBaiduMapsOpensTheRoute(activity);
    }

    /** The same from a page's Leoma bridge call (DeviceApp.map_navigation). */
    @Test
    public void pageBridgeCallOpensTheRoute() throws Exception {
        // A web page activity on a portal URL, whose WebView carries the Leoma bridge.
        Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Hotel/Detail")).setup().get();
        // The WebView is found by searching the decor view, since the activity exposes no direct
        // handle here.
        WebView page = JobSetUp.findWebView(activity.getWindow().getDecorView());
        ((LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore")).Invoke("{\"Handler\":\"DeviceApp.map_navigation\",\"InterAction\":1,"
                + "\"Data\":{\"latitude\":\"31.2200\",\"longitude\":\"121.4500\",\"title\":\"People's Square\"}}");
        // The bridge call runs on the web activity, so the started intent is looked for there.
        assertBaiduMapsOpensTheRoute(activity);
    }

    /** The map chooser shows once the device is located; picking Baidu Maps opens it with the route to the destination. */
    private static void assertBaiduMapsOpensTheRoute(Activity activity) throws InterruptedException {
        // 30 s deadline. Each pass runs pending main-looper work, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 30000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The most recently shown dialog, taken to be the map chooser.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull("no map chooser", chooser);
        ListView maps = chooser.findViewById(com.ctrip.ct.R.id.content_list);
        int baidu = -1;
        // Each adapter item is compared through String.valueOf. If two items match, the last index
        // wins.
        for (int i = 0; i < maps.getAdapter().getCount(); i++) {
            if ("百度地图".equals(String.valueOf(maps.getAdapter().getItem(i)))) baidu = i;
        }
        // baidu stays -1 when no entry carries the Baidu Maps label.
        assertTrue("Baidu Maps not offered", baidu >= 0);
        // A null view is passed. Position and id are both the index found.
        maps.performItemClick(null, baidu, baidu);

        // Returns and consumes the next intent this activity started, or null if none was started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.baidu.BaiduMap", started.getPackage());
        // The title may appear raw or percent-encoded in the URI. For example, "People's Square"
        // becomes "People%27s%20Square".
        assertTrue(started.toUri(0), started.toUri(0).contains("People's Square") || started.toUri(0).contains("People%27s%20Square"));
    }
}
