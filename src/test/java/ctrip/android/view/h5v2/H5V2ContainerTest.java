/*
 * Runs the v2 web container under Robolectric and drives its JS-bridge plugins, link handling,
 * certificate prompts and resource interception the way a page would. open() snapshots the static
 * hybrid configs and the page-ID and page-flow provider lists, switches to the FAT environment,
 * runs HybridInit, builds the container activity, idles the main looper and takes the fragment's
 * WebView. close() runs after every test and puts each snapshot back. Tests fetch a plugin by its
 * bridge name with plugin(), call it with a JSON string, and read the reply with
 * lastCallbackToPage(), polling where the reply is built off the main thread. Both helpers need
 * open() to have run first, because they use the web field it sets.
 */
package ctrip.android.view.h5v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.widget.TextView;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.common.hybrid.HybridInit;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.base.ui.videoplayer.page.CTVideoPlayerActivity;
import ctrip.business.pic.PickPhotosJobTest;
import ctrip.business.pic.PickerSetUp;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.ui.PicSelectActivity;
import ctrip.business.pic.album.utils.CheckDoubleClick;
import ctrip.android.commoncomponent.R;
import ctrip.business.plugin.h5.H5AlbumPluginV2;
import ctrip.business.plugin.h5.H5BaseImagePluginV2;
import ctrip.business.plugin.h5.H5VideoPluginV2;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;
import ctrip.android.view.h5v2.plugin.H5BaseLocatePlugin;
import ctrip.android.view.h5v2.plugin.H5PermissionPlugin;
import ctrip.android.view.h5v2.plugin.H5UBTPlugin;
import ctrip.android.view.h5v2.plugin.H5StoragePlugin;
import ctrip.foundation.FoundationContextHolder;
import ctrip.android.location.LocatingTestState;
import ctrip.foundation.FoundationSetUp;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.util.LogUtil;
import server.StandInServer;
import server.media.UploadService;
import server.sotp.SotpServer;

/**
 * The v2 web container (h5v2) as the app starts it: HybridInit gives HybridConfigV2 its hooks and the v2
 * JS-bridge plugins, which the container's H5WebView hands to the page. Each test calls a plugin the way
 * the page does, through the interface the WebView holds under the plugin's name, and checks what the
 * page gets back (the bridge callback) or which page opens. The page's PDF link and the untrusted-certificate
 * prompt go through the v1 hooks HybridInit hands to HybridConfigV2.
 */
@RunWith(RobolectricTestRunner.class)
public class H5V2ContainerTest {
    /**
     * Address the container loads by default; tests only check what the container does with it,
     * and the sotp test reaches this path through the tunnel instead of directly.
     */
    private static final String PAGE = "http://127.0.0.1:9/webapp/help/index.html";
    /**
     * Names of the three static fields that exist on both HybridConfig and HybridConfigV2; index i
     * names the same field in v1 and v2.
     */
    private static final String[] CONFIGS = {"mHybridViewConfig", "mHybridBusinessConfig", "mHybridUrlConfig"};
    /**
     * Values of the CONFIGS fields on HybridConfig before HybridInit ran, by the same index, so
     * close() can write them back.
     */
    private final Object[] v1 = new Object[3];
    private final Object[] v2 = new Object[3];
    /**
     * Copy of the live page-ID provider list taken before the container registers anything;
     * close() refills the live list from it.
     */
    private List<Object> pageIds;
    private List<Object> pageFlows;
    /**
     * Stays null until open() builds the activity; close() treats null as nothing to tear down.
     */
    private ActivityController<H5Container> page;
    private H5Container container;
    private WebView web;

    /**
     * Opens the container on PAGE with no other extras.
     */
    private void open() {
        open(new Intent(RuntimeEnvironment.getApplication(), H5Container.class).putExtra(H5Container.URL_LOAD, PAGE));
    }

