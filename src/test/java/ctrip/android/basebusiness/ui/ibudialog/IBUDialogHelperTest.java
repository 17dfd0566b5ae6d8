/*
 * Checks IBUDialogHelper's edit dialog. The confirm listener gets the typed text and returns a
 * message to refuse it, or null to accept it. A refused text shows the message in tv_tip and
 * leaves the dialog showing. An accepted text closes the dialog.
 */
package ctrip.android.basebusiness.ui.ibudialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusinessui.R;

/**
 * The kit's edit dialog: a text the confirm listener refuses shows its message and keeps the dialog
 * open; an accepted one closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class IBUDialogHelperTest {

    @Test
    public void refusedTextShowsTheTipAcceptedTextCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> confirmed = new ArrayList<>();
        IBUDialogConfig config = new IBUDialogConfig().title("Name").textPositive("OK").textNegative("Cancel")
                .editPositiveOnClickListener(text -> {
                    confirmed.add(text);
                    // "ab" has length 2, so it gets "Too short". "abcd" has length 4, so null
                    // accepts it.
                    return text.length() < 3 ? "Too short" : null;
                });
        IBUDialogHelper.showIBUDialogwithConfig(activity, config);
        // Robolectric records the dialog that showIBUDialogwithConfig shows, so the test can reach
        // its views.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_message);

        input.setText("ab");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("Too short", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        assertTrue(dialog.isShowing());

        input.setText("abcd");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        // The listener ran on both clicks, in order, including the refused one.
        assertEquals(java.util.Arrays.asList("ab", "abcd"), confirmed);
    }
}
