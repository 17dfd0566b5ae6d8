package ctrip.base.ui.videoplayer.player;

/**
 * What a video player reports to the page that shows it. Every event does nothing here; a page
 * overrides the ones it cares about.
 */
public class CTVideoPlayerEvent {

    public void onClickToHorizontalScreen() {
    }

    public void onClickToVerticalScreen() {
    }

    public void onEmbedWindowBackBtnClick() {
    }

    public void onFunctionButtonClick() {
    }

    public void onTopRightCustomBtnClick() {
    }

    public void onWindowClickInEmbed() {
    }

    public void onMuteBtnClick(boolean isMute) {
    }

    public void onVideoPlayerPlayOrPauseClick(boolean isPlay) {
    }

    public void onPlayCompletedOnce() {
    }

    /** The player's state name (see CTVideoPlayer's states). */
    public void onPlayerStateChanged(String state) {
    }

    /** The controls were hidden (immersive) or shown again. */
    public void onPlayerImmersiveChanged(boolean isImmersive) {
    }

    public void onProgressChanged(long position, long duration) {
    }

    public void onVideoSizePresent(int width, int height) {
    }

    /** The window mode name, e.g. embedded or full screen. */
    public void onWindowModeChanged(String mode) {
    }
}
