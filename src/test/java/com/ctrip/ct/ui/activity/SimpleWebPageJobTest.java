/*
 * Checks web pages shown in SimpleWebViewActivity. Each test builds the activity with an "url"
 * extra, and open() finds its WebView. The tests then call the WebViewClient's hooks directly, or
 * the registered JS interface, and read what was loaded, fetched or started. Two tests serve pages
 * from a StandInServer set as the portal's home location and set the static boot-permission flag.
 * tearDown closes that server if one was started, resets the flag and empties the ActivityStack.
 */
package com.ctrip.ct.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.launch.BootPermissionManager;
import com.ctrip.ct.model.hybird.H5CommonPlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages in SimpleWebViewActivity as its route opens it (extra "url", as RoutingJobTest shows the route giving
 * it): the page's URL is shown, its main frame is fetched natively with the portal's cookies, a tel: link in it
 * dials, and it dials or texts through JS H5CommonPlugin.makeCall/sendSMS. The screen's no-network page runs the
 * back action the screen gives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SimpleWebPageJobTest {
    /**
     * Only set by the tests that serve pages.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        // Two tests set this static flag to true, so it must be reset before the next test.
        BootPermissionManager.isBootPermissionGranted = false;
        // Most tests start no server, so the field may still be null here.
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void pageShowsItsUrl() {
        assertEquals("https://ct.example/m/Policy/Privacy", shadowOf(open("https://ct.example/m/Policy/Privacy")).getLastLoadedUrl());
    }

    @Test
    public void mainFrameIsFetchedWithThePortalsCookies() throws Exception {
        // The server echoes the request's cookie header into the page body, which shows which
        // cookies the native fetch sent.
        server = JobSetUp.serve("/m/", (request, s) -> new StandInServer.Answer(200, "text/html",
                ("<html>" + request.header("cookie") + "</html>").getBytes(StandardCharsets.UTF_8)));
        String page = server.baseUrl() + "/m/Trips/List";
        // Makes the server the portal's home location, so the page's address lies under it.
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        // The cookie is set for the page's own address, so it should go out with the request for
        // that address.
        CookieManager.getInstance().setCookie(page, "token=T-9");
        // Both tests that expect a native fetch set this flag before opening the page.
        BootPermissionManager.isBootPermissionGranted = true;
        WebView web = open(page);

        // Calls the hook directly with a main-frame GET request, the way the WebView would.
        WebResourceResponse answer = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, mainFrame(page));

        String body = new String(answer.getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("token=T-9"));
    }

    /** A link to a page whose address holds the word history (the past trips) opens that page, fetched natively too. */
    @Test
    public void linkToTheTripHistoryOpensIt() throws Exception {
        server = JobSetUp.serve("/m/", (request, s) -> new StandInServer.Answer(200, "text/html",
                "<html>Past trips</html>".getBytes(StandardCharsets.UTF_8)));
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        BootPermissionManager.isBootPermissionGranted = true;
        WebView web = open(server.baseUrl() + "/m/Trips/List");
        String link = server.baseUrl() + "/m/Trips/history";

        // Returning false lets the WebView load the link itself rather than the app taking it
        // over.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        WebResourceResponse answer = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, mainFrame(link));

        String body = new String(answer.getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("Past trips"));
    }

    @Test
    public void telLinkDials() {
        WebView web = open("https://ct.example/m/Help");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel://95010"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95010", dial.getDataString());
    }

    @Test
    public void pageDialsAndTexts() {
        WebView web = open("https://ct.example/m/Trips/7");
        // The page's JS reaches the plugin under the name "H5CommonPlugin".
        H5CommonPlugin plugin = (H5CommonPlugin) shadowOf(web).getJavascriptInterface("H5CommonPlugin");

        plugin.makeCall("95010");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Both numbers are expected to be joined by ";" after "smsto:", giving
        // "smsto:13900000007;13900000008", with the content sent as sms_body.
        plugin.sendSMS("{\"phoneNumber\":[\"13900000007\",\"13900000008\"],\"content\":\"Trip 7 confirmed\"}");
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95010", dial.getDataString());
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000007;13900000008", sms.getDataString());
        assertEquals("Trip 7 confirmed", sms.getStringExtra("sms_body"));
    }

    @Test
    public void badNetworkPageBackRunsTheScreensBackAction() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class).putExtra("url", "https://ct.example/m/Help");
        SimpleWebViewActivity page = Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
        boolean[] back = new boolean[1];

        // The first action does nothing and the second records that it ran, so only the back
        // button's action is checked.
        page.showBadNetworkView(() -> { }, () -> back[0] = true);
        ShadowLooper.idleMainLooper();
        // The back button is looked up within the parent of the refresh button, so the button
        // found belongs to the no-network view.
        View badNetwork = (View) page.findViewById(R.id.btn_refresh).getParent();
        badNetwork.findViewById(R.id.btn_back).performClick();

        assertTrue(back[0]);
    }

    /**
     * Builds and sets up the activity, then searches its decor view for the WebView it added.
     */
    private static WebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class).putExtra("url", url);
        return JobSetUp.findWebView(Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get().getWindow().getDecorView());
    }

    /**
     * A minimal request: main frame, GET, no redirect, no gesture and no headers.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
