/*
 * Opens two web pages, registers an orderPaid listener on the first through its H5EventPlugin,
 * sends the event with data from the second page's plugin, and checks the first page's JavaScript
 * callback receives that data. tearDown removes the listener as well as popping every page, so no
 * registration outlives the test.
 */
package com.ctrip.ct.model.hybird;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Page event bus: a page listens for an event (JS H5EventPlugin) and gets it, with its data, when another page sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PageEventJobTest {
    /**
     * Kept as a field so tearDown can remove the registration; tearDown expects the test to have
     * set it.
     */
    private H5EventPlugin listening;

    @After
    public void tearDown() {
        listening.removeEventListener("{\"eventName\":\"orderPaid\"}");
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void eventReachesTheListeningPage() {
        WebView list = open("https://ct.example/m/Trips/List");
        WebView pay = open("https://ct.example/m/Pay");
        listening = (H5EventPlugin) shadowOf(list).getJavascriptInterface("H5EventPlugin");
        // callback_tagname names the JavaScript function the event is delivered to, the onPaid
        // seen in the assertion.
        listening.addEventListener("{\"eventName\":\"orderPaid\",\"callback_tagname\":\"onPaid\"}");

        ((H5EventPlugin) shadowOf(pay).getJavascriptInterface("H5EventPlugin"))
                .sendEvent("{\"eventName\":\"orderPaid\",\"eventInfo\":{\"id\":7}}");
        // Runs posted main-thread work so the delivery reaches the listening page before the
        // check.
        ShadowLooper.idleMainLooper();

        // eventInfo arrives as the callback's argument unchanged: {"id":7} in, onPaid({"id":7})
        // out.
        assertEquals("javascript:onPaid({\"id\":7})", shadowOf(list).getLastEvaluatedJavascript());
    }

    /**
     * Builds and fully sets up a SimpleWebViewActivity on the url and returns the WebView found in
     * its decor view.
     */
    private static WebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class).putExtra("url", url);
        return JobSetUp.findWebView(Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get().getWindow().getDecorView());
    }
}