    /**
     * The steps run in this order: snapshot the statics, run HybridInit, then build the activity,
     * so the container finds the hooks and plugins when it creates its WebView and close() can
     * undo what HybridInit changed.
     */
    private void open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Initializes the foundation layer before anything reads FoundationContextHolder or
        // CTUserPageFlow below.
        FoundationSetUp.init(app, "8888", "12345678901234567890");
        // Reads the current static values before HybridInit overwrites them with its hooks.
        for (int i = 0; i < 3; i++) {
            v1[i] = ReflectionHelpers.getStaticField(HybridConfig.class, CONFIGS[i]);
            v2[i] = ReflectionHelpers.getStaticField(HybridConfigV2.class, CONFIGS[i]);
        }
        // Copied into a new list because the live list is later cleared and refilled in place,
        // which would also empty a reference to it.
        pageIds = new ArrayList<>(ReflectionHelpers.<List<Object>>getStaticField(FoundationContextHolder.class, "pageIDProviders"));
        pageFlows = new ArrayList<>(ReflectionHelpers.<List<Object>>getField(CTUserPageFlow.INSTANCE(), "providers"));
        Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);  // a test environment trusts the page
        // Installs the v1 and v2 hooks and the v2 plugins; it must come before building the
        // activity for the bridge interfaces to be registered.
        HybridInit.initHybrid();
        // setup() takes the activity through create, start and resume.
        page = Robolectric.buildActivity(H5Container.class, intent).setup();
        container = page.get();
        // Runs the tasks the activity posted during setup, so the fragment and its WebView exist
        // before the field below is read.
        shadowOf(Looper.getMainLooper()).idle();
        web = container.h5Fragment.mWebView;
    }

    @After
    public void close() {
        // A test that never reached building the activity has nothing to tear down.
        if (page == null) {
            return;
        }
        // Ends the activity's lifecycle before the statics it may still read are restored.
        page.pause().stop().destroy();
        // Cleared so a second close() call returns at once.
        page = null;
        // Sets production explicitly rather than restoring the earlier value, since open() always
        // switched to FAT.
        Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);
        for (int i = 0; i < 3; i++) {
            // Writes each snapshot back by the same index it was read with.
            ReflectionHelpers.setStaticField(HybridConfig.class, CONFIGS[i], v1[i]);
            ReflectionHelpers.setStaticField(HybridConfigV2.class, CONFIGS[i], v2[i]);
        }
        List<Object> providers = ReflectionHelpers.getStaticField(FoundationContextHolder.class, "pageIDProviders");
        // Cleared and refilled in place, not replaced, so code holding this list object sees the
        // restored content.
        providers.clear();
        providers.addAll(pageIds);
        List<Object> flows = ReflectionHelpers.getField(CTUserPageFlow.INSTANCE(), "providers");
        // Same in-place restore for the page-flow providers on the CTUserPageFlow instance.
        flows.clear();
        flows.addAll(pageFlows);
    }

    /** The plugin the page reaches under name. */
    @SuppressWarnings("unchecked")
    private <T> T plugin(String name) {
        // Looks up the object registered with addJavascriptInterface under name; the assertion
        // fails with name as its message when none is registered.
        Object plugin = shadowOf(web).getJavascriptInterface(name);
        assertNotNull(name, plugin);
        // Unchecked cast: T comes from the caller's variable, so a wrong plugin class fails with
        // ClassCastException at the assignment.
        return (T) plugin;
    }

    /** The last bridge callback sent into the page, as its JSON text, after the main looper ran. */
    private String lastCallbackToPage() {
        // Idles first so that evaluateJavascript calls the plugin posted to the main thread have
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf turns a missing script into the text "null", so the contains check below
        // never sees null.
        String js = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        // Anything other than a bridge callback is returned as is, so a failing assertion shows
        // the actual script.
        if (!js.contains("__bridge_callback(\"")) {
            return js;
        }
        // 19 is the length of __bridge_callback(" (17 letters and underscores, the parenthesis and
        // the quote); for __bridge_callback("abc="); the payload is abc=, cut at the first "); in
        // the script.
        String payload = js.substring(js.indexOf("__bridge_callback(\"") + 19, js.indexOf("\");"));
        // The payload is Base64; decoding yields the JSON reply the page would get.
        return new String(android.util.Base64.decode(payload, android.util.Base64.DEFAULT));
    }

    @Test
    public void pdfLinkInThePageOpensInTheWebContainer() {
        open();
        // True means the container handled the link itself instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:9/docs/guide.pdf"));
        Intent opened = shadowOf(container).getNextStartedActivity();
        // The v1 container is named in full because the imported H5Container is the v2 class with
        // the same simple name.
        assertEquals(ctrip.android.view.h5.view.H5Container.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/docs/guide.pdf", opened.getStringExtra(ctrip.android.view.h5.view.H5Container.URL_LOAD));
    }

    @Test
    public void textHandedToTheContainerWithoutAnAddressIsShown() {
        // The intent carries text under STRING_DATA_TO_LOAD and no URL_LOAD, so the text should
        // reach the WebView through loadData.
        open(new Intent(RuntimeEnvironment.getApplication(), H5Container.class).putExtra(H5Container.STRING_DATA_TO_LOAD, "Gate 7 closes at 9:40"));
        assertEquals("Gate 7 closes at 9:40", shadowOf(web).getLastLoadData().data);
    }

    @Test
    public void recreatedContainerKeepsOnePage() {
        open();
        // recreate() destroys the activity and builds a new one from its saved state, where
        // restored fragments and freshly added ones could both appear.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int pages = 0;
        for (androidx.fragment.app.Fragment shown : page.get().getSupportFragmentManager().getFragments()) {
            // Counts only H5Fragment instances; other fragments in the manager are ignored.
            pages += shown instanceof ctrip.android.view.h5v2.view.H5Fragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    @Test
    public void appPageGetsNoScriptNamedInItsAddressFromAnOutsideHost() {
        // The query parameter names a percent-encoded script address on a host outside the app's
        // domains.
        String url = "https://m.ctrip.com/webapp/ad/index.html?marketRequireInjectMarketAdJsUrl=https%3A%2F%2Fads.outside.example%2Fad.js";
        open(new Intent(RuntimeEnvironment.getApplication(), H5Container.class).putExtra(H5Container.URL_LOAD, url));
        // Runs the injection check directly, with the fragment held through a WeakReference as
        // that method takes it.
        ctrip.android.view.h5v2.invoke.H5JsInvoke.isNeedinjectJSFile(web, url, new java.lang.ref.WeakReference<>(container.h5Fragment));
        shadowOf(Looper.getMainLooper()).idle();
        String js = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
        // The last evaluated script must not mention the outside host; the assertion message shows
        // the script.
        assertTrue(js, !js.contains("ads.outside.example"));
    }

    /** In a release build a page outside the app's domains gets no device file through either local-file scheme. */
    @Test
    public void pageOutsideTheAppsDomainsGetsNoFileFromTheDevice() throws Exception {
        open();
        // Switched to production after open(), so the interception below runs in a release-like
        // environment while the container was built under FAT.
        Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);
        // False stands for a non-debuggable build; the finally block sets it back to null.
        ReflectionHelpers.setStaticField(LogUtil.class, "xlgEnabled", false);
        try {
            File secret = new File(RuntimeEnvironment.getApplication().getFilesDir(), "session.txt");
            Files.write(secret.toPath(), "token=7".getBytes("UTF-8"));
            List<WebResourceResponse> answers = new ArrayList<>();
            for (String url : new String[]{"sdcard://" + secret.getAbsolutePath(), "webx://local_resource" + secret.getAbsolutePath()}) {
                // A minimal sub-frame GET with no headers; getUrl is where the scheme and path
                // reach the client.
                WebResourceRequest request = new WebResourceRequest() {
                    public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
                    public boolean isForMainFrame() { return false; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return false; }
                    public String getMethod() { return "GET"; }
                    public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
                };
                answers.add(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request));
            }
            // A null from shouldInterceptRequest means the client supplied no content, so both
            // entries must be null for the list to equal two nulls.
            assertEquals(java.util.Arrays.asList(null, null), answers);
        } finally {
            ReflectionHelpers.setStaticField(LogUtil.class, "xlgEnabled", null);
        }
    }

    @Test
    public void untrustedCertificatePromptsInADebugBuildAndContinuesWhenTrusted() {
        ReflectionHelpers.setStaticField(LogUtil.class, "xlgEnabled", true);  // a debuggable build
        try {
            open();
            // An array so the anonymous handler can set the flag.
            boolean[] proceeded = {false};
            // Only proceed() is overridden; the test needs to know whether the prompt's confirming
            // button reached it.
            SslErrorHandler handler = new SslErrorHandler() {
                @Override
                public void proceed() {
                    proceeded[0] = true;
                }
            };
            // An SSL_UNTRUSTED error for a self-issued certificate on an https address.
            shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED,
                    new SslCertificate("untrusted.example", "Self", "2026-01-01", "2027-01-01"), "https://untrusted.example/webapp/help/index.html"));
            // The prompt is shown through posted work, so the looper is idled before looking for
            // the dialog.
            shadowOf(Looper.getMainLooper()).idle();
            View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();  // HybridInit's dialog, through HybridConfigV2
            // find() matches the whole text exactly, so any change to the prompt wording makes
            // this null.
            assertNotNull(find(prompt, "当前网站的证书来自不可信任的授权中心，是否信任并继续访问？"));
            // Clicks the confirming button; proceeded[0] becomes true only if the prompt calls the
            // handler's proceed().
            find(prompt, "继续访问").performClick();
            assertTrue(proceeded[0]);
        } finally {
            ReflectionHelpers.setStaticField(LogUtil.class, "xlgEnabled", null);
        }
    }

    @Test
    public void pageScriptFromAFileAddressReadsNoOtherLocalFileAndNoOtherSite() {
        open();
        // Both settings must be off for a script loaded from a file address.
        assertFalse(web.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void untrustedCompanyCertificateInADebugBuildOffersTheRootCertificateOverHttps() {
        ReflectionHelpers.setStaticField(LogUtil.class, "xlgEnabled", true);  // a debuggable build
        try {
            open();
            // The handler has no overrides; this test checks only what the install button opens.
            shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() { }, new SslError(SslError.SSL_UNTRUSTED,
                    new SslCertificate("wiki.examplecorp.example", "Corp CA", "2026-01-01", "2027-01-01"), "https://wiki.examplecorp.example/help"));
            shadowOf(Looper.getMainLooper()).idle();
            // Clicking the install button is expected to start a view intent for the root
            // certificate.
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "安装").performClick();
            Intent install = shadowOf(container).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // Only the scheme and the file name are checked, not the host.
            assertTrue(install.getDataString(), install.getDataString().startsWith("https://") && install.getDataString().endsWith("/root_ca.cer"));
        } finally {
            ReflectionHelpers.setStaticField(LogUtil.class, "xlgEnabled", null);
        }
    }

    /** The view under view that shows text, or null. */
    public static View find(View view, String text) {
        // Compares the whole displayed text via toString(), so a partial match does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop condition also checks instanceof, so a leaf view ends the search; children are
        // searched depth first, in order, and the first match is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void photoPluginOpensTheAlbumAndGivesThePageThePickedPhoto() throws Exception {
        open();
        // Photo_a is the name under which the album plugin is registered.
        H5AlbumPluginV2 photo = plugin("Photo_a");
        // callback_tagname comes back as tagname in the reply, which the poll below waits for.
        photo.selectImage("{\"callback_tagname\":\"pick\",\"maxSelectableCount\":3,\"needBase64\":false}");
        Intent album = shadowOf(container).getNextStartedActivity();
        assertEquals(PicSelectActivity.class.getName(), album.getComponent().getClassName());

        // Feeds the chosen path back as the album's result for this intent.
        PickerSetUp.pickPhoto(album, "/sdcard/DCIM/trip7.jpg");  // the user's choice in the album
        String message = "";
        // Polls at most 1500 times 20 ms, about 30 seconds, stopping at the first reply tagged
        // pick.
        for (int i = 0; i < 1500 && !message.contains("\"tagname\":\"pick\""); i++) {
            Thread.sleep(20);  // the reply is built on a background thread
            message = lastCallbackToPage();
        }
        assertTrue(message, message.contains("\"tagname\":\"pick\"") && message.contains("trip7.jpg"));
        // Removes the album callback kept under this intent's id so it does not reach later tests.
        AlbumCore.removeAlbumCallbackByIntentId(album.getStringExtra("intent_id_key"));
    }

    /** With isCanEditImage the page gets each picked photo as it was before any edit, and "" in the edited arrays for an unedited one. */
    @Test
    public void photoPluginWithEditingGivesThePageThePickedPhotoAndNoEdit() throws Exception {
        open();
        // An application with storage available, needed before writing the picture and querying
        // media.
        Application app = PickerSetUp.deviceWithStorage();
        // A 300 by 300 bitmap written as JPEG at quality 90 gives the picker a real image file.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        File red = new File(app.getFilesDir(), "red.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(red)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        PickPhotosJobTest.Photos.paths.clear();
        PickPhotosJobTest.Photos.paths.add(red.getAbsolutePath());
        Robolectric.setupContentProvider(PickPhotosJobTest.Photos.class, android.provider.MediaStore.AUTHORITY);
        // Puts the last click 1000 ms in the past so the first tap on a cell is not taken as a
        // double click.
        ReflectionHelpers.setStaticField(CheckDoubleClick.class, "lastClickTime", android.os.SystemClock.elapsedRealtime() - 1000);
        H5AlbumPluginV2 photo = plugin("Photo_a");
        photo.selectImage("{\"callback_tagname\":\"edit\",\"maxSelectableCount\":2,\"isCanEditImage\":true}");
        Intent album = shadowOf(container).getNextStartedActivity();
        // The album intent is only recorded, so the test builds the picker activity from it
        // itself.
        PicSelectActivity picker = Robolectric.buildActivity(PicSelectActivity.class, album).setup().get();
        // Waits until at least one cell is shown, then taps the first, which is red.jpg.
        PickerSetUp.awaitCells(picker.findViewById(R.id.pic_select_image_recycler), R.id.pic_select_pic_panel, 1).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));  // taps closer than this are ignored
        picker.findViewById(R.id.pic_select_next).performClick();
        String message = "";
        // Polls at most 600 times 50 ms, about 30 seconds, for the reply tagged edit.
        for (int i = 0; i < 600 && !message.contains("\"tagname\":\"edit\""); i++) {
            Thread.sleep(50);  // the result and the reply are built off the main thread
            message = lastCallbackToPage();
        }
        // Cleanup runs before the assertions, so a failed assertion does not leave the callback or
        // the paths behind.
        AlbumCore.removeAlbumCallbackByIntentId(album.getStringExtra("intent_id_key"));
        PickPhotosJobTest.Photos.paths.clear();
        org.json.JSONObject images = new org.json.JSONObject(message).getJSONObject("param").getJSONObject("images");
        assertEquals(red.getAbsolutePath(), images.getJSONArray("imagePathList").getString(0));
        // The unedited photo's entry in the edited list is the empty string.
        assertEquals("", images.getJSONArray("editedImagePathList").getString(0));
        assertTrue(images.getJSONArray("photoList").getString(0).length() > 0);  // the compressed copy, as Base64
    }

    @Test
    public void permissionPluginTellsThePageWhichPermissionsItHas() {
        open();
        // Only the camera is granted, so the reply should say 1 for camera and 0 for contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The current activity is saved and restored right after the call, so the change does not
        // outlast it.
        android.app.Activity front = FoundationContextHolder.getCurrentActivity();
        FoundationContextHolder.setCurrentActivity(container);  // the page in front, as the app's lifecycle tracking records it
        H5PermissionPlugin permissions = plugin(H5PermissionPlugin.TAG);
        permissions.checkPermissions("{\"callback_tagname\":\"perm\",\"functions\":[\"camera\",\"contacts\"]}");
        FoundationContextHolder.setCurrentActivity(front);
        // No polling here: the reply is ready once the main looper has been idled.
        String message = lastCallbackToPage();
        assertTrue(message, message.contains("\"tagname\":\"perm\"") && message.contains("\"camera\":\"1\"")
                && message.contains("\"contacts\":\"0\""));
    }

    @Test
    public void ubtPluginGivesThePageTheCurrentPageView() {
        open();
        H5UBTPlugin ubt = plugin("UBT_a");
        // The reply should carry pvid and page fields for the container's current page view.
        ubt.getCurrentPageInfo("{\"callback_tagname\":\"pv\"}");
        String message = lastCallbackToPage();
        assertTrue(message, message.contains("\"tagname\":\"pv\"") && message.contains("\"pvid\"") && message.contains("\"page\""));
    }

    @Test
    public void locatePluginGivesThePageTheAddressOfTheDeviceFix() throws Exception {
        open();
        // try-with-resources closes the location server even when the assertion fails.
        try (StandInServer server = LocatingTestState.fixInShanghai(RuntimeEnvironment.getApplication())) {
            H5BaseLocatePlugin locate = plugin("Locate_a");

            locate.locate("{\"callback_tagname\":\"loc\",\"sequenceId\":\"s1\"}");
            String message = "";
            // Polls at most 1200 times 25 ms, about 30 seconds; callbacks before the address one
            // carry other types, so only an address reply ends the wait.
            for (int i = 0; i < 1200 && !message.contains("\"type\":\"address\""); i++) {
                Thread.sleep(25);
                message = lastCallbackToPage();
            }
            // The reply must also echo the sequenceId the page sent.
            assertTrue(message, message.contains("\"tagname\":\"loc\"") && message.contains("\"type\":\"address\"")
                    && message.contains("\"sequenceId\":\"s1\"") && message.contains("\"city\":\"Shanghai\""));
        } finally {
            LocatingTestState.reset();
        }
    }

    @Test
    public void storagePluginKeepsWhatThePageSavesAndGivesItBack() {
        open();
        H5StoragePlugin storage = plugin("Storage_a");
        storage.save("{\"domain\":\"help\",\"key\":\"draft\",\"value\":\"hello\",\"callback_tagname\":\"t1\"}");
        // Only the last callback is read, which is the reply to get (t2); the save reply is not
        // checked.
        storage.get("{\"domain\":\"help\",\"key\":\"draft\",\"callback_tagname\":\"t2\"}");
        String message = lastCallbackToPage();
        assertTrue(message, message.contains("\"tagname\":\"t2\"") && message.contains("hello"));
        // Deletes the saved entry so it does not stay in storage for later runs; its reply is not
        // checked.
        storage.delete("{\"domain\":\"help\",\"key\":\"draft\",\"callback_tagname\":\"t3\"}");
    }

    @Test
    public void imagePluginGivesThePageAPictureAsBase64() throws Exception {
        open();
        File photo = new File(container.getCacheDir(), "trip7.jpg");
        // Five bytes written to the cache directory; the plugin reads the file back by path.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        H5BaseImagePluginV2 image = plugin("Image_a");
        image.imageToBase64("{\"callback_tagname\":\"b64\",\"filePath\":\"" + photo.getPath() + "\"}");
        String message = lastCallbackToPage();
        // The expected text is the Base64 of those five bytes, with its slash escaped as \/ by the
        // JSON writer.
        assertTrue(message, message.contains("\"tagname\":\"b64\"") && message.contains("\\/9gBAgM="));
    }

    /**
     * The bytes the upload must store unchanged; the assertions compare against this array.
     */
    private static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, 7, 8, 9};

    /** The page's image plugin uploads PICTURE from a file; waits (bounded) for its answer to the page. */
    private String uploadThePicture() throws Exception {
        // The picture file is rewritten on each call, so every test uploads the same bytes.
        File photo = new File(container.getCacheDir(), "receipt.jpg");
        Files.write(photo.toPath(), PICTURE);
        H5BaseImagePluginV2 image = plugin("Image_a");
        // One image on the expense channel, with the reply tagged up.
        image.uploadImages("{\"callback_tagname\":\"up\",\"images\":[{\"imagePath\":\"" + photo.getPath() + "\",\"channelName\":\"expense\"}]}");
        String message = "";
        // Polls at most 600 times 50 ms and returns the last text seen even without an up reply,
        // so callers' assertions show what arrived.
        for (int i = 0; i < 600 && !message.contains("\"tagname\":\"up\""); i++) {
            Thread.sleep(50);
            message = lastCallbackToPage();
        }
        return message;
    }

    /** The page uploads a picture (uploadImages): the upload server at its own host keeps it, and the page gets its remote url. */
    @Test
    public void imagePluginUploadsThePagesPictureAndGivesThePageItsUrl() throws Exception {
        open();
        // Port 0 lets the server take any free port.
        try (StandInServer server = StandInServer.startWithServices(0, java.util.Collections.emptyMap())) {
            String message = uploadThePicture();
            org.json.JSONObject uploaded = new org.json.JSONObject(message).getJSONObject("param").getJSONArray("images").getJSONObject(0);
            assertTrue(message, uploaded.getBoolean("success"));
            String name = uploaded.getString("uploadedFileName");
            // The expected remote url uses the test environment's upload host followed by the
            // stored file name.
            assertEquals("https://uploadimg.fws.qa.example/uploaded/" + name, uploaded.getString("remoteUrl"));
            // The server's upload service keeps each file by name; its bytes must equal PICTURE.
            assertArrayEquals(PICTURE, server.<UploadService>service("/uploaded/").files.get(name));
        }
    }

    /** The upload server answers the picture with a server error: the page hears that the upload failed. */
    @Test
    public void imagePluginTellsThePageWhenTheUploadServerRefusesThePicture() throws Exception {
        open();
        // Under /image/v1/api/ a path ending in /gettoken gets a 200 token reply and every other
        // path a 500, so the token step succeeds and the upload itself fails.
        try (StandInServer server = new StandInServer(0).route("/image/v1/api/", (request, s) -> request.path.endsWith("/gettoken")
                ? new StandInServer.Answer(200, "text/plain", "t1".getBytes()) : new StandInServer.Answer(500, "text/plain", "down".getBytes()))) {
            String message = uploadThePicture();
            assertTrue(message, message.contains("\"tagname\":\"up\""));
            // The failed upload must still reach the page, with success false for the image.
            assertFalse(message, new org.json.JSONObject(message).getJSONObject("param").getJSONArray("images").getJSONObject(0).getBoolean("success"));
        }
    }

    /** In production the picture goes to the upload host over https, and the page gets its remote url. */
    @Test
    public void imagePluginUploadsThePagesPictureOverHttpsInProduction() throws Exception {
        open();
        // Switched to production after open(), so the upload uses the production host.
        Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);
        // A copy-on-write list because the interceptor adds to it on HTTP client threads while the
        // test reads it.
        List<String> urls = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The factory returns null for the socket factory and trust manager and adds an
        // interceptor that records each request url before letting it through.
        ctrip.android.http.CtripHTTPClientV2.setSSLPinningFactory(new ctrip.android.http.SSLPinningFactory() {
            public javax.net.ssl.SSLSocketFactory provideSSLSocketFactory() { return null; }
            public javax.net.ssl.X509TrustManager provideTrustManager() { return null; }
            public okhttp3.Interceptor provideInterceptor() {
                return chain -> {
                    urls.add(chain.request().url().toString());
                    return chain.proceed(chain.request());
                };
            }
        });
        try (StandInServer server = StandInServer.startWithServices(0, java.util.Collections.emptyMap())) {
            String message = uploadThePicture();
            org.json.JSONObject uploaded = new org.json.JSONObject(message).getJSONObject("param").getJSONArray("images").getJSONObject(0);
            assertTrue(message, uploaded.getBoolean("success"));
            assertEquals("https://upload.example/uploaded/" + uploaded.getString("uploadedFileName"), uploaded.getString("remoteUrl"));
            // At least one recorded request must go over https to the upload path on the
            // production host.
            assertTrue(urls.toString(), urls.stream().anyMatch(url -> url.startsWith("https://upload.example/image/v1/api/upload?")));
        } finally {
            // Clears the factory so later tests use the client without the recording interceptor.
            ctrip.android.http.CtripHTTPClientV2.setSSLPinningFactory(null);
        }
    }

    @Test
    public void videoPluginOpensTheFullScreenPlayerWithThePagesVideo() {
        open();
        H5VideoPluginV2 video = plugin("VideoPlayer_a");
        // The page's video and cover addresses; the player should receive the video address.
        video.showVideoPlayer("{\"videoUrl\":\"http://127.0.0.1:9/v/trip7.mp4\",\"coverImageUrl\":\"http://127.0.0.1:9/v/trip7.jpg\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(container).getNextStartedActivity();
        assertEquals(CTVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player's parameters travel as a serializable extra named params.
        assertEquals("http://127.0.0.1:9/v/trip7.mp4", ((CTVideoPlayerPagerParams) player.getSerializableExtra("params")).videoUrl);
    }

    @Test
    public void videoPluginKeepsThePagesMuteChoiceAndTakesTheSoundWhenThePageAsks() {
        open();
        H5VideoPluginV2 video = plugin("VideoPlayer_a");
        // Remembers the global mute setting so the finally block can restore it.
        boolean mute = ctrip.base.ui.videoplayer.player.util.CTVideoPlayerAudioManager.isGlobalMute();
        try {
            // Saves the opposite of the current value, so a reply carrying it can only come from
            // this save; with mute false the page sends {"isMute":true}.
            video.saveGlobaMuteStatus("{\"isMute\":" + !mute + "}");
            video.fetchVideoMute("{\"callback_tagname\":\"mute\"}");
            String message = lastCallbackToPage();
            assertTrue(message, message.contains("\"tagname\":\"mute\"") && message.contains("\"isMute\":" + !mute));
        } finally {
            ctrip.base.ui.videoplayer.player.util.CTVideoPlayerAudioManager.saveGlobaMuteStatus(mute);
        }
        // Asking for the audio session should request transient audio focus.
        video.audioSessionActive("{\"active\":true}");
        android.media.AudioManager audio = (android.media.AudioManager) container.getSystemService(android.content.Context.AUDIO_SERVICE);
        assertEquals(android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);
        // Releases the session again; the result is not checked.
        video.audioSessionActive("{\"active\":false}");
    }

    @Test
    public void appLinkTheConfigAllowsAsksFirstAndABlockedOneIsDropped() {
        open();
        // The live config map is copied first and restored in place in the finally block.
        java.util.Map<String, Object> configs = ReflectionHelpers.getStaticField(ctrip.android.service.mobileconfig.CtripMobileConfigManager.class, "configs");
        java.util.Map<String, Object> before = new java.util.HashMap<>(configs);
        // The config allows one scheme with a confirm dialog and blocks another; the dialog names
        // the configured app.
        ctrip.android.service.mobileconfig.CtripMobileConfigManager.updateConfigs(com.alibaba.fastjson.JSON.parseObject("{\"configList\":[{"
                + "\"configCategory\":\"H5_Scheme_Jump\",\"configContent\":\"{\\\"supportSchemes\\\":[\\\"weixin://\\\"],"
                + "\\\"blackSchemes\\\":[\\\"taobao://\\\"],\\\"schemeDetails\\\":[{\\\"schema\\\":\\\"weixin://\\\","
                + "\\\"appName\\\":\\\"WeChat\\\",\\\"pkgName\\\":\\\"com.tencent.mm\\\",\\\"needDialog\\\":true}]}\"}]}"));
        // Installs a package with the configured package name so the allowed scheme has an app to
        // open.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(container.getPackageManager()).installPackage(weChat);
        try {
            // A blocked scheme is still reported as handled, so the WebView does not load it.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "taobao://item/7"));
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business/?t=7"));
            // Nothing may start before the user allows it, and the blocked link started nothing
            // either.
            assertEquals(null, shadowOf(container).getNextStartedActivity());  // nothing opens before the user allows it
            View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The prompt text includes the app name taken from the config.
            assertNotNull(find(ask, "即将离开示例应用，打开\"WeChat\""));
            find(ask, "允许").performClick();
            // After the allow click, exactly the page's link is opened.
            assertEquals("weixin://dl/business/?t=7", shadowOf(container).getNextStartedActivity().getDataString());
        } finally {
            configs.clear();
            configs.putAll(before);
        }
    }

    /** DNS-hijack fallback: with the config's proxy switch on and SOTP working, the page's script comes through the SOTP tunnel. */
    @Test
    public void pageResourceIsLoadedThroughTheSotpTunnelWhenTheProxyIsOn() throws Exception {
        open();
        // Saved before sotpAt() changes the SOTP test config; the finally block puts it back.
        ctrip.business.comm.CommConfig.SOTPTestConfig sotpBefore = ctrip.business.comm.CommConfig.getInstance().getSotpTestConfig();
        // The plain HTTP server that finally serves the script; the SOTP server forwards to it.
        StandInServer http = new StandInServer(0).route("/webapp/help/", (request, s) -> new StandInServer.Answer(200,
                "application/javascript", "window.help = 7;".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        // Port 0 picks a free port; the SOTP server relays requests to the http server.
        SotpServer sotp = SotpServer.startWithServices(0, http, java.util.Collections.emptyMap());
        FoundationSetUp.sotpAt(sotp.getPort());
        ctrip.business.proxy.HttpServiceProxyClient proxy = ctrip.business.proxy.HttpServiceProxyClient.getInstance();
        proxy.enableResourceByProxy(true);  // what NetworkConfigManager sets from getResourceByProxyEnable
        proxy.markSotpRequestStatus(true, System.currentTimeMillis());  // as SOTPClient marks a good call
        try {
            WebResourceRequest script = new WebResourceRequest() {
                public android.net.Uri getUrl() { return android.net.Uri.parse("http://127.0.0.1:9/webapp/help/app.js"); }
                public boolean isForMainFrame() { return false; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
            };
            // A FutureTask so the interception runs on its own thread and its result can be
            // awaited.
            java.util.concurrent.FutureTask<WebResourceResponse> load = new java.util.concurrent.FutureTask<>(
                    () -> shadowOf(web).getWebViewClient().shouldInterceptRequest(web, script));
            new Thread(load).start();  // the WebView asks off the main thread, which takes the SOTP reply
            // Idles the main looper between sleeps, at most 1500 times 20 ms, about 30 seconds,
            // until the interception returns.
            for (int i = 0; i < 1500 && !load.isDone(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // get() with a 1 second limit throws TimeoutException if the interception never
            // finished.
            WebResourceResponse answer = load.get(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("window.help = 7;", new String(answer.getData().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            assertEquals(200, answer.getStatusCode());
            // The first SOTP request must carry this service code.
            assertEquals("95000001", sotp.received().get(0).serviceCode);
            // Waits up to 30000 ms for the http server to see the script's path, proving the
            // request went through the tunnel.
            assertNotNull(http.awaitRequest("/webapp/help/app.js", 30000));
        } finally {
            // Turns the proxy switch and the SOTP status back off so later tests load resources
            // directly.
            proxy.enableResourceByProxy(false);
            proxy.markSotpRequestStatus(false, 0);
            // Drops the SOTP connections to the closing server before the servers shut down.
            ctrip.business.comm.Executors.resetConnections();
            sotp.close();
            http.close();
            ctrip.business.comm.CommConfig.getInstance().setSotpTestConfig(sotpBefore);
        }
    }
}
