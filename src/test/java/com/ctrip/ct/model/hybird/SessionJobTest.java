/*
 * Walks one sign-in and sign-out through a portal page. The REST server answers bindDevice by
 * echoing the parameters it gets. The page stores token T-3 through LeomaCore, the matching cookie
 * is set, and the token is reported through H5CommonPlugin. The test then expects a logged-in
 * state and a request on restapi/restapi. Logout through H5NaviPlugin must clear the logged-in
 * state and the cookie, and restart BusinessActivity with FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.ctrip.ct.model.hybird;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.LoginConfig;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;
import server.corp.RestApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Session from pages: the portal's sign-in page keeps the token (LeomaCore NativeStorage.storage_set) and reports it
 * (H5CommonPlugin.setToken: the device is bound at the portal); a page's logout (H5NaviPlugin.logout) drops the token
 * and its cookie and starts over at the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class SessionJobTest {
    /**
     * tearDown closes this without a null check, so it must be set before anything else in the
     * test.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        server.close();
    }

    @Test
    public void pageSignsInAndOut() throws Exception {
        // params -> params echoes the request parameters back as the bindDevice answer.
        server = JobSetUp.serve("restapi/restapi", new RestApiService().operation("CorpFrontendBasicCommon", "bindDevice", params -> params));
        String portal = server.baseUrl() + "/m/";
        // Makes the server's /m/ the home location, so the sign-in url below lies under it.
        CorpEngine.getInstance().updateHomeLocation(portal);
        Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", portal + "BeforeLogin/Login/Login")).setup().get();
        WebView page = JobSetUp.findWebView(activity.getWindow().getDecorView());

        ((LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore"))
                .Invoke("{\"Handler\":\"NativeStorage.storage_set\",\"InterAction\":1,\"Data\":{\"token\":\"T-3\"}}");
        // Gives the portal a token cookie for logout to drop.
        CookieManager.getInstance().setCookie(portal, "token=T-3");
        ((H5CommonPlugin) shadowOf(page).getJavascriptInterface("H5CommonPlugin")).setToken("{\"token\":\"T-3\"}");
        assertTrue(LoginConfig.isLogined());
        // Waits up to 30 seconds for the device-binding request; null would mean none arrived.
        assertNotNull(server.awaitRequest("restapi/restapi", 30000));

        ((H5NaviPlugin) shadowOf(page).getJavascriptInterface("H5NaviPlugin")).logout("{}");

        assertFalse(LoginConfig.isLogined());
        String cookie = CookieManager.getInstance().getCookie(portal);
        // Passes whether the cookie is gone entirely or just no longer holds T-3.
        assertFalse(cookie != null && cookie.contains("T-3"));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BusinessActivity.class.getName(), restart.getComponent().getClassName());
        // The clear-task flag means the old pages are dropped, not merely covered by the launcher.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
