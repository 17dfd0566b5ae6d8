/*
 * The first test starts from the debug menu: it lays out the menu's list, taps the Switch URL row,
 * builds the item screen from the intent that tap recorded, types a URL and presses go. After
 * running 400 ms of main looper time it checks the saved current URL, the intent started toward
 * BusinessActivity, and that the screen is finishing. The second test opens the same screen
 * straight from a bundle and checks the engine's home location host. The current URL and saved URL
 * list keys are removed afterwards, and a finally block puts the home location back.
 */
package com.ctrip.ct.debug;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.util.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Debug menu -> Switch URL: the menu's "Switch URL" row opens the switch screen; a typed portal URL is kept as
 * the current one and the app restarts at the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugSwitchURLJobTest {
    /**
     * The same preference file the switch screen writes, opened for each test object so tearDown
     * can remove the two keys the screen may have written.
     */
    private final SharedPreferences urls = SharedPrefUtils.getSharedPreferences("switch_urls_share_pref_name");

    @After
    public void tearDown() {
        SharedPrefUtils.remove(urls, "current_url_key");
        SharedPrefUtils.remove(urls, "switch_urls_share_pre_key");
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void typedUrlBecomesCurrentAndTheAppRestarts() {
        Activity menu = Robolectric.buildActivity(CorpDebugActivity.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // The Switch URL row must lie within the 1920-pixel layout height for its view holder to
        // exist when it is looked up.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(CorpDebugConstants.ItemId.SWITCH_URL).itemView.performClick();
        Intent item = shadowOf(menu).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(DebugItemActivity.class, item).setup().get();

        ((EditText) screen.findViewById(R.id.edit_tx)).setText("http://portal.test.example/m");
        screen.findViewById(R.id.go_bt).performClick();
        // Running 400 ms of queued main looper work lets the save and the restart it triggers
        // finish before the checks.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        assertEquals("http://portal.test.example/m/", SharedPrefUtils.getString(urls, "current_url_key", null));
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusinessActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** The typed URL is also the app's home location the restarted app loads (as a picked row is). */
    @Test
    public void typedUrlBecomesTheHomeLocation() {
        // Read before the switch so the finally block can restore it; when it was null, nothing is
        // restored.
        com.ctrip.ct.leoma.model.HomeLocationBean before = CorpEngine.homeLocation();
        Bundle item = new Bundle();
        item.putInt("test_item_name", CorpDebugConstants.ItemId.SWITCH_URL);
        Activity screen = Robolectric.buildActivity(DebugItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugItemActivity.class).putExtra("NAVIGATION_DATA", item)).setup().get();
        try {
            ((EditText) screen.findViewById(R.id.edit_tx)).setText("http://portal.test.example/m");
            screen.findViewById(R.id.go_bt).performClick();
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

            assertEquals("portal.test.example", CorpEngine.homeLocation().getHost());
        } finally {
            // The old home location goes back in through updateHomeLocation, which takes the
            // bean's string form.
            if (before != null) CorpEngine.getInstance().updateHomeLocation(before.toString());
        }
    }
}
