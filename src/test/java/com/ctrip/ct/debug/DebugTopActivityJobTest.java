/*
 * Grants the overlay permission through Robolectric's settings shadow, opens the debug menu
 * through a controller, and lays out a tall list so rows 21 and 24 both have view holders. It
 * first checks that the pick-up map row hides its switch, then taps the top activity row and reads
 * the window's private showing flag and text view by reflection. tearDown dismisses the window,
 * destroys the menu, turns the feature's status off and pops leftover pages, because the window is
 * held in a static field of the window manager.
 */
package com.ctrip.ct.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * Debug menu -> "Show top activity" (item 21): with overlays allowed, a window names the page on top and its kind.
 * The pick-up map row (24, a tap opens that page) shows no switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugTopActivityJobTest {
    private ActivityController<CorpDebugActivity> controller;

    @After
    public void tearDown() {
        // The window sits in a static field of the manager, so it is dismissed here or it would
        // stay shown into the next test.
        DebugTopActivityWindowManager.window.dismiss();
        if (controller != null) controller.pause().stop().destroy();
        DebugTopActivityWindowManager.updateTopActivityWindowStatus(false);
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void switchOnShowsTheTopPage() {
        // Granted before the menu is built, so the tap finds overlays allowed.
        ShadowSettings.setCanDrawOverlays(true);
        controller = Robolectric.buildActivity(CorpDebugActivity.class).setup();
        Activity menu = controller.get();
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The pick-up map row is checked first, before the tap changes anything, and must hide its
        // switch view.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(CorpDebugConstants.ItemId.PICKUP_MAP).itemView.findViewById(R.id.debug_item_switch).getVisibility());
        list.findViewHolderForAdapterPosition(CorpDebugConstants.ItemId.SHOW_TOP_ACTIVITY).itemView.performClick();

        DebugTopActivityWindow window = DebugTopActivityWindowManager.window;
        assertTrue(ReflectionHelpers.<Boolean>getField(window, "isShowing"));
        String shown = ReflectionHelpers.<TextView>getField(window, "textView").getText().toString();
        // The text is expected to contain the page kind, Native for a plain activity, and to end
        // with the menu's class name, because the menu is the page on top.
        assertTrue(shown, shown.contains("Native") && shown.endsWith(CorpDebugActivity.class.getName()));
        // The tap also records the feature as on in DebugConfig.
        assertTrue(DebugConfig.openTopActivityWindow);
    }
}
