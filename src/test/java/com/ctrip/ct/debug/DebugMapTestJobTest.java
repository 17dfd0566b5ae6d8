/*
 * Opens the debug menu, taps the map test row, and follows the intent that tap recorded into a
 * second activity built by hand, since Robolectric does not launch started activities itself. The
 * new page is expected to hold a ListView as the first child of its content frame, with one row
 * per point of the mock ride trace. Pages left on the shared activity stack are popped after the
 * test.
 */
package com.ctrip.ct.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Debug menu -> "Map test" (item 19): its page lists the ride map's mock trace. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugMapTestJobTest {

    @After
    public void tearDown() {
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void mapTestPageListsTheMockTrace() {
        Activity menu = Robolectric.buildActivity(CorpDebugActivity.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // A very tall exact measure and layout make the RecyclerView bind rows far down the list,
        // so a view holder exists at the map test position to be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(CorpDebugConstants.ItemId.MAP_TEST).itemView.performClick();

        // getNextStartedActivity returns the intent the click recorded; the assertion checks that
        // it targets the map test page.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(DebugMapTestActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(DebugMapTestActivity.class, started).setup().get();
        ListView rows = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The row count must equal the number of points in the trace, so a change to the mock
        // trace moves the expected count with it.
        assertEquals(MapTestData.INSTANCE.getMockRideTrace().size(), rows.getAdapter().getCount());
    }
}
