package com.ctrip.ct.model.crn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.android.common.BaseLibsInit;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.RNShadows;
import ctrip.android.reactnative.manager.CRNPluginManager;
import server.StandInServer;
import server.mapvoip.CityService;

/**
 * An RN page locating the device (CRN plugin "Map", function locate), called as RN's dispatch calls
 * the plugins the start-up's CRN set-up (BaseLibsInit.initCRN) registers: with location permission
 * and a GPS fix, the page's callback gets the position once, in the coordinates it asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class,
        shadows = {RNShadows.ShadowReactBridge.class, RNShadows.ShadowWritableNativeMap.class, RNShadows.ShadowWritableNativeArray.class})
public class CRNMapPluginJobTest {
    private StandInServer server;
    private Map<String, Object> plugins;
    private Map<String, Object> pluginsBefore;
    private Object[] crnConfig;

    @Before
    public void setUp() throws Exception {
        server = JobSetUp.serve("13917/json/getCtripCityByCoordinate",
                new CityService().addCity("2", "上海", "上海", "中国", 31.2304, 121.4737));
        JobSetUp.locatedAt(31.2304, 121.4737);
        plugins = ReflectionHelpers.getField(CRNPluginManager.get(), "plugins");
        pluginsBefore = new HashMap<>(plugins);
        crnConfig = new Object[]{CRNConfig.getContextConfig(), CRNConfig.getUIConfig(), CRNConfig.getRouterConfig()};
    }

    @After
    public void tearDown() {
        server.close();
        plugins.clear();
        plugins.putAll(pluginsBefore);
        CRNConfig.init((CRNConfig.CRNContextConfig) crnConfig[0], (CRNConfig.CRNUIConfig) crnConfig[1], (CRNConfig.CRNRouterConfig) crnConfig[2]);
        CRNMapPlugin.setLastLocateTime(0);  // the plugins' shared 16 s fix cache
        CRNMapPlugin.setCacheCoordinate(null);
    }

    @Test
    public void pageGetsTheFixInBaiduCoordinates() throws Exception {
        ReflectionHelpers.callStaticMethod(BaseLibsInit.class, "initCRN");
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object[]> answers = new CopyOnWriteArrayList<>();

        assertTrue(CRNPluginManager.get().callFunction(page, "Map", "locate", JavaOnlyMap.of("GPSType", 1,
                "needReverseAddress", false, "showTips", false, "installedTips", false), answers::add));
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end || answers.isEmpty() && System.currentTimeMillis() < end + 27000) { // also lets a late second answer arrive
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        Map<String, Object> fix = assertOneFixOfType1(answers);
        // the WGS84 fix, converted to BD09 (about 0.6 km away), not passed through
        double latitude = (Double) fix.get("latitude");
        assertTrue(fix.toString(), Math.abs(latitude - 31.2304) > 0.001 && Math.abs(latitude - 31.2304) < 0.02);
    }

    /** A page that names only the coordinates it wants still gets the fix (the other options default). */
    @Test
    public void pageNamingOnlyTheCoordinatesGetsTheFix() throws Exception {
        ReflectionHelpers.callStaticMethod(BaseLibsInit.class, "initCRN");
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object[]> answers = new CopyOnWriteArrayList<>();

        CRNPluginManager.get().callFunction(page, "Map", "locate", JavaOnlyMap.of("GPSType", 1), answers::add);
        long end = System.currentTimeMillis() + 30000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertOneFixOfType1(answers);
    }

    /** Asserts the page got one answer, a fix (status 0) of coordinate type 1, and returns that fix. */
    private static Map<String, Object> assertOneFixOfType1(List<Object[]> answers) {
        assertEquals(1, answers.size());
        Map<String, Object> fix = RNShadows.valuesOf(answers.get(0)[0]);
        assertEquals(fix.toString(), 0, fix.get("statusCode"));
        assertEquals(1.0, fix.get("type"));
        return fix;
    }
}
