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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.common.hybrid.HybridInit;
import ctrip.android.view.h5.view.H5Container;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;

/**
 * The v1 web container as the app opens it, after HybridInit has set up the hybrid config: the page
 * is loaded under the title bar the URL asks for, the JS plugins HybridInit adds are given only to trusted pages (any page in a test
 * environment, not an outside page in production), and the back key goes back in the page history
 * before it closes the container.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ContainerTest {
    private static final String PAGE = "http://127.0.0.1:9/webapp/help/index.html";
    private H5Container container;
    private WebView web;

    private void open(Env.eNetworkEnvType env) {
        open(env, new Intent(RuntimeEnvironment.getApplication(), H5Container.class).putExtra(H5Container.URL_LOAD, PAGE));
    }

    private void open(Env.eNetworkEnvType env, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        FoundationLibConfig.init(app, "5112", app.getPackageName(), "1.0", "100", "32", "CT", "8888", new BaseInfoProvider() {
            public String getUserId() { return ""; }
            public String getUserAuth() { return ""; }
            public String getUserSAuth() { return ""; }
            public String getClientID() { return "12345678901234567890"; }
            public String getPushToken() { return ""; }
            public String getFcmPushToken() { return ""; }
        });
        Env.saveNetworkEnv(env);
        HybridInit.initHybrid();
        container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        web = container.h5Fragment.mWebView;
    }

    @Test
    public void pageIsLoadedAndOnlyTrustedPagesGetTheHybridPlugins() {
        open(Env.eNetworkEnvType.PRD);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getJavascriptInterface("Page_a"));

        // in a test environment every page is trusted
        open(Env.eNetworkEnvType.FAT);
        assertNotNull(shadowOf(web).getJavascriptInterface("Page_a"));
        assertNotNull(shadowOf(web).getJavascriptInterface("Network_a"));
    }

    @Test
    public void titleBarFollowsTheUrlFlagAndShowsTheTitle() {
        open(Env.eNetworkEnvType.PRD, new Intent(RuntimeEnvironment.getApplication(), H5Container.class)
                .putExtra(H5Container.URL_LOAD, PAGE).putExtra(H5Container.URL_TITLE, "Help"));
        assertEquals(View.VISIBLE, container.findViewById(R.id.h5container_titleview).getVisibility());
        assertEquals("Help", ((TextView) container.findViewById(R.id.common_titleview_text)).getText().toString());

        open(Env.eNetworkEnvType.PRD, new Intent(RuntimeEnvironment.getApplication(), H5Container.class)
                .putExtra(H5Container.URL_LOAD, PAGE + "?isHideNavBar=YES"));
        assertEquals(View.GONE, container.findViewById(R.id.h5container_titleview).getVisibility());
        assertEquals(View.VISIBLE, container.findViewById(R.id.left_btn_back_arrow_2).getVisibility());
    }

    @Test
    public void backKeyGoesBackInHistoryThenCloses() {
        open(Env.eNetworkEnvType.PRD);
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/webapp/help/next.html");
        assertTrue(container.h5Fragment.onKeyBack());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(container.isFinishing());

        web.clearHistory();
        container.h5Fragment.onKeyBack();
        assertTrue(container.isFinishing());
    }
}
