/*
 * Exercises CRNBusObject's doDataJob, CRNURL parsing, CRNConfig's pre-render delay and the CRN
 * activities under Robolectric. The start helper calls the bus from a throwaway activity and
 * returns the intent Robolectric recorded, so the container choice is checked without running the
 * target activity; other tests build CRNBaseActivity or CRNPreRenderActivity directly with a
 * CRNURL_KEY extra. Two tests create a module folder under the hybrid directory and one repoints
 * HttpConfig at a local package server; each undoes that in finally, so later tests in the shared
 * sandbox see the earlier state.
 */
package ctrip.android.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.reactnative.bus.CRNBusObject;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.foundation.FoundationContextHolder;

/**
 * Starting a CRN page through the "reactnative" bus host: the URL's flags choose the container
 * activity, and the page URL and its init params travel in the intent. Once started, the CRN page
 * (and no other activity) answers "isRNContainer".
 */
@RunWith(RobolectricTestRunner.class)
public class CRNBusObjectTest {

    /**
     * doDataJob must return Boolean.TRUE, meaning it handled the request; the started intent is
     * then the next one Robolectric queued for that activity.
     */
    private Intent start(String url, String initParams) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Object handled = new CRNBusObject("reactnative").doDataJob(from, "reactnative/START_CRN_CONTAINER", url, initParams);
        assertEquals(Boolean.TRUE, handled);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void containerFollowsTheUrlFlags() {
        String page = "/rn_train/main.js?CRNModuleName=TrainCRN&CRNType=1";
        Intent preRender = start(page, "{\"a\":1}");
        // On SDK 26 the plain CRNBaseActivity is started; on other levels a CRNType=1 URL with no
        // extra flags selects CRNPreRenderActivity.
        assertEquals(android.os.Build.VERSION.SDK_INT == 26 ? CRNBaseActivity.class.getName() : CRNPreRenderActivity.class.getName(),
                preRender.getComponent().getClassName());
        // The raw URL travels in the CRNURL_KEY extra, and getCRNURLFromIntent returns the init
        // params unchanged.
        assertEquals(page, preRender.getStringExtra(RNUtils.CRNURL_KEY));
        assertEquals("{\"a\":1}", RNUtils.getCRNURLFromIntent(preRender).initParams);

        // Appending transparentBackground=1 gives the transparent container instead.
        assertEquals(CRNTransparentActivity.class.getName(),
                start(page + "&transparentBackground=1", null).getComponent().getClassName());
        // forceBaseActivity=1 gives CRNBaseActivity on every SDK level.
        assertEquals(CRNBaseActivity.class.getName(),
                start(page + "&forceBaseActivity=1", null).getComponent().getClassName());
    }

    @Test
    public void urlNamesPackageModuleAndPresentation() {
        CRNURL url = new CRNURL("/rn_train/main.js?CRNModuleName=TrainCRN&CRNType=1&showType=present&preRenderDelay=120");
        // The product is the first path segment and the module is the CRNModuleName query value.
        assertEquals("rn_train", url.getProductName());
        assertEquals("TrainCRN", url.getModuleName());
        // showType=present makes the page slide in from the bottom; without a
        // transparentBackground parameter no transparent background is needed.
        assertTrue(url.isSlidingFromBottom());
        assertFalse(url.needTransparentBackground());
        // The preRenderDelay query value is read as milliseconds; a URL without it gets
        // DEFAULT_PRE_RENDER_DELAY_MS.
        assertEquals(120, CRNConfig.getPreRenderDelayMS(url.getUrl()));
        assertEquals(CRNConfig.DEFAULT_PRE_RENDER_DELAY_MS, CRNConfig.getPreRenderDelayMS("/rn_x/a.js?CRNModuleName=X&CRNType=1"));
    }

