/*
 * Plays the call ring and controls the speakerphone. The ring loops through a MediaPlayer on the
 * voice-call stream, so its routing follows the speakerphone setting. The outgoing ring uses a
 * bundled raw resource with the speaker forced off. The incoming ring uses the default system
 * ringtone, adds vibration and turns the speaker on unless a wired headset is in. stopRing tears
 * everything down and nulls the fields, so the next start builds a fresh player.
 */
package ctrip.voip.uikit.plugin;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import ctrip.voip.uikit.R;

import java.util.Timer;
import java.util.TimerTask;

public class VoipRing {

    private static volatile VoipRing instance;
    private static final Object lock = new Object();

    private Vibrator mVibrator;
    private MediaPlayer mMediaPlayer;
    /**
     * Records the last speaker request; the speaker-check timer reads it to decide whether to
     * force the speaker off again.
     */
    private boolean speakerOn = false;

    private static final String TAG = VoipRing.class.getSimpleName();


    /**
     * Daemon timer created only by startCallRing; openSpeaker and stopRing cancel it.
     */
    private Timer speakerCheck ;


    private VoipRing() {

    }


    /**
     * Failures from the audio service are printed and swallowed, so a speaker change can fail
     * quietly.
     */
    private void doCloseSpeaker() {

        speakerOn = false;

        try {
            AudioManager mAudioManager = (AudioManager) FoundationContextHolder.context.getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                mAudioManager.setSpeakerphoneOn(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void doOpenSpeaker() {

        speakerOn = true;

        try {
            AudioManager mAudioManager = (AudioManager) FoundationContextHolder.context.getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null) {
                mAudioManager.setSpeakerphoneOn(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Combines a synchronized method with an inner double check on lock, so creation is serialized
     * either way.
     */
    public static synchronized VoipRing instance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VoipRing();
                }
            }
        }
        return instance;
    }

    public void closeSpeaker() {
        speakerOn = false;
        doCloseSpeaker();
    }


    public void openSpeaker() {
        speakerOn = true;
        if (speakerCheck != null) {
            speakerCheck.cancel();
        }
        doOpenSpeaker();
    }



    public void startCallRing() {

        // Does nothing while a player exists. If setup throws after the player is assigned, it
        // stays non-null, so stopRing has to run before another start.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            Uri alert = null;

            try {
                alert = Uri.parse("android.resource://" + FoundationContextHolder.context.getPackageName() + "/" + R.raw.uikit_voip_voice_calling);

                mMediaPlayer.release();
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(FoundationContextHolder.context, alert);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                doCloseSpeaker();
                // keeps the speaker off while the outgoing ring plays
                speakerCheck = new Timer(true);
                // Fires at once and then every 50 ms; within about 50 ms it turns the speaker off
                // again whenever speakerOn was set by a path that did not cancel this timer.
                speakerCheck.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (speakerOn) {
                            doCloseSpeaker();
                        }
                    }
                }, 0, 50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public void startCommingRing() {
        // Shares the same player field as startCallRing, so whichever ring starts first wins until
        // stopRing.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            Uri alert = null;

            try {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mMediaPlayer.release();
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(FoundationContextHolder.context, alert);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(mVibrator == null) {

            try {
                mVibrator = (Vibrator) FoundationContextHolder.context.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrator pattern: wait 800 ms, vibrate 150 ms, wait 400 ms, vibrate 130 ms;
                // repeat index 2 loops the last pair until cancel.
                long[] mVibratePattern = new long[]{800, 150, 400, 130};
                mVibrator.vibrate(mVibratePattern, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        AudioManager mAudioManager = (AudioManager) FoundationContextHolder.context.getSystemService(Context.AUDIO_SERVICE);
        // With a wired headset the speaker is left as it is, so the ring plays through the
        // headset.
        if (!mAudioManager.isWiredHeadsetOn()) {
            doOpenSpeaker();
        }
    }




    /**
     * Safe to call when nothing is playing, because every field is checked for null before use.
     */
    public void stopRing() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }

        if (mVibrator != null && mVibrator.hasVibrator()) {
            mVibrator.cancel();
        }

        if (speakerCheck != null) {
            speakerCheck.cancel();
        }
        // Nulling all three fields lets both start methods pass their null guards on the next
        // call.
        speakerCheck = null;
        mMediaPlayer = null;
        mVibrator = null;
    }
}
