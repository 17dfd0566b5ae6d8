/*
 * Builds the CorpMobileRN module on a React context around the test application and makes one
 * synchronous DeviceApp.app_info call. It then checks that the data object of the returned JSON
 * names the application's package.
 */
package com.ctrip.ct.model.crn;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.HostApplication;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** RN -> native bridge: an RN page's synchronous call (module CorpMobileRN) runs the named Leoma handler and gets its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class RNBridgeJobTest {

    @Test
    public void rnPageCallsAHandlerSynchronously() {
        CorpMobileRN module = new CorpMobileRN(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        JavaOnlyMap call = JavaOnlyMap.of("Handler", "DeviceApp.app_info");

        // The answer comes back as the method's return value, with no callback, so it can be
        // parsed at once.
        String answer = module.cropMobileRNInvokeSync(call);

        JSONObject app = JSONObject.parseObject(answer).getJSONObject("data");
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), app.getString("app_identifier"));
    }
}
