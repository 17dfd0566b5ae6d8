/*
 * Base view that hosts a video player's on-screen controls. Most UI actions (icons, menus,
 * loading, error, progress and seek views) are left abstract for subclasses, while shared
 * behaviour lives here. A Handler drives a repeating UI timer: startTimer queues a message, each
 * handled message calls onTimerTick and then queues the next, and stopTimer drops every pending
 * message. updateProgress clamps playback and buffer positions and forwards them to listeners held
 * by the attached CTVideoPlayer. loadCoverImage fills the shared coverScaleImageView, which a
 * subclass must assign before setVideoPlayer or loadCoverImage can use it.
 */
package ctrip.base.ui.videoplayer.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ctrip.base.ui.gallery.GalleryUserInformation;
import ctrip.base.ui.gallery.view.GalleryHeadView;
import ctrip.base.ui.gallery.view.GalleryPraiseView;
import ctrip.base.ui.videoplayer.player.render.VideoCoverScaleImageView;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

/**
 * CTVideoPlayer 容器控制器
 */
public abstract class CTVideoPlayerViewController extends FrameLayout {

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    private boolean isSupportGestureDrag = false;
    private static final int THRESHOLD = 80;
    private float mDownX;
    private float mDownY;
    private boolean mNeedChangePosition;
    private boolean mNeedChangeVolume;
    private boolean mNeedChangeBrightness;
    private long mGestureDownPosition;
    private float mGestureDownBrightness;
    private int mGestureDownVolume;
    private int mNewPosition;
    private Context mContext;
    public CTVideoPlayer videoPlayer;
    public VideoCoverScaleImageView coverScaleImageView;
    public int currentIndex = -1;

