/*
 * From the debug menu, tapping the blank screen check opens the app's timeout asset in
 * SimpleWebViewActivity. setUp routes from the application through JobSetUp. The test lays out the
 * menu's list, taps the item, builds the started activity, and checks the WebView's last loaded
 * URL. tearDown restores the previous route context, then tears down every opened page and empties
 * ActivityStack.
 */
package com.ctrip.ct.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


/** Debug menu -> "Blank screen check" (item 15): the app's own blank page (asset web/timeout.html) opens in the web container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugBlankScreenJobTest {
    private static final String PAGE = "file:///android_asset/web/timeout.html";
    /**
     * Whatever routeFrom returned; passing it back in tearDown restores routing to its state
     * before the test.
     */
    private Object routerContext;
    /**
     * Filled only by open(), so tearDown can pause, stop and destroy each page this test built.
     */
    private final java.util.List<ActivityController<?>> pages = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        routerContext = JobSetUp.routeFrom(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        JobSetUp.routeFrom(routerContext);
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void blankPageOpens() throws Exception {
        Activity menu = open(Robolectric.buildActivity(CorpDebugActivity.class));
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // RecyclerView binds no holders until it is measured and laid out. A 20000-pixel-high,
        // 1080-wide layout gives room to bind rows down to the blank screen item, so the lookup at
        // 571 does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The item id doubles as the adapter position, so the menu's order must match the ids.
        list.findViewHolderForAdapterPosition(CorpDebugConstants.ItemId.BLANK_SCREEN_CHECK).itemView.performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), started.getComponent().getClassName());
        Activity page = open(Robolectric.buildActivity(SimpleWebViewActivity.class, started));
        assertEquals(PAGE, shadowOf(JobSetUp.findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
        // AssetManager.open throws if the asset is absent, so this fails the test unless the page
        // ships with the app; the stream is closed at once.
        page.getAssets().open("web/timeout.html").close(); // the page the WebView shows for that URL ships with the app
    }

    private Activity open(ActivityController<?> page) {
        // The controller is recorded before setup, so tearDown still destroys it even if setup
        // throws.
        pages.add(page);
        return page.setup().get();
    }
}
