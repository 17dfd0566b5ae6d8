/*
 * Drives a minimal video-player overlay: it inflates the simple layout and mirrors the player's
 * state onto a play/pause icon, loading view, error tips, toast and two seek bars. It also turns
 * taps and drags into calls on the inherited videoPlayer. setViewData should run before progress
 * updates, because it stores the control style that setProgress uses to pick a seek bar and the
 * flag that decides whether the loading view may appear. State changes arrive through
 * onPlayStateChanged, and progress is refreshed from onTimerTick, which the drag handlers pause with
 * stopTimer and resume with startTimer. Almost every method does nothing when videoPlayer is null.
 */
package ctrip.base.ui.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerNetworkManger;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil;
import ctrip.base.ui.videoplayer.player.view.CTVideoPlayerSeekbarView;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Simple style controller.
 */
public class CTVideoPlayerSimpleView extends CTVideoPlayerViewController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private final String TAG = CTVideoPlayerSimpleView.class.getName();
    private Context mContext;
    /**
     * Resolution shared by both seek bars, so positions map to 0..100000; on a 120000 ms video
     * each step is 1.2 ms rather than a whole percent.
     */
    private static final int MAX_PROGRESS = 100000;
    /*
     *  触摸点击seek的位置
     * */
    private long markTouchStartPosition;
    /**
     * 视频url
     */
    private String mVideoUrl;
    /**
     * 视频封面图Url
     */
    private String mCoverImageUrl;
    /**
     * Set in setViewData; when true it forces the switch-screen icon hidden, whatever
     * setSwitchScreenIFHide is passed.
     */
    private boolean mIsHideSwitchScreenBtn;
    /**
     * Only SHOW_WHEN_COMPLETED_EMED_ONLY brings the cover back after a non-looping video
     * completes; any other value, null included, keeps it hidden.
     */
    private CTVideoPlayerModel.CoverImageModeEnum coverImageModeEnum;
    /**
     * 中间位置错误提示layout
     */
    private ViewGroup mCenterTipsLayout;
    /**
     * 中间位置错误提示文案
     */
    private TextView mCenterTips;
    /**
     * 中间位置错误提示按钮
     */
    private TextView mCenterTipsBtn;
    /**
     * Transient toast shown by hideErrorView and hidden again by messageHandler.
     */
    private TextView mCenterToastTv;
    /**
     * 底部seekBar和时间layout
     */
    private ViewGroup mVideoplayerTimeLayout;
    /**
     * 底部播放seekBar控件
     */
    private SeekBar mSeekBar;
    /**
     * 底部"无视频时间"状态播放seekBar控件
     */
    private CTVideoPlayerSeekbarView mBottomSeekBar;


    /**
     * The only message code messageHandler acts on; it hides the center toast.
     */
    private final int CENTER_TOAST_WHAT = 1;

    /**
     * Built with the no-argument Handler constructor while the view is constructed, so it runs on
     * the looper of the thread creating the view.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == CENTER_TOAST_WHAT) {
                mCenterToastTv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 底部切屏按钮
     */
    private IconFontView mSwitchScreenIF;
    /**
     * 底部播放开始暂停按钮
     */
    private IconFontView mStartOrPauseIF;
    /**
     * 底部时间相关layout
     */
    private ViewGroup mBottomActionLayout;
    /**
     * 底部seekBar和时间layout
     */
    private ViewGroup mBottomLayoutContainer;
    /**
     * 当前播放时间显示控件
     */
    private TextView mCurrTime;
    /**
     * 当前视频总时间显示控件
     */
    private TextView mTotalTime;
    /**
     * loading
     */
    private View mLoading;
    /**
     * 播控样式
     */
    private CTVideoPlayerModel.PlayerControlStyleEnum playerControlStyle;

    /**
     * pause icon tag value
     */
    private int pauseTag = 1;
    /**
     * play icon tag value
     */
    private int playTag = 2;
    /**
     * loading动画是否隐藏标识
     */
    private Boolean mIsHideLoading = null;

    public CTVideoPlayerSimpleView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Every later method uses these fields without null checks, so all lookups must complete here.
     * Only mSeekBar gets the change listener; mBottomSeekBar only displays progress.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.common_videoplayer_simple_layout, this, true);
        mCenterTipsLayout = findViewById(R.id.videoplayer_center_tips_layout);
        mCenterTips = findViewById(R.id.videoplayer_center_tips_tv);
        mCenterTipsBtn = findViewById(R.id.videoplayer_center_tips_btn);
        mCenterToastTv = findViewById(R.id.videoplayer_center_toast_tv);
        mVideoplayerTimeLayout = findViewById(R.id.videoplayer_time_layout);
        mSeekBar = findViewById(R.id.videoplayer_seekBar);
        mBottomSeekBar = findViewById(R.id.videoplayer_bottom_seekBar);
        mSwitchScreenIF = findViewById(R.id.videoplayer_switch_screen_if);
        //隐藏switch按钮
        mSwitchScreenIF.setVisibility(GONE);
        mCurrTime = findViewById(R.id.videoplayer_curr_time_tv);
        mTotalTime = findViewById(R.id.videoplayer_total_time_tv);
        coverScaleImageView = findViewById(R.id.videoplayer_cover_image);
        mStartOrPauseIF = findViewById(R.id.videoplayer_bottom_start_or_pause_if);
        mBottomLayoutContainer = findViewById(R.id.videoplayer_bottom_layout_container);
        mBottomActionLayout = findViewById(R.id.videoplayer_bot_action_view);
        mLoading = findViewById(R.id.videoplayer_center_loading);
        mSeekBar.setMax(MAX_PROGRESS);
        mBottomSeekBar.setMax(MAX_PROGRESS);

        mStartOrPauseIF.setOnClickListener(this);
        mCenterTipsBtn.setOnClickListener(this);

        mSeekBar.setOnSeekBarChangeListener(this);
        //隐藏title
        findViewById(R.id.videoplayer_bottom_title_layout).setVisibility(View.GONE);

    }

    /**
     * 加载loading
     */
    private void loadingShowDelay(long delayMillis) {
        // Without a network the indicator is scheduled with no delay.
        if (CTVideoPlayerNetworkManger.isNoneNetwork()) {
            delayMillis = 0;
        }
        // The state is read again when the task runs, because the player may have changed or been
        // force-paused during the delay; the indicator shows only for state 5, 1 or 2.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayer != null && !videoPlayer.isForcePauseStatus()) {
                    if (videoPlayer.getCurrentState() == 5 ||
                            videoPlayer.getCurrentState() == 1 ||
                            videoPlayer.getCurrentState() == 2) {
                        setLoadingState(true);
                    }
                }
            }
        }, delayMillis);
    }

    private void clickPauseLog() {
        if (videoPlayer == null) {
            return;
        }
        UBTLogUtil.logAction("c_platform_video_pause", videoPlayer.getLogBaseMap());
    }

    /**
     * 底部播放按钮点击事件
     */
    private void onClickPaseStartBtn() {
        if (videoPlayer == null) {
            return;
        }
        //如果界面显示了中间错误提示，则不做任何处理
        if (mCenterTipsLayout.getVisibility() == VISIBLE || videoPlayer.isStopped()) {
            return;
        }
        // The tag records which icon is showing: setPlayIcon stores playTag, so a click while
        // playTag is set pauses, and a missing tag counts as a play request.
        boolean isPause = false;
        if (null != mStartOrPauseIF.getTag() && Integer.parseInt(String.valueOf(mStartOrPauseIF.getTag())) == playTag) {
            isPause = true;
        }
        // The icon and the force-pause flag change before the player is driven, so later checks
        // and loadingShowDelay see the new force-pause value.
        if (isPause) {
            clickPauseLog();
            setPauseIcon();
            videoPlayer.setIsForcePause(true);
        } else {
            setPlayIcon();
            videoPlayer.setIsForcePause(false);
        }
        // Before playback runs, a pause only reports state 4. A play starts the player if it is
        // idle, shows loading, and re-reports the current state so the overlay catches up.
        if (videoPlayer.isIdle() || videoPlayer.isStopped() || videoPlayer.isPrepared()) {
            if (isPause) {
                videoPlayer.notifyPlayerState(4);
            } else {
                if (videoPlayer.isIdle()) {
                    videoPlayer.play();
                }
                setPlayIcon();
                setLoadingState(true);
                videoPlayer.notifyPlayerState(videoPlayer.getCurrentState());
            }
        } else if (videoPlayer.isPlaying() || videoPlayer.isBuffering()) {
            // While playing or buffering, the click pauses or restarts directly; paused or
            // completed players only react to a play.
            if (isPause) {
                videoPlayer.pause();
            } else {
                videoPlayer.restart();
            }
        } else if ((videoPlayer.isPaused() || videoPlayer.isCompleted()) && !isPause) {
            // 用户点击播放按钮
            videoPlayer.restart();
        }
    }

    /**
     * 顶部底部菜单显示时和UI适配 相关功能处理
     *
     * @param isShow true:显示顶部底部操作菜单；false:隐藏顶部底部操作菜单
     */
    private void onTopBottomMenuShowChangedCallback(boolean isShow) {
        // Shown menus mean not immersive, so the event receives the inverse of isShow.
        if (videoPlayer == null || videoPlayer.getCTVideoPlayerEvent() == null) {
            return;
        }
        videoPlayer.getCTVideoPlayerEvent().onPlayerImmersiveChanged(!isShow);
    }

    @Override
    public void resetPlayerView() {
    }

    @Override
    public void onTimerTick() {
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.checkPreload();
        // A completed player pins the bar to the full duration. States that are neither completed
        // nor playing leave the progress untouched.
        if (videoPlayer.isCompleted()) {
            // play complete, give a feedback.
            setProgress(videoPlayer.getDuration());
        } else if (videoPlayer.isMediaPlaying()) {
            setProgress(videoPlayer.getCurrentPosition());
        }
    }

    @Override
    public void showCoverImage() {

    }

    @Override
    public void hideCoverImage() {
    }

    @Override
    public void hideControls() {
        setLoadingState(false);
    }

    @Override
    public void showControls() {
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Forwards the state unchanged to onPlayStateChanged(int, boolean), with auto-hide on.
        onPlayStateChanged(playState, true);
    }

    @Override
    public void setBufferedProgress(long currentPosition, int bufferedPercent) {

    }

    @Override
    public void onPlayStateChanged(int state, boolean isAutoHide) {
        if (videoPlayer == null) {
            return;
        }
        // Every state is reported to the player, and state 3 clears the cover and loading even for
        // a player without focus; only a focused player updates the rest of the overlay.
        videoPlayer.notifyPlayerState(state);
        if (state == CTVideoPlayer.STATE_PLAYING) {
            coverScaleImageView.setVisibility(View.GONE);
            setLoadingState(false);
        }
        if (!videoPlayer.isFocusPlayer()) {
            return;
        }
        // Each state starts from hidden tips and an enabled seek bar, so only ERROR and PREPARING
        // need to change them.
        mCenterTipsLayout.setVisibility(GONE);
        mSeekBar.setEnabled(true);
        switch (state) {
            case CTVideoPlayer.STATE_ERROR:
                //根据网络情况，展示不同的错误提示
                setLoadingState(false);
                mSeekBar.setEnabled(false);
                mCenterTipsLayout.setVisibility(VISIBLE);
                // The message depends on connectivity at the moment of failure; the retry button
                // is handled in onClick.
                String errTips = CTVideoPlayerNetworkManger.isNoneNetwork() ? getResources().getString(R.string.videoplayer_no_network) : getResources().getString(R.string.videoplayer_play_erro);
                mCenterTips.setText(errTips);
                mCenterTipsBtn.setText(getResources().getString(R.string.videoplayer_retry));
                break;
            case CTVideoPlayer.STATE_BUFFERING_PLAYING:
                if (!videoPlayer.isForcePauseStatus()) {
                    // With isDelayShowLoading set, the indicator waits 500 ms so short stalls
                    // never show it; a forced pause hides it instead.
                    loadingShowDelay(videoPlayer.isDelayShowLoading ? 500 : 0);
                } else {
                    setLoadingState(false);
                }
                break;
            case CTVideoPlayer.STATE_PREPARING:
                setPlayIcon();
                mSeekBar.setEnabled(false);
                if (videoPlayer != null && !videoPlayer.isForcePauseStatus()) {
                    loadingShowDelay(500);
                } else {
                    setLoadingState(false);
                }

                break;
            case CTVideoPlayer.STATE_PAUSED:
                // Only an auto-hiding update switches to the pause icon; otherwise PAUSED leaves
                // the icon as it is.
                if (isAutoHide) {
                    setLoadingState(false);
                    setPauseIcon();
                }
                break;
            case CTVideoPlayer.STATE_PLAYING:
                // Starting the timer lets onTimerTick drive the seek bar and time labels from here
                // on.
                startTimer();
                setLoadingState(false);
                setPlayIcon();
                coverScaleImageView.setVisibility(GONE);
                break;
            case CTVideoPlayer.STATE_PREPARED:
                startTimer();
                if (videoPlayer != null && !videoPlayer.isForcePauseStatus()) {
                    loadingShowDelay(500);
                } else {
                    setLoadingState(false);
                }
                break;
            case CTVideoPlayer.STATE_COMPLETED:
                // A looping player keeps its timer and icon at this state; only a non-looping one
                // stops the timer and shows the pause icon.
                if (videoPlayer != null && videoPlayer.isNotLooping()) {
                    stopTimer();
                    setLoadingState(false);
                    setPauseIcon();
                }
                updateCoverImageWhenCompleted();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayModeChanged(int state, boolean isAutoHide) {
        // Only padding changes here: state 3 gets 50 dp on both sides and 10 dp at the bottom, any
        // other state none.
        if (state == 3) {
            mBottomActionLayout.setPadding(DeviceUtil.getPixelFromDip(50), 0, DeviceUtil.getPixelFromDip(50), DeviceUtil.getPixelFromDip(10));
        } else {
            mBottomActionLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 播放结束时，更新封面图状态
     */
    private void updateCoverImageWhenCompleted() {
        if (videoPlayer == null) {
            return;
        }
        // Acts only on a finished, non-looping video; otherwise the cover keeps its current
        // visibility.
        if (videoPlayer.isCompleted() && videoPlayer.isNotLooping()) {
            if (coverImageModeEnum == CTVideoPlayerModel.CoverImageModeEnum.SHOW_WHEN_COMPLETED_EMED_ONLY) {
                coverScaleImageView.setVisibility(VISIBLE);
            } else {
                coverScaleImageView.setVisibility(GONE);
            }
        }
    }

    @Override
    public ImageView getCoverImageView() {
        return null;
    }

    @Override
    public View getCoverImageViewContainer() {
        return null;
    }

    @Override
    public int getTimerDelay() {
        return 500;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void videoToastLog() {
        if (videoPlayer == null) {
            return;
        }
        UBTLogUtil.logAction("c_platform_video_toast", videoPlayer.getLogBaseMap());
    }

    @Override
    public void hideErrorView() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null player still shows the toast; only a player explicitly without focus
                // suppresses it.
                if (videoPlayer != null && !videoPlayer.isFocusPlayer()) {
                    return;
                }
                videoToastLog();
                mCenterToastTv.setVisibility(VISIBLE);
                // messageHandler hides the toast again 2000 ms later.
                messageHandler.sendEmptyMessageDelayed(CENTER_TOAST_WHAT, 2000);
            }
        });
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void setPageNumText(CharSequence pageNumText) {

    }

    @Override
    public void setLockState(boolean isLockModel) {

    }

    @Override
    public void setFullScreen(boolean fullScreenModel) {
    }

    @Override
    public void showTopBottomMenuIfNeed(boolean show) {

    }

    @Override
    public void setPlaybackSpeed(int speedIdx) {

    }

    @Override
    public void setGestureEnabled(boolean enabled) {

    }

    @Override
    public void dismissMenu() {

    }

    @Override
    public void resetTimer() {
    }

    @Override
    public void onClick(View v) {
        if (videoPlayer == null) {
            return;
        }
        if (v == mStartOrPauseIF) {
            onClickPaseStartBtn();
        } else if (v == mCenterTipsBtn) {
            // The tips hide at once. After 20 ms an errored player is first passed to handleError
            // with the retry tag and the stored URL, and play is called in every case.
            mCenterTipsLayout.setVisibility(GONE);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (videoPlayer.isError()) {
                        videoPlayer.handleError("fromretry", mVideoUrl);
                    }
                    videoPlayer.play();
                }
            }, 20);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (videoPlayer == null) {
            return;
        }
        // Only drags update the display here. setProgress calls arrive with fromUser false, so
        // they cannot loop back. Example: progress 50000 on a 120000 ms video gives 0.5 × 120000 =
        // 60000 ms, which refreshes bars and labels without seeking.
        if (fromUser) {
            long duration = videoPlayer.getDuration();
            // A zero or unknown duration would map every drag to 0, so the drag is ignored.
            if (duration <= 0) {
                return;
            }
            float curPosition = progress / (float) MAX_PROGRESS;
            int position = (int) (curPosition * duration);
            setProgress(position);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (videoPlayer == null) {
            return;
        }
        // Stopping the timer keeps onTimerTick from overwriting the dragged thumb. The start
        // position is kept so onStopTrackingTouch can tell the drag direction.
        stopTimer();
        markTouchStartPosition = videoPlayer.getCurrentPosition();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoPlayer == null) {
            return;
        }
        startTimer();
        // A completed player is resumed before seeking.
        if (videoPlayer.isCompleted()) {
            videoPlayer.resumePlayback();
        }
        // The product is formed in long because duration × 100000 overflows int for videos past
        // about 21.5 s. Example: 120000 × 50000 = 6000000000, divided by 100000 gives 60000 ms.
        int position = (int) ((long) videoPlayer.getDuration() * (long) seekBar.getProgress() / MAX_PROGRESS);
        // The direction log compares the start mark with the position reported after seekTo: a
        // smaller position logs a drag back, a larger one a drag forward, and an equal one logs
        // nothing.
        videoPlayer.seekTo(position);
        // seek back & seek forward
        if (markTouchStartPosition > videoPlayer.getCurrentPosition()) {
            videoPlayer.videoDragBackoffLog();
        } else if (markTouchStartPosition < videoPlayer.getCurrentPosition()) {
            videoPlayer.videoDragSpeedLog();
        }
    }

    @Override
    public void updatePlayControls(boolean isKeepCoverImage, boolean isKeepSwitcherView) {
        // Returns every control to a zero state; videoPlayer is dereferenced below without a null
        // check, so it must already be attached.
        stopTimer();
        resetPlayerView();
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mBottomSeekBar.setProgress(0);
        mBottomSeekBar.setSecondaryProgress(0);
        mCenterTipsLayout.setVisibility(GONE);
        setLoadingState(false);
        setPauseIcon();
        mCurrTime.setText(CTVideoPlayerUtil.formatTime(0L));
        mTotalTime.setText(CTVideoPlayerUtil.formatTime(0L));
        setFullScreen(videoPlayer.getCurrentIsMute());
        if (!isKeepCoverImage) {
            coverScaleImageView.setVisibility(View.VISIBLE);
        }
        if (!isKeepSwitcherView) {
            // Hiding the bottom container also reports immersive mode through
            // onTopBottomMenuShowChangedCallback.
            setNetworkTipVisible(false);
        }
    }

    @Override
    public void setLoadingState(boolean isShow) {
        if (videoPlayer == null) {
            return;
        }
        // The listener hears every show and hide request, even when the built-in view stays
        // hidden.
        if (videoPlayer.getVideoPlayerLoadingShowListener() != null) {
            if (isShow) {
                videoPlayer.getVideoPlayerLoadingShowListener().onShow();
            } else {
                videoPlayer.getVideoPlayerLoadingShowListener().onHide();
            }
        }
        // A null flag, from no setViewData call or a null model value, counts as hide. mLoading
        // therefore appears only when the model explicitly returned false and isShow is true.
        boolean isHideLoading = true;
        if (null != mIsHideLoading) {
            isHideLoading = mIsHideLoading;
        }
        mLoading.setVisibility(isHideLoading || !isShow ? GONE : VISIBLE);
    }

    @Override
    public void setPauseIcon() {
        mStartOrPauseIF.setCode("\uef63");
        // onClickPaseStartBtn reads this tag to decide what the next click does.
        mStartOrPauseIF.setTag(pauseTag);
    }

    @Override
    public void setPlayIcon() {
        mStartOrPauseIF.setCode("\uef68");
        mStartOrPauseIF.setTag(playTag);
    }

    @Override
    public void setProgress(long currPosition) {
        if (videoPlayer == null) {
            return;
        }
        // Nothing is drawn until the real-time duration is positive.
        if (videoPlayer.getDurationRealTime() <= 0) {
            return;
        }
        long duration = videoPlayer.getDuration();
        long bufferedPosition = videoPlayer.getBufferedPosition();
        int progress = 0;
        int bufferedProgress = 0;

        // Clamping keeps progress at or below MAX_PROGRESS.
        if (currPosition > duration) {
            currPosition = duration;
        }
        try {
            // Example: buffered 30000 of 120000 ms gives 30000 × 100000 / 120000 = 25000. If
            // getDuration returns 0, this long division throws ArithmeticException, which is
            // caught and leaves both values at 0.
            bufferedProgress = (int) (bufferedPosition * MAX_PROGRESS / duration);
            progress = (int) ((float) MAX_PROGRESS * currPosition / (float) duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //针对有视频时长的播控样式，走拖动播放的进度样式
        if ((playerControlStyle == CTVideoPlayerModel.PlayerControlStyleEnum.NOMAL_STYLE
                || playerControlStyle == CTVideoPlayerModel.PlayerControlStyleEnum.CONTROL_STYLE_SIMPLE)) {
            // Normal and simple styles update mSeekBar, and the no-video-time style updates
            // mBottomSeekBar. A null style, before setViewData, updates neither, though the labels
            // still change.
            mSeekBar.setSecondaryProgress(bufferedProgress);
            mSeekBar.setProgress(progress);
        }
        //针对无视频时长的播控样式，走自动播放的进度样式
        if (playerControlStyle == CTVideoPlayerModel.PlayerControlStyleEnum.NO_VIDEO_TIEM_STYLE) {
            mBottomSeekBar.setSecondaryProgress(bufferedProgress);
            mBottomSeekBar.setProgress(progress);
        }
        mCurrTime.setText(CTVideoPlayerUtil.formatTime(currPosition));
        mTotalTime.setText(CTVideoPlayerUtil.formatTime(duration));
        // updateProgress receives the clamped position.
        updateProgress(currPosition, duration, bufferedPosition);
    }

    @Override
    public void setVideoTimeLayoutOnTouchListener(OnTouchListener onTouchListener) {
        // The listener is attached to both views or to neither.
        if (onTouchListener != null && mBottomActionLayout != null && mStartOrPauseIF != null) {
            mBottomActionLayout.setOnTouchListener(onTouchListener);
            mStartOrPauseIF.setOnTouchListener(onTouchListener);
        }
    }

    @Override
    public void setViewData(CTVideoPlayerModel videoPlayModelBase) {
        // Fields are stored first because loadCoverImage and the visibility helpers below read
        // them.
        playerControlStyle = videoPlayModelBase.getPlayerControlStyle();
        mVideoUrl = videoPlayModelBase.getVideoUrl();
        mCoverImageUrl = videoPlayModelBase.getCoverImageUr();
        mIsHideSwitchScreenBtn = videoPlayModelBase.isHideSwitchScreenBtn();
        coverImageModeEnum = videoPlayModelBase.getCoverImageMode();
        mIsHideLoading = videoPlayModelBase.isHideLoading();
        // After the cover loads, the no-video-time style swaps the time layout for mBottomSeekBar
        // through setVideoTimeShow.
        loadCoverImage(mCoverImageUrl, mVideoUrl);
        //针对无视频时长的播控样式，播放前不显示底部播放时间layout
        setVideoTimeShow(!(playerControlStyle == CTVideoPlayerModel.PlayerControlStyleEnum.NO_VIDEO_TIEM_STYLE));
        setSwitchScreenIFHide(mIsHideSwitchScreenBtn);
    }

    @Override
    public void setNetworkTipVisible(boolean isVisible) {
        mBottomLayoutContainer.setVisibility(isVisible ? VISIBLE : GONE);
        onTopBottomMenuShowChangedCallback(isVisible);
    }

    /*
     * 隐藏全屏按钮
     * */
    private void setSwitchScreenIFHide(boolean isHide) {
        // The stored flag wins, so a false argument cannot reveal a button the model hid.
        if (mIsHideSwitchScreenBtn) {
            isHide = true;
        }
        mSwitchScreenIF.setVisibility(isHide ? GONE : View.VISIBLE);
        //根据是否隐藏全屏按钮，进行右下角temp位置适配
        if (isHide) {
            // When the button is hidden, the total-time label gets 12 dp of right padding;
            // otherwise it has none.
            mTotalTime.setPadding(0, 0, DeviceUtil.getPixelFromDip(12), 0);
        } else {
            mTotalTime.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 控制播放时间seekBar显示隐藏
     */
    private void setVideoTimeShow(boolean isSHow) {
        // INVISIBLE rather than GONE keeps the time layout's space. The two bars are always
        // complementary, so exactly one of them is visible.
        mVideoplayerTimeLayout.setVisibility(isSHow ? VISIBLE : INVISIBLE);
        mBottomSeekBar.setVisibility(isSHow ? INVISIBLE : VISIBLE);
    }
}
