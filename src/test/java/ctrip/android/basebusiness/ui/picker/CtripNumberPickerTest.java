/*
 * Checks CtripNumberPicker's plus and minus buttons, its formatter, its text labels and its change
 * listener. It also checks CtripSimpleDatePicker.setRange, which returns the date it settled on.
 */
package ctrip.android.basebusiness.ui.picker;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import ctrip.android.basebusinessui.R;

/**
 * The kit's number picker: the + and - buttons step the value, wrap round at the ends of the range,
 * show it with the formatter and tell the listener. The date stepper keeps its date within its range.
 */
@RunWith(RobolectricTestRunner.class)
public class CtripNumberPickerTest {

    @Test
    public void buttonsStepAndWrapAroundTheRange() {
        CtripNumberPicker picker = new CtripNumberPicker(RuntimeEnvironment.getApplication());
        picker.setFormatter(CtripNumberPicker.TWO_DIGIT_FORMATTER);
        // Sets the range 0 to 59 with 59 as the current value. One increment then has to wrap from
        // the top to 0.
        picker.setRange(0, 59, 59);
        List<String> changes = new ArrayList<>();
        // Records each change as old>new, so the order of calls and the wrapped values can be
        // checked together.
        picker.setOnChangeListener((p, oldVal, newVal) -> changes.add(oldVal + ">" + newVal));

        picker.findViewById(R.id.increment).performClick();
        assertEquals(0, picker.getCurrent());
        // TWO_DIGIT_FORMATTER pads 0 to "00".
        assertEquals("00", ((TextView) picker.findViewById(R.id.timepicker_input)).getText().toString());
        picker.findViewById(R.id.decrement).performClick();
        picker.findViewById(R.id.decrement).performClick();
        assertEquals("58", ((TextView) picker.findViewById(R.id.timepicker_input)).getText().toString());
        // Increment from 59 wraps to 0. Decrement from 0 wraps back to 59, then goes down to 58.
        assertEquals(java.util.Arrays.asList("59>0", "0>59", "59>58"), changes);
    }

    @Test
    public void labelsFollowTheRangeStart() {
        CtripNumberPicker picker = new CtripNumberPicker(RuntimeEnvironment.getApplication());
        // Labels are indexed from the range start, so value 1 shows "Jan", 2 shows "Feb" and 3
        // shows "Mar". The first value shown is the start.
        picker.setRange(1, 3, new String[]{"Jan", "Feb", "Mar"});
        TextView input = picker.findViewById(R.id.timepicker_input);
        assertEquals("Jan", input.getText().toString());

        picker.findViewById(R.id.increment).performClick();
        assertEquals("Feb", input.getText().toString());
        picker.findViewById(R.id.increment).performClick();
        assertEquals(3, picker.getCurrent());
        assertEquals("Mar", input.getText().toString());
    }

    @Test
    public void dateOutsideTheRangeSettlesOnTheNearerEnd() {
        CtripSimpleDatePicker picker = new CtripSimpleDatePicker(RuntimeEnvironment.getApplication());
        Calendar start = new GregorianCalendar(2024, Calendar.MARCH, 1);
        Calendar end = new GregorianCalendar(2024, Calendar.MARCH, 31);

        // April 5 falls after the March 31 end, so setRange returns the end. February 5 falls
        // before the March 1 start, so it returns the start.
        assertEquals(end, picker.setRange(start, end, new GregorianCalendar(2024, Calendar.APRIL, 5)));
        assertEquals(start, picker.setRange(start, end, new GregorianCalendar(2024, Calendar.FEBRUARY, 5)));
    }
}
