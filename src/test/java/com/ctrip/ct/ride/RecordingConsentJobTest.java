/*
 * Shows RidePrivatePolicyDialog over a bare CarServiceActivity, with a listener that records each
 * answer. The test checks that the agree button stays disabled until the checkbox is ticked, and
 * that clicking it reports exactly one true and dismisses the dialog.
 */
package com.ctrip.ct.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;

import com.ctrip.ct.R;
import com.ctrip.ct.HostApplication;
import com.ctrip.ct.ride.view.RidePrivatePolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Ride recording consent (RidePrivatePolicyDialog, from the ride page's add-car flow): the agree
 * button works only once the protocol box is ticked, and agreeing is reported to the ride page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class RecordingConsentJobTest {

    @Test
    public void agreeingNeedsTheTickAndIsReported() {
        // An activity built without an intent is used here only for its fragment manager, which
        // hosts the dialog.
        CarServiceActivity activity = Robolectric.buildActivity(CarServiceActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        RidePrivatePolicyDialog dialog = new RidePrivatePolicyDialog();
        // Each answer the dialog reports is appended, so the final list shows both what was
        // reported and how often.
        dialog.setListener(answers::add);
        dialog.show(activity.getSupportFragmentManager(), "policy");
        // Idling the main looper commits the show transaction, so requireView has a view to
        // return.
        shadowOf(Looper.getMainLooper()).idle();

        Button agree = dialog.requireView().findViewById(R.id.agreeBtn);
        CheckBox tick = dialog.requireView().findViewById(R.id.checkBox);
        assertFalse(agree.isEnabled());
        tick.setChecked(true);
        assertTrue(agree.isEnabled());
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // List.of(true) demands exactly one report; a second report or a false answer fails here.
        assertEquals(List.of(true), answers);
        // isAdded being false shows the dialog removed itself after the agree click.
        assertFalse(dialog.isAdded());
    }
}
