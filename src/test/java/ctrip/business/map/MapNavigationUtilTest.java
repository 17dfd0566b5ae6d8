/*
 * Drives MapNavigationUtil on a Robolectric activity whose package manager holds an AutoNavi
 * package at a chosen version code, then reads the intent it starts. Each test builds a fresh
 * activity with activityWithAutoNavi and passes the same BD09 destination bundle, so the cases
 * differ only in the version code, an earlier dialog call, or a missing destination. An intent is
 * expected only when a destination is given and the installed version code is 800 rather than 100.
 */
package ctrip.business.map;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.foundation.FoundationContextHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Handing a route to AutoNavi: the destination is converted from BD09 to the GCJ02 AutoNavi uses
 * and passed in an androidamap://route link; an AutoNavi too old for route links gets nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MapNavigationUtilTest {

    /**
     * The holder's context is set to this activity's application, whose package manager is the one
     * the shadow installs the fake package into; versionCode is the value the tests vary.
     */
    private Activity activityWithAutoNavi(int versionCode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FoundationContextHolder.setContext(activity.getApplication());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.autonavi.minimap";
        info.versionCode = versionCode;
        shadowOf(activity.getPackageManager()).installPackage(info);
        return activity;
    }

    /**
     * Coordinates go in as strings under mGeoLongStr and mGeoLatStr; the latitude 31.2364 is the
     * one the first test expects to come back as about 31.2304.
     */
    private static Bundle destination() {
        Bundle coords = new Bundle();
        coords.putString("mGeoLongStr", "121.4802");
        coords.putString("mGeoLatStr", "31.2364");
        return coords;
    }

    @Test
    public void autoNaviGetsARouteLinkInItsOwnDatum() {
        Activity activity = activityWithAutoNavi(800);

        MapNavigationUtil.getInstance(activity).openNavigation("AMap", "121.4700", "31.2300", "Start", destination(), "Bund", "BD09");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        String link = intent.getData().toString();
        assertTrue(link, link.startsWith("androidamap://route?sourceApplication=ctrip"));
        assertTrue(link, link.contains("dname=Bund"));
        // BD09 -> GCJ02 moves the point back south by about 0.006 degrees.
        assertEquals(31.2304, Double.parseDouble(intent.getData().getQueryParameter("dlat")), 0.002);
    }

    @Test
    public void aLaterCallKeepsItsStartAfterARouteFromTheUsersLocation() {
        Activity activity = activityWithAutoNavi(800);
        // A dialog call with a model set to start from the user's location comes first, so the
        // test checks that this setting does not carry into the later openNavigation call, whose
        // link must still name Start as the origin.
        MapNavigationModel fromHere = new MapNavigationModel();
        fromHere.setNavigateFromUserLocation(true);
        MapNavigationUtil.getInstance(activity).popMapNavigationDialogV2(fromHere, null);

        MapNavigationUtil.getInstance(activity).openNavigation("AMap", "121.4700", "31.2300", "Start", destination(), "Bund", "BD09");

        String link = shadowOf(activity).getNextStartedActivity().getData().toString();
        assertTrue(link, link.contains("sname=Start"));
    }

    @Test
    public void tooOldAutoNaviIsNotLaunched() {
        // Version code 100, against 800 in the other tests, must lead to no started activity even
        // though the package is installed.
        Activity activity = activityWithAutoNavi(100);

        MapNavigationUtil.getInstance(activity).openNavigation("AMap", "121.4700", "31.2300", "Start", destination(), "Bund", "BD09");

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void navigationWithoutDestinationDoesNothing() {
        Activity activity = activityWithAutoNavi(800);

        // Only the destination bundle is null here; origin, name and datum are still given, and no
        // intent may be started.
        MapNavigationUtil.getInstance(activity).openNavigation("AMap", "121.4700", "31.2300", "Start", null, "Bund", "BD09");

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
