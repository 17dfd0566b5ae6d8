package com.ctrip.ct.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;

import org.junit.After;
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
import ctrip.android.view.h5.CtripH5Manager;
import server.StandInServer;
import server.corp.CheckVersionService;
import server.corp.DomainCheckService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web home page: a signed-in user's start, on a portal that gives the app no native tabs, opens the portal's home page
 * (its entrance site) in HomeWebViewActivity, which opens a push's page, or a link's, over it, and an IM push's chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class WebHomeJobTest {
    private StandInServer server;
    private ActivityController<BusinessActivity> launcher;
    private ActivityController<HomeWebViewActivity> home;

    @After
    public void tearDown() throws InterruptedException {
        if (home != null) {
            home.destroy();
        }
        JobSetUp.closeLauncher(launcher);
        JobSetUp.restoreBundledVersion2();
        server.close();
    }

    /** A signed-in user's start on a portal without native tabs: the launcher opens HomeWebViewActivity. */
    private HomeWebViewActivity openHome() throws Exception {
        server = JobSetUp.serve("app/version2", new CheckVersionService().setTabs()).route(DomainCheckService.PATH, new DomainCheckService());
        launcher = JobSetUp.startSignedIn(server);
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(HomeWebViewActivity.class.getName(), next.getComponent().getClassName());
        home = Robolectric.buildActivity(HomeWebViewActivity.class, next).setup();
        return home.get();
    }

    @Test
    public void signedInStartShowsTheHomeAndAPushOpensItsPage() throws Exception {
        HomeWebViewActivity activity = openHome();
        assertEquals(server.baseUrl() + "/m/Home/Index", loadedUrl(top(activity)));

        Bundle push = new Bundle();
        push.putString("action", "PUSH_INTENT_CHANNEL_FLAG");
        push.putString("uri", "http://ct.example/m/Order/Detail?id=7");
        home.newIntent(new Intent().putExtra("NAVIGATION_DATA", push));
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("https://ct.example/m/Order/Detail?id=7", loadedUrl(top(activity)));
    }

    /** A link (the scheme SplashActivity takes) opened while the signed-in home runs opens its page over the home. */
    @Test
    public void linkOpenedWhileSignedInOpensItsPage() throws Exception {
        HomeWebViewActivity activity = openHome();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ctripcorp://open?url=" + Uri.encode("https://ct.example/m/Order/Detail?id=7")));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        home.newIntent(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("https://ct.example/m/Order/Detail?id=7", loadedUrl(top(activity)));
    }

    /** An IM push tapped with the home in front, then with a page over it, goes to that page, which opens its chat once. */
    @Test
    public void imPushOpensItsChatOverTheHomeOrAPage() throws Exception {
        HomeWebViewActivity activity = openHome();
        tapIMPush(home);
        CtripH5Manager.openUrl(activity, "https://ct.example/m/Order/Detail?id=7", "");
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        tapIMPush(page);
        page.destroy();
    }

    /** Taps an IM push: it goes to front's page, which opens the chat one second later, once. */
    private static void tapIMPush(ActivityController<? extends WebViewActivity> front) {
        Uri click = Uri.parse("ctripcorp://push?push_payload_key=" + Uri.encode("{\"pushType\":\"IM\",\"to\":\"g-7\",\"biztype\":\"1107\",\"content\":\"hi\"}"));
        Intent im = new Intent(Intent.ACTION_VIEW, click, RuntimeEnvironment.getApplication(), PushDispatchActivity.class);
        Intent next = shadowOf(Robolectric.buildActivity(PushDispatchActivity.class, im).setup().get()).getNextStartedActivity();
        assertEquals(front.get().getClass().getName(), next.getComponent().getClassName());
        front.newIntent(next);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ChatActivity.class.getName(), shadowOf(front.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(front.get()).getNextStartedActivity());
    }

    private static Fragment top(Activity activity) {
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.webView_container);
    }

    private static String loadedUrl(Fragment page) {
        View view = page.getView();
        while (!(view instanceof WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return shadowOf((WebView) view).getLastLoadedUrl();
    }
}