    public CTVideoPlayerViewController(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * this view. Every message it handles calls onTimerTick and then reschedules itself, so ticks
     * repeat every getTimerDelay() milliseconds until stopTimer runs.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            onTimerTick();
            startTimer();
        }
    };

    /**
     * 播放器的 ui 相关定时任务处理在这里
     */
    public abstract void onTimerTick();

    /**
     * Delay in milliseconds between timer ticks. It is read again on every reschedule, so an
     * override takes effect from the next tick.
     */
    public int getTimerDelay() {
        return 1000;
    }

    /**
     * Each call queues one more message, and each handled message queues its successor. Calling
     * this while the timer already runs therefore starts a second chain of ticks; stopTimer clears
     * all of them.
     */
    public void startTimer() {
        timerHandler.sendEmptyMessageDelayed(0, getTimerDelay());
    }

    public void stopTimer() {
        // Passing null removes every pending message and callback of this handler, ending all tick
        // chains at once.
        timerHandler.removeCallbacksAndMessages(null);
    }

    public abstract void updatePlayControls(boolean play, boolean showReplay);

    public abstract void setPauseIcon();

    public abstract void setPlayIcon();

    public abstract void setLockState(boolean savePosition);

    public abstract void setScreenOrientation(int orientation);

    public abstract void setFullScreen(boolean isFullScreen);

    public abstract void dismissMenu();

    public abstract void showTopBottomMenuIfNeed(boolean needShow);

    public abstract void resetPlayerView();

    public abstract void showCoverImage();

    public abstract void hideCoverImage();

    public abstract ImageView getCoverImageView();

    public abstract View getCoverImageViewContainer();

    public Drawable getCoverImageDefaultDrawable() {
        return null;
    }

    public abstract void onPlayStateChanged(int playState);

    public abstract void setNetworkTipVisible(boolean show);

    public abstract void showErrorView();

    public abstract void hideErrorView();

    public abstract void showLoadingView();

    public abstract void hideLoadingView();

    public abstract void setGestureEnabled(boolean isEnable);

    public abstract void showControls();

    public abstract void hideControls();

    public abstract void resetTimer();

    public abstract void onPlayStateChanged(int playState, boolean isControlsVisible);

    public abstract void onPlayModeChanged(int playMode, boolean isControlsVisible);

    public abstract void setBufferedProgress(long bufferedPosition, int bufferedPercentage);

    public abstract void setViewData(CTVideoPlayerModel ctVideoModel);

    public abstract void setProgress(long position);

    public abstract void setPlaybackSpeed(int setPlaybackSpeed);

    public abstract boolean onBackPressed();

    public void onVisibilityHidden() {
    }

    public abstract void setPageNumText(CharSequence s);

    /**
     * Defaults to false; subclasses that handle drag gestures override it.
     */
    public boolean supportsGestureDrag() {
        return false;
    }

    public void setLoadingState(boolean isShowProgressBar) {
    }

    /**
     * 将进度和缓冲位置限制在时长内，再通知进度监听
     */
    public void updateProgress(long current, long duration, long bufferedPosition) {
        // Clamp order matters: current is capped at duration, then the buffered position is capped
        // at duration and raised to at least current. For example, current 120, buffered 90 and
        // duration 100 give current 100 and buffered 100; current 40, buffered 30 and duration 100
        // give buffered 40.
        current = Math.min(current, duration);
        bufferedPosition = Math.min(bufferedPosition, duration);
        bufferedPosition = Math.max(bufferedPosition, current);

        // Both listeners are optional and looked up on each call, and with no videoPlayer attached
        // the clamped values go nowhere. The event listener receives only position and duration,
        // while the progress listener also gets the buffered position.
        if (videoPlayer != null && videoPlayer.getCTVideoPlayerEvent() != null) {
            videoPlayer.getCTVideoPlayerEvent().onProgressChanged(current, duration);
        }
        if (videoPlayer != null && videoPlayer.getVideoPlayerProgressChangedListener() != null) {
            videoPlayer.getVideoPlayerProgressChangedListener().onProgressChanged(current, duration, bufferedPosition);
        }
    }

    public void setBusinessOnClickHeadInfoListener(GalleryHeadView.OnClickHeadInfoListener listener) {
    }

    public void setBusinessOnClickPraiseListener(GalleryPraiseView.OnClickPraiseListener listener) {
    }

    public void setUserInformation(GalleryUserInformation userInformation) {
    }

    public void setTopRightCustomImage(Bitmap bitmap) {
    }

    public void setVideoTimeLayoutOnTouchListener(View.OnTouchListener touchListener) {
    }

    public void hideCoverImageContainer() {
    }

    public void hideControlsVisibility() {
    }

    public void onPlayerPause() {
        setPauseIcon();
    }

    public void updatePlayState(int state, boolean isManual) {
        onPlayStateChanged(state, isManual);
    }

    public void hideLockMenu(boolean isHide) {
        setLockState(isHide);
    }

    public void cancelDismissTopBottomTimer() {
        resetPlayerView();
    }

    public void startDismissTopBottomTimer() {
        resetTimer();
    }

    public void loadCoverImage(String imageUrl, String thumbImageUrl) {
        // Does nothing until a subclass has assigned coverScaleImageView.
        if (coverScaleImageView == null) {
            return;
        }

        // The default drawable, which may be null, is the placeholder shown now and the loading,
        // failure and empty-URI image for the request below. With no default, the view is given a
        // null bitmap instead.
        final Drawable loadingDrawable = getCoverImageDefaultDrawable();
        if (loadingDrawable == null) {
            coverScaleImageView.setBitmapRes(null);
        } else {
            coverScaleImageView.setImageDrawable(loadingDrawable);
        }

        if (StringUtil.isNotEmpty(imageUrl)) {
            // Taken before the request so the completion callback can report how long the cover
            // took to load.
            final long startTime = System.currentTimeMillis();

            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            //设置图片加载失败时加载的图片
            builder.showImageOnFail(loadingDrawable)
                .showImageOnLoading(loadingDrawable)
                .showImageForEmptyUri(loadingDrawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false);

            builder.setStaticImage(true);

            //加载图片
            CtripImageLoader.getInstance().loadBitmap(imageUrl, builder.build(), new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView view) {
                    // Start and failure both put the placeholder back on the cover view.
                    coverScaleImageView.setImageDrawable(loadingDrawable);
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView view, Throwable failReason) {
                    coverScaleImageView.setImageDrawable(loadingDrawable);
                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {

                    // Only a non-null bitmap replaces the placeholder. The elapsed time is logged
                    // in seconds (1500 ms becomes 1.5), and only when a player is attached,
                    // because the player's log base map goes with the metric.
                    if (loadedImage != null) {
                        coverScaleImageView.setBitmapRes(loadedImage);
                        if (videoPlayer != null) {
                            UBTLogUtil.logMetric("o_bbz_video_cover_time", (double) (System.currentTimeMillis() - startTime) / 1000, videoPlayer.getLogBaseMap());
                        }
                    }
                }
            });
        } else if (StringUtil.isNotEmpty(thumbImageUrl)) {
            // 缩略图暂不加载
        }
    }

    /**
     * Precondition: coverScaleImageView must already be set, since it is dereferenced here without
     * a null check. The player is handed to the cover view as well as stored for updateProgress
     * and the cover metric.
     */
    public void setVideoPlayer(CTVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
        coverScaleImageView.setImagePlayer(videoPlayer);
    }
}
