package com.ctrip.ct.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.launch.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import ctrip.android.http.HttpConfig;
import ctrip.android.network.NetworkConfigManager;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.NetworkStateUtil;
import server.StandInServer;
import server.corp.RestApiService;
import server.ride.RideService;

/**
 * Tracking a ride order (CarServiceActivity type 2, as NativeScene.easyride_map starts it ->
 * EasyRideFragment / EasyRidePresenter): the page's order starts waiting for a car; the first
 * progress poll answers that a driver is coming, and the order card shows the car.
 * (Not run yet: the ride views need ConstraintLayout's R, which the build does not generate.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class TrackRideJobTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationLibConfig.init(app, "5112", app.getPackageName(), "1.0", "100", "32", "CT", "8892", new BaseInfoProvider() {
            public String getUserId() { return ""; }
            public String getUserAuth() { return ""; }
            public String getUserSAuth() { return ""; }
            public String getClientID() { return "12345678901234567890"; }
            public String getPushToken() { return ""; }
            public String getFcmPushToken() { return ""; }
        });
        RestApiService restApi = new RestApiService();
        new RideService().setProgress("R1001", JSON.parseObject("{\"Status\":2,"
                + "\"BaseInfo\":{\"name\":\"Wang\",\"number\":\"沪A12345\",\"detail\":\"white sedan\"},"
                + "\"SiteInfo\":{\"car\":[\"31.2330\",\"121.4760\",\"1\"],\"departure\":[\"31.2304\",\"121.4737\",\"1\"],"
                + "\"arrival\":[\"31.2200\",\"121.4500\",\"1\"]}}")).register(restApi);
        server = new StandInServer(0).route("restapi/restapi", restApi);
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        // as after the user's consent (BootPermissionManager's granted path)
        NetworkConfigManager.getInstance().swipeAllBlockedNetwork();
        NetworkStateUtil.setBlock(false);
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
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

        await(() -> {
            TextView car = activity.findViewById(R.id.carNumberTv);
            return car != null && "沪A12345".contentEquals(car.getText());
        });
        StandInServer.Received poll = server.awaitRequest("restapi/restapi", 0);
        assertNotNull(poll);
        assertEquals("processing", poll.queryParameter("operation"));
        assertEquals("R1001", poll.json().getJSONObject("params").getString("oid"));
        assertTrue(poll.json().getJSONObject("params").getBooleanValue("refreshCar"));
        controller.pause().stop().destroy();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
