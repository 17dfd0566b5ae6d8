/*
 * Both tests go through one helper that opens the item screen for entry 17 through a lifecycle
 * controller, types a longitude and latitude, and saves them, leaving one row in the saved list.
 * The first test picks that row and starts the mock, then checks the converted coordinate and the
 * switch label; the second starts it, clears the list, and expects the mock gone and the label
 * back. The main looper is idled after start and clear because their effects arrive as posted
 * work. tearDown destroys the activity through the controller, clears the global mock coordinate
 * and pops leftover pages.
 */
package com.ctrip.ct.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.base.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * Debug menu -> "Mock location" (item 17): a typed point is saved to the list; picked from it and started, it becomes
 * the device's mock location (taken as Baidu coordinates, kept as GCJ-02).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugMockLocationJobTest {
    /**
     * Kept as a field so tearDown can drive the activity through pause, stop and destroy; it stays
     * null if the helper never ran, which tearDown checks.
     */
    private ActivityController<DebugItemActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // The mock coordinate is held globally by CTLocationUtil, so it is reset here or it would
        // carry into later tests.
        CTLocationUtil.setMockCoordinate(null);
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void savedPointBecomesTheMockLocation() {
        Activity screen = openMockLocationAndSaveAPoint();
        ListView saved = screen.findViewById(R.id.mListview);
        // getView builds the row view for position 0 directly, so no layout pass is needed before
        // the item click.
        TextView row = (TextView) saved.getAdapter().getView(0, null, saved);
        saved.performItemClick(row, 0, 0);
        screen.findViewById(R.id.btStart).performClick();
        // Starting posts work to the main looper, and idling runs it before the coordinate is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The point is typed as 116.404, 39.915; finding shifted values within 0.003 degrees shows
        // the conversion ran rather than the raw input being stored.
        CTCoordinate2D mock = CTLocationUtil.getMockCoordinate();
        assertNotNull(mock);
        assertEquals(39.909, mock.latitude, 0.003);   // BD-09 39.915 in GCJ-02
        assertEquals(116.398, mock.longitude, 0.003); // BD-09 116.404 in GCJ-02
        // The start switch's label is expected to change to the text it shows while a mock is
        // running.
        assertEquals("关闭模拟", ((TextView) screen.findViewById(R.id.startText)).getText().toString());
    }

    /** Clearing the saved list while a mock runs turns the mock off, as the switch then shows. */
    @Test
    public void clearingTheListEndsTheRunningMock() {
        Activity screen = openMockLocationAndSaveAPoint();
        ListView saved = screen.findViewById(R.id.mListview);
        saved.performItemClick(saved.getAdapter().getView(0, null, saved), 0, 0);
        screen.findViewById(R.id.btStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A mock must be running before the clear, or the later null check would prove nothing.
        assertNotNull(CTLocationUtil.getMockCoordinate());

        screen.findViewById(R.id.btClear).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("开启模拟", ((TextView) screen.findViewById(R.id.startText)).getText().toString());
        assertNull(CTLocationUtil.getMockCoordinate());
    }

    /** Opens the "Mock location" screen and saves the point 116.404, 39.915 typed into it. */
    private Activity openMockLocationAndSaveAPoint() {
        Bundle item = new Bundle();
        item.putInt("test_item_name", 17); // as CorpDebugActivity pushes it
        // NAVIGATION_DATA carries the item bundle, and setup() runs create, start and resume
        // before the controller is kept.
        controller = Robolectric.buildActivity(DebugItemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugItemActivity.class).putExtra("NAVIGATION_DATA", item)).setup();
        Activity screen = controller.get();
        // Idled once after setup so that work the screen posts while starting finishes before the
        // fields are typed into.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) screen.findViewById(R.id.editLongitude)).setText("116.404");
        ((EditText) screen.findViewById(R.id.editLatitude)).setText("39.915");
        // Save adds the typed point to the list that both tests then read at row 0.
        screen.findViewById(R.id.btSave).performClick();
        return screen;
    }
}
