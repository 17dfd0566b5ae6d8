package com.ctrip.ct.map;

import static com.ctrip.ct.JobSetUp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.map.hotelmap.HotelLocationActivity;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ctrip.android.map.CMapMarker;
import ctrip.android.map.CtripUnitedMapView;

/**
 * Showing a place on a map (NativeScene.map -> HotelLocationActivity -> HotelLocationComponent):
 * the page's point gets a marker with its name on a card, and the map opens on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class HotelMapJobTest {

    @Test
    public void placeIsMarkedWithItsName() {
        Bundle nav = new Bundle(); // as NativeScene.map builds it
        nav.putString("GPSInfo", "{\"latitude\":31.2304,\"longitude\":121.4737,\"source\":1,"
                + "\"type\":\"viewMap\",\"locDescription\":\"Grand Hotel\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelLocationActivity.class)
                .putExtra(CorpActivityNavigator.NAVIGATION_DATA, nav);
        HotelLocationActivity activity = Robolectric.buildActivity(HotelLocationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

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
}
