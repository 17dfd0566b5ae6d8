package ctrip.base.ui.videoplayer.player.util;

import android.content.Context;
import android.media.AudioManager;

import ctrip.foundation.FoundationContextHolder;

/**
 * Sound shared by all video players: the app-wide mute switch (embedded players follow it), the
 * audio focus taken while a video plays, and whether the phone's media volume is off.
 */
public class CTVideoPlayerAudioManager {

    /** The "volume is off" tip has been shown in this run of the app. */
    public static boolean hasShowVolumeTips;

    private static boolean globalMute = true;

    private static final AudioManager.OnAudioFocusChangeListener FOCUS_LISTENER = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    private static AudioManager getAudioManager() {
        Context context = FoundationContextHolder.getContext();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isGlobalMute() {
        return globalMute;
    }

    public static void saveGlobaMuteStatus(boolean isMute) {
        globalMute = isMute;
    }

    /**
     * Asks for the music stream's focus, so other apps' sound pauses while a video plays.
     */
    public static void requestAudioFocus() {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            audioManager.requestAudioFocus(FOCUS_LISTENER, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public static void cancelAudioFocus() {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(FOCUS_LISTENER);
        }
    }

    /**
     * True when the phone's media volume is at 0.
     */
    public static boolean isSystemMute() {
        AudioManager audioManager = getAudioManager();
        return audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }
}
