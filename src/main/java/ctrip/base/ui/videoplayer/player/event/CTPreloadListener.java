package ctrip.base.ui.videoplayer.player.event;

/**
 * Asked when the player wants to load further ahead of the playing position; true when the
 * preload was started (the player then doesn't ask again for this stretch).
 */
public interface CTPreloadListener {
    boolean onStartPreload();
}