    @Test
    public void onlyAStartedCrnPageIsAnRnContainer() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        Intent intent = new Intent(app, CRNBaseActivity.class).putExtra(RNUtils.CRNURL_KEY, "/rn_train/main.js?CRNModuleName=TrainCRN&CRNType=1");
        CRNBaseActivity page = Robolectric.buildActivity(CRNBaseActivity.class, intent).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        CRNBusObject bus = new CRNBusObject("reactnative");
        // The third argument is the activity being asked about: the started CRN page answers true
        // and the plain Activity answers false.
        assertEquals(true, bus.doDataJob(page, "reactnative/isRNContainer", page));
        assertEquals(false, bus.doDataJob(other, "reactnative/isRNContainer", other));
    }

    /** A page whose query holds JSON (the chat's questionnaire) is started from its installed package. */
    @Test
    public void pageWithJsonInItsQueryIsFoundInItsInstalledPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        // Creating the module folder with an empty main.js makes the package count as installed
        // without any download; mkdirs returns false, failing the test, if the folder is left from
        // an earlier run.
        java.io.File dir = new java.io.File(ctrip.android.pkg.util.PackageUtil.getHybridModuleDirectoryPath("rn_survey"));
        assertTrue(dir.mkdirs() && new java.io.File(dir, "main.js").createNewFile());
        Intent intent = new Intent(app, CRNBaseActivity.class)
                .putExtra(RNUtils.CRNURL_KEY, "/rn_survey/main.js?CRNModuleName=Survey&CRNType=1&initData={\"from\":\"chat\"}");
        // The initData value holds raw braces and quotes, and a load error code of 0 shows the URL
        // was still resolved to the installed package.
        org.robolectric.android.controller.ActivityController<CRNBaseActivity> page = Robolectric.buildActivity(CRNBaseActivity.class, intent).setup();
        try {
            assertEquals(0, page.get().getCRNBaseFragment().getLoadErrorCode());  // started (its JS then fails in the background here)
        } finally {
            // The page is torn down before its folder is deleted.
            page.pause().stop().destroy();
            ctrip.foundation.util.FileUtil.delDir(dir.getPath());
        }
    }

    /** A page whose package isn't installed yet: the package is fetched from the package service, installed, and the page started. */
    @Test
    public void pageOfAPackageNotInstalledYetIsFetchedAndStarted() throws Exception {
        // The static httpConfig is captured by reflection so that finally can restore it after
        // PackageServerSetUp.start points HTTP at the local server.
        Object httpBefore = org.robolectric.util.ReflectionHelpers.getStaticField(ctrip.android.http.HttpConfig.class, "httpConfig");
        server.StandInServer server = ctrip.android.pkg.PackageServerSetUp.start();
        ctrip.android.pkg.PackageServerSetUp.publish(server, "rn_fresh", 3, "rn_fresh/main.js", "var fresh = 3;");
        // forceBaseActivity=1 makes the recorded intent target CRNBaseActivity, the same class
        // built from it on the next line.
        Intent intent = start("/rn_fresh/main.js?CRNModuleName=Fresh&CRNType=1&forceBaseActivity=1", null);
        org.robolectric.android.controller.ActivityController<CRNBaseActivity> page = Robolectric.buildActivity(CRNBaseActivity.class, intent).setup();
        CRNBaseFragment shown = page.get().getCRNBaseFragment();
        try {
            // Polls up to 1500 times at 20 ms, about 30 s, idling the main looper until a React
            // instance manager exists or a load error is set; error 0 with a manager means the
            // package was fetched, installed and started.
            for (int i = 0; i < 1500 && shown.getReactInstanceManager() == null && shown.getLoadErrorCode() == 0; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(0, shown.getLoadErrorCode());
            assertTrue(shown.getReactInstanceManager() != null);  // started on the fetched bundle (its JS then fails in the background here)
        } finally {
            page.pause().stop().destroy();
            server.close();
            // Deleting the installed rn_fresh folder means a later run starts with the package
            // absent again.
            ctrip.foundation.util.FileUtil.delDir(ctrip.android.pkg.util.PackageUtil.getHybridModuleDirectoryPath("rn_fresh"));
            if (httpBefore != null) ctrip.android.http.HttpConfig.init((ctrip.android.http.HttpConfig.HttpConfigOptions) httpBefore);
        }
    }

    @Test
    public void preRenderedPageSlidesInAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        Intent intent = new Intent(app, CRNPreRenderActivity.class)
                .putExtra(RNUtils.CRNURL_KEY, "/rn_train/main.js?CRNModuleName=TrainCRN&CRNType=1&preRenderDelay=120");
        CRNPreRenderActivity page = Robolectric.buildActivity(CRNPreRenderActivity.class, intent).setup().get();
        // Right after setup the page is still pre-rendering and reports the 120 ms delay taken
        // from its URL.
        assertTrue(page.isPreRendering());
        assertEquals(120, page.getPreRenderDelayMS());

        // Advancing the looper clock by exactly the delay ends pre-rendering, and the measured
        // real delay must then be non-negative.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(120));
        assertFalse(page.isPreRendering());
        assertTrue(page.getRealPreRenderDelayMS() >= 0);
        // A further 350 ms of looper time lets anything posted during the slide-in run before the
        // test ends.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(350));
    }
}
