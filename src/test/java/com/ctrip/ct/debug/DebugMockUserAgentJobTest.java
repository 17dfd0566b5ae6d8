/*
 * Picks the first built-in agent in the user agent screen, confirms, and then opens a web page
 * activity to read the user agent string from its WebView settings. The check runs end to end: the
 * page's agent must contain the DingTalk marker and equal the value held in DebugConfig.mockUA.
 * tearDown clears that static, empties the screen's preferences through a private static field,
 * and pops leftover pages.
 */
package com.ctrip.ct.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Debug mock user agent: the agent chosen in DebugMockUserAgentActivity is the one the next web page sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugMockUserAgentJobTest {

    @After
    public void tearDown() {
        // mockUA is static, so without this reset the chosen agent would carry into later tests.
        DebugConfig.mockUA = null;
        // the screen's saved agents live in preferences it opened once per JVM
        ReflectionHelpers.<SharedPreferences>getStaticField(DebugMockUserAgentActivity.DataCache.class, "sp").edit().clear().commit();
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void chosenAgentIsSentByTheNextPage() {
        Activity screen = Robolectric.buildActivity(DebugMockUserAgentActivity.class).setup().get();
        RecyclerView agents = screen.findViewById(R.id.recyclerView);
        // Raw ints are passed as measure specs, so they carry no mode bits; the layout call after
        // it is what places child 0 for the click.
        agents.measure(1080, 1920);
        agents.layout(0, 0, 1080, 1920);
        agents.getChildAt(0).performClick(); // the first built-in agent
        // The selection is handled through posted work, so the looper is idled before confirm
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.confirmBtn).performClick();
        assertTrue(screen.isFinishing());

        // Only the agent set on the new page's WebView is checked; the outcome of loading the URL
        // plays no part.
        Activity next = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Home")).setup().get();
        // findWebView searches the decor view tree for the page's WebView, whose settings hold the
        // agent actually sent.
        String agent = JobSetUp.findWebView(next.getWindow().getDecorView()).getSettings().getUserAgentString();
        assertTrue(agent, agent.contains("AliApp(DingTalk/4.3.7)"));
        assertEquals(agent, DebugConfig.mockUA);
    }
}
