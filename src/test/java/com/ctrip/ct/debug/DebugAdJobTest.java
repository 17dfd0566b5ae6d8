package com.ctrip.ct.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.ad.ADSDKUtils;
import com.ctrip.ct.corpfoundation.base.ActivityStack;

import ctrip.android.adlib.util.ADContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Ad debug page (debug menu item 23): it asks the ad SDK for the launch ad over itself. No ad is served here (no ad
 * service taught one), so the page stays as laid out, with nothing put over its content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugAdJobTest {

    @After
    public void tearDown() {
        ADContextHolder.isInit = false; // the SDK state ADSDKUtils.init leaves
        ADContextHolder.context = null;
        ADContextHolder.config = null;
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void pageWithoutAnAdAnswerKeepsItsLayout() {
        ADSDKUtils.Companion.init(); // as start-up does once consent is given (logged out: the SDK only)
        Activity page = Robolectric.buildActivity(CorpAdDebugActivity.class).setup().get();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(page.findViewById(R.id.ad_container));
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }
}
