package com.ctrip.ct.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.launch.MainApplication;
import com.ctrip.ct.model.hybird.H5MapPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ctrip.android.http.HttpConfig;
import ctrip.android.location.CTLocationManager;
import ctrip.android.network.NetworkConfigManager;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.NetworkStateUtil;
import server.StandInServer;
import server.mapvoip.CityService;

/**
 * Navigating with a map app (JS H5MapPlugin.mapNavigation -> CorpMapUtils.mapNavi ->
 * MapNavigationUtil): after locating the device, the installed map apps are offered, and picking
 * Baidu Maps opens it with a route to the page's destination.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class NavigateJobTest {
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
        server = new StandInServer(0).route("13917/json/getCtripCityByCoordinate",
                new CityService().addCity("2", "上海", "上海", "中国", 31.2304, 121.4737));
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        // as after the user's consent; the start (BaseLibsInit.initPreLocationHandler) lets requests through
        NetworkConfigManager.getInstance().swipeAllBlockedNetwork();
        NetworkStateUtil.setBlock(false);
        CTLocationManager.setNeedBlock(false);
        CTLocationManager.getInstance(app).setPreLocationHandler((chain, requestId, type) -> chain.proceed());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(20f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baiduMap);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void pickingBaiduMapsOpensItWithTheRoute() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new H5MapPlugin(null).mapNavigation("{\"latitude\":\"31.2200\",\"longitude\":\"121.4500\",\"title\":\"People's Square\"}");

        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull("no map chooser", chooser);
        ListView maps = chooser.findViewById(com.ctrip.ct.R.id.content_list);
        int baidu = -1;
        for (int i = 0; i < maps.getAdapter().getCount(); i++) {
            if ("百度地图".equals(String.valueOf(maps.getAdapter().getItem(i)))) baidu = i;
        }
        assertTrue("Baidu Maps not offered", baidu >= 0);
        maps.performItemClick(null, baidu, baidu);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.baidu.BaiduMap", started.getPackage());
        assertTrue(started.toUri(0), started.toUri(0).contains("People's Square") || started.toUri(0).contains("People%27s%20Square"));
    }
}
