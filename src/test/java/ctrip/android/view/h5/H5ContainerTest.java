/*
 * Each test opens H5Container with an intent through open. open sets up the foundation, the
 * network environment and HybridInit, builds the activity, idles the main looper, and keeps the
 * controller, the activity and its fragment's WebView in fields. close also runs after each test:
 * it tears the activity down and puts back the static hybrid configs that were read when the test
 * instance was made. Tests then drive the WebView's shadowed clients (request interception,
 * errors, chrome callbacks) or the plugins directly. They read what the container sent into the
 * page through lastCallbackToPage, which decodes the Base64 payload of the last loaded
 * bridge-callback script. Tests that change other static state save it first and restore it in
 * finally blocks.
 */
package ctrip.android.view.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.common.hybrid.HybridInit;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.ui.ActionSheet;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.plugin.H5BusinessPluginBase;
import ctrip.android.view.h5.plugin.H5BaseLocatePlugin;
import ctrip.android.view.h5.plugin.H5StoragePlugin;
import ctrip.android.location.LocatingTestState;
import ctrip.base.ui.videoplayer.page.CTVideoPlayerActivity;
import ctrip.business.plugin.h5.H5BaseImagePlugin;
import ctrip.business.plugin.h5.H5VideoPlugin;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;
import android.content.Context;
import java.io.File;
import server.StandInServer;
import java.nio.file.Files;
import ctrip.android.view.h5.view.H5Container;
import ctrip.android.view.loading.CtripLoadingLayout;
import ctrip.business.messagecenter.UnreadMsgEvent;
import ctrip.business.messagecenter.UnreadType;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import ctrip.foundation.FoundationSetUp;
import ctrip.foundation.util.LogUtil;
import org.robolectric.util.ReflectionHelpers;

