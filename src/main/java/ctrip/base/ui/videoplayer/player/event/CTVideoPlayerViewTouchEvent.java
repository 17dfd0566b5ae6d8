package ctrip.base.ui.videoplayer.player.event;

/**
 * Touches on the player's bottom controls (a page may stop its own paging meanwhile).
 */
public interface CTVideoPlayerViewTouchEvent {
    void onBottomActionViewTouchDown();

    void onBottomActiontViewTouchUp();
}
