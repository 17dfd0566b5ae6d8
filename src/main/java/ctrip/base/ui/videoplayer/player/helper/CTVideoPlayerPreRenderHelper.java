/*
 * Forwards pausing and resuming of the cache for one URL to the shared cache manager singleton,
 * and a null argument makes either call do nothing.
 */
package ctrip.base.ui.videoplayer.player.helper;

import ctrip.base.ui.videoplayer.player.CTVideoCacheManager;
import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;

/**
 * 预渲染：暂停中的预加载播放器停止继续缓存视频，重新播放或成为焦点时恢复缓存
 */
public class CTVideoPlayerPreRenderHelper {

    private final CTVideoPlayer videoPlayer;

    public CTVideoPlayerPreRenderHelper(CTVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public void stopLoadCache(CTVideoPlayerModel.PlayerControlStyleEnum playerControlStyle, String url) {
        // The control style is only checked for null, so any non-null style stops the cache.
        if (url == null || playerControlStyle == null) {
            return;
        }
        CTVideoCacheManager.getInstance().stopLoadCache(url);
    }

    public void resetContinueCache(String url) {
        if (url == null) {
            return;
        }
        CTVideoCacheManager.getInstance().continueLoadCache(url);
    }
}
