package ctrip.android.basebusiness.ui.wheel;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ctrip.ct.model.crn.picker.CRNPicker;
import com.ctrip.ct.model.crn.picker.CRNPickerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The RN picker view (CRNPicker, a WheelPickerView) reports a drag to its select listener, the one
 * CRNPickerManager.addEventEmitters sets, with the item the wheel settles on, also when the drag
 * passed whole rows before the finger lifted.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerWheelDragTest {

    @Test
    public void dragOverMoreThanOneRowIsReportedWithTheItemItSettlesOn() {
        CRNPicker picker = new CRNPicker(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(picker);
        picker.setAdapter(new CRNPickerManager.PickerAdapter(new String[]{"A", "B", "C", "D", "E"}));
        picker.setWrapSelector(false);
        List<Integer> selected = new ArrayList<>();
        picker.setOnSelectListener((wheel, position) -> selected.add(position));
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float row = picker.getMeasuredHeight() / 5f;

        // the finger moves up by 1.2 rows: the wheel goes one item on
        long t = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 500, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 500 - 1.2f * row, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150, 500 - 1.2f * row, 0));

        assertEquals(1, picker.getCurrentItem());
        assertEquals("[1]", selected.toString());
    }
}
