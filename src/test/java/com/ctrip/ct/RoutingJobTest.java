/*
 * Navigates by ARouter to the simple web page's path with a "url" extra, then checks from the
 * application's recorded starts that the intent targets SimpleWebViewActivity and still carries
 * that extra.
 */
package com.ctrip.ct;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Page routing: an ARouter path the pages open (here the simple web page) starts its activity with the extras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class RoutingJobTest {

    @Test
    public void pathOpensItsActivity() {
        ARouter.getInstance().build("/Business/SimpleWebViewActivity").withString("url", "http://127.0.0.1/page")
                .navigation(RuntimeEnvironment.getApplication());

        // Robolectric only records the start; no SimpleWebViewActivity is created, so the checks
        // look at the intent alone.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", started.getStringExtra("url"));
    }
}
