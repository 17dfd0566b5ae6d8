/*
 * Bare video view with no controls that only shows a cover image over the video. Most controller
 * hooks are empty or return null. Player state reaches it through onPlayStateChanged, which records
 * the state on the player and, for the focused player only, toggles the cover and the progress
 * timer. onTimerTick derives a position from the player and pushes it to the progress update.
 */
package ctrip.base.ui.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoplayer.player.render.VideoCoverScaleImageView;

/**
 * 视频播放器
 * 无UI层，只负责显示封面和播放视频
 */
public class CTVideoPlayerBareView extends CTVideoPlayerViewController {

    private final String TAG = CTVideoPlayerBareView.class.getName();
    /**
     * The URLs are cached from the model in setViewData and used for the cover load.
     */
    private String mVideoUrl;
    private String mCoverImageUrl;
    private Context mContext;

    public CTVideoPlayerBareView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * Assigns the inherited coverScaleImageView, which onPlayStateChanged and updatePlayControls
     * use, so this must run before any state arrives.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.common_videoplayer_bare_layout, this, true);
        coverScaleImageView = (VideoCoverScaleImageView) this.findViewById(R.id.videoplayer_cover_image);
    }

    @Override
    public void setViewData(CTVideoPlayerModel ctVideoPlayerParam) {
        mVideoUrl = ctVideoPlayerParam.getVideoUrl();
        mCoverImageUrl = ctVideoPlayerParam.getCoverImageUr();
        loadCoverImage(mCoverImageUrl, mVideoUrl);
    }

    /**
     * Nothing is reported while no player is attached or the real duration is zero or negative.
     * Once playback has completed, the cached total is used as the position, so a 30000 ms clip
     * reports 30000. While playing, the live position is used. In any other state no update is
     * made.
     */
    @Override
    public void onTimerTick() {
        if (videoPlayer == null) {
            return;
        }
        long duration = videoPlayer.getDurationRealTime();
        if (duration <= 0) {
            return;
        }
        long totalTimeCache = videoPlayer.getDuration();
        long bufferedPosition = videoPlayer.getBufferedPosition();
        long position;
        if (videoPlayer.isCompleted()) {
            position = totalTimeCache;
        } else if (videoPlayer.isMediaPlaying()) {
            position = videoPlayer.getCurrentPosition();
        } else {
            return;
        }
        setProgress(position);
        updateProgress(position, totalTimeCache, bufferedPosition);
    }

    @Override
    public Drawable getCoverImageDefaultDrawable() {
        // Plain grey placeholder shown before or instead of a loaded cover image.
        return new ColorDrawable(Color.parseColor("#E6E6E6"));
    }

    @Override
    public void onPlayModeChanged(int state, boolean forceUpdate) {
    }

    @Override
    public void setScreenOrientation(int orientation) {

    }

    @Override
    public void setProgress(long progress) {

    }

    @Override
    public void setPauseIcon() {

    }

    @Override
    public void setPlayIcon() {

    }

    @Override
    public void setPageNumText(CharSequence pageNum) {

    }

    @Override
    public ImageView getCoverImageView() {
        // No separate cover view is exposed; the cover is held in coverScaleImageView.
        return null;
    }

    @Override
    public View getCoverImageViewContainer() {
        return null;
    }

    @Override
    public void updatePlayControls(boolean isPlaying, boolean userAction) {
        // Every control update stops the progress timer. A pause also brings the cover back, while
        // playing leaves its visibility unchanged.
        stopTimer();
        if (!isPlaying) {
            // 如果是暂停播放，显示封面图
            coverScaleImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCoverImage() {
    }

    @Override
    public void hideCoverImage() {
    }

    @Override
    public void showControls() {

    }

    @Override
    public void hideControls() {

    }

    @Override
    public void showTopBottomMenuIfNeed(boolean showControlsTemporary) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The state is passed on unchanged, so it drives the same cover
        // and timer switch.
        onPlayStateChanged(playState, true);
    }

    @Override
    public void hideErrorView() {
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void hideLoadingView() {
    }

    @Override
    public void resetTimer() {
    }

    @Override
    public boolean onBackPressed() {
        // Returns false so the back key is never consumed by this view.
        return false;
    }

    @Override
    public void dismissMenu() {
    }

    @Override
    public void onPlayStateChanged(int state, boolean forceUpdate) {
        if (videoPlayer == null)
            return;
        // The state is recorded on the player before the focus check, so a player without focus
        // still tracks its state but leaves the cover and timer alone.
        videoPlayer.notifyPlayerState(state);
        if (!videoPlayer.isFocusPlayer())
            return;
        // 按播放器状态切换封面显示和进度计时
        switch (state) {
            // IDLE and PREPARING only show the cover. PLAYING starts the timer and hides the
            // cover. PREPARED starts the timer but keeps the cover shown. PAUSED stops the timer.
            // COMPLETED stops the timer and runs one last tick so the final position is pushed.
            // Any other state changes nothing here.
            case CTVideoPlayer.STATE_IDLE:
            case CTVideoPlayer.STATE_PREPARING:
                coverScaleImageView.setVisibility(View.VISIBLE);
                break;
            case CTVideoPlayer.STATE_PLAYING:
                startTimer();
                coverScaleImageView.setVisibility(View.GONE);
                break;
            case CTVideoPlayer.STATE_PREPARED:
                startTimer();
                coverScaleImageView.setVisibility(View.VISIBLE);
                break;
            case CTVideoPlayer.STATE_PAUSED:
                stopTimer();
                break;
            case CTVideoPlayer.STATE_COMPLETED:
                stopTimer();
                onTimerTick();
                break;
        }
    }

    @Override
    public void setNetworkTipVisible(boolean visible) {
    }

    @Override
    public void setBufferedProgress(long progress, int percent) {
    }

    @Override
    public void setPlaybackSpeed(int playbackSpeed) {

    }

    @Override
    public void resetPlayerView() {
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void setLockState(boolean isLockState) {
    }

    @Override
    public void setGestureEnabled(boolean enabled) {
    }
}
