/*
 * Measures itself from the space the parent offers and the video size passed to adaptVideoSize,
 * then shortens or lengthens one side to keep the video's aspect ratio. Its crop test is the same
 * one the cover image uses, so the cover and the video frame line up.
 */
package ctrip.base.ui.videoplayer.player.render;

import android.content.Context;
import android.view.TextureView;

import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;

/**
 * 视频渲染TextureView：按视频宽高比测量自身，嵌入式且为CROP时裁剪铺满，否则完整显示
 */
public class CTVideoPlayerTextureView2 extends TextureView {

    private final CTVideoPlayer videoPlayer;
    private int videoWidth;
    private int videoHeight;

    public CTVideoPlayerTextureView2(Context context, CTVideoPlayer videoPlayer) {
        super(context);
        this.videoPlayer = videoPlayer;
    }

    public void adaptVideoSize(int videoWidth, int videoHeight) {
        // Only a real size change triggers a new layout pass.
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    /**
     * 回到前台时刷新图层
     */
    public void updateTextureViewLayer() {
        requestLayout();
        invalidate();
    }

    private boolean isCrop() {
        return videoPlayer != null && videoPlayer.isEmbedWindow() && !videoPlayer.isIsFullScreenEmbed()
                && videoPlayer.getScalingModeInEmbedEnum() == CTVideoPlayerModel.ScalingModeInEmbedEnum.CROP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // While the video size is unknown or the offered space is zero, the default measured size
        // stands.
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // 宽高比不同时，FIT缩小一边，CROP放大一边
            boolean wider = (long) videoWidth * height > (long) width * videoHeight;
            // Example: a 1920x1080 video in a 1080x1080 box is wider; fit sets the height to
            // 1080*1080/1920 = 607, while crop sets the width to 1080*1920/1080 = 1920.
            if (wider != isCrop()) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
