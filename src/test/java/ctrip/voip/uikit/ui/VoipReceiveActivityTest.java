/*
 * Builds VoipReceiveActivity for an incoming call, with a receive presenter that counts answers
 * and ignores refusals and permission checks. It then clicks the answer button and checks both the
 * status change and the switch to the in-call screen. Status COMMING and the engine's incoming
 * flag are set before the activity is created. The finally block stops the ring and resets the
 * status, because both are shared beyond this test.
 */
package ctrip.voip.uikit.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.manager.VoipPresenterManager;
import ctrip.voip.uikit.plugin.FoundationContextHolder;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.plugin.VoipRing;
import ctrip.voip.uikit.presenter.IVoipReceivePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The incoming-call screen rings and names the caller (masking a bare SIP id); answering moves
 * the call to connecting and opens the in-call screen in place of this one.
 */
@RunWith(RobolectricTestRunner.class)
public class VoipReceiveActivityTest {

    @Test
    public void answeringOpensTheInCallScreen() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Gives every media source a 3000 ms duration and no preparation delay, so the ringtone's
        // MediaPlayer can start under Robolectric.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        final int[] answered = {0};
        VoipPresenterManager.getInstance().voipReceiverPresenterInit(new IVoipReceivePresenter() {
            public void answer() { answered[0]++; }
            public void refuse() { }
            public void permissionCheck(Activity activity) { }
        });
        VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.COMMING);
        VoipCallEngine.getInstance().setIsComing(true);
        try {
            Activity screen = Robolectric.buildActivity(VoipReceiveActivity.class,
                    VoipReceiveActivity.getIntent(RuntimeEnvironment.getApplication(), "800012345678", null, null, null)).setup().get();
            android.os.Vibrator vibrator = (android.os.Vibrator) screen.getSystemService(android.content.Context.VIBRATOR_SERVICE);
            assertTrue(shadowOf(vibrator).isVibrating());
            assertEquals("********5678", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());

            // No looper idling follows, so answering, the move to CONNECTING, the start of the
            // in-call screen and this screen's finish must all happen inside the click.
            screen.findViewById(R.id.im_incoming_content_answer).performClick();

            assertEquals(1, answered[0]);
            assertEquals(VoipCallStatus.CallStatus.CONNECTING, VoipCallEngine.getCallStatus());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(VoipDialingActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(screen.isFinishing());
        } finally {
            // The ring started with the screen would go on vibrating into other tests unless
            // stopped here.
            VoipRing.instance().stopRing();
            VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.NONE);
        }
    }
}
