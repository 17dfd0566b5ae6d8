/*
 * Opens WebViewActivity on a package page written to disk before each test, then calls the
 * HybridWebView's clients and JavaScript bridge directly to check how the container answers each
 * event. open() copies the static configs of HybridConfig and HybridConfigV2 and
 * FoundationContextHolder's page ID providers before HybridInit.initHybrid() changes them;
 * tearDown() writes them back, pops every activity, resets LogUtil's xlgEnabled, deletes the
 * package directory and closes the server. Tests that change other globals (mobile config,
 * CTUIWatch, saved locations, consent, BusManager) save them first and put them back in their own
 * finally blocks.
 */
package com.ctrip.ct.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Base64;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.launch.BootPermissionManager;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.ui.activity.WebViewActivity;
import com.ctrip.ct.ui.widget.HybridWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ctrip.android.basebusiness.ui.ActionSheet;
import ctrip.android.common.hybrid.HybridInit;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.view.H5Container;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The v1 web container's page jobs as the app runs them: a hybrid page, opened from its installed package in
 * WebViewActivity's HybridFragment, whose
 * HybridWebView gets the events HybridInit's listeners hand over (installed at start-up by BaseLibsInit after the
 * consent): a page's confirm() asks the app's dialog, a failed page load shows the bad-network page, a pay-app link
 * opens that app, an untrusted certificate prompts in a debuggable build, a file the user picks for the page's
 * file input is handed back to the page, the page's Leoma pageEnter gets the page watch script injected, and a
 * portal page opened with a posted form is fetched with that form. A plain H5Container page that fails again opens its backup URL (bakurl)
 * in the app's WebViewActivity, through HybridInit's openUrl.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class HybridV1JobsTest {
    /**
     * URL the WebView last loaded once open() finished; tests pass it as the page URL to the
     * client callbacks.
     */
    private String page;
    /**
     * Values of three static config fields, read in open() and written back in tearDown(); index i
     * matches the i-th name in the same field-name array used by both loops.
     */
    private final Object[] hybrid = new Object[3];
    private final Object[] hybridV2 = new Object[3];
    /**
     * Copy of the provider list taken before initHybrid; tearDown refills the live list in place
     * from it.
     */
    private List<Object> pageIds;
    private StandInServer server;
    private File trips;
    private WebViewActivity activity;
    private WebView web;

    @Before
    public void open() throws Exception {
        // Saves each of the three same-named static fields of both config classes, so config set
        // by the container's init does not carry over to other tests.
        for (int i = 0; i < 3; i++) {
            hybrid[i] = ReflectionHelpers.getStaticField(HybridConfig.class, new String[]{"mHybridViewConfig", "mHybridBusinessConfig", "mHybridUrlConfig"}[i]);
            hybridV2[i] = ReflectionHelpers.getStaticField(HybridConfigV2.class, new String[]{"mHybridViewConfig", "mHybridBusinessConfig", "mHybridUrlConfig"}[i]);
        }
        pageIds = new ArrayList<>(ReflectionHelpers.<List<Object>>getStaticField(FoundationContextHolder.class, "pageIDProviders"));
        // Every /m/ path answers 404 with an empty body unless a test adds its own route, as
        // postedPortalPageIsFetchedWithItsForm does.
        server = JobSetUp.serve("/m/", (request, s) -> new StandInServer.Answer(404, "text/plain", new byte[0]));
        // Runs the hybrid init that start-up would run, before the activity and its WebView are
        // built.
        HybridInit.initHybrid();
        trips = new File(PackageUtil.getHybridModuleDirectoryPath("trips"));  // the trips package, installed
        trips.mkdirs();
        Files.write(new File(trips, "index.html").toPath(), "<html>Trip 7</html>".getBytes(StandardCharsets.UTF_8));
        // The package's version file is written beside index.html, as an installed package has
        // both.
        Files.write(new File(trips, PackageUtil.MCD_VERSION_FILE_NAME).toPath(), "{\"pkgId\":\"7\"}".getBytes(StandardCharsets.UTF_8));
        InitFrame frame = new InitFrame();
        FrameInfo info = new FrameInfo();
        info.setSite("/trips/index.html");  // a hybrid (package) page: HybridFragment
        frame.setFrame(info);
        activity = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("pageData", frame)).setup().get();
        // Drains posted work so the fragment's WebView has loaded before its last URL and view are
        // read.
        ShadowLooper.idleMainLooper();
        web = JobSetUp.findWebView(activity.getWindow().getDecorView());
        page = shadowOf(web).getLastLoadedUrl();
    }

    @After
    public void tearDown() {
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        for (int i = 0; i < 3; i++) {
            ReflectionHelpers.setStaticField(HybridConfig.class, new String[]{"mHybridViewConfig", "mHybridBusinessConfig", "mHybridUrlConfig"}[i], hybrid[i]);
            ReflectionHelpers.setStaticField(HybridConfigV2.class, new String[]{"mHybridViewConfig", "mHybridBusinessConfig", "mHybridUrlConfig"}[i], hybridV2[i]);
        }
        List<Object> providers = ReflectionHelpers.getStaticField(FoundationContextHolder.class, "pageIDProviders");
        providers.clear();
        providers.addAll(pageIds);
        // Null clears the debuggable flag that the certificate test forces to true.
        ReflectionHelpers.setStaticField(LogUtil.class, "xlgEnabled", null);
        FileUtils.deleteQuietly(trips);
        server.close();
    }

    @Test
    public void hybridPageOpensFromItsInstalledPackage() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.webView_container) instanceof HybridFragment);
        assertEquals("file://" + new File(trips, "index.html").getPath(), page);
    }

    @Test
    public void packagePageScriptReadsNoOtherLocalFileAndNoOtherSite() {
        assertTrue(web instanceof HybridWebView);
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void pageConfirmAsksTheAppsDialogAndTheUsersCancelReachesThePage() {
        // The completion callback does nothing; the shadow records whether the result was
        // confirmed or cancelled.
        JsResult result = new JsResult(r -> { });
        // true means the client handles the confirm itself instead of letting the WebView show its
        // default dialog.
        assertTrue(shadowOf(web).getWebChromeClient().onJsConfirm(web, page, "Cancel trip 7?", result));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IOSConfirm && dialog.isShowing());
        // The message TextView's parent is the dialog body; its last child holds the buttons, and
        // the last of those is cancel.
        ViewGroup confirm = (ViewGroup) find(dialog.getWindow().getDecorView(), "Cancel trip 7?").getParent();
        ViewGroup buttons = (ViewGroup) confirm.getChildAt(confirm.getChildCount() - 1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();  // the cancel button
        assertTrue(shadowOf(result).wasCancelled());  // the page's confirm() answers false
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedPageLoadShowsTheBadNetworkPage() {
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the bad-network page appears only after the
        // looper runs the posted work.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", page);
        ShadowLooper.idleMainLooper();
        View refresh = activity.findViewById(R.id.btn_refresh);
        assertTrue(refresh != null && refresh.isShown());
    }

    /** With the slow-page check on, a page that is still without text and of one colour ten seconds after it finished shows the bad-network page. */
    @Test
    public void pageStillBlankTenSecondsAfterItFinishedShowsTheBadNetworkPage() {
        // Copy of the shared static config map, restored in finally because updateConfigs writes
        // into it.
        Map<String, Object> configs = ReflectionHelpers.getStaticField(CtripMobileConfigManager.class, "configs");
        Map<String, Object> before = new HashMap<>(configs);
        // Turns on resourceTimeOutCheck under corpWebViewConfig, the switch for this blank-page
        // check.
        CtripMobileConfigManager.updateConfigs(JSON.parseObject("{\"configList\":[{\"configCategory\":\"corpWebViewConfig\","
                + "\"configContent\":\"{\\\"resourceTimeOutCheck\\\":true}\"}]}"));
        boolean watch = CTUIWatch.getInstance().isWatchOpen();
        ReflectionHelpers.setField(CTUIWatch.getInstance(), "watchOpen", false);  // its script would be the last one the page got
        try {
            ((HybridWebView) web).onPageFinished(web, page);
            shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("true");  // no text yet
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            // Both right and bottom are set so the WebView has a non-zero width and height before
            // the second answer arrives.
            web.setRight(320);  // the page fills the screen: here the WebView measures 0 and its layout() does nothing
            web.setBottom(470);
            shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("true");  // still none
            ShadowLooper.idleMainLooper();
            View refresh = activity.findViewById(R.id.btn_refresh);
            assertTrue(refresh != null && refresh.isShown());
        } finally {
            configs.clear();
            configs.putAll(before);
            ReflectionHelpers.setField(CTUIWatch.getInstance(), "watchOpen", watch);
        }
    }

    /** A form posted to a portal page: the page the app fetches to put its scripts in is asked for with that form. */
    @Test
    public void postedPortalPageIsFetchedWithItsForm() throws Exception {
        // A POST answers with its body echoed and anything else with a sign-in page, so the
        // fetched body shows whether the form was sent.
        server.route("/m/Trips/pay", (request, s) -> new StandInServer.Answer(200, "text/html",
                ("POST".equals(request.method) ? "<html>Paid " + request.bodyText() + "</html>" : "<html>Sign in</html>").getBytes(StandardCharsets.UTF_8)));
        String url = server.baseUrl() + "/m/Trips/pay";
        String locations = JSON.toJSONString(CorpEngine.getLocations());
        boolean consent = BootPermissionManager.isBootPermissionGranted;
        // The original location list was saved as JSON above and is restored in finally, together
        // with the consent flag set on below.
        CorpEngine.saveLocations("[\"" + server.baseUrl() + "/m/\"]");  // the stand-in is a portal host
        BootPermissionManager.isBootPermissionGranted = true;
        try {
            ((HybridWebView) web).postUrl(url, "trip=7".getBytes(StandardCharsets.UTF_8));
            // The intercepted fetch of the same URL must carry the form recorded by postUrl, so
            // the body ends with Paid trip=7.
            WebResourceResponse fetched = ((HybridWebView) web).shouldInterceptRequest(web, url);
            String body = new String(fetched.getData().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(body, body.endsWith("<html>Paid trip=7</html>"));
        } finally {
            CorpEngine.saveLocations(locations);
            BootPermissionManager.isBootPermissionGranted = consent;
        }
    }

    @Test
    public void payAppLinkOpensThatApp() throws Exception {
        // the pay app installed, with its page that takes its links
        ComponentName payApp = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.LinkActivity");
        // Registers an activity whose ACTION_VIEW, DEFAULT filter takes the link's scheme, so the
        // package manager can resolve the link to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(payApp);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(payApp, links);
        String alipay = "alipays://platformapi/startapp?appId=20000067";
        // true means the WebView does not load the link; the client instead starts an ACTION_VIEW
        // intent carrying the same URI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, alipay));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(alipay, open.getDataString());
    }

    @Test
    public void untrustedCertificatePromptsInADebugBuildAndContinuesWhenTrusted() {
        ReflectionHelpers.setStaticField(LogUtil.class, "xlgEnabled", true);  // a debuggable build
        // One-element array so the anonymous handler can record that proceed() was called.
        boolean[] proceeded = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        };
        // An SSL_UNTRUSTED error for a self-issued certificate on the page's URL.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("untrusted.example", "Self", "2026-01-01", "2027-01-01"),
                "https://untrusted.example/m/Trips/7");
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, error);
        ShadowLooper.idleMainLooper();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(hasText(prompt.getWindow().getDecorView(), "当前网站的证书来自不可信任的授权中心，是否信任并继续访问？"));
        // Nothing proceeds while the prompt is open; only the click on the button with the second
        // text calls proceed().
        assertFalse(proceeded[0]);
        click(prompt.getWindow().getDecorView(), "继续访问");
        assertTrue(proceeded[0]);
    }

    @Test
    public void pageEnterPutsThePageWatchIntoTheHybridPage() {
        ((com.ctrip.ct.leoma.LeomaInterface) shadowOf(web).getJavascriptInterface("LeomaCore"))
                .Invoke("{\"Handler\":\"AppNavigator.pageEnter\",\"InterAction\":1}");
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("console.log(\"start\")"));
    }

    @Test
    public void fileThePagePicksIsHandedBackToThePage() {
        // The array lets the lambda keep the Uri[] the page is given.
        Uri[][] given = {null};
        ValueCallback<Uri[]> callback = value -> given[0] = value;
        // The params ask for one PDF with capture off; returning true means the client will answer
        // the callback itself later.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        }));
        ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) sheet.getActionSheetRootView()).getChildAt(0)).getChildAt(1).performClick();  // "file"
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();

        Uri invoice = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // Sending the picker's own intent back as RESULT_OK with a content URI makes the activity
        // hand that URI to the callback as its only element.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(invoice));
        assertEquals(invoice, given[0][0]);
    }

    @Test
    public void pageThatFailsAgainOpensItsBackupUrlInTheAppsWebPage() {
        // Saves BusManager's provider, which init replaces, so finally can put it back.
        Object bus = ReflectionHelpers.getStaticField(BusManager.class, "provider");
        BusManager.init(new BusInit());  // the bus hosts the start-up installs (BaseLibsInit.initBus)
        try {
            String backup = server.baseUrl() + "/m/Trips/7";
            // The bakurl query carries the backup URL Base64-encoded with NO_WRAP, so the value
            // has no line breaks.
            String url = server.baseUrl() + "/m/Trips/7.html?bakurl=" + Base64.encodeToString(backup.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            H5Container h5 = Robolectric.buildActivity(H5Container.class, new Intent(RuntimeEnvironment.getApplication(), H5Container.class)
                    .putExtra(H5Container.URL_LOAD, url)).setup().get();
            h5.h5Fragment.mWebView.reload();  // the user retries the failed page
            h5.h5Fragment.mWebView.reload();  // and again: the backup page opens instead
            Intent opened = shadowOf(h5).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
            // The backup URL arrives as the site of the InitFrame in the pageData extra, and the
            // H5Container then finishes itself.
            assertEquals(backup, ((InitFrame) opened.getSerializableExtra("pageData")).getFrame().getSite());
            assertTrue(h5.isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(BusManager.class, "provider", bus);
        }
    }

    /**
     * true when some TextView in the tree shows exactly that text.
     */
    private static boolean hasText(View view, String text) {
        return find(view, text) != null;
    }

    /**
     * Clicks the first match; with no match find returns null and the click throws
     * NullPointerException.
     */
    private static void click(View root, String text) {
        find(root, text).performClick();
    }

    /**
     * Depth-first search in child order: returns the view itself when it is a TextView whose text
     * equals text, otherwise the first match among its children, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
