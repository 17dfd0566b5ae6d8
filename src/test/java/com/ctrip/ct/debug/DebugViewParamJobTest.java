/*
 * Forces a debug-mode Leoma by setting Env.isDebug and clearing Leoma's private static instance,
 * so the next getInstance call builds a new one. The test adds one frame string to that instance's
 * recorded list, opens the item screen for entry 5 with its switch flag set, and checks the last
 * row of the frame list. setUp keeps the old instance and flag, and tearDown puts both back and
 * pops leftover pages.
 */
package com.ctrip.ct.debug;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.leoma.Leoma;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** View-parameter inspector: the debug menu's item 5 (switched on) lists the page frames the bridge opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugViewParamJobTest {
    /**
     * A frame JSON whose site value is the text the last row is expected to end with.
     */
    private static final String FRAME = "{\"frame\":{\"site\":\"m/Order/List\"}}";

    private Field instance;
    private Leoma kept;
    private boolean wasDebug;

    /** The debug menu exists in debug builds, where Leoma is made with its frame record. */
    @Before
    public void setUp() throws Exception {
        wasDebug = Env.isDebug;
        Env.isDebug = true;
        // The field is private, so it is reached by reflection, and setAccessible is needed before
        // get and set.
        instance = Leoma.class.getDeclaredField("instance");
        instance.setAccessible(true);
        kept = (Leoma) instance.get(null);
        // Clearing the singleton means the Leoma the test uses is created while isDebug is true.
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // Drops the instance the test created and restores the one in place before it.
        instance.set(null, kept);
        Env.isDebug = wasDebug;
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void recordedFramesAreListed() {
        Leoma.getInstance().getInitFrameParamsList().add(FRAME); // as Leoma.record keeps an init_frame call
        Bundle item = new Bundle();
        item.putInt("test_item_name", 5); // as CorpDebugActivity pushes it, with its switch turned on
        item.putBoolean("is_checked", true);
        Activity screen = Robolectric.buildActivity(DebugItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugItemActivity.class).putExtra("NAVIGATION_DATA", item)).setup().get();

        ListView frames = screen.findViewById(R.id.lv_content);
        // The added frame is the last one recorded, so the test reads the final row rather than
        // row 0 in case earlier frames are present.
        int last = frames.getAdapter().getCount() - 1;
        TextView title = frames.getAdapter().getView(last, null, frames).findViewById(R.id.tv_frame);
        // Rows show their index, six dashes and the site: with five rows the last reads
        // 4------m/Order/List.
        assertEquals(last + "------m/Order/List", title.getText().toString());
    }
}
