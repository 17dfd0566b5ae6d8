/*
 * Builds a real activity, opens the dialog on a fixed January date, reads the text the month wheel
 * shows, then presses the confirm button and checks the three values the callback received. The
 * dialog class holds date as a static field that outlives a single test, so teardown clears it.
 */
package ctrip.android.basebusiness.ui.wheeldatepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import ctrip.android.basebusinessui.R;

/**
 * The kit's birth-date dialog (H5 date plugins): its month wheel shows the month as people count
 * months (January is 1), and "sure" gives the picked date with that month.
 */
@RunWith(RobolectricTestRunner.class)
public class CtripWheelDatePickDialogTest {

    @After
    public void tearDown() {
        // Clearing the static field keeps this test's date from carrying into a later test in the
        // same JVM.
        CtripWheelDatePickDialog.date = null;
    }

    @Test
    public void monthWheelShowsJanuaryAsOneAndSureGivesThePickedDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar january = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, month and day set next remain.
        january.clear();
        // Calendar.JANUARY is 0, while the test expects the wheel to show "1" and the callback to
        // get 1, so the dialog has to add one.
        january.set(2000, Calendar.JANUARY, 15);
        int[] picked = new int[3];
        CtripWheelDatePickDialog dialog = new CtripWheelDatePickDialog(activity, january,
                (year, month, day) -> {
                    picked[0] = year;
                    picked[1] = month;
                    picked[2] = day;
                });
        dialog.show();

        // Child 1 of datePicker is read as the month wheel.
        assertEquals("1", shown((ViewGroup) dialog.datePicker.getChildAt(1)));
        dialog.findViewById(R.id.btn_datetime_sure).performClick();
        assertArrayEquals(new int[]{2000, 1, 15}, picked);
    }

    /**
     * Returns the text of the first EditText child of the given wheel, or null when it has none.
     */
    private static String shown(ViewGroup wheel) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i) instanceof EditText) {
                return ((EditText) wheel.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }
}
