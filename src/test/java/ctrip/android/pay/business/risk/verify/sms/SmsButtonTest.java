/*
 * Starts a countdown on a SmsButton, detaches and reattaches the button while the countdown runs,
 * then advances the main looper's clock. The button must be enabled again once the countdown ends.
 */
package ctrip.android.pay.business.risk.verify.sms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The send-code button: a countdown disables it, and it is usable again when the countdown ends.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsButtonTest {

    @Test
    public void countdownEndsAfterTheButtonIsDetachedAndAttachedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        SmsButton button = new SmsButton(activity);
        root.addView(button);
        activity.setContentView(root);
        // Idling first lets the content view attach and lay out before the countdown starts.
        shadowOf(Looper.getMainLooper()).idle();

        button.startCountdown(3);
        assertFalse(button.isEnabled());
        // Removing and re-adding the button runs its detach and attach callbacks mid-countdown.
        root.removeView(button);
        root.addView(button);
        // idleFor moves the looper clock 5 seconds ahead, running every task posted to fall due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(button.isEnabled());
    }
}
