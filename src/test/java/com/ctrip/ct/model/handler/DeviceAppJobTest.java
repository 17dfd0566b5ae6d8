/*
 * Drives DeviceApp, Business and NativeStorage handlers through the Leoma dispatcher the way a
 * page's bridge call would, then checks what they change: the clipboard, shared preferences, the
 * activity stack, started intents and requests to a local HTTP server. A test that needs a server
 * keeps it in the shared field, so tearDown can close it and reset the stored site config. Every
 * test relies on tearDown popping the pages left on the ActivityStack. Handlers that use the
 * network answer later, so those tests poll with JobSetUp.await or awaitRequest rather than
 * asserting straight after the call.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import ctrip.android.basebusiness.db.CTStorage;
import server.StandInServer;
import server.corp.CheckVersionService;
import server.corp.RestApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Services that pages reach through the Leoma bridge: copy to clipboard, clear the app cache, device and app info,
 * the corp-site update, the push-token binding, switching the language, exiting the app and opening a link in a browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DeviceAppJobTest {
    /**
     * Stays null in tests that start no server, which is why tearDown checks it before closing.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        // Without this, pages built by one test would still be on the shared stack in the next,
        // and the exit test's empty-stack check would depend on test order.
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        if (server != null) {
            server.close();
            // Clears the site config a server-backed test may have stored, so later tests don't
            // see the served sites; this runs only when a server was started.
            CorpSiteConfigManager.getInstance().putSiteConfigToSp("");
        }
    }

    /**
     * Builds a handler from its dotted name and its data and dispatches it with a null second
     * argument. Returns the dispatcher's immediate answer, which tests read as text through
     * String.valueOf.
     */
    private static Object call(String handler, Object data) {
        return Leoma.getInstance().LeomaInterActionDispatcher(
                LeomaHandlerGenerator.getInstance().generateLeomaHandler(handler, data), null);
    }

    @Test
    public void pageTextGoesToTheClipboard() {
        call("DeviceApp.copy_to_paste_board", "ORDER-42");
        ClipboardManager clipboard = (ClipboardManager) CorpConfig.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ORDER-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clearingTheCacheDropsThePageSession() {
        // The value is stored and read back first, so the later negative check proves the clear
        // removed it rather than that it was never there.
        call("NativeStorage.session_set", Collections.singletonMap("draft", "D-1"));
        assertTrue(String.valueOf(call("NativeStorage.session_get", "draft")).contains("D-1"));

        call("DeviceApp.app_clear_cache", null);

        assertFalse(String.valueOf(call("NativeStorage.session_get", "draft")).contains("D-1"));
    }

    @Test
    public void clearingTheCacheEmptiesEverySitesStore() {
        // The test expects one store per site, named from this config as site, underscore,
        // version: hotel with version 2 gives "hotel_2", and flight with version 5 gives
        // "flight_5".
        CorpSiteConfigManager.getInstance().putSiteConfigToSp("{\"hotel\":{\"version\":\"2\"},\"flight\":{\"version\":\"5\"}}");
        SharedPrefUtils.getSharedPreferences("hotel_2").edit().putString("draft", "H-1").commit();
        SharedPrefUtils.getSharedPreferences("flight_5").edit().putString("draft", "F-1").commit();
        try {
            call("DeviceApp.app_clear_cache", null);

            assertTrue(SharedPrefUtils.getSharedPreferences("hotel_2").getAll().isEmpty());
            assertTrue(SharedPrefUtils.getSharedPreferences("flight_5").getAll().isEmpty());
        } finally {
            // Done in finally so a failed assertion doesn't leave these two sites configured for
            // the tests that follow.
            CorpSiteConfigManager.getInstance().putSiteConfigToSp("");
        }
    }

    @Test
    public void pageReadsTheDeviceAndTheApp() {
        JSONObject device = JSONObject.parseObject(String.valueOf(call("DeviceApp.device_info", null))).getJSONObject("data");
        JSONObject app = JSONObject.parseObject(String.valueOf(call("DeviceApp.app_info", null))).getJSONObject("data");

        assertEquals("Android", device.getString("osType"));
        // The device's version must equal the app's app_version, so the two handlers are checked
        // against each other rather than against a fixed number.
        assertEquals(app.getString("app_version"), device.getString("version"));
        assertEquals(CorpConfig.appContext.getPackageName(), app.getString("app_identifier"));
    }

    @Test
    public void siteUpdateFetchesThePortalsSites() throws Exception {
        // The server answers the version-check path with one site, hotel, whose remote site is
        // Hotel/Index; the home location is pointed at the server so the handler's request reaches
        // it.
        server = JobSetUp.serve("app/version2", new CheckVersionService().addSite("hotel", "Hotel", "Hotel/Index"));
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");

        call("DeviceApp.site_update", null);

        // The update finishes off the calling thread, so the test polls until the hotel site
        // appears before reading it.
        JobSetUp.await(() -> CorpSiteConfigManager.getInstance().getSiteByUrl("hotel") != null);
        assertEquals("Hotel/Index", CorpSiteConfigManager.getInstance().getSiteByUrl("hotel").optString("remoteSite"));
    }

    @Test
    public void deviceIsBoundAtThePortal() throws Exception {
        // A one-element array lets the lambda, which can't assign a local, hand the received
        // params back; it stays null until the bind request arrives.
        JSONObject[] bound = new JSONObject[1];
        server = JobSetUp.serve("restapi/restapi", new RestApiService()
                .operation("CorpFrontendBasicCommon", "bindDevice", params -> (bound[0] = params)));
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");

        // The data is an empty JSON object, so the identifier and platform checked below must come
        // from the app, not from the page.
        call("DeviceApp.bind_device", "{}");

        JobSetUp.await(() -> bound[0] != null);
        assertEquals(CorpConfig.appContext.getPackageName(), bound[0].getString("identifier"));
        assertEquals("android", bound[0].getString("platform"));
    }

    @Test
    public void exitAfterConfirmingClosesEveryPage() {
        Activity page = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(CorpConfig.appContext, SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Help")).setup().get();

        call("Business.app_terminate", null);
        // The exit handler first posts a confirm dialog; idling the main looper lets it show
        // before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Clicks the view whose text is the app's OK string; if no such view exists, withText
        // returns null and this line throws.
        withText(confirm.getWindow().getDecorView(), page.getString(R.string.ok)).performClick();

        assertFalse(confirm.isShowing());
        assertTrue(page.isFinishing());
        // An empty stack shows the exit reached every page, not only the one built here.
        assertTrue(ActivityStack.Instance().all().isEmpty());
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text exactly. It
     * checks the view itself before its children and returns null when nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void switchingTheLanguageReachesPagesAndThePortal() throws Exception {
        server = JobSetUp.serve("restapi/restapi", new RestApiService()
                .operation("CorpFrontendBasicCommon", "bindDevice", params -> params));
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        // The language globals, system language and locale are saved before the switch and
        // restored in finally, and both stored language keys are removed there, so the cht choice
        // doesn't leak into later tests.
        String languageBefore = com.ctrip.ct.corpfoundation.base.Config.CURRENT_LANGUAGE;
        String systemLanguageBefore = CorpConfig.SYSTEM_LANGUAGE;
        IBULocale localeBefore = IBULocaleManager.getInstance().getCurrentLocale();
        try {
            call("DeviceApp.switch_language_context", "cht"); // from the device's language (en here)

            // The user agent is expected to end with the language tag followed by a quote and a
            // closing brace, for example ...lang/cht"}.
            assertTrue(String.valueOf(call("DeviceApp.user_agent", null)).endsWith("lang/cht\"}"));
            assertEquals("zh_TW", IBULocaleManager.getInstance().getCurrentLocale().getLocale());
            // The switch is expected to send the bind request again, with the new language in its
            // body; this waits up to 30000 ms for it.
            StandInServer.Received rebind = server.awaitRequest("restapi/restapi", 30000);
            assertEquals("cht", rebind.json().getString("language"));
        } finally {
            com.ctrip.ct.corpfoundation.base.Config.CURRENT_LANGUAGE = languageBefore;
            CorpConfig.SYSTEM_LANGUAGE = systemLanguageBefore;
            SharedPrefUtils.remove("app_language");
            CTStorage.getInstance().remove("corp_common", "corp_app_language");
            IBULocaleManager.getInstance().setCurrentLocale(localeBefore);
        }
    }

    @Test
    public void linkOpensInABrowserChooser() {
        call("Business.open_url", "ct.example/help");

        Intent chooser = shadowOf(CorpConfig.appContext).getNextStartedActivity();
        // The handler starts a chooser rather than a direct view intent; the view intent travels
        // inside it as EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(view);
        assertEquals(CorpEngine.homeLocation().getScheme() + "://ct.example/help", view.getDataString());
    }
}
