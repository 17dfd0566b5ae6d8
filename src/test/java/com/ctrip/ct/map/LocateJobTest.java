package com.ctrip.ct.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.ctrip.ct.model.hybird.H5MapPlugin;
import com.ctrip.ct.util.CTLocationConfigInit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.android.location.CTLocationConfig;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import server.StandInServer;
import server.mapvoip.CityService;

/**
 * Locating the device for a page (JS H5MapPlugin.locate): with location permission and a GPS fix,
 * the page's callback gets the position once, converted to the coordinate type it asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class LocateJobTest {
    /**
     * Opened anew in setUp and closed in tearDown, so each case gets its own server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The one city recorded sits at the same coordinates as the device fix below.
        server = JobSetUp.serve("13917/json/getCtripCityByCoordinate",
                new CityService().addCity("2", "上海", "上海", "中国", 31.2304, 121.4737));
        // The raw fix. The test expects the reported latitude to differ from it after conversion.
        JobSetUp.locatedAt(31.2304, 121.4737);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void pageGetsTheFixInBaiduCoordinates() throws Exception {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        // A copy-on-write list, so scripts added from a callback thread can be read by the polling
        // loop without locking.
        List<String> scripts = new CopyOnWriteArrayList<>();
        WebViewOperationDelegate page = (WebViewOperationDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebViewOperationDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("executeJS")) scripts.add((String) args[0]);
                    // A primitive return type cannot take null from a proxy handler, so boolean
                    // gets false and long gets 0. Object and void methods get null.
                    return method.getReturnType() == boolean.class ? false : method.getReturnType() == long.class ? 0L : null;
                });
        // The callback name is wrapped around the result, so a reply looks like onLocated({...}).
        new H5MapPlugin(page).locate("{\"GPSType\":1,\"callback\":\"onLocated\"}");

        long end = System.currentTimeMillis() + 3000;
        // The loop runs at least 3 s even after the first script, and up to 30 s while none has
        // come. An answer at 1 s ends the loop at 3 s; no answer ends it at 30 s.
        while (System.currentTimeMillis() < end || scripts.isEmpty() && System.currentTimeMillis() < end + 27000) { // also lets a late second answer arrive
            // Robolectric's paused main looper runs posted tasks only when idled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one answer. The message lists every script if more or none arrived.
        assertEquals(scripts.toString(), 1, scripts.size());
        String js = scripts.get(0);
        assertTrue(js, js.startsWith("onLocated("));
        // Strips "onLocated(" and the closing parenthesis, leaving the JSON object.
        JSONObject result = new JSONObject(js.substring("onLocated(".length(), js.length() - 1));
        assertEquals(0, result.getInt("statusCode"));
        assertEquals(1, result.getInt("type"));
        // the WGS84 fix, converted to BD09 (about 0.6 km away), not passed through
        assertTrue(result.toString(), Math.abs(result.getDouble("latitude") - 31.2304) > 0.001);
        // Together with the check above, this bounds the shift between 0.001° and 0.02° of
        // latitude, roughly 0.1 km to 2.2 km.
        assertEquals(31.2304, result.getDouble("latitude"), 0.02);
    }

    /** The location config read at the agreed start can turn the comparison with the system's own fix off. */
    @Test
    public void locationConfigTurnsTheSystemLocationComparisonOff() {
        // The static config map is read by reflection and copied, so it can be restored whatever
        // happens.
        Map<String, Object> configs = ReflectionHelpers.getStaticField(CtripMobileConfigManager.class, "configs");
        Map<String, Object> before = new HashMap<>(configs);
        // Kept so it can be reinstalled after the case.
        CTLocationConfig.LocationConfigProvider provider = CTLocationConfig.getLocationConfigProvider();
        // configContent is itself a JSON string inside the JSON, hence the escaped quotes.
        CtripMobileConfigManager.updateConfigs(JSON.parseObject("{\"configList\":[{\"configCategory\":\"locationConfig\","
                + "\"configContent\":\"{\\\"compareToSystemLocation\\\":false}\"}]}"));
        try {
            // Reads the updated config and installs a new provider, which the assertion then
            // queries.
            CTLocationConfigInit.initLocationParams();
            assertFalse(CTLocationConfig.getLocationConfigProvider().isCompareToSystemLocationEnable());
        } finally {
            // Restored in finally so later cases in the same JVM see the earlier config, even when
            // the assertion fails.
            configs.clear();
            configs.putAll(before);
            CTLocationConfig.init(provider, null);
        }
    }
}
