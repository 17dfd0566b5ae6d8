package com.ctrip.ct.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ctrip.ct.R;
import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;
import server.ride.RideService;

/**
 * Tracking a ride order (CarServiceActivity type 2, as NativeScene.easyride_map starts it ->
 * EasyRideFragment / EasyRidePresenter): the page's order starts waiting for a car; the first
 * progress poll answers that a driver is coming, and the order card over the map shows the car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class TrackRideJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = JobSetUp.serveRide(new RideService().setProgress("R1001", JSON.parseObject("{\"Status\":2,"
                + "\"BaseInfo\":{\"name\":\"Wang\",\"number\":\"沪A12345\",\"detail\":\"white sedan\"},"
                + "\"SiteInfo\":{\"car\":[\"31.2330\",\"121.4760\",\"1\"],\"departure\":[\"31.2304\",\"121.4737\",\"1\"],"
                + "\"arrival\":[\"31.2200\",\"121.4500\",\"1\"]}}")));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void firstPollShowsTheDriverComing() throws Exception {
        Bundle nav = new Bundle();
        nav.putInt("KEY_EXTRA_TYPE", 2);
        nav.putString("KEY_EXTRA_DATA", "{\"orderNumber\":\"R1001\",\"Status\":1,\"deltaHB\":\"60000\","
                + "\"progressFetch\":{\"url\":\"mcar/progress\",\"data\":{\"ClientType\":\"H5\"}},"
                + "\"SiteInfo\":{\"departure\":[\"31.2304\",\"121.4737\",\"1\"],\"arrival\":[\"31.2200\",\"121.4500\",\"1\"]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceActivity.class).putExtra("NAVIGATION_DATA", nav);
        ActivityController<CarServiceActivity> controller = Robolectric.buildActivity(CarServiceActivity.class, intent).setup();
        CarServiceActivity activity = controller.get();

        JobSetUp.await(() -> {
            TextView car = activity.findViewById(R.id.carNumberTv);
            return car != null && "沪A12345".contentEquals(car.getText());
        });
        // the status on top and the order card at the bottom lie over the map
        ShadowLooper.idleMainLooper();
        View map = activity.findViewById(R.id.mapLayout);
        View top = activity.findViewById(R.id.topContainer);
        View card = activity.findViewById(R.id.bottomContainer);
        assertTrue(top.getHeight() > 0 && top.getTop() == map.getTop());
        assertEquals(map.getBottom(), card.getBottom());
        // the poll and the DiDi-jump question go out together on start: take the first poll
        StandInServer.Received poll = null;
        for (StandInServer.Received r : server.received()) {
            if (poll == null && "processing".equals(r.queryParameter("operation"))) poll = r;
        }
        assertNotNull("no progress poll", poll);
        assertEquals("R1001", poll.json().getJSONObject("params").getString("oid"));
        assertTrue(poll.json().getJSONObject("params").getBooleanValue("refreshCar"));
        controller.pause().stop().destroy();
    }
}
