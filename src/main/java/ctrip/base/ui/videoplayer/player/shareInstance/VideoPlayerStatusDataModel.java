package ctrip.base.ui.videoplayer.player.shareInstance;

/**
 * The state of a media player that another player window may take over: prepared or not, and the
 * video's size.
 */
public class VideoPlayerStatusDataModel {

    public boolean isPrepared;
    public int width;
    public int height;
}
