/*
 * Opens the item screen directly with the bundle the menu would send for entry 7, skipping the
 * menu itself, and reads the handler list's adapter without laying it out. The row count and the
 * text of one row are pinned exactly, so adding or removing a handler, or changing the row format,
 * changes what this test expects.
 */
package com.ctrip.ct.debug;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Debug page switch status: the debug menu's item 7 lists each bridge handler the app serves with its switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugSwitchStatusJobTest {

    @After
    public void tearDown() {
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void handlersAreListedWithTheirSwitches() {
        Bundle item = new Bundle();
        item.putInt("test_item_name", 7); // as CorpDebugActivity pushes it
        Activity screen = Robolectric.buildActivity(DebugItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugItemActivity.class).putExtra("NAVIGATION_DATA", item)).setup().get();

        ListView handlers = screen.findViewById(R.id.lv_switch_status);
        // 67 is the expected number of handler rows, and row 12 pins the text format of a single
        // row: the api name, then the switch name and its state.
        assertEquals(67, handlers.getAdapter().getCount());
        assertEquals("api -> Business.device_contacts  开关 -> Business:true", handlers.getAdapter().getItem(12));
    }
}
