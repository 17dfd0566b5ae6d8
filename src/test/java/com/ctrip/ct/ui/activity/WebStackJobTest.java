/*
 * Drives WebViewActivity against a local server whose /m/ route answers every path with a small
 * HTML page, then checks which URL the top fragment's WebView last loaded. servePortal starts the
 * server and makes its /m/ base the engine's home location, so each test calls it before opening
 * pages. tearDown pops every activity left in ActivityStack and closes the server. navigate sends
 * an AppNavigator.init_frame message through the Leoma dispatcher and drains the main looper, so
 * fragment changes are done before the assertions read them.
 */
package com.ctrip.ct.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web page stack: WebViewActivity opens the portal page it is given; the page pushes a further page
 * (Leoma AppNavigator.init_frame) into the same activity, and a backward frame returns to the first; a modal
 * frame opens its page too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class WebStackJobTest {
    /**
     * Set by servePortal, which each test calls first; tearDown closes it.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        // Empties the shared ActivityStack singleton so pages opened by one test are not seen by
        // the next.
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        server.close();
    }

    /** The portal's pages on a stand-in server, as the app's home location; gives that location. */
    private String servePortal() throws Exception {
        // Any request under /m/ gets status 200 and an HTML body holding its request path, so the
        // page loaded can be told apart by path.
        server = JobSetUp.serve("/m/", (request, s) -> new StandInServer.Answer(200, "text/html",
                ("<html>" + request.path + "</html>").getBytes(StandardCharsets.UTF_8)));
        String home = server.baseUrl() + "/m/";
        // The home location is set before any activity opens, so the frames' sites below resolve
        // against the server's /m/ base.
        CorpEngine.getInstance().updateHomeLocation(home);
        return home;
    }

    private static WebViewActivity open(InitFrame frame) {
        // The frame travels as the pageData extra, which WebViewActivity reads for its first page;
        // setup() runs the activity up to resumed.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("pageData", frame);
        return Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
    }

    @Test
    public void pagePushesAPageAndGoesBack() throws Exception {
        String home = servePortal();
        WebViewActivity activity = open(frame(home + "Trips/List", false));
        assertEquals(home + "Trips/List", loadedUrl(top(activity)));

        // A forward init_frame adds a second fragment inside the same activity instead of starting
        // another activity.
        navigate(frame(home + "Trips/Detail", false));
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(home + "Trips/Detail", loadedUrl(top(activity)));

        // A frame with no site and backward set removes the top fragment, leaving one and bringing
        // the first page's URL back to the top.
        navigate(frame(null, true));
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(home + "Trips/List", loadedUrl(top(activity)));
    }

    /** A page opened as a modal frame (init_frame navi 1, as the home opens it in a new WebViewActivity) shows. */
    @Test
    public void modalFrameOpensItsPage() throws Exception {
        String home = servePortal();
        InitFrame modal = frame(home + "Trips/Detail", false);
        // navi 1 marks the frame as modal; the activity opened with it must still load its site.
        modal.setNavi(1);
        assertEquals(home + "Trips/Detail", loadedUrl(top(open(modal))));
    }

    /**
     * A null site leaves the frame info unset, since the backward case needs only the backward
     * flag.
     */
    private static InitFrame frame(String site, boolean backward) {
        InitFrame frame = new InitFrame();
        if (site != null) {
            FrameInfo info = new FrameInfo();
            info.setSite(site);
            frame.setFrame(info);
        }
        frame.setBackward(backward);
        return frame;
    }

    private static void navigate(InitFrame frame) {
        // The handler goes to the dispatcher with a null second argument; idling the main looper
        // then runs the posted fragment transaction before counts are checked.
        Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", frame), null);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The fragment now in R.id.webView_container is the top of the page stack.
     */
    private static Fragment top(WebViewActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.webView_container);
    }

    /**
     * Descends through first children until it reaches a WebView, so each level's first child must
     * lead to it; the result is the URL Robolectric's shadow recorded as last loaded.
     */
    private static String loadedUrl(Fragment page) {
        View view = page.getView();
        while (!(view instanceof WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return shadowOf((WebView) view).getLastLoadedUrl();
    }
}
