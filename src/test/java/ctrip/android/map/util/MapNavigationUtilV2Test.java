package ctrip.android.map.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.R;
import ctrip.android.map.model.MapNavigationModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.geo.convert.GeoType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The navigation chooser lists the installed map apps; choosing AutoNavi opens its route link to
 * the (GCJ02) destination and moves AutoNavi to the top of the list for next time.
 */
@RunWith(RobolectricTestRunner.class)
public class MapNavigationUtilV2Test {

    @Test
    public void chosenAppGetsARouteLinkAndLeadsNextTime() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The installed packages decide which rows the chooser lists; with these two the list must
        // hold exactly two entries.
        for (String app : new String[]{"com.autonavi.minimap", "com.tencent.map"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.versionCode = 900;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        MapNavigationUtilV2 chooser = MapNavigationUtilV2.getInstance(activity);
        int autoNavi = -1;
        // Searches by tag rather than by position and keeps the last match; the assert below fixes
        // the autonavi row's starting index at 1.
        for (int i = 0; i < chooser.getSupportedMap().size(); i++) {
            if ("autonavi".equals(chooser.getSupportedMap().get(i).getTag())) autoNavi = i;
        }
        assertEquals(2, chooser.getSupportedMap().size());
        assertEquals(1, autoNavi);

        // The destination is GCJ02 31.2304, 121.4737; the link's dlat must match 31.2304 within
        // 1e-4, so the latitude reaches the link unchanged to that precision.
        chooser.popMapNavigationDialog(new MapNavigationModel(null, "Here", new CtripMapLatLng(GeoType.GCJ02, 31.2304, 121.4737), "Bund", "driving", true), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.content_list);
        // Queued main-thread work runs before the click, so the dialog's list is in its shown
        // state when the row is clicked.
        ShadowLooper.idleMainLooper();
        shadowOf(list).performItemClick(autoNavi); // no title row: rows are the apps in list order

        Intent intent = shadowOf(activity).getNextStartedActivity();
        String link = intent.getData().toString();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        assertTrue(link, link.startsWith("androidamap://route") && link.contains("dname=Bund"));
        assertEquals(31.2304, Double.parseDouble(intent.getData().getQueryParameter("dlat")), 1e-4);
        // After the choice, the autonavi entry has moved from index 1 to index 0 of the list the
        // chooser returns.
        assertEquals("autonavi", chooser.getSupportedMap().get(0).getTag());
    }

    @Test
    public void aRouteWithoutADestinationOpensNoChooser() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.autonavi.minimap";
        info.versionCode = 900;
        shadowOf(activity.getPackageManager()).installPackage(info);

        // The destination point is null; draining the looper afterwards means a dialog posted
        // later would also be caught by getLatestDialog.
        MapNavigationUtilV2.getInstance(activity).popMapNavigationDialog(new MapNavigationModel(null, "Here", null, "Bund", "driving", true), null);
        ShadowLooper.idleMainLooper();

        assertNull(ShadowDialog.getLatestDialog());
    }
}
