/*
 * Holds one AbstractPlayer set at construction; there is no setter, so the wrapped player never
 * changes.
 */
package ctrip.base.ui.videoplayer.player.shareInstance;

import ctrip.base.ui.videoplayer.player.core.AbstractPlayer;

/**
 * 共享播放器实例：可被其他播放器窗口按实例id接管的播放器
 */
public class VideoPlayerAttributeModel {

    private AbstractPlayer mediaPlayer;

    public VideoPlayerAttributeModel(AbstractPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public AbstractPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
