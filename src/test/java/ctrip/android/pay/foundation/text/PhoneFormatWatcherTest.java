package ctrip.android.pay.foundation.text;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The phone field of the card form: what the user types is regrouped as 3-4-rest digits, the
 * cursor goes to the end, and the listener gets the grouped text.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneFormatWatcherTest {

    @Test
    public void typedNumberIsRegroupedThreeFourRest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        List<String> heard = new ArrayList<>();
        PhoneFormatWatcher.attach(field, s -> heard.add(String.valueOf(s)));

        field.setText("13812345678");
        assertEquals("138 1234 5678", field.getText().toString());
        assertEquals(field.length(), field.getSelectionEnd());
        assertEquals("138 1234 5678", heard.get(heard.size() - 1));

        // Old spaces don't count: an edited number is grouped again from its digits.
        field.setText("1381 2345");
        assertEquals("138 1234 5", field.getText().toString());

        field.setText("1234");
        assertEquals("123 4", field.getText().toString());
    }
}
