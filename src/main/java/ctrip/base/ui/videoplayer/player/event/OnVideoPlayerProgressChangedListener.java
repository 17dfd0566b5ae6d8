package ctrip.base.ui.videoplayer.player.event;

/**
 * The playing position, the buffered position and the duration (ms), as they change.
 */
public interface OnVideoPlayerProgressChangedListener {
    void onProgressChanged(long position, long bufferedPosition, long duration);
}
