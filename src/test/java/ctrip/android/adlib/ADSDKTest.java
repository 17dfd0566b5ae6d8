/*
 * Exercises the ad SDK under Robolectric. It covers splash and banner requests that get no answer,
 * parsing an answer's seats into banner ads, the banner carousel's paging, splash choice from
 * cached materials, the geo block, tracking pings, click links, and file, APK and video downloads.
 * Most tests call initSdk first, which sets the SDK up with a fixed settings object. Work finished
 * on other threads is awaited by bounded loops that drain the main looper and often sleep as well,
 * so a test fails rather than hangs. Network tests use a local NanoHTTPD server from cdn, which
 * logs each request and serves a byte array, honouring a Range header.
 */
package ctrip.android.adlib;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ctrip.android.adlib.nativead.config.TripAdResult;
import ctrip.android.adlib.nativead.config.TripAdSdkSplashConfig;
import ctrip.android.adlib.nativead.config.TripSettingConfig;
import ctrip.android.adlib.nativead.listener.AdResultCallBack;
import ctrip.android.adlib.nativead.manager.SDKDoResultServer;
import ctrip.android.adlib.nativead.model.AdGeoModel;
import ctrip.android.adlib.nativead.model.MaterialMetaModel;
import ctrip.android.adlib.nativead.model.ResponseAdDataModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ADSDKTest {

    /**
     * Initialises the SDK with an empty oaid, the source id "8892" and no geo model, and returns
     * the Robolectric application for tests that need a context.
     */
    private static Application initSdk() {
        Application app = RuntimeEnvironment.getApplication();
        ADSDK.init(app, new TripSettingConfig() {
            @Override
            public String getOaid() {
                return "";
            }

            @Override
            public String getSourceId() {
                return "8892";
            }

            @Override
            public AdGeoModel getAdGeo() {
                return null;
            }
        });
        return app;
    }

    @Test
    public void timelySplashWithoutAnAnswerReportsFailure() {
        Application app = initSdk();
        // One-element arrays let the anonymous callback store results that the test body then
        // reads.
        final String[] failure = {null};
        final TripAdResult[] shown = {null};
        ADSDK.showTimelySplashAd(app, new TripAdSdkSplashConfig.Builder().setImpId("imp-1").setPageId("CORP_LAUNCH_AD").build(),
                new AdResultCallBack() {
                    @Override
                    public void onSuccess(TripAdResult result) {
                        shown[0] = result;
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A null message is stored as an empty string so a failure with no text
                        // still counts as reported.
                        failure[0] = msg == null ? "" : msg;
                    }
                });
        // Up to 200 rounds of 50 ms of main-looper time, about 10 seconds simulated, ending as
        // soon as either callback has fired.
        for (int i = 0; i < 200 && failure[0] == null && shown[0] == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertNull(shown[0]);
        assertNotNull(failure[0]);
    }

    @Test
    public void seatsOfTheAnswerBecomeBannerAds() throws Exception {
        // Two seats: imp-1 with a picture creative whose layout carries a background image and
        // colour, and imp-2 with no creativeMaterial at all.
        JSONArray seats = new JSONArray("[{\"impId\":\"imp-1\",\"creativeMaterial\":{\"creativeId\":\"c1\",\"type\":1,"
                + "\"url\":\"https://cdn.example/a.jpg\",\"width\":750,\"height\":1334,\"linkUrl\":\"https://m.example/p\","
                + "\"impTrackUrl\":[\"https://t.example/imp\"],\"layout\":{\"imageUrl\":\"https://cdn.example/bg.jpg\",\"backgroundColor\":\"#FF0000\"}}},"
                + "{\"impId\":\"imp-2\"}]");

        // The seat without creativeMaterial is expected to be dropped, leaving one banner, and the
        // tracking id passed here is expected on the kept creative.
        ResponseAdDataModel model = new SDKDoResultServer(3).parseModel(seats, "track-9");

        assertEquals(1, model.bannerAds.size());
        MaterialMetaModel creative = model.bannerAds.get(0).creativeMaterial;
        assertEquals("imp-1", model.bannerAds.get(0).impId);
        assertEquals("track-9", creative.trackingId);
        assertEquals("https://t.example/imp", creative.impTrackUrl.get(0));
        assertEquals("https://cdn.example/bg.jpg", model.backGroundUrls.get(0));
        // "#FF0000" parsed as a colour is opaque red, 0xFFFF0000; the cast unboxes the stored
        // value so it compares against an int.
        assertEquals(0xFFFF0000, (int) model.backGroundColors.get(0));
    }

    /** After the user swipes the carousel on, auto-rotation moves on from the page the user left it at. */
    @Test
    public void bannerRotatesOnFromThePageTheUserSwipedTo() {
        // Builds a three-banner carousel that is not attached to any window.
        ctrip.android.adlib.nativead.view.AdNativeLayout layout = carousel(initSdk(), 3);
        // The pager and its page listener are private fields of AdNativeLayout, read by reflection
        // so the test can feed swipe events itself.
        androidx.viewpager.widget.ViewPager pager = org.robolectric.util.ReflectionHelpers.getField(layout, "viewPager");
        androidx.viewpager.widget.ViewPager.OnPageChangeListener pagerEvents = org.robolectric.util.ReflectionHelpers.getField(layout, "pageChangeListener");
        int start = pager.getCurrentItem();

        // a swipe two pages on, as the pager reports it: drag, settle (the new page is selected), rest
        pagerEvents.onPageScrollStateChanged(androidx.viewpager.widget.ViewPager.SCROLL_STATE_DRAGGING);
        pagerEvents.onPageScrollStateChanged(androidx.viewpager.widget.ViewPager.SCROLL_STATE_SETTLING);
        // The jump to two pages on falls between SETTLING and IDLE, the order a real swipe
        // reports, and is done without animation.
        pager.setCurrentItem(start + 2, false);
        // Drains pending main-looper work so the page selection is handled before IDLE is
        // reported.
        ShadowLooper.idleMainLooper();
        pagerEvents.onPageScrollStateChanged(androidx.viewpager.widget.ViewPager.SCROLL_STATE_IDLE);
        // Three seconds of main-looper time let auto-rotation take one step, which must start from
        // start + 2 and so land on start + 3.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(start + 3, pager.getCurrentItem());
    }

    /** A banner whose request finds no server, on every retry, is reported to the caller as failed. */
    @Test
    public void bannerWithoutAnAnswerReportsFailure() throws Exception {
        Application app = initSdk();
        final String[] failure = {null};
        ADSDK.getBannerAd(app, new ctrip.android.adlib.nativead.config.TripAdSdkBannerConfig.Builder().setImpId("imp-1").build(),
                new AdResultCallBack() {
                    @Override
                    public void onSuccess(TripAdResult result) {
                    }

                    @Override
                    public void onFailed(String msg) {
                        failure[0] = msg == null ? "" : msg;
                    }
                });
        // The real 50 ms sleep gives work on other threads time to run between looper drains; 600
        // rounds bound the wait at about 30 seconds of real time plus looper time.
        for (int i = 0; i < 600 && failure[0] == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertNotNull(failure[0]);
    }

    /** A banner asked for by a fragment is built on the fragment's context. */
    @Test
    public void fragmentHostedBannerIsBuilt() {
        initSdk();
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.setupActivity(androidx.fragment.app.FragmentActivity.class);
        androidx.fragment.app.Fragment fragment = new androidx.fragment.app.Fragment();
        // commitNow attaches the fragment at once, so its child fragment manager is ready before
        // getBannerAd is called.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();

        // The callback is null because the test checks only what is added to the fragment, not any
        // ad result.
        ADSDK.getBannerAd(fragment, new ctrip.android.adlib.nativead.config.TripAdSdkBannerConfig.Builder().setImpId("imp-1").build(), null);
        assertEquals(1, fragment.getChildFragmentManager().getFragments().size()); // the banner's lifecycle observer
    }

    /** In a carousel of two banners, the page the user swipes to keeps its picture. */
    @Test
    public void twoBannerCarouselKeepsThePageSwipedTo() {
        ctrip.android.adlib.nativead.view.AdNativeLayout layout = carousel(initSdk(), 2);
        androidx.viewpager.widget.ViewPager pager = org.robolectric.util.ReflectionHelpers.getField(layout, "viewPager");
        // Attaching the layout to an activity at 400 by 200 lets the pager lay out and create its
        // page views.
        org.robolectric.Robolectric.setupActivity(android.app.Activity.class).setContentView(layout, new android.view.ViewGroup.LayoutParams(400, 200));
        ShadowLooper.idleMainLooper();

        // One page on from wherever the pager starts; with two banners the page index is next % 2,
        // so if it starts at 4, next is 5 and maps to page 1.
        int next = pager.getCurrentItem() + 1;
        pager.setCurrentItem(next, false);
        ShadowLooper.idleMainLooper();

        // cacheView is the adapter's private SparseArray of page views, indexed by next % 2 below,
        // and read by reflection.
        android.util.SparseArray<ctrip.android.adlib.nativead.model.AdapterViewModel> pages =
                org.robolectric.util.ReflectionHelpers.getField(pager.getAdapter(), "cacheView");
        // The page moved to must still have its root view inside the pager after the move.
        assertEquals(pager, pages.get(next % 2).root.getParent());
    }

    /** A carousel of {@code count} picture banners, as the banner ad builds it. */
    private static ctrip.android.adlib.nativead.view.AdNativeLayout carousel(Application app, int count) {
        // Each banner gets only type 1 and a URL numbered by its position.
        java.util.List<ctrip.android.adlib.nativead.model.BannerAdDetailModel> banners = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            ctrip.android.adlib.nativead.model.BannerAdDetailModel banner = new ctrip.android.adlib.nativead.model.BannerAdDetailModel();
            banner.creativeMaterial = new MaterialMetaModel();
            banner.creativeMaterial.type = 1;
            banner.creativeMaterial.url = "http://127.0.0.1:1/" + i + ".png";
            banners.add(banner);
        }
        ctrip.android.adlib.nativead.view.AdNativeLayout layout = new ctrip.android.adlib.nativead.view.AdNativeLayout(app);
        // The banner data is given first and the view is built from it in one chained call.
        layout.initViewData(banners).initView();
        return layout;
    }

    /** Of the cached splash materials shown equally often, the one with the lowest priority value is shown. */
    @Test
    public void splashWithTheLowestPriorityValueWinsAmongEquallyShown() {
        initSdk();
        java.util.ArrayList<MaterialMetaModel> cached = new java.util.ArrayList<>();
        // Priorities 3, 1 and 2 are added in that order so the winner is neither first nor last in
        // the list.
        for (int priority : new int[]{3, 1, 2}) {
            MaterialMetaModel creative = new MaterialMetaModel();
            creative.creativeId = "c" + priority;
            creative.type = 3;
            // All three share showNum 5, so the show counts tie and priority alone decides.
            creative.showNum = 5;
            creative.priority = priority;
            ctrip.android.adlib.nativead.model.ExpDateModel period = new ctrip.android.adlib.nativead.model.ExpDateModel();
            // A validity window wide enough to hold the current date, so all three materials count
            // as in date.
            period.startTime = "2000-01-01 00:00:00";
            period.endTime = "2099-12-31 23:59:59";
            creative.expDates = java.util.Collections.singletonList(period);
            cached.add(creative);
        }
        // Writes the list to the file under the downloader's download folder that the splash
        // manager is expected to read its cache from.
        ctrip.android.adlib.util.AdFileUtil.serialize(cached, ctrip.android.adlib.filedownloader.AdFileTypePolicy.DOWNLOAD_DIR + "/tripsdksplashads.serl");

        // The lowest value wins: c1, with priority 1, over c2 and c3.
        assertEquals("c1", new ctrip.android.adlib.nativead.manager.SDKSplashAdManager(false).getAdModel().creativeId);
    }

    /** The geo block of an ad request carries the device's offset from UTC, in milliseconds. */
    @Test
    public void geoBlockCarriesTheTimeZoneOffset() throws Exception {
        // The old default is saved for the finally block, because the default time zone is global
        // to the JVM and would leak into later tests.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            // Tokyo is UTC+9 with no daylight saving time, so the offset is 9 * 3600 * 1000 =
            // 32,400,000 ms on any date.
            assertEquals(9 * 3600 * 1000L, new ctrip.android.adlib.util.ServerInfoUtils().getGeoJSONObject(new AdGeoModel()).getLong("utcOffset"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** A local stand-in for the third-party tracking and CDN hosts that ad answers name. */
    private static fi.iki.elonen.NanoHTTPD cdn(final byte[] file, final java.util.List<String> hits) throws Exception {
        // Binds to loopback on port 0 so the system picks a free port, which tests read back
        // through getListeningPort.
        fi.iki.elonen.NanoHTTPD server = new fi.iki.elonen.NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                // Records each request as its path, a question mark and its raw query string,
                // which the tracking test matches exactly.
                hits.add(session.getUri() + "?" + session.getQueryParameterString());
                String range = session.getHeaders().get("range");
                // Takes the start offset from a header such as "bytes=1000-", which gives from
                // 1000; with no Range header the whole file is sent from 0.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
                // Sends the bytes from offset from to the end, with 206 for ranged requests and
                // 200 otherwise; for a 24 KiB file with from 1000 that is 23,576 bytes.
                Response r = newFixedLengthResponse(range == null ? Response.Status.OK : Response.Status.PARTIAL_CONTENT,
                        "application/octet-stream", new java.io.ByteArrayInputStream(file, from, file.length - from), file.length - from);
                // Content-Range is added even to 200 replies; it always ends at the last byte and
                // names the full length.
                r.addHeader("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
                return r;
            }
        };
        // The true flag runs the server's threads as daemons, so a server left running cannot keep
        // the JVM alive.
        server.start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    @Test
    public void clickAndImpressionPingsFillTheirPlaceholders() throws Exception {
        initSdk();
        // CopyOnWriteArrayList because the server's threads add entries while the test thread
        // reads them.
        java.util.List<String> hits = new java.util.concurrent.CopyOnWriteArrayList<>();
        // An empty file, since only the logged request lines matter here.
        fi.iki.elonen.NanoHTTPD tracker = cdn(new byte[0], hits);
        try {
            String base = "http://127.0.0.1:" + tracker.getListeningPort();
            MaterialMetaModel creative = new MaterialMetaModel();
            // The SDK is expected to fill __DOWN_X__ with the creative's downX of 12 and
            // __CM_TYPE__ with "background", and to append clickEffective=1.
            creative.clickTrackUrl = java.util.Collections.singletonList(base + "/click?x=__DOWN_X__&t=__CM_TYPE__");
            creative.impTrackUrl = java.util.Collections.singletonList(base + "/imp?e=__EXPOSURETYPE__");
            creative.exposureType = 2;
            creative.downX = 12;
            ctrip.android.adlib.util.ADMonitorManager monitor = ctrip.android.adlib.util.ADMonitorManager.getInstance();
            monitor.trackingLink(creative, "banner", ctrip.android.adlib.util.ADMonitorManager.CLICK);
            monitor.trackingLink(creative, "banner", ctrip.android.adlib.util.ADMonitorManager.SHOW);
            // Waits for the click and the first impression before the second impression, so the
            // two impressions are told apart by firstImp: 1 for the first, 0 for the next.
            for (int i = 0; i < 600 && hits.size() < 2; i++) Thread.sleep(50);
            monitor.trackingLink(creative, "banner", ctrip.android.adlib.util.ADMonitorManager.SHOW);
            for (int i = 0; i < 600 && hits.size() < 3; i++) Thread.sleep(50);

            // Three pings in all: one click and two impressions.
            assertEquals(3, hits.size());
            org.junit.Assert.assertTrue(hits.contains("/click?x=12&t=background&clickEffective=1"));
            org.junit.Assert.assertTrue(hits.contains("/imp?e=2&firstImp=1"));
            org.junit.Assert.assertTrue(hits.contains("/imp?e=2&firstImp=0"));
        } finally {
            tracker.stop();
        }
    }

    @Test
    public void splashClickOpensTheCreativeLinkWithTheTouchPoints() {
        Application app = initSdk();
        MaterialMetaModel creative = new MaterialMetaModel();
        creative.linkUrl = "ctrip://wireless/ad?dx=__DOWN_X__&uy=__UP_Y__";

        // The four numbers are down x, down y, up x and up y, judging by the result: dx gets 10
        // and uy gets 40.
        String link = ADSDK.doSplashClick(app, creative, 10, 20, 30, 40);
        assertEquals("ctrip://wireless/ad?dx=10&uy=40", link);
        // jumpScheme is expected to start an activity for the link and return true; Robolectric
        // records the started intent for the next check.
        org.junit.Assert.assertTrue(ADSDK.jumpScheme(app, link));
        assertEquals(link, org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getDataString());
        // A scheme nothing handles is expected to make jumpScheme return false.
        org.junit.Assert.assertFalse(ADSDK.jumpScheme(app, "adtest-nohandler://x"));
    }

    @Test
    public void creativeFileIsDownloadedWhole() throws Exception {
        initSdk();
        // 24 KiB of seeded random bytes, so the comparison catches any truncated or reordered
        // download.
        byte[] file = new byte[24 * 1024];
        new java.util.Random(7).nextBytes(file);
        java.util.List<String> hits = new java.util.concurrent.CopyOnWriteArrayList<>();
        fi.iki.elonen.NanoHTTPD cdn = cdn(file, hits);
        try {
            String path = download("http://127.0.0.1:" + cdn.getListeningPort() + "/a.gif");
            // The path doubles as the failure message, so a failed download shows its "error ..."
            // text.
            org.junit.Assert.assertArrayEquals(path, file, java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()));
        } finally {
            cdn.stop();
        }
    }

    /** Downloads through the SDK's downloader; the file's path, or "error ...". */
    private static String download(String url) throws InterruptedException {
        // Set once by either callback; it stays null while the download runs, and the polling loop
        // below ends when it changes.
        final String[] done = {null};
        ctrip.android.adlib.filedownloader.AdFileDownloader.getInstance().adDownLoad(url,
                new ctrip.android.adlib.filedownloader.AdFileTypePolicy(), new ctrip.android.adlib.filedownloader.DownloadCallback() {
                    public void onSuccess(String filePath) { done[0] = filePath; }
                    public void onError(ctrip.android.adlib.filedownloader.DownloadException e) { done[0] = "error " + e; }
                    public void onProgress(long downloadedSize, long totalSize) { }
                });
        // Up to 600 rounds, each with 50 ms of looper time and 50 ms of real sleep, since the
        // download runs off the test thread.
        for (int i = 0; i < 600 && done[0] == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return done[0];
    }

    /** A banner creative already downloaded is drawn from its file (the downloader names it "file://" + path). */
    @Test
    public void downloadedBannerPictureIsShownFromItsFile() throws Exception {
        Application app = initSdk();
        // Decodes the embedded Base64 text with the default flags into the bytes the server
        // serves.
        byte[] png = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
        // The request log is not checked here, so a throwaway list is passed.
        fi.iki.elonen.NanoHTTPD cdn = cdn(png, new java.util.concurrent.CopyOnWriteArrayList<String>());
        MaterialMetaModel creative = new MaterialMetaModel();
        creative.type = 1;
        creative.url = "http://127.0.0.1:" + cdn.getListeningPort() + "/b.png";
        String path;
        try {
            // Downloads through the SDK first so the picture is on disk before the banner is
            // built.
            path = download(creative.url);
        } finally {
            cdn.stop(); // the picture can now only come from the file
        }
        // Builds a banner item for the creative with a null third argument and takes the first
        // child of its root as the picture view.
        android.widget.ImageView picture = (android.widget.ImageView) new SDKDoResultServer(3).doBannerItem(app, creative, null).root.getChildAt(0);
        // Up to 1500 rounds of 50 ms of looper time and 20 ms of sleep while the picture is
        // loaded.
        for (int i = 0; i < 1500 && picture.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull(path, picture.getDrawable());
    }

    @Test
    public void promotedApkDownloadIsTrackedAndOffersInstall() throws Exception {
        Application app = initSdk();
        java.util.List<String> hits = new java.util.concurrent.CopyOnWriteArrayList<>();
        fi.iki.elonen.NanoHTTPD cdn = cdn(new byte[16 * 1024], hits);
        try {
            String base = "http://127.0.0.1:" + cdn.getListeningPort();
            // The button is registered with the download util so its state can be read; the test
            // treats state 4 as ready to install.
            ctrip.android.adlib.downservice.AdDownloadProgressButton button = new ctrip.android.adlib.downservice.AdDownloadProgressButton(app);
            ctrip.android.adlib.downservice.AdApkDownloadUtil apps = ctrip.android.adlib.downservice.AdApkDownloadUtil.getInstance();
            apps.setContextButton(app, button);
            // Both the start and end tracking URLs point to the local server, so their pings show
            // up in hits.
            apps.setDownTrackUrls(java.util.Collections.singletonList(base + "/start"), java.util.Collections.singletonList(base + "/end"), null, "t-1", "banner");

            apps.downLoadApk(base + "/promo.apk");
            // Loops until the button reaches state 4 and an end ping has been logged, since the
            // two may arrive in either order.
            for (int i = 0; i < 600 && (button.getState() != 4 || !hits.toString().contains("/end?")); i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }

            assertEquals(4, button.getState()); // ready to install
            // The whole log is printed if no start ping was made.
            org.junit.Assert.assertTrue(hits.toString(), hits.toString().contains("/start?"));
        } finally {
            cdn.stop();
        }
    }

    /**
     * Ad video: the first play streams the video from its address while the cache fetches a copy;
     * the next play of the same video comes from that copy, without the network.
     */
    @Test
    public void videoPlaysFromTheNetworkOnceThenFromItsCachedCopy() throws Exception {
        Application app = initSdk();
        // 32 KiB of seeded random bytes so the cached copy can be compared byte for byte.
        byte[] video = new byte[32 * 1024];
        new java.util.Random(3).nextBytes(video);
        java.util.List<String> hits = new java.util.concurrent.CopyOnWriteArrayList<>();
        fi.iki.elonen.NanoHTTPD cdn = cdn(video, hits);
        try {
            String url = "http://127.0.0.1:" + cdn.getListeningPort() + "/ad.mp4";
            // ShadowMediaPlayer must have media info for a data source before it can prepare it: a
            // 3000 ms duration and no preparation delay.
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
            final java.util.List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();
            // Events are logged in order so the whole sequence can be compared as one string.
            ctrip.android.adlib.nativead.video.AdMediaPlayView.PlayListener listener = new ctrip.android.adlib.nativead.video.AdMediaPlayView.PlayListener() {
                public void onCompletion(android.media.MediaPlayer mp) { events.add("completion"); }
                public void onError(String message) { events.add("error " + message); }
                public void onPrepared(android.media.MediaPlayer mp) { events.add("prepared " + mp.getDuration()); }
                public void onVideoStart(android.media.MediaPlayer mp) { events.add("start"); }
            };

            ctrip.android.adlib.nativead.video.AdMediaPlayView first = new ctrip.android.adlib.nativead.video.AdMediaPlayView(app);
            first.playVideo(url, 320, 180, listener, true);
            // Robolectric never creates a surface, so the test hands one to the view's listener to
            // let playback set up.
            first.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 320, 180);
            ctrip.android.adlib.nativead.video.AdVideoCacheManager cache = ctrip.android.adlib.nativead.video.AdVideoCacheManager.getInstance();
            // Waits until the cache manager reports a file for the URL, meaning its copy has been
            // fetched.
            for (int i = 0; i < 600 && cache.getCachedFilePath(url) == null; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            // A last drain delivers any prepared callback still queued.
            ShadowLooper.idleMainLooper();
            // Exactly one event so far: prepared, with the registered duration of 3000.
            assertEquals("[prepared 3000]", events.toString());
            org.junit.Assert.assertArrayEquals(video, java.nio.file.Files.readAllBytes(new java.io.File(cache.getCachedFilePath(url)).toPath()));

            org.robolectric.shadows.util.DataSource copy = org.robolectric.shadows.util.DataSource.toDataSource(cache.getCachedFilePath(url));
            // The cached file path is a new data source for the shadow player, so it needs its own
            // media info.
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(copy, new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
            ctrip.android.adlib.nativead.video.AdMediaPlayView second = new ctrip.android.adlib.nativead.video.AdMediaPlayView(app);
            second.playVideo(url, 320, 180, listener, true);
            second.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 320, 180);
            ShadowLooper.idleMainLooper();
            assertEquals("[prepared 3000, prepared 3000]", events.toString());
            android.media.MediaPlayer player = org.robolectric.util.ReflectionHelpers.getField(second, "mediaPlayer");
            // The second player's data source must be the cached file, not the URL.
            assertEquals(copy, org.robolectric.Shadows.shadowOf(player).getDataSource());
            // The shadow player itself makes no requests, so the one logged hit is the cache's
            // fetch and the second play added none.
            assertEquals(1, hits.size());
            // Both views are released before the server stops.
            first.onDestroy();
            second.onDestroy();
        } finally {
            cdn.stop();
            // the cache is a singleton on this test's files folder
            org.robolectric.util.ReflectionHelpers.setStaticField(ctrip.android.adlib.nativead.video.AdVideoCacheManager.class, "sInstance", null);
        }
    }
}
