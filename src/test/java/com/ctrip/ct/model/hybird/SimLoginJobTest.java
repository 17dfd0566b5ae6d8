package com.ctrip.ct.model.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SIM one-tap login (JS H5LoginPlugin.getSimInfo): the carrier's pre-fetch can't run here (no carrier SDK), so the
 * page is answered with that failure and the cached SIM result, as the plugin's fallback has it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SimLoginJobTest {

    @Test
    public void pageGetsTheCachedResultWhenThePreFetchFails() {
        WebView page = new WebView(RuntimeEnvironment.getApplication());
        new H5LoginPlugin(page).getSimInfo("{\"callback\":\"onSim\"}");

        String call = shadowOf(page).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:onSim("));
        JSONObject answer = JSONObject.parseObject(call.substring("javascript:onSim(".length(), call.length() - 1));
        assertEquals("-1", answer.getString("resultCode"));
        assertTrue(answer.getString("resultMsg").endsWith("预取号异常，取缓存结果"));
    }
}
