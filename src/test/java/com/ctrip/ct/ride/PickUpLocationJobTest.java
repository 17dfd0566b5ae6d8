/*
 * Robolectric test of the pick-up point page against a RideService that knows one city (Shanghai,
 * ID "2") and one pick-up point there. The page opens centred in Beijing, the map centre is then
 * moved into Shanghai, and the test checks two things: that the city label switches to the city
 * the service answered, and that a getRecommendPoints request carried the new latitude. setUp and
 * tearDown give each test its own server.
 */
package com.ctrip.ct.ride;

import static com.ctrip.ct.JobSetUp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ctrip.ct.R;
import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripUnitedMapView;
import ctrip.geo.convert.GeoType;
import server.StandInServer;
import server.ride.RideService;

/**
 * Choosing the pick-up point (CarServiceActivity type 0, as NativeScene.pickup_location starts it ->
 * PickUpLocationFragment): moving the map pin asks the ride service for the city and the
 * recommended pick-up points of the new centre, and the city label shows the city answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PickUpLocationJobTest {
    /**
     * The server for the current test; it is created in setUp and closed in tearDown, so no
     * request log carries over between tests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Shanghai is centred at 31.2304,121.4737 and "South Gate" lies a few metres off it. The
        // page starts in Beijing, so a label that later reads 上海 shows that the moved centre was
        // looked up.
        server = JobSetUp.serveRide(new RideService().addCity("2", "上海", 31.2304, 121.4737)
                .addPickUpPoint("South Gate", 31.2306, 121.4739));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void movingThePinLooksUpTheCityAndPickUpPoints() throws Exception {
        // Type 0 opens the pick-up page; the JSON seeds the starting centre and the city (Beijing,
        // ID "1"), which the label must show before any move.
        CarServiceActivity activity = JobSetUp.openRidePage(0, "{\"type\":0,\"latitude\":\"39.9151\",\"longitude\":\"116.4039\","
                + "\"mapType\":1,\"cityID\":\"1\",\"cityName\":\"北京\",\"site\":1}").get();
        // Running the pending main-looper tasks lets the page bind its views before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView city = activity.findViewById(R.id.tv_selected_city);
        assertEquals("北京", city.getText().toString());

        // The map is found by its type under the decor view; without it the pin could not be
        // moved.
        CtripUnitedMapView map = find(activity.getWindow().getDecorView(), CtripUnitedMapView.class);
        assertNotNull(map);
        // Moving the centre to 31.2305,121.4738, inside the seeded Shanghai area, is what sets off
        // the city and points lookups.
        map.setMapCenter(new CtripMapLatLng(GeoType.BD09, 31.2305, 121.4738));

        // The answer arrives asynchronously, so await polls until the label shows the new city.
        JobSetUp.await(() -> "上海".contentEquals(city.getText()));
        StandInServer.Received points = null;
        // The loop keeps the last getRecommendPoints request, so the check below sees the one sent
        // after the move.
        for (StandInServer.Received r : server.received()) {
            if ("getRecommendPoints".equals(r.queryParameter("operation"))) points = r;
        }
        assertNotNull("recommended points were not asked for", points);
        // params.latitude must equal the moved centre to within 1e-6, showing the lookup used the
        // new centre rather than the starting one.
        assertEquals(31.2305, points.json().getJSONObject("params").getDoubleValue("latitude"), 1e-6);
    }
}
