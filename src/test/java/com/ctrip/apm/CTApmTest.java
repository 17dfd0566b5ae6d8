/*
 * Robolectric tests of the monitoring library: init with a release config and report callbacks,
 * the UI watch reporting rendered and failed pages, app visibility tracked from activity starts
 * and stops, and the block payload built from device and page info. The page-info provider, the
 * stored context and the watch and visibility singletons are static and shared across tests, so
 * each test sets the provider or context it relies on before acting.
 */
package com.ctrip.apm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ctrip.apm.lib.CTApm;
import com.ctrip.apm.lib.CTApmConfig;
import com.ctrip.apm.lib.CTApmMode;
import com.ctrip.apm.lib.report.CTApmBaseReport;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchCallback;
import com.ctrip.apm.uiwatch.WatchEntry;

import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CTApmTest {

    /**
     * Init installs the release modules on GodEye and subscribes to them: a page that opens is
     * reported as a page load with the host's page id, and the app's size is reported.
     */
    @Test
    public void initInstallsReleaseModulesAndTheirResultsReachTheReportChannels() throws InterruptedException {
        // A one-element array lets the anonymous report count calls, which a plain local int could
        // not do from inside it.
        final int[] installed = {0};
        // Copy-on-write lists let the polling loop below read their sizes while callbacks add
        // entries from whatever thread they run on.
        final List<com.ctrip.apm.lib.core.pageload.CTPageLoadInfo> pageLoads = new java.util.concurrent.CopyOnWriteArrayList<>();
        final List<cn.hikyson.godeye.core.internal.modules.appsize.AppSizeInfo> appSizes = new java.util.concurrent.CopyOnWriteArrayList<>();
        CTApmBaseReport report = new CTApmBaseReport("100205112") {
            @Override
            public void onReportInstalled() {
                installed[0]++;
            }

            @Override
            public void onReportPageLoad(com.ctrip.apm.lib.core.pageload.CTPageLoadInfo pageLoadInfo) {
                pageLoads.add(pageLoadInfo);
            }

            @Override
            public void onReportAppSize(cn.hikyson.godeye.core.internal.modules.appsize.AppSizeInfo appSizeInfo) {
                appSizes.add(appSizeInfo);
            }
        };
        // TextActivity maps to the page id asserted below and any other object to a null id,
        // always with the native page type.
        com.ctrip.apm.lib.CTApmPageInfoProvider.setPageInfoProvider(new com.ctrip.apm.lib.provider.OnGetPageIdCallback() {
            public com.ctrip.apm.lib.provider.ApmCurrentPageInfo getCurrentPageInfo() { return null; }
            public com.ctrip.apm.lib.provider.ApmPageInfo getPageInfoBy(Object o) {
                com.ctrip.apm.lib.provider.ApmPageInfo info = new com.ctrip.apm.lib.provider.ApmPageInfo();
                info.pageId = o instanceof TextActivity ? "10650000002" : null;
                info.pageType = com.ctrip.apm.lib.provider.PageType.NATIVE;
                return info;
            }
        });
        // Release mode with one report callback; the test expects this mode to give a long-block
        // threshold of 3000 ms, as asserted below.
        CTApmConfig config = CTApmConfig.CTApmConfigBuilder.aCTApmConfig()
                .cTApmMode(CTApmMode.RELEASE)
                .reportAppId("100205112")
                .eventCallbacks(Collections.singletonList(report))
                .build();

        CTApm.init(RuntimeEnvironment.getApplication(), config);
        // setup runs create, start, postCreate and resume and makes the activity visible, so a
        // page load can be observed.
        Robolectric.buildActivity(TextActivity.class).setup();
        // Polls up to 1500 times at 20 ms each, about 30 s, idling the main looper each time so
        // posted work runs, and stops once both a page load and an app size have arrived.
        for (int i = 0; i < 1500 && (pageLoads.isEmpty() || appSizes.isEmpty()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, installed[0]);
        assertEquals(3000L, CTApm.sCtApmConfig.apmModuleConfig.getSmConfig().longBlockThresholdMillis);
        // Exactly one page load, for TextActivity, carrying the provider's id, with the NATIVE
        // type reported as "native".
        assertEquals(1, pageLoads.size());
        assertEquals("10650000002", pageLoads.get(0).pageId);
        assertEquals("native", pageLoads.get(0).pageType);
        assertEquals(1, appSizes.size());
        // The total size must not be smaller than the data part.
        assertTrue(appSizes.get(0).totalSize >= appSizes.get(0).dataSize);
    }

    /**
     * A plain activity with two texts, so the page-load and watch checks have a page with visible
     * content.
     */
    public static class TextActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            android.widget.LinearLayout root = new android.widget.LinearLayout(this);
            root.setOrientation(android.widget.LinearLayout.VERTICAL);
            root.setGravity(android.view.Gravity.CENTER);
            TextView a = new TextView(this);
            a.setText("Flights");
            TextView b = new TextView(this);
            b.setText("Hotels");
            root.addView(a);
            root.addView(b);
            setContentView(root);
        }
    }

    @Test
    public void renderWatchReportsPageWithContent() {
        final List<WatchEntry> results = startUIWatchCollectingResults();

        Robolectric.buildActivity(TextActivity.class).setup();
        // Up to 20 idles of 100 ms of main-looper time each, stopping at the first result.
        for (int i = 0; i < 20 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        // One watched page gives exactly one entry, named after the activity class, marked
        // successful, and not finishing before it started.
        assertEquals(1, results.size());
        WatchEntry entry = results.get(0);
        assertNotNull(entry.getClassName());
        assertEquals(TextActivity.class.getName(), entry.getClassName());
        assertTrue(entry.isSuccess());
        assertTrue(entry.getFinishTime() >= entry.getStartTime());
    }

    /** A watched page whose H5 content fails to load ends its watch at once, reported as failed. */
    @Test
    public void h5LoadFailureEndsTheWatchAsFailed() {
        final List<WatchEntry> results = startUIWatchCollectingResults();

        // A bare activity with no content.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CTUIWatch.getInstance().onHostCreated(page, page, page.getClass().getName(), false, false); // as a page host starts its watch
        CTUIWatch.getInstance().h5ErrorCallback(page);

        // No looper idle runs between the error call and this check, so the failed entry must
        // already have been delivered.
        assertEquals(1, results.size());
        assertEquals("h5-load-fail", results.get(0).getErrorType());
        assertTrue(!results.get(0).isSuccess());
    }

    /** Starts the UI watch on the app; the list it returns gets each result the watch reports. */
    private static List<WatchEntry> startUIWatchCollectingResults() {
        // This is the FoundationContextHolder imported here, not the call kit's class with the
        // same name; it is set before the watch is initialised.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        final List<WatchEntry> results = new ArrayList<>();
        // Uses the default config from an empty builder, with null as the third argument.
        CTUIWatch.getInstance().init(RuntimeEnvironment.getApplication(), new CTUIWatch.CTUIWatchConfigBuilder().build(), null);
        CTUIWatch.getInstance().addOutWatchCallback(new WatchCallback() {
            @Override
            public void startCheck() {
            }

            @Override
            public void callback(WatchEntry entry) {
                results.add(entry);
            }
        });
        return results;
    }

    @Test
    public void appTurnsInvisibleOnlyWhenItsLastActivityStops() {
        com.ctrip.apm.lib.report.appvisibility.AppVisibilityChangeObservable observable =
                com.ctrip.apm.lib.report.appvisibility.AppVisibilityChangeObservable.get();
        observable.init(RuntimeEnvironment.getApplication());
        final List<Boolean> changes = new ArrayList<>();
        // Each visibility change is appended in order.
        observable.register(changes::add);

        // Two started activities: stopping a while b is still started must not make the app
        // invisible.
        org.robolectric.android.controller.ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).create().start();
        org.robolectric.android.controller.ActivityController<Activity> b = Robolectric.buildActivity(Activity.class).create().start();
        a.stop();
        // Only the first start reported a change, true; a's stop added nothing.
        assertEquals(Collections.singletonList(true), changes);
        b.stop();

        // b was the last started activity, so its stop appends false.
        assertEquals(java.util.Arrays.asList(true, false), changes);
        assertTrue(!observable.isVisible());
    }

    @Test
    public void blockReportCarriesDeviceAndCurrentPageInfo() {
        // A static user id that the payload is expected to copy into its device info.
        com.ctrip.apm.lib.CTApmDeviceInfoProvider.userId = "U100";
        final com.ctrip.apm.lib.provider.ApmCurrentPageInfo page = new com.ctrip.apm.lib.provider.ApmCurrentPageInfo();
        page.pageId = "10650000001";
        // The test object serves as the page object, so the page name asserted below is its simple
        // class name, CTApmTest.
        page.pageObject = this;
        com.ctrip.apm.lib.CTApmPageInfoProvider.setPageInfoProvider(new com.ctrip.apm.lib.provider.OnGetPageIdCallback() {
            public com.ctrip.apm.lib.provider.ApmCurrentPageInfo getCurrentPageInfo() { return page; }
            public com.ctrip.apm.lib.provider.ApmPageInfo getPageInfoBy(Object o) { return null; }
        });
        com.ctrip.apm.lib.core.block.CTBlockInfo block = new com.ctrip.apm.lib.core.block.CTBlockInfo();
        block.blockTimeMillis = 3200;
        // Two stack lines; the payload's stack trace must contain the second one.
        block.threadStackEntries = java.util.Arrays.asList("at a.B.c(B.java:1)", "at a.B.d(B.java:2)");

        com.ctrip.apm.lib.report.block.MCDBlockInfoPayload payload =
                com.ctrip.apm.lib.report.block.MCDBlockInfoPayload.convertCTBlockInfo("100205112", block, RuntimeEnvironment.getApplication());

        assertEquals(3200, payload.blockTimeMillis);
        assertTrue(payload.stackTrace, payload.stackTrace.contains("B.java:2"));
        // The device info carries the user id, the platform, and the current page's id and name
        // from the provider set above.
        assertEquals("U100", payload.deviceInfo.get("userId"));
        assertEquals("android", payload.deviceInfo.get("platform"));
        assertEquals("10650000001", payload.deviceInfo.get("ibu.apm.pageId"));
        assertEquals("CTApmTest", payload.deviceInfo.get("ibu.apm.pageName"));
    }
}
