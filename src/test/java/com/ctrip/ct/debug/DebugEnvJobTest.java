/*
 * Drives the environment screen under Robolectric with the real host application and checks that
 * tapping UAT changes the process-wide network environment, not just the screen. The environment
 * read before the tap is saved back after the test, and every page left on the app's activity
 * stack is popped, so later tests start from the same state.
 */
package com.ctrip.ct.debug;

import android.app.Activity;
import android.widget.EditText;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ctrip.android.basebusiness.env.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Debug environment switch: DebugEnvActivity shows the current environment, a tap on UAT makes it the app's, save closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugEnvJobTest {
    /**
     * Captured at the start of the test and saved back in tearDown, because the network
     * environment is global and outlives the activity.
     */
    private Env.eNetworkEnvType before;

    @After
    public void tearDown() {
        Env.saveNetworkEnv(before);
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void tappedEnvironmentBecomesTheAppsOwn() {
        before = Env.getNetworkEnvType();
        Activity screen = Robolectric.buildActivity(DebugEnvActivity.class).setup().get();

        screen.findViewById(R.id.uat).performClick();
        assertEquals(Env.eNetworkEnvType.UAT, Env.getNetworkEnvType());
        assertTrue(screen.findViewById(R.id.uat).isSelected());
        // Choosing UAT also fills the port field, and the test expects 443 there.
        assertEquals("443", ((EditText) screen.findViewById(R.id.serverPort)).getText().toString());
        screen.findViewById(R.id.save).performClick();
        // Save is expected to close the screen, which shows as isFinishing.
        assertTrue(screen.isFinishing());
    }
}
