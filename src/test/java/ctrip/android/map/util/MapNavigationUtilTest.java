/*
 * Calls navigateWithGoogleMap twice on one activity and reads each started Intent. With both a
 * start and an end, the Intent must target the com.google.android.apps.maps package and carry a
 * maps.google.com URL with saddr, daddr and directionsmode. With only an end, it carries a geo:
 * URI that queries the end's name.
 */
package ctrip.android.map.util;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.map.model.IBULatLng;
import ctrip.foundation.FoundationContextHolder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The legacy navigation hands Google Maps a route when both ends are known and a marked point
 * when only one is.
 */
@RunWith(RobolectricTestRunner.class)
public class MapNavigationUtilTest {

    @Test
    public void googleGetsARouteOrAMarkedPoint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FoundationContextHolder.setContext(activity.getApplication());
        // IBULatLng takes latitude first, and saddr keeps that order: 31.23,121.47.
        MapNavigationUtil navigation = MapNavigationUtil.getInstance(activity);

        MapNavigationUtil.navigateWithGoogleMap(navigation, new IBULatLng(31.23, 121.47), "Start", new IBULatLng(31.24, 121.49), "Bund", "walking");
        // Each read takes the oldest started Intent off the queue, so route and point pair with
        // the two calls in order.
        Intent route = shadowOf(activity).getNextStartedActivity();
        MapNavigationUtil.navigateWithGoogleMap(navigation, null, null, new IBULatLng(31.24, 121.49), "Hotel", null);
        Intent point = shadowOf(activity).getNextStartedActivity();

        assertEquals("com.google.android.apps.maps", route.getComponent().getPackageName());
        assertEquals("http://maps.google.com/maps?saddr=31.23,121.47&daddr=31.24,121.49&directionsmode=walking", route.getDataString());
        assertEquals("geo:31.24,121.49?q=Hotel", point.getDataString());
    }
}
