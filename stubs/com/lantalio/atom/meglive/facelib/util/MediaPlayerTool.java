/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: plays the prompt sounds
 * (every action shares the one sound that ships here, raw/well_done).
 */
package com.lantalio.atom.meglive.facelib.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;

import com.lantalio.atom.meglive.facelib.R;
import com.megvii.livenessdetection.Detector;

public class MediaPlayerTool {
    private final Context context;
    private MediaPlayer player;

    public MediaPlayerTool(Context context) {
        this.context = context;
    }

    public static int getSoundRes(Detector.DetectionType type) {
        return R.raw.well_done;
    }

    public void playSound(int resId) {
        stop();
        try {
            player = MediaPlayer.create(context, resId);
            if (player != null) {
                player.start();
            }
        } catch (RuntimeException e) {
            player = null;
        }
    }

    public void playAction(Detector.DetectionType type) {
        playSound(getSoundRes(type));
    }

    public void playBeep() {
        try {
            new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException ignored) {
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
