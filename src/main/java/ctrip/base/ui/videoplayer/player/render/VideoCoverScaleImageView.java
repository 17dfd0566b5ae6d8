/*
 * Sets the cover image's scale type from the bound player using the same test as the video texture
 * view, so the cover and the first frame line up. With no player bound, the whole image is fitted.
 */
package ctrip.base.ui.videoplayer.player.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;

/**
 * 视频封面图：与视频画面使用同样的缩放方式（嵌入式CROP时裁剪铺满，否则完整显示）
 */
public class VideoCoverScaleImageView extends ImageView {

    private CTVideoPlayer videoPlayer;

    public VideoCoverScaleImageView(Context context) {
        super(context);
    }

    public VideoCoverScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImagePlayer(CTVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
        updateScaleType();
    }

    public void setBitmapRes(Bitmap bitmap) {
        // Re-evaluated for each bitmap, because the player may have moved between embedded and
        // full screen since it was bound.
        updateScaleType();
        setImageBitmap(bitmap);
    }

    private void updateScaleType() {
        boolean crop = videoPlayer != null && videoPlayer.isEmbedWindow() && !videoPlayer.isIsFullScreenEmbed()
                && videoPlayer.getScalingModeInEmbedEnum() == CTVideoPlayerModel.ScalingModeInEmbedEnum.CROP;
        setScaleType(crop ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }
}
