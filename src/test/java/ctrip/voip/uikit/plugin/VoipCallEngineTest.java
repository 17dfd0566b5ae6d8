/*
 * Drives the call engine, its timer, the floating bubble and the ringer under Robolectric,
 * advancing the main looper's clock by hand so timed work runs at known moments. The call status
 * is set through a static method and the timer, float manager and ringer are reached through
 * static accessors, so each test sets the status and clears the timer's duration itself before
 * anything starts. The first test records observer callbacks as strings in arrival order. The
 * second finds the bubble by walking the content view tree, and the third reads speaker and
 * vibration state from the shadowed system services.
 */
package ctrip.voip.uikit.plugin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import ctrip.voip.uikit.floatview.VoIPDialingFloatView;
import ctrip.voip.uikit.floatview.VoIPFloatViewManager;
import ctrip.voip.uikit.ui.VoipDialingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call clock ticks each second to the engine's observers and stops when the call ends, which
 * tells the observers once; the floating bubble shows the talk time, goes away when the call ends
 * and, tapped, reopens the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VoipCallEngineTest {

    @Test
    public void callTimeTicksUntilTheCallEnds() {
        // Callbacks are kept as strings so the whole sequence, ticks followed by the end state, is
        // compared in one assertion.
        final List<String> seen = new ArrayList<>();
        VoipCallEngine engine = VoipCallEngine.getInstance();
        engine.addObserver(new VoipActionObserver() {
            public void notifyCallState(VoipCallStatus.CallStatus status, VoipCallStatus.CallEndReason reason) { seen.add(status + "/" + reason); }
            public void notifyCallTimeAction(int callTime) { seen.add(String.valueOf(callTime)); }
        });
        // Status and duration are shared, so both are reset here; otherwise ticks counted earlier
        // would shift the numbers, and the first tick seen would not be 1.
        VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.TALKING);
        VoipTimer.instance().clearDuration();
        // One tick every 1000 ms to the engine, which passes each count on to its observers.
        VoipTimer.instance().startCount(engine, 1000);

        // 3200 ms of looper time fires ticks at 1000, 2000 and 3000 ms, giving 1, 2, 3 and no
        // fourth.
        ShadowLooper.idleMainLooper(3200, TimeUnit.MILLISECONDS);
        engine.finishCall(VoipCallStatus.CallEndReason.NORMAL);
        // Had the timer kept running, these 3000 ms would add ticks 4 to 6; the expected list
        // shows none, and the end state arrives once.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);

        assertEquals("[1, 2, 3, FINISHED/NORMAL]", seen.toString());
        // The duration stays at the last tick, 3, although 6200 ms of looper time passed in all.
        assertEquals(3, engine.getCallDuration());
        // Finishing also drops the observers, so a later call does not notify this listener.
        assertTrue(engine.getObservers().isEmpty());
    }

    /**
     * Depth-first search that returns the first VoIPDialingFloatView found, or null when the tree
     * has none; the test uses that null to tell the bubble was removed.
     */
    private static VoIPDialingFloatView bubbleIn(View view) {
        if (view instanceof VoIPDialingFloatView) return (VoIPDialingFloatView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VoIPDialingFloatView found = bubbleIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Joins the text of every TextView under the view in child order, so contains finds the time
     * whichever child shows it.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void bubbleShowsTalkTimeAndLeavesWhenTheCallEnds() {
        // The application context is registered first, and the manager is attached to the activity
        // whose content view is searched later.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoIPFloatViewManager.getInstance().attach(activity);
        VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.TALKING);
        VoipTimer.instance().clearDuration();

        VoipCallEngine.showDialingFloatView(activity, "1001", "Li", "", "");
        // 600 ms lets posted work run, including the bubble's first time update, which reads 00:00
        // because the duration was cleared.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View root = activity.findViewById(android.R.id.content);
        assertTrue(texts(bubbleIn(root)).contains("00:00"));

        // Only the status changes; finishCall is not called, yet the bubble is expected to go
        // within 600 ms of looper time.
        VoipCallEngine.setCallStatus(VoipCallStatus.CallStatus.FINISHED);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertNull(bubbleIn(root));
        // The next activity started through the application's shadow must be the call screen.
        Intent reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoipDialingActivity.class.getName(), reopened.getComponent().getClassName());
    }

    @Test
    public void incomingRingVibratesOnTheSpeakerOutgoingRingKeepsItOff() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        android.media.AudioManager audio = (android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE);
        android.os.Vibrator vibrator = (android.os.Vibrator) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.VIBRATOR_SERVICE);
        // Robolectric's MediaPlayer needs media info for a data source; this gives every source a
        // 3000 ms duration and no preparation delay, so the ring can play.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));

        // The incoming ring must switch the speaker on and vibrate, and stopRing must end the
        // vibration.
        VoipRing.instance().startCommingRing();
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(shadowOf(vibrator).isVibrating());
        VoipRing.instance().stopRing();
        org.junit.Assert.assertFalse(shadowOf(vibrator).isVibrating());

        // After an outgoing ring and stopRing, the speaker the incoming ring turned on must be
        // off.
        VoipRing.instance().startCallRing();
        VoipRing.instance().stopRing();
        org.junit.Assert.assertFalse(audio.isSpeakerphoneOn());
    }
}
