/*
 * Keeps a process-wide map from video URL to the last reported play state. Only the player that
 * currently has focus writes or clears an entry, and any player showing the same URL can read it
 * through the static getter. Every access locks on this class, which is the same lock the static
 * synchronized getter uses.
 */
package ctrip.base.ui.videoplayer.player.helper;

import java.util.HashMap;
import java.util.Map;

import ctrip.base.ui.videoplayer.player.CTVideoPlayer;

/**
 * 悬浮窗：按视频url记录全局播放状态，供悬浮窗中同一视频同步状态
 */
public class CTVideoPlayerFloatingWindowHelper {

    private static final Map<String, String> globalPlayStates = new HashMap<>();

    private final CTVideoPlayer videoPlayer;

    public CTVideoPlayerFloatingWindowHelper(CTVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public static synchronized String getGlobalPlayState(String url) {
        return url == null ? null : globalPlayStates.get(url);
    }

    public void sentGlobalPlayStateForFloatingWindow(String playerState, String url) {
        // Players without focus leave the shared state untouched.
        if (url == null || playerState == null || !videoPlayer.isFocusPlayer()) {
            return;
        }
        synchronized (CTVideoPlayerFloatingWindowHelper.class) {
            globalPlayStates.put(url, playerState);
        }
    }

    public void onReleaseCall(String url) {
        if (url == null || !videoPlayer.isFocusPlayer()) {
            return;
        }
        synchronized (CTVideoPlayerFloatingWindowHelper.class) {
            globalPlayStates.remove(url);
        }
    }
}
