package com.ctrip.ct.model.crn.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ctrip.ct.HostApplication;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import ctrip.android.common.BaseLibsInit;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.RNShadows;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * An RN page's picker views, from the view managers the start-up's CRN set-up lists: RN makes the
 * view with its props, and what the user picks reaches the page as the view's event (RN's bridge
 * is native: RNShadows.contextWithJs stands in for it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class,
        shadows = {RNShadows.ShadowReactBridge.class, RNShadows.ShadowWritableNativeMap.class, RNShadows.ShadowWritableNativeArray.class})
public class RNPickerViewsJobTest {
    private final List<Object[]> jsEvents = new ArrayList<>();  // (view tag, event name, data) as the JS side gets them
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    private final Object[] crnConfig = {CRNConfig.getContextConfig(), CRNConfig.getUIConfig(), CRNConfig.getRouterConfig()};

    @After
    public void tearDown() {
        CRNConfig.init((CRNConfig.CRNContextConfig) crnConfig[0], (CRNConfig.CRNUIConfig) crnConfig[1], (CRNConfig.CRNRouterConfig) crnConfig[2]);
    }

    /** The app's date picker (onDateChange, used by the app's date fields). */
    @Test
    public void dateSetInThePickerReachesThePage() {
        DateTimePicker picker = (DateTimePicker) makeView("DatePickerAndroid", JavaOnlyMap.of("mode", "date"));
        picker.setId(7);  // RN's view tag
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2026, Calendar.DECEMBER, 24);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, jsEvents.size());
        assertEquals(7, jsEvents.get(0)[0]);
        assertEquals("onDateChange", jsEvents.get(0)[1]);
        Calendar set = Calendar.getInstance();
        set.setTimeInMillis((long) (double) (Double) ((Map<?, ?>) jsEvents.get(0)[2]).get("date"));
        assertEquals(2026, set.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, set.get(Calendar.MONTH));
        assertEquals(24, set.get(Calendar.DAY_OF_MONTH));
    }

    /** The app's wheel picker (CRNPicker): the user drags the wheel one row on, the page gets the new position. */
    @Test
    public void rowTurnedToInTheWheelReachesThePage() {
        CRNPicker picker = (CRNPicker) makeView("CRNPicker", JavaOnlyMap.of("items", JavaOnlyArray.of(
                JavaOnlyMap.of("label", "Economy"), JavaOnlyMap.of("label", "Business"), JavaOnlyMap.of("label", "First")), "selected", 0));
        picker.setId(8);  // RN's view tag
        page.setContentView(picker, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        float row = picker.getHeight() / 5f, y = picker.getHeight() / 2f;  // five rows show
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, y - 1.2f * row, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, y - 1.2f * row, 0));

        assertEquals(1, jsEvents.size());
        assertEquals(8, jsEvents.get(0)[0]);
        assertEquals(1, ((Map<?, ?>) jsEvents.get(0)[2]).get("position"));
    }

    /** RN makes the view of the listed manager named name, with the page's props (RN's createView). */
    private View makeView(String name, JavaOnlyMap props) {
        ReflectionHelpers.callStaticMethod(BaseLibsInit.class, "initCRN");
        ReactApplicationContext app = RNShadows.contextWithJs(RuntimeEnvironment.getApplication(), jsEvents);
        for (ViewManager manager : CRNConfig.getContextConfig().getExtViewManagers(app)) {
            if (manager.getName().equals(name)) {
                return manager.createView(new ThemedReactContext(app, page), new ReactStylesDiffMap(props), null, null);
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}
