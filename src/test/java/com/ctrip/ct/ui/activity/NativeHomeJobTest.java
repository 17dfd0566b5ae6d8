package com.ctrip.ct.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.model.crn.CRNNaviPlugin;
import com.facebook.react.bridge.JavaOnlyMap;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.reactnative.CRNBaseFragment;
import server.StandInServer;
import server.corp.CheckVersionService;
import server.corp.DomainCheckService;
import server.corp.RestApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native tabbed home: for a signed-in user HomeActivity shows version2's tabs (the CRN home first, then the portal's
 * web pages; the customer-service tab only in Chinese), and a tab tap shows that tab's page; an RN page's "Navi" plugin
 * marks a tab with a red dot and switches tabs; a push clicked meanwhile opens its page. A signed-in user's start opens it
 * when the portal's version2 names tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class NativeHomeJobTest {
    private ActivityController<BusinessActivity> launcher;
    private ActivityController<HomeActivity> home;
    private StandInServer server;

    /** BaseLibsInit's CRN page hook (installed by an earlier test's start-up) tags the page's watch entry. */
    @Before
    public void watchPages() {
        JobSetUp.watchPages();
    }

    @After
    public void tearDown() throws InterruptedException {
        if (home != null) {
            home.destroy();
        }
        JobSetUp.closeLauncher(launcher);
        JobSetUp.restoreBundledVersion2();
        server.close();
    }

    /** A signed-in user's start: the portal's version2 names the home's tabs and the launcher opens HomeActivity. */
    private HomeActivity openHome() throws Exception {
        server = JobSetUp.serve("app/version2", new CheckVersionService()).route(DomainCheckService.PATH, new DomainCheckService())
                .route("restapi/restapi", new RestApiService());
        launcher = JobSetUp.startSignedIn(server);
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        return home.get();
    }

    @Test
    public void tabsShowTheHomePages() throws Exception {
        HomeActivity activity = openHome();
        TabLayout tabs = activity.findViewById(com.ctrip.ct.weichaitrip.R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertTrue(shown(activity) instanceof ctrip.android.reactnative.CRNBaseFragment);

        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();

        assertEquals(server.baseUrl() + "/m/My/Index", loadedUrl(shown(activity).getView()));
    }

    @Test
    public void rnPageSwitchesTabsAndMarksThem() throws Exception {
        HomeActivity activity = openHome();
        TabLayout tabs = activity.findViewById(com.ctrip.ct.weichaitrip.R.id.tabLayout);
        CRNNaviPlugin navi = new CRNNaviPlugin();

        navi.displayRedDot(activity, "displayRedDot", JavaOnlyMap.of("url", "Approval/Index"), null);
        navi.switchTabbar(activity, "switchTabbar", JavaOnlyMap.of("index", 2), null);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(com.ctrip.ct.R.id.iv_dot).getVisibility());
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void rnHomeThatCannotLoadOffersARetryInItsTab() throws Exception {
        HomeActivity activity = openHome(); // no package holds the RN home here, nor does the server serve one
        CRNBaseFragment rnHome = (CRNBaseFragment) shown(activity);
        JobSetUp.await(() -> rnHome.getLoadErrorCode() != 0);
        assertEquals(-102, rnHome.getLoadErrorCode()); // its address is a CRN page's, whose package was sought
        View retry = rnHome.getView().findViewById(com.ctrip.ct.R.id.btn_refresh);
        assertTrue(retry != null && retry.isShown());

        retry.performClick(); // tried again, it fails again: the notice stays and can be tapped again
        JobSetUp.await(retry::isEnabled);

        assertTrue(retry.isShown());
    }

    /** The tab bar holds each tab's own views and leaves the screen to the pages above it. */
    @Test
    public void tabBarLeavesTheScreenToThePages() throws Exception {
        HomeActivity activity = openHome();
        View tabs = activity.findViewById(com.ctrip.ct.weichaitrip.R.id.tabLayout);
        View pages = activity.findViewById(com.ctrip.ct.R.id.container);
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.getHeight() + " of " + pages.getHeight(), tabs.getHeight() > 0 && tabs.getHeight() * 6 < pages.getHeight());
    }

    /** A push clicked while the home is open opens its page in a WebViewActivity started with no flags of its own. */
    @Test
    public void pushWhileTheHomeIsOpenOpensItsPage() throws Exception {
        HomeActivity activity = openHome();
        Intent click = new Intent(activity, PushDispatchActivity.class)
                .putExtra("fromServerChannel", true).putExtra("uri", "https://ct.example/m/Order/Detail?id=7");
        PushDispatchActivity push = Robolectric.buildActivity(PushDispatchActivity.class, click).setup().get();
        JobSetUp.await(() -> shadowOf(push).peekNextStartedActivity() != null);
        Intent page = shadowOf(push).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(0, page.getFlags());
    }

    /** A link (the scheme SplashActivity takes) opened while a page over the home is in front opens its page there. */
    @Test
    public void linkOpenedOverAPageOpensItsPage() throws Exception {
        openHome();
        ActivityController<WebViewActivity> page = openPushedPage("https://ct.example/m/Order/Detail?id=42");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ctripcorp://open?url=" + Uri.encode("https://ct.example/m/Order/Detail?id=43")));
        page.newIntent(shadowOf(Robolectric.buildActivity(SplashActivity.class, link).setup().get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals(2, page.get().getSupportFragmentManager().getFragments().size());
        assertEquals("https://ct.example/m/Order/Detail?id=43", loadedUrl(top(page.get()).getView()));
    }

    /** An IM push clicked while a page over the home is in front opens its chat, once. */
    @Test
    public void imPushOverAPageOpensItsChat() throws Exception {
        openHome();
        ActivityController<WebViewActivity> page = openPushedPage("https://ct.example/m/Order/Detail?id=42");
        Uri click = Uri.parse("ctripcorp://push?push_payload_key=" + Uri.encode("{\"pushType\":\"IM\",\"to\":\"g-7\",\"biztype\":\"1107\",\"content\":\"hi\"}"));
        Intent im = new Intent(Intent.ACTION_VIEW, click, RuntimeEnvironment.getApplication(), PushDispatchActivity.class);
        page.newIntent(shadowOf(Robolectric.buildActivity(PushDispatchActivity.class, im).setup().get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ChatActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }

    /** In a second page over the home, Back closes the frame its page pushed, showing the page's first. */
    @Test
    public void backInASecondPageClosesItsTopFrame() throws Exception {
        openHome();
        openPushedPage("https://ct.example/m/Order/Detail?id=42");
        WebViewActivity page = openPushedPage("https://ct.example/m/Help/Index").get();
        InitFrame frame = new InitFrame();
        frame.setFrame(new FrameInfo());
        frame.getFrame().setSite("https://ct.example/m/Trips/List");
        frame.setNow(true);
        Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", frame), null);
        ShadowLooper.idleMainLooper();
        assertEquals(2, page.getSupportFragmentManager().getFragments().size());

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
        assertEquals("https://ct.example/m/Help/Index", loadedUrl(top(page).getView()));
    }

    /** A home tab's page that opens a page of another site (init_frame) is told it succeeded. */
    @Test
    public void tabPageOpeningAnotherPageIsToldItSucceeded() throws Exception {
        HomeActivity activity = openHome();
        TabLayout tabs = activity.findViewById(com.ctrip.ct.weichaitrip.R.id.tabLayout);
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        WebView page = JobSetUp.findWebView(shown(activity).getView());
        ((LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore")).Invoke("{\"Handler\":\"AppNavigator.init_frame\",\"InterAction\":2,"
                + "\"CallBack\":\"onOpened\",\"Data\":{\"frame\":{\"site\":\"https://ct.example/m/Hotel/Detail?id=7\"}}}");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:window.Leoma.CallBack(\"onOpened\",{\"status\":{\"code\":0}})", shadowOf(page).getLastEvaluatedJavascript());
    }

    /** A push clicked while the home is open: the WebViewActivity it starts, opened. */
    private static ActivityController<WebViewActivity> openPushedPage(String uri) throws Exception {
        Intent click = new Intent(RuntimeEnvironment.getApplication(), PushDispatchActivity.class).putExtra("fromServerChannel", true).putExtra("uri", uri);
        PushDispatchActivity push = Robolectric.buildActivity(PushDispatchActivity.class, click).setup().get();
        JobSetUp.await(() -> shadowOf(push).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(push).getNextStartedActivity()).setup();
    }

    private static Fragment top(WebViewActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(com.ctrip.ct.R.id.webView_container);
    }

    private static Fragment shown(HomeActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) {
                return page;
            }
        }
        return null;
    }

    private static String loadedUrl(View view) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }
}