/**
 * The v1 web container as the app opens it, after HybridInit has set up the hybrid config: the page
 * is loaded under the title bar the URL asks for, the JS plugins HybridInit adds are given only to trusted pages (any page in a test
 * environment, not an outside page in production), the page that answers the bridge check is told it finished
 * loading, and the back key goes back in the page history before it closes the container. The area's own JS-bridge plugins (Storage_a, Business_a, Locate_a, Image_a,
 * VideoPlayer_a), which no container registers, are called the way a page calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ContainerTest {
    /**
     * A localhost URL. Robolectric's WebView only records loads, so the WebView itself never
     * fetches it.
     */
    private static final String PAGE = "http://127.0.0.1:9/webapp/help/index.html";
    /**
     * The controller is kept so close can pause, stop and destroy the activity, and so tests can
     * recreate, pause or resume it.
     */
    private org.robolectric.android.controller.ActivityController<H5Container> page;
    private H5Container container;
    private WebView web;
    /**
     * The static fields of HybridConfig and HybridConfigV2 that HybridInit sets. open changes them
     * and close restores them by these names.
     */
    private static final String[] CONFIGS = {"mHybridViewConfig", "mHybridBusinessConfig", "mHybridUrlConfig"};
    private final Object[][] configsBefore = new Object[2][3];  // HybridConfig's and HybridConfigV2's, put back after

    {
        // JUnit makes a new instance for each test, so this runs before that test's first open.
        // The saved values are therefore those from before HybridInit ran.
        for (int i = 0; i < 3; i++) {
            configsBefore[0][i] = ReflectionHelpers.getStaticField(HybridConfig.class, CONFIGS[i]);
            configsBefore[1][i] = ReflectionHelpers.getStaticField(ctrip.android.view.h5v2.HybridConfigV2.class, CONFIGS[i]);
        }
    }

    private void open(Env.eNetworkEnvType env) {
        // The default intent loads PAGE with no title and no URL flags.
        open(env, new Intent(RuntimeEnvironment.getApplication(), H5Container.class).putExtra(H5Container.URL_LOAD, PAGE));
    }

    private void open(Env.eNetworkEnvType env, Intent intent) {
        // Closing first lets a test call open several times. Each call starts again from the saved
        // configs.
        close();
        Application app = RuntimeEnvironment.getApplication();
        // A fixed 20-character client id, so code that needs one finds it set.
        FoundationSetUp.init(app, "8888", "12345678901234567890");
        // Saved before HybridInit and before the activity is built, because the tests expect the
        // environment to decide which pages get the plugins.
        Env.saveNetworkEnv(env);
        HybridInit.initHybrid();
        page = Robolectric.buildActivity(H5Container.class, intent).setup();
        container = page.get();
        // Lets work posted during creation run, so the fragment's WebView exists when it is read
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        web = container.h5Fragment.mWebView;
    }

    @After
    public void close() {
        if (page != null) {
            page.pause().stop().destroy();  // the page leaves the event bus
            page = null;
            // The environment is reset only when a page was opened, since open is what changed it.
            Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);
        }
        // Runs even when no page was opened, e.g. when a test failed before open.
        for (int i = 0; i < 3; i++) {
            ReflectionHelpers.setStaticField(HybridConfig.class, CONFIGS[i], configsBefore[0][i]);
            ReflectionHelpers.setStaticField(ctrip.android.view.h5v2.HybridConfigV2.class, CONFIGS[i], configsBefore[1][i]);
        }
    }

    @Test
    public void pageIsLoadedAndOnlyTrustedPagesGetTheHybridPlugins() {
        open(Env.eNetworkEnvType.PRD);
        // The shadow's last loaded URL shows the container loaded the intent's URL.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // In production, PAGE is given no JavaScript interface named Page_a.
        assertNull(shadowOf(web).getJavascriptInterface("Page_a"));

        // in a test environment every page is trusted
        open(Env.eNetworkEnvType.FAT);
        assertNotNull(shadowOf(web).getJavascriptInterface("Page_a"));
        assertNotNull(shadowOf(web).getJavascriptInterface("Network_a"));
    }

    @Test
    public void recreatedContainerKeepsOnePage() {
        open(Env.eNetworkEnvType.PRD);
        // recreate destroys this activity and builds a new one from saved state, so container must
        // be fetched again.
        page.recreate();  // e.g. after a rotation: the fragment manager brings the page back
        container = page.get();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<androidx.fragment.app.Fragment> pages = new java.util.ArrayList<>();
        // Counts the H5Fragment instances. A restored fragment plus a freshly added one would make
        // two.
        for (androidx.fragment.app.Fragment fragment : container.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ctrip.android.view.h5.view.H5Fragment) {
                pages.add(fragment);
            }
        }
        assertEquals(1, pages.size());
        // The container's field must point at the restored fragment, not at a second one.
        assertTrue(container.h5Fragment == pages.get(0));
    }

    @Test
    public void outsidePageWithTheMarketScriptParameterGetsNoHybridPlugins() {
        open(Env.eNetworkEnvType.PRD, new Intent(RuntimeEnvironment.getApplication(), H5Container.class)
                .putExtra(H5Container.URL_LOAD, PAGE + "?marketRequireInjectMarketAdJsUrl=1"));
        assertNull(shadowOf(web).getJavascriptInterface("Page_a"));
    }

    @Test
    public void outsidePageInProductionGetsNoFileFromTheDevicesStorage() throws Exception {
        open(Env.eNetworkEnvType.PRD);  // PAGE is not a trusted page
        // A real file on the shadowed external storage, so a refusal below cannot come from the
        // file being missing.
        File note = new File(android.os.Environment.getExternalStorageDirectory(), "trip7.txt");
        note.getParentFile().mkdirs();
        Files.write(note.toPath(), "Gate 7".getBytes("UTF-8"));
        // A null response means the client did not serve the request itself. Since the file
        // exists, null shows it was not handed to the page.
        assertNull(intercept("sdcard://" + note.getAbsolutePath()));
    }

    @Test
    public void outsidePageInProductionGetsNoNativeCallback() {
        open(Env.eNetworkEnvType.PRD);  // PAGE is not a trusted page
        // When delivered, a callback is loaded as a script containing __bridge_callback. The check
        // is that the last loaded URL holds no such script.
        container.h5Fragment.mWebView.callBackToH5("t9", new org.json.JSONObject());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("__bridge_callback"));
    }

    @Test
    public void titleBarFollowsTheUrlFlagAndShowsTheTitle() {
        open(Env.eNetworkEnvType.PRD, new Intent(RuntimeEnvironment.getApplication(), H5Container.class)
                .putExtra(H5Container.URL_LOAD, PAGE).putExtra(H5Container.URL_TITLE, "Help"));
        // With no flag in the URL the title bar is shown and the title extra fills its text.
        assertEquals(View.VISIBLE, container.findViewById(R.id.h5container_titleview).getVisibility());
        assertEquals("Help", ((TextView) container.findViewById(R.id.common_titleview_text)).getText().toString());

        // isHideNavBar=YES hides the title bar but keeps a separate back arrow visible.
        open(Env.eNetworkEnvType.PRD, new Intent(RuntimeEnvironment.getApplication(), H5Container.class)
                .putExtra(H5Container.URL_LOAD, PAGE + "?isHideNavBar=YES"));
        assertEquals(View.GONE, container.findViewById(R.id.h5container_titleview).getVisibility());
        assertEquals(View.VISIBLE, container.findViewById(R.id.left_btn_back_arrow_2).getVisibility());

        // navBarStyle=white gives a white bar background, #333333 title text and a visible bottom
        // line.
        open(Env.eNetworkEnvType.PRD, new Intent(RuntimeEnvironment.getApplication(), H5Container.class)
                .putExtra(H5Container.URL_LOAD, PAGE + "?navBarStyle=white"));
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) container.findViewById(R.id.h5container_titleview).getBackground()).getColor());
        assertEquals(android.graphics.Color.parseColor("#333333"), ((TextView) container.findViewById(R.id.common_titleview_text)).getCurrentTextColor());
        assertEquals(View.VISIBLE, container.findViewById(R.id.view_comm_h5_title_bottom_line).getVisibility());
    }

    @Test
    public void backKeyGoesBackInHistoryThenCloses() {
        open(Env.eNetworkEnvType.PRD);
        // Two history entries let the WebView go back, so the first back key goes back once
        // instead of closing.
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/webapp/help/next.html");
        assertTrue(container.h5Fragment.onKeyBack());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // Going back leaves the container open.
        assertFalse(container.isFinishing());

        // With the history cleared, the back key finishes the activity.
        web.clearHistory();
        container.h5Fragment.onKeyBack();
        assertTrue(container.isFinishing());
    }

    @Test
    public void untrustedCompanyCertificateInADebugBuildOffersToInstallTheRootCertificate() {
        ReflectionHelpers.setStaticField(LogUtil.class, "xlgEnabled", true);  // a debuggable build
        try {
            open(Env.eNetworkEnvType.PRD);
            // Feeds the client an SSL_UNTRUSTED error with a certificate and URL. An empty
            // SslErrorHandler subclass is enough, because only the dialog that follows is checked.
            shadowOf(web).getWebViewClient().onReceivedSslError(web, new android.webkit.SslErrorHandler() { }, new android.net.http.SslError(
                    android.net.http.SslError.SSL_UNTRUSTED, new android.net.http.SslCertificate("wiki.ctripcorp.example", "Corp CA", "2026-01-01", "2027-01-01"),
                    "https://wiki.ctripcorp.example/help"));
            shadowOf(Looper.getMainLooper()).idle();
            View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The prompt's message is matched exactly as written, using the view finder from
            // H5V2ContainerTest.
            assertNotNull(ctrip.android.view.h5v2.H5V2ContainerTest.find(prompt, "当前网站的证书来自不可信任的授权中心，需安装证书，是否安装？"));
            // Clicking the dialog's install button must start a VIEW intent for an https URL
            // ending in /root.cer.
            ctrip.android.view.h5v2.H5V2ContainerTest.find(prompt, "安装").performClick();
            Intent install = shadowOf(container).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertTrue(install.getDataString(), install.getDataString().startsWith("https://") && install.getDataString().endsWith("/root.cer"));
        } finally {
            // Sets the field to null whether or not an assert failed.
            ReflectionHelpers.setStaticField(LogUtil.class, "xlgEnabled", null);
        }
    }

    @Test
    public void loadErrorTakesTheLoadingOverlayDownAndLeavesTheBackButton() {
        // with the app's hybrid config the failure text is the business listener's; the container shows no retry view
        open(Env.eNetworkEnvType.PRD);
        CtripLoadingLayout loading = container.findViewById(R.id.promotion_loading_content);
        // Shows the loading overlay first, so the error callback has something to take down.
        container.h5Fragment.showLoadingView();
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        // After the error, neither the loading view nor the overlay's own error view is showing.
        assertFalse(loading.getLoadingViewVisible());
        assertFalse(loading.getErrorViewVisible());
        // The back arrow stays visible, so the user can still leave the failed page.
        assertEquals(View.VISIBLE, container.findViewById(R.id.left_btn_back_arrow_2).getVisibility());
    }

    @Test
    public void pagePermissionPromptGrantsWhatThePageAsked() {
        open(Env.eNetworkEnvType.PRD);
        // One-element array, so the anonymous request can record what it was given.
        String[] granted = {null};
        PermissionRequest request = new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(PAGE); }
            // The page asks for video capture only. grant records the first resource granted, deny
            // records "denied".
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted[0] = resources[0]; }
            public void deny() { granted[0] = "denied"; }
        };
        shadowOf(web).getWebChromeClient().onPermissionRequest(request);
        // Clicks the prompt's positive button, then idles the looper so a grant posted to the main
        // thread runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PermissionRequest.RESOURCE_VIDEO_CAPTURE, granted[0]);
    }

    @Test
    public void fileUploadOffersCameraOrFileAndGivesThePickedFileToThePage() {
        open(Env.eNetworkEnvType.PRD);
        // Only the mode and accept types carry data. createIntent returns null, so the picker
        // intent checked below is built by the container.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        Uri[][] given = {null};
        ValueCallback<Uri[]> callback = value -> given[0] = value;
        // Returning true tells the WebView that the container will answer through the callback.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, params));
        ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
        // The sheet root's first child holds the menu items. Index 1 is the file choice.
        android.view.ViewGroup menu = (android.view.ViewGroup) ((android.view.ViewGroup) sheet.getActionSheetRootView()).getChildAt(0);
        menu.getChildAt(1).performClick();  // "file"
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(container).getNextStartedActivityForResult();
        assertEquals(ctrip.android.view.h5.view.H5Fragment.FILE_CHOOSER_RESULT_CODE, picker.requestCode);
        // The started intent wraps the GET_CONTENT intent in EXTRA_INTENT, and its request code is
        // the fragment's file-chooser code.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivers the picked URI as the result for that started intent. The page callback must
        // receive it as the first element.
        shadowOf(container).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, given[0][0]);
    }

    @Test
    public void unreadMessagesArePushedIntoTheBridgePage() {
        open(Env.eNetworkEnvType.FAT);
        container.h5Fragment.mWebView.isBridgeSupport = true;  // the page answered the bridge check
        // A NUM-type unread event with count 3, posted on the event bus the open page listens to.
        CtripEventBus.post(new UnreadMsgEvent(UnreadType.NUM, 3));
        shadowOf(Looper.getMainLooper()).idle();
        String message = lastCallbackToPage();
        // The pushed message carries the message-box tag name and the unread count 3.
        assertTrue(message, message.contains("\"tagname\":\"c_global_onCtripMessageboxMsgDidChanged\"")
                && message.contains("\"unreadCount\":3"));
    }

    @Test
    public void pageLeftBehindIsToldAndGivesUpItsWebViewUnderLowMemoryThenReloadsWhenBack() {
        open(Env.eNetworkEnvType.FAT);
        container.h5Fragment.mWebView.isBridgeSupport = true;
        // Pausing with bridge support on sends web_view_did_disappear into the page.
        page.pause();  // another page comes in front
        assertTrue(lastCallbackToPage().contains("\"tagname\":\"web_view_did_disappear\""));

        // The current activity is swapped in and then put back, so the global holder ends as it
        // began.
        android.app.Activity front = ctrip.foundation.FoundationContextHolder.getCurrentActivity();
        ctrip.foundation.FoundationContextHolder.setCurrentActivity(container);  // an H5 page is on top
        try {
            container.sendBroadcast(new Intent(ctrip.android.view.h5.view.H5Fragment.APP_LOW_MEMORY_WARNING));  // H5MemoryMonitor's warning
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ctrip.foundation.FoundationContextHolder.setCurrentActivity(front);
        }
        // On the warning the fragment gives up its WebView and the field becomes null.
        assertNull(container.h5Fragment.mWebView);

        // Resuming builds a new WebView and loads PAGE in it again.
        page.resume();
        assertEquals(PAGE, shadowOf(container.h5Fragment.mWebView).getLastLoadedUrl());
    }

    @Test
    public void onAWatchedPhoneAPageRunsTheMemoryMonitor() {
        // The monitor's state is global, so it is saved and restored in finally.
        ctrip.android.view.h5v2.performance.H5MemMonitorState before = ctrip.android.view.h5v2.performance.H5MemMonitorState.getState();
        org.robolectric.shadows.ShadowBuild.setModel("SM-N9100");  // a phone on the monitor's list
        try {
            open(Env.eNetworkEnvType.PRD);
            // Opening any page on a listed model starts the monitor.
            assertEquals(ctrip.android.view.h5v2.performance.H5MemMonitorState.RUNNING, ctrip.android.view.h5v2.performance.H5MemMonitorState.getState());
        } finally {
            // Stops the monitor and restores its state, so later tests do not find it running.
            ctrip.android.view.h5v2.performance.H5MemoryMonitor.stopMemoryProcess();
            ctrip.android.view.h5v2.performance.H5MemMonitorState.setState(before);
        }
    }

    @Test
    public void offlinePageWhosePackageIsNotInstalledIsFetchedInstalledAndShown() throws Exception {
        // HttpConfig's static config is saved here and put back in finally.
        Object http = ReflectionHelpers.getStaticField(ctrip.android.http.HttpConfig.class, "httpConfig");
        try (StandInServer server = ctrip.android.pkg.PackageServerSetUp.start()) {
            // The module URL for "trips7" plus index.html, the page the package provides.
            String url = ctrip.android.pkg.util.PackageUtil.getHybridModuleURL("trips7") + "index.html";
            // Publishes version 7 of module trips7 with one page. The container is then opened on
            // that page before the package exists on the device.
            ctrip.android.pkg.PackageServerSetUp.publish(server, "trips7", 7, "trips7/index.html", "<html>Trip 7</html>");
            open(Env.eNetworkEnvType.PRD, new Intent(RuntimeEnvironment.getApplication(), H5Container.class).putExtra(H5Container.URL_LOAD, url));
            // Waits up to 1500 × 20 ms = 30 s for the package to be fetched, installed and loaded,
            // idling the main looper each round.
            for (int i = 0; i < 1500 && !url.equals(shadowOf(web).getLastLoadedUrl()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            // The installed module directory must now hold index.html.
            assertTrue(new File(ctrip.android.pkg.util.PackageUtil.getHybridModuleDirectoryPath("trips7"), "index.html").exists());
        } finally {
            // Deletes the installed module, so later tests start without it.
            org.apache.commons.io.FileUtils.deleteQuietly(new File(ctrip.android.pkg.util.PackageUtil.getHybridModuleDirectoryPath("trips7")));
            ReflectionHelpers.setStaticField(ctrip.android.http.HttpConfig.class, "httpConfig", http);
        }
    }

    @Test
    public void pageScriptFromAFileAddressReadsNoOtherLocalFileAndNoOtherSite() {
        open(Env.eNetworkEnvType.PRD);
        // Both settings must be off for the container's WebView.
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void fileThePageLinksToIsHandedToTheDevice() {
        open(Env.eNetworkEnvType.PRD);
        // A download the page starts, with a file name and a length of 7.
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:9/docs/trip7.zip", "UA",
                "attachment; filename=trip7.zip", "application/zip", 7);
        Intent view = shadowOf(container).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The download is passed to the device as a VIEW intent for the same URL.
        assertEquals("http://127.0.0.1:9/docs/trip7.zip", view.getDataString());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ScriptAnsweringWebView.class)
    public void pageThatHasTheBridgeIsToldItFinishedLoading() {
        open(Env.eNetworkEnvType.FAT);
        // The finished load triggers the bridge check, and idling runs what it posted.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        ((ScriptAnsweringWebView) org.robolectric.shadow.api.Shadow.extract(web)).answer("checkIsHybrid", "true");  // the page's bridge check
        shadowOf(Looper.getMainLooper()).idle();
        // The answer "true" marks the WebView as bridge-capable.
        assertTrue(container.h5Fragment.mWebView.isBridgeSupport);
        String message = lastCallbackToPage();
        // After the check the page gets web_view_finished_load with its platform field.
        assertTrue(message, message.contains("\"tagname\":\"web_view_finished_load\"") && message.contains("\"platform\":\"2\""));
    }

    @Test
    public void storagePluginKeepsWhatThePageSavesAndGivesItBack() {
        open(Env.eNetworkEnvType.FAT);
        H5StoragePlugin storage = new H5StoragePlugin();
        // Plugins here are attached to the container's fragment and WebView by hand, as no
        // container registers them.
        storage.setAttachedView(container.h5Fragment, container.h5Fragment.mWebView);
        // save, get and delete take JSON strings as a page sends them. Each answer is tagged with
        // the request's callback_tagname.
        storage.save("{\"domain\":\"help\",\"key\":\"draft\",\"value\":\"hello\",\"callback_tagname\":\"t1\"}");
        storage.get("{\"domain\":\"help\",\"key\":\"draft\",\"callback_tagname\":\"t2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String message = lastCallbackToPage();
        // The t2 answer carries back the value saved under the same domain and key.
        assertTrue(message, message.contains("\"tagname\":\"t2\"") && message.contains("\"value\":\"hello\""));
        // Deletes the saved entry, so storage keeps nothing from this test.
        storage.delete("{\"domain\":\"help\",\"key\":\"draft\",\"callback_tagname\":\"t3\"}");
    }

    /** The viewer page the container loads, at the web host (the servers' stand-in), shows the file it is given. */
    @Test
    public void pdfOpensInTheViewerPageWithItsNameAndADownloadButton() throws Exception {
        open(Env.eNetworkEnvType.PRD, new Intent(RuntimeEnvironment.getApplication(), H5Container.class)
                .putExtra(H5Container.URL_LOAD, "http://127.0.0.1:9/docs/guide.pdf"));
        // The PDF URL is wrapped into the viewer page URL with disable_redirect_https=1 added. The
        // file name becomes the title, and a right-side bar button is shown.
        assertEquals("http://m.example/AppPDFWebApp/web/viewer.html?file=http://127.0.0.1:9/docs/guide.pdf?disable_redirect_https=1",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("guide.pdf", ((TextView) container.findViewById(R.id.common_titleview_text)).getText().toString());
        assertEquals(View.VISIBLE, container.findViewById(R.id.common_right_navbar_textview2).getVisibility());
        // Starts a local server with no services, then fetches the viewer URL the WebView loaded.
        try (StandInServer server = StandInServer.startWithServices(0, java.util.Collections.emptyMap());
             java.io.InputStream page = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            String viewer = new String(page.readAllBytes(), "UTF-8");
            // The viewer HTML must carry the file URL in its data attribute.
            assertTrue(viewer, viewer.contains("data=\"http://127.0.0.1:9/docs/guide.pdf?disable_redirect_https=1\""));
        }
    }

    @Test
    public void debugBuildShowsTheConsoleWithThePageLog() {
        ReflectionHelpers.setStaticField(LogUtil.class, "xlgEnabled", true);  // a debuggable build
        try {
            open(Env.eNetworkEnvType.PRD);
            // In a debuggable build the console layout is shown.
            assertEquals(View.VISIBLE, container.findViewById(R.id.consoleLayout).getVisibility());
            // A load error is written to the console, so its text must contain PAGE.
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", PAGE);
            shadowOf(Looper.getMainLooper()).idle();
            TextView console = container.findViewById(R.id.message);
            assertTrue(console.getText().toString(), console.getText().toString().contains(PAGE));
            // The click control hides the console's message view.
            container.findViewById(R.id.click).performClick();
            assertEquals(View.GONE, console.getVisibility());
        } finally {
            ReflectionHelpers.setStaticField(LogUtil.class, "xlgEnabled", null);
        }
    }

    @Test
    public void pageVideoGoesFullScreenAndBackKeyBringsThePageBack() {
        open(Env.eNetworkEnvType.PRD);
        boolean[] hidden = {false};
        View video = new View(container);
        // The callback records that the container asked the page's video to leave full screen.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.VISIBLE, container.findViewById(R.id.h5_video_layout).getVisibility());
        assertEquals(View.INVISIBLE, container.findViewById(R.id.h5_main_content).getVisibility());
        // While the video is shown the window is in full screen and the page content is hidden.
        assertTrue((container.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The first back key only leaves full screen. It does not go back and does not close the
        // container.
        assertTrue(container.h5Fragment.onKeyBack());
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, container.findViewById(R.id.h5_main_content).getVisibility());
        assertFalse(container.isFinishing());
    }

    @Test
    public void businessPluginGivesThePageItsMobileConfig() {
        open(Env.eNetworkEnvType.FAT);
        // A fetched config list with one category, HelpPage, whose content is the JSON {"tab":2}.
        com.alibaba.fastjson.JSONObject fetched = com.alibaba.fastjson.JSON.parseObject(
                "{\"configList\":[{\"configCategory\":\"HelpPage\",\"configContent\":\"{\\\"tab\\\":2}\"}]}");
        // The config map and ready flag are read before updateConfigs writes into them, so finally
        // can restore both.
        java.util.Map<String, Object> configs = ReflectionHelpers.getStaticField(CtripMobileConfigManager.class, "configs");
        java.util.Map<String, Object> before = new java.util.HashMap<>(configs);
        boolean wasReady = ReflectionHelpers.getStaticField(CtripMobileConfigManager.class, "ready");
        CtripMobileConfigManager.updateConfigs(fetched);
        try {
            H5BusinessPluginBase business = new H5BusinessPluginBase(container.h5Fragment.mWebView);
            // The page asks for the HelpPage config, tagging the answer "cfg".
            business.getMobileConfig("{\"category\":\"HelpPage\",\"callback_tagname\":\"cfg\"}");
            shadowOf(Looper.getMainLooper()).idle();
            String message = lastCallbackToPage();
            assertTrue(message, message.contains("\"tagname\":\"cfg\"") && message.contains("tab"));
        } finally {
            // Restores the map's previous entries in place and the ready flag.
            configs.clear();
            configs.putAll(before);
            ReflectionHelpers.setStaticField(CtripMobileConfigManager.class, "ready", wasReady);
        }
    }

    @Test
    public void longPressedImageIsSavedToDownloads() {
        open(Env.eNetworkEnvType.PRD);
        // The next hit test reports an image at this URL, as a long press on it would.
        shadowOf(web).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "http://127.0.0.1:9/img/trip7.png"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);  // the user long-presses the image
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Confirms the save prompt.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        android.app.DownloadManager downloads = (android.app.DownloadManager) container.getSystemService(Context.DOWNLOAD_SERVICE);
        // One request reached the shadow DownloadManager. It is read back from the shadow's static
        // request map.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        android.app.DownloadManager.Request request = ReflectionHelpers.<java.util.Map<Long, android.app.DownloadManager.Request>>getStaticField(
                org.robolectric.shadows.ShadowDownloadManager.class, "requestMap").values().iterator().next();
        assertEquals("http://127.0.0.1:9/img/trip7.png", shadowOf(request).getUri().toString());
        // The destination is the Download folder, under the image's own file name.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Download/trip7.png"));
    }

    @Test
    public void locatePluginGivesThePageTheAddressOfTheDeviceFix() throws Exception {
        open(Env.eNetworkEnvType.FAT);
        // The returned server is closed by try-with-resources. The answer checked below must name
        // the city Shanghai.
        try (StandInServer server = LocatingTestState.fixInShanghai(RuntimeEnvironment.getApplication())) {
            H5BaseLocatePlugin locate = new H5BaseLocatePlugin();
            locate.setAttachedView(container.h5Fragment, container.h5Fragment.mWebView);

            // The page asks to be located, tagging the answer "loc" with sequence id s1.
            locate.locate("{\"callback_tagname\":\"loc\",\"sequenceId\":\"s1\"}");
            // Polls up to 1200 × 25 ms = 30 s until the last callback is the address answer. Other
            // callbacks may be sent before it.
            for (int i = 0; i < 1200 && !(shadowOf(web).getLastLoadedUrl().contains("__bridge_callback")
                    && lastCallbackToPage().contains("\"type\":\"address\"")); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            String message = lastCallbackToPage();
            assertTrue(message, message.contains("\"tagname\":\"loc\"") && message.contains("\"type\":\"address\"")
                    && message.contains("\"sequenceId\":\"s1\"") && message.contains("\"city\":\"Shanghai\""));
        } finally {
            // Resets the locating state whether or not the asserts passed.
            LocatingTestState.reset();
        }
    }

    @Test
    public void imagePluginGivesThePageAPictureAsBase64() throws Exception {
        open(Env.eNetworkEnvType.FAT);
        File photo = new File(container.getCacheDir(), "trip7.jpg");
        // Writes five bytes FF D8 01 02 03. In Base64 they give "/9gBAgM=", which the JSON answer
        // escapes as "\/9gBAgM=".
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        H5BaseImagePlugin image = new H5BaseImagePlugin();
        image.setAttachedView(container.h5Fragment, container.h5Fragment.mWebView);

        image.imageToBase64("{\"callback_tagname\":\"b64\",\"filePath\":\"" + photo.getPath() + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String message = lastCallbackToPage();
        assertTrue(message, message.contains("\"tagname\":\"b64\"") && message.contains("\"imageBase64\":\"\\/9gBAgM=\""));
    }

    @Test
    public void videoPluginOpensTheFullScreenPlayerWithThePagesVideo() {
        open(Env.eNetworkEnvType.FAT);
        H5VideoPlugin video = new H5VideoPlugin();
        video.setAttachedView(container.h5Fragment, container.h5Fragment.mWebView);

        // The page passes the video and cover URLs as JSON.
        video.showVideoPlayer("{\"videoUrl\":\"http://127.0.0.1:9/v/trip7.mp4\",\"coverImageUrl\":\"http://127.0.0.1:9/v/trip7.jpg\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(container).getNextStartedActivity();
        assertEquals(CTVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player intent carries CTVideoPlayerPagerParams under "params", holding the page's
        // video URL.
        assertEquals("http://127.0.0.1:9/v/trip7.mp4", ((CTVideoPlayerPagerParams) player.getSerializableExtra("params")).videoUrl);
    }

    /**
     * DNS-hijack fallback on the v1 page: with the communication config's proxy switch on and SOTP working, the page's
     * script comes through the SOTP tunnel, and the page itself, which the server moved (relative Location), is loaded
     * at its new address.
     */
    @Test
    public void pageResourcesComeThroughTheSotpTunnelAndAMovedPageIsLoadedAtItsNewAddress() throws Exception {
        open(Env.eNetworkEnvType.FAT);  // SOTP goes to the test server (the stand-in) only in a test environment
        StandInServer http = new StandInServer(0).route("/webapp/help/", (request, s) -> {
            boolean moved = request.path.endsWith("/index.html");
            StandInServer.Answer answer = new StandInServer.Answer(moved ? 302 : 200, "application/javascript",
                    "window.help = 7;".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            if (moved) {
                answer.headers.put("Location", "new.html");
            }
            return answer;
        });
        // The SOTP server runs in front of the HTTP server with no services of its own.
        server.sotp.SotpServer sotp = server.sotp.SotpServer.startWithServices(0, http, java.util.Collections.emptyMap());
        // The SOTP test config, mobile configs, ready flag, switch fields and bad-network default
        // are saved before being changed. finally restores each of them.
        ctrip.business.comm.CommConfig.SOTPTestConfig sotpBefore = ctrip.business.comm.CommConfig.getInstance().getSotpTestConfig();
        // Points SOTP at the local server's port.
        FoundationSetUp.sotpAt(sotp.getPort());
        java.util.Map<String, Object> configs = ReflectionHelpers.getStaticField(CtripMobileConfigManager.class, "configs");
        java.util.Map<String, Object> configsBefore = new java.util.HashMap<>(configs);
        boolean wasReady = ReflectionHelpers.getStaticField(CtripMobileConfigManager.class, "ready");
        String[] switches = {"akamaiHost", "akamaiPort", "akamaiEnable", "sotpv3", "resetConnectionWhenTimeOut"};
        Object[] switchesBefore = new Object[switches.length];
        for (int i = 0; i < switches.length; i++) {
            switchesBefore[i] = ReflectionHelpers.getStaticField(ctrip.android.network.NetworkConfigManager.DefaultSOTPSwitchProvider.class, switches[i]);
        }
        boolean badNetworkBefore = ctrip.android.httpv2.CTHTTPClient.defaultBadNetworkConfig;
        // Turns on getResourceByProxyEnable in the CommunicationConfig category.
        CtripMobileConfigManager.updateConfigs(com.alibaba.fastjson.JSON.parseObject("{\"configList\":[{\"configCategory\":"
                + "\"CommunicationConfig\",\"configContent\":\"{\\\"getResourceByProxyEnable\\\":true}\"}]}"));
        new ctrip.android.network.NetworkConfigManager.DefaultSOTPSwitchProvider();  // reads the config as the app's SOTP set-up does
        ctrip.business.proxy.HttpServiceProxyClient proxy = ctrip.business.proxy.HttpServiceProxyClient.getInstance();
        proxy.markSotpRequestStatus(true, System.currentTimeMillis());  // as SOTPClient marks a good call
        try {
            // A script request the container passes through the tunnel. The HTTP server's body
            // must come back unchanged.
            android.webkit.WebResourceResponse script = intercept("http://127.0.0.1:9/webapp/help/app.js");
            assertEquals("window.help = 7;", new String(script.getData().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            // The first request the SOTP server saw carries this service code, showing the script
            // came through the tunnel.
            assertEquals("95000001", sotp.received().get(0).serviceCode);

            // Intercepting PAGE reaches index.html, which answers 302.
            intercept(PAGE);
            // The relative Location new.html, resolved against PAGE's /webapp/help/ folder, gives
            // .../webapp/help/new.html, which the container loads.
            assertEquals("http://127.0.0.1:9/webapp/help/new.html", shadowOf(web).getLastLoadedUrl());
        } finally {
            // Turns the proxy off and clears the SOTP status first. Connections are reset before
            // the servers close.
            proxy.enableResourceByProxy(false);
            proxy.markSotpRequestStatus(false, 0);
            configs.clear();
            configs.putAll(configsBefore);
            ReflectionHelpers.setStaticField(CtripMobileConfigManager.class, "ready", wasReady);
            for (int i = 0; i < switches.length; i++) {
                ReflectionHelpers.setStaticField(ctrip.android.network.NetworkConfigManager.DefaultSOTPSwitchProvider.class, switches[i], switchesBefore[i]);
            }
            ctrip.android.httpv2.CTHTTPClient.defaultBadNetworkConfig = badNetworkBefore;
            ctrip.business.comm.Executors.resetConnections();
            sotp.close();
            http.close();
            ctrip.business.comm.CommConfig.getInstance().setSotpTestConfig(sotpBefore);
        }
    }

    /** Asks the page's WebView client for a GET of url off the main thread, as the WebView does, idling the main looper meanwhile. */
    private android.webkit.WebResourceResponse intercept(String url) throws Exception {
        // A sub-frame GET with no request headers.
        android.webkit.WebResourceRequest get = new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        java.util.concurrent.FutureTask<android.webkit.WebResourceResponse> load = new java.util.concurrent.FutureTask<>(
                () -> shadowOf(web).getWebViewClient().shouldInterceptRequest(web, get));
        // shouldInterceptRequest may block. Running it on its own thread while the main looper is
        // idled lets any main-thread work it waits on run.
        new Thread(load).start();
        // Bounded at 1500 × 20 ms = 30 s.
        for (int i = 0; i < 1500 && !load.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // get waits at most 1 s more and throws if the task has still not finished.
        return load.get(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The last bridge callback the container sent into the page, as its JSON text. */
    private String lastCallbackToPage() {
        // The last loaded URL is expected to be a script of the form
        // __bridge_callback("<Base64>");.
        String js = shadowOf(web).getLastLoadedUrl();
        // 19 is the length of __bridge_callback(" including the quote, so the substring runs from
        // the payload's first character up to the closing ");".
        String payload = js.substring(js.indexOf("__bridge_callback(\"") + 19, js.indexOf("\");"));
        // DEFAULT decoding. The bytes are turned into a String with the platform charset.
        return new String(android.util.Base64.decode(payload, android.util.Base64.DEFAULT));
    }
}
