/*
 * Opens VoipDialingActivity under Robolectric with the dialing presenter from usePresenter
 * installed in VoipPresenterManager, so hang-ups are counted and nothing else happens. Call status
 * and timer are static, so each test sets the status it needs before the activity is built. The
 * headset test puts it back to NONE in finally. The talk time on screen advances only when the
 * test idles the main looper.
 */
package ctrip.voip.uikit.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.manager.VoipPresenterManager;
import ctrip.voip.uikit.plugin.FoundationContextHolder;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.plugin.VoipTimer;
import ctrip.voip.uikit.presenter.IVoipDialingPresenter;
import ctrip.voip.uikit.util.UikitCommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The in-call screen shows the running talk time; a call interrupted by a phone call says so and
 * closes the screen (a short call asks for no rating).
 */
@RunWith(RobolectricTestRunner.class)
public class VoipDialingActivityTest {

    @Test
    public void talkTimeRunsAndAnInterruptedCallClosesTheScreen() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Two ticks stay under the 60 set here, so ending the call asks for no rating and the
        // screen may close at once.
        UikitCommonUtils.setCommentDuration(60);
        // The hang-up count is not read in this test; the presenter is installed so the screen has
        // one to call.
        usePresenter(new int[1]);
        VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.TALKING);
        VoipTimer.instance().clearDuration();
        Activity screen = Robolectric.buildActivity(VoipDialingActivity.class,
                VoipDialingActivity.getIntent(RuntimeEnvironment.getApplication(), "1001", null, "Li", null)).setup().get();
        TextView status = screen.findViewById(R.id.tv_call_status);

        // 2200 ms fires ticks at 1000 and 2000 ms, so the status line shows 00:02 in minutes and
        // seconds.
        VoipTimer.instance().startCount(VoipCallEngine.getInstance(), 1000);
        ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS);
        assertEquals("00:02", status.getText().toString());

        // INTERRUPT must replace the time with the interrupted-call text and, the call being
        // short, finish the screen.
        VoipCallEngine.getInstance().finishCall(VoipCallStatus.CallEndReason.INTERRUPT);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertEquals(screen.getString(R.string.uikit_call_interrupted), status.getText().toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void headsetButtonWhileCallingHangsUp() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        final int[] hangups = new int[1];
        usePresenter(hangups);
        // In CALLING state the headset hook key is expected to hang up through the presenter
        // exactly once.
        VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.CALLING);
        try {
            Activity screen = Robolectric.buildActivity(VoipDialingActivity.class,
                    VoipDialingActivity.getIntent(RuntimeEnvironment.getApplication(), "1001", null, "Li", null)).setup().get();

            // onKeyDown is called directly rather than dispatched, so only the activity's own key
            // handling runs.
            screen.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));

            assertEquals(1, hangups[0]);
        } finally {
            // Reset in finally so a failed assertion does not leave CALLING behind for later
            // tests.
            VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.NONE);
        }
    }

    /** A dialing presenter that only counts its hang-ups. */
    private static void usePresenter(final int[] hangups) {
        // Besides hangup, every method returns a fixed value (false or an empty string), so the
        // screen sees mute and speaker off and no DTMF digits.
        VoipPresenterManager.getInstance().voipDialingPresenterInit(new IVoipDialingPresenter() {
            public void hangup() { hangups[0]++; }
            public boolean muteChange() { return false; }
            public boolean isCallMute() { return false; }
            public void speakerSwitch() { }
            public boolean isSpeakerOn() { return false; }
            public void sendDtmf(String key) { }
            public String getDtmf() { return ""; }
            public void clearDtmf() { }
            public void commitAssess(int star, String content) { }
        });
    }
}
