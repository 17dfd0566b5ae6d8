package ctrip.android.imlib.sdk.support.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack;

/**
 * Job "play voice": a voice clip plays aloud; while it plays, holding the phone to the ear moves
 * it to the earpiece and taking it away back to the speaker; at its end the caller hears so and
 * the audio mode is normal again. Once the player is released, however often it played, headset
 * broadcasts no longer move the sound.
 */
@RunWith(RobolectricTestRunner.class)
public class CTChatPlayerManagerTest {

    /**
     * Both the player singleton (which keeps the application context it was first made with) and
     * FileProvider's per-authority cache of roots (the files/cache folders of the context that
     * first asked) outlive a test; a later test has other folders, so both are emptied here.
     */
    @Before
    public void forgetEarlierContexts() throws Exception {
        Field single = CTChatPlayerManager.class.getDeclaredField("playerManager");
        single.setAccessible(true);
        single.set(null, null);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void releasePlayer() throws Exception {
        CTChatPlayerManager.getInstance(RuntimeEnvironment.getApplication()).release();
        forgetEarlierContexts();
    }

    /** A 2 s voice clip in the app's files folder, known to the player's shadow; its path. */
    private static String clip(Application app) throws Exception {
        File clip = new File(app.getFilesDir(), "voice.amr");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("#!AMR\n".getBytes());
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", clip)), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return clip.getAbsolutePath();
    }

    @Test
    public void clipPlaysAndProximityMovesItBetweenSpeakerAndEarpiece() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        sensors.addSensor(proximity);
        final List<String> events = new ArrayList<>();
        CTChatPlayerManager player = CTChatPlayerManager.getInstance(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        player.play(clip(app), new IMAudioPalyCallBack() {
            public void onPrepared() { events.add("prepared"); }
            public void onPause() { events.add("pause"); }
            public void onResume() { events.add("resume"); }
            public void onStop() { events.add("stop"); }
            public void onComplete() { events.add("complete"); }
            public void onError(int what, int extra) { events.add("error"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertTrue(audio.isSpeakerphoneOn());

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
        assertEquals(CTChatPlayerManager.MODE_EARPIECE, player.getCurrentMode());
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5f}).build());
        assertEquals(CTChatPlayerManager.MODE_SPEAKER, player.getCurrentMode());
        assertTrue(audio.isSpeakerphoneOn());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[prepared, complete]", events.toString());
        assertFalse(player.isPlaying());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void releasedPlayerNoLongerFollowsTheHeadsetAfterSeveralPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String clip = clip(app);
        CTChatPlayerManager player = CTChatPlayerManager.getInstance(app);
        player.play(clip, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        player.play(clip, null);
        player.release();

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CTChatPlayerManager.MODE_SPEAKER, player.getCurrentMode());
    }

    @Test
    public void headsetUnplugAfterAClipEndedDoesNotPlayItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CTChatPlayerManager player = CTChatPlayerManager.getInstance(app);
        player.play(clip(app), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
    }
}
