/*
 * Runs the CRN set-up by reflection and calls the MapViewV3Style plugin from a plain activity, as
 * the bridge would. It then checks the Baidu map view's static style file name. tearDown clears
 * both static style names, CRNConfig and the registered plugins, so the next test starts without
 * them.
 */
package ctrip.business.crn.newmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import ctrip.android.common.BaseLibsInit;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.foundation.FoundationContextHolder;

/**
 * The map style plugin as a CRN page calls it: BaseLibsInit's CRN set-up registers it, and the
 * bridge's call MapViewV3Style.registerMapStyleFrom gives the Baidu map views their offline style.
 */
@RunWith(RobolectricTestRunner.class)
public class CRNMapStylePluginTest {

    @After
    public void tearDown() {
        CBaiduMapView.setCustomStyleFileName(null);
        CBaiduMapView.setCustomStyleChannelName(null);
        CRNConfig.init(null, null, null);
        ReflectionHelpers.<Map<?, ?>>getField(CRNPluginManager.get(), "plugins").clear();
    }

    @Test
    public void pageRegistersAnOfflineMapStyle() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // initCRN must run before callFunction so the plugin is registered.
        ReflectionHelpers.callStaticMethod(BaseLibsInit.class, "initCRN");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JavaOnlyMap params = JavaOnlyMap.of("fileName", "night_config.data", "channelName", "config", "mapType", 0);
        // callFunction returning true shows the plugin and its method were found and the call
        // handled.
        assertTrue(CRNPluginManager.get().callFunction(page, "MapViewV3Style", "registerMapStyleFrom", params, null));
        assertEquals("night_config.data", CBaiduMapView.getCustomStyleFileName());
    }
}
