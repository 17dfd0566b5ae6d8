/*
 * Draws and drives the on-screen controls of a video player: top and bottom menus, seek bars,
 * play/pause and volume icons, loading and error tips, cover image and business overlays. The
 * inherited videoPlayer field is the hub. Playback state arrives through onPlayStateChanged and
 * onTimerTick, and user clicks and drags go back out as videoPlayer calls and CTVideoPlayerEvent
 * callbacks. Layout depends on currentIndex, which the code treats as 1 for embedded, 2 for
 * vertical full screen and 3 for horizontal full screen, and playModeChangedView reapplies it.
 * setViewData must run before the menus are used, because it stores the styles and the auto-hide
 * interval that the visibility and countdown code reads.
 */
package ctrip.base.ui.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.utils.CtripNotchUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.ui.gallery.GalleryUserInformation;
import ctrip.base.ui.gallery.view.GalleryHeadView;
import ctrip.base.ui.gallery.view.GalleryPraiseView;
import ctrip.base.ui.gallery.view.expandtext.GalleryExpandableView;
import ctrip.base.ui.videoplayer.player.model.VideoBusinessInfo;
import ctrip.base.ui.videoplayer.player.render.VideoCoverScaleImageView;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerAudioManager;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerNetworkManger;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil;
import ctrip.base.ui.videoplayer.player.view.CTVideoPlayerSeekbarView;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Map;

/**
 * 播放器基础UI View，实现基础UI交互逻辑
 */
public class CTVideoPlayerView extends CTVideoPlayerViewController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private final String TAG = CTVideoPlayerView.class.getName();
    private Context mContext;
    private View mTopFunctionLayout, mBottomFunctionLayout, mBottomActionLayout;
    private TextView mLeftTitleTv;
    //控制栏top部分内容 ①：
    private ViewGroup mTopLayout, mTopCustomContanier;
    /**
     * Spacer view at the top of the controls; setViewOffsetHight sizes it per mode, and the
     * describe-view expand height subtracts its height.
     */
    private View mTopOffsetYHightView, mCoverImageLayout, mTopRightCustomView, mVideoIconIv,mVolumeTipsView;
    private IconFontView mTopBackBtn;
    private View mCenterReplayBtn;
    private ViewGroup mCenterCustomContanier;
    //控制栏Bottom部分内容 ②：
    private ViewGroup mBottomLayout, mBottomLayoutContainer, mBottomTitleLayout, mBottomCustomContanier;
    private ViewGroup mVideoplayerTimeLayout;
    private SeekBar mSeekBar;
    private CTVideoPlayerSeekbarView mBottomSeekBar, mBottomSingleSeekBar;
    private TextView mCurrTime, mTotalTime;
    private IconFontView mStartOrPauseIF, mSwitchScreenIF, mVolumeIF;
    private View mLoading;
    private TextView mCenterTips;
    private ViewGroup mCenterTipsLayout;
    private View mLoadingTxt;
    private TextView mCenterTipsBtn;
    private TextView mCenterToastTv, mPageNumTv;
    private GalleryExpandableView mExpandableDescribeView;
    //控制栏内自定义内容
    private String mVideoUrl, mCoverImageUrl;//视频链接、封面图url
    /**
     * mFunctionEntryText decides whether the function entry, left title and part of the bottom
     * title bar show; mDescribeText empty hides the expandable description.
     */
    private String mFunctionEntryText, mDescribeText, mEntrySchemaURL;
    private Drawable mFunctionEntryDrawable;
    /**
     * Views built by the business CTVideoPlayerCustomBaseView in setViewData; setCustomView puts
     * each into its container, or hides the container when it is null.
     */
    private View mCustomCenterView, mCustomTopView, mBottomCustomView, mCustomRightView;
    private VideoCoverScaleImageView coverImage;
    private GalleryHeadView galleryHeadView;
    private GalleryPraiseView galleryPraiseView;
    private ViewGroup mRightCustomContanier;
    private boolean mIsHideSwitchScreenBtn;
    private CTVideoPlayerModel.FuncEntryStyleEnum funcEntryStyleEnum;
    private CTVideoPlayerModel.PlayerControlStyleEnum playerControlStyle;
    private CTVideoPlayerModel.PlayerControlStyleInEmbedEnum playerControlStyleInEmbed;
    private CTVideoPlayerModel.CoverImageModeEnum coverImageModeEnum;
    //业务层内容和状态存储model
    private VideoBusinessInfo videoBusinessInfo;

    /**
     * Style handed to the expandable description view together with the text and the available
     * width.
     */
    private CTVideoPlayerModel.DescribeStyleEnum mDescribeStyle;
    /**
     * Keeps its last value when setViewData supplies no VideoBusinessInfo, so the loading caption
     * stays as it was.
     */
    private boolean mShowLoadingTxt;
    /**
     * Stays 0 unless the notch check reports a result; it is passed on as the left padding for
     * landscape mode.
     */
    private int safeInsetTop;//安全区域距离顶部高度（刘海屏）

    private static final long DEFAULT_AUTOHIDDENTIMEINTERVAL = 5000;
    /**
     * Floor for the auto-hide delay: any configured value of 3 seconds or less is raised to this.
     */
    private static final long MIN_AUTOHIDDENTIMEINTERVAL = 3000; // 隐藏操作UI的最短时间
    /**
     * Milliseconds before the top and bottom menus hide on their own; it is 0 until setViewData
     * runs transAutoHiddenTimeInterval.
     */
    private long mAutoHiddenTimeInterval;

    /**
     * All three seek bars use a 0..100 scale, so positions are shown as whole percentages of the
     * duration.
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * Countdown that hides the menus; resetPlayerView cancels and clears it, and resetTimer builds
     * a fresh one each time.
     */
    private CountDownTimer mDismissTopBottomCountDownTimer;
    /**
     * hasLogedShowVolumn makes the volume-show trace fire at most once per view;
     * mIsShowOperationMenuFirstIn decides whether onVisibilityHidden shows the menus.
     */
    private boolean mIsHideMuteBtnInEmbed, mIsShowOperationMenuFirstIn, hasLogedShowVolumn;

    private int mTopOffsetY = 0;//嵌入窗口模式下顶部偏移高度
    private boolean isOffsetStatusBarInFullScreen = false;
    /**
     * Mirrors the last call to setNetworkTipVisible; onClick reads it to toggle the menus on a tap
     * on the player.
     */
    private boolean topBottomVisible;//头部、底部menu栏是否显示
    /**
     * null counts as false, so loading shows unless setViewData explicitly asked to hide it.
     */
    private Boolean mIsHideLoading = null;
    /**
     * Set by setLockState; while true, showTopBottomMenuIfNeed keeps the menus hidden in an
     * embedded window and the mute tip is suppressed in embed mode.
     */
    private Boolean isForceHideMenuInEmbed = false;
    private boolean isShowProgressInEmbed = false;//嵌入窗口模式下是否显示单独的进度条
    private boolean showCloseIconIfVertical;
    /**
     * Stored as the play/pause icon tag so onClickPaseStartBtn can tell which icon is shown:
     * setPlayIcon stores playTag, so a click while that tag is set means pause.
     */
    private int pauseTag = 1, playTag = 2;//暂停播放按钮状态
    /**
     * Playback position when a seek-bar drag starts; onStopTrackingTouch compares it to the new
     * position to log a backward or forward drag.
     */
    private long markTouchStartPosition = 0;//用户滑动前状态，播放的位置
    /**
     * Created once and shared, so every view passed to whenTouchCancelTimer gets the same listener
     * instance.
     */
    private View.OnTouchListener onTouchListener = null;

    /**
     * Logs a tap on the function entry; it returns early with no player because the base log map
     * comes from videoPlayer.
     */
    private void clickBottomActionLog() {
        if (videoPlayer == null) return;

        Map<String, Object> logMap = videoPlayer.getLogBaseMap();
        logMap.put("buttonaction", "diy");
        UBTLogUtil.logAction("c_platform_video_buttonaction", logMap);
    }

    /**
     * Only in embedded mode with ONLY_PROGRESS_STYLE is the bottom container hidden; the
     * standalone seek bar additionally needs isShowProgressInEmbed, which setGestureEnabled sets,
     * so both can end up hidden at once.
     */
    private void changeProgressShowInEmbedView() {
        //该场景，当唯一显示progress时，隐藏bottom中除progress外的所有view
        if (playerControlStyleInEmbed == CTVideoPlayerModel.PlayerControlStyleInEmbedEnum.ONLY_PROGRESS_STYLE && currentIndex == 1) {
            mBottomLayoutContainer.setVisibility(View.GONE);
        } else {
            mBottomLayoutContainer.setVisibility(View.VISIBLE);
        }

        if (currentIndex == 1 && isShowProgressInEmbed && playerControlStyleInEmbed == CTVideoPlayerModel.PlayerControlStyleInEmbedEnum.ONLY_PROGRESS_STYLE) {
            mBottomSingleSeekBar.setVisibility(View.VISIBLE);
        } else {
            mBottomSingleSeekBar.setVisibility(View.GONE);
        }
    }

    private void clickCloseLog() {
        if (videoPlayer == null) return;

        Map<String, Object> logMap = videoPlayer.getLogBaseMap();
        UBTLogUtil.logAction("c_platform_video_close", logMap);
    }

    private void clickPauseLog() {
        if (videoPlayer == null) return;

        Map<String, Object> logMap = videoPlayer.getLogBaseMap();
        UBTLogUtil.logAction("c_platform_video_pause", logMap);
    }

    /**
     * Forwards the user's play/pause choice to the business event listener, if both the player and
     * its listener exist.
     */
    private void clickPauseStartCallback(boolean isStart) {
        if (this.videoPlayer != null && this.videoPlayer.getCTVideoPlayerEvent() != null) {
            this.videoPlayer.getCTVideoPlayerEvent().onVideoPlayerPlayOrPauseClick(isStart);
        }
    }

    /**
     * Sends two logs: a generic action with "voice", then a volume click carrying the system mute
     * state and the player's mute state before the toggle in onClick, with video1 and video2 as
     * opposite 0/1 flags.
     */
    private void clickVoiceLog() {
        if (videoPlayer == null) return;

        Map<String, Object> clickMap = videoPlayer.getLogBaseMap();
        clickMap.put("action", "voice");
        UBTLogUtil.logAction("c_platform_video_action", clickMap);

        Map<String, Object> logMap = videoPlayer.getLogBaseMap();
        logMap.put("equipment", CTVideoPlayerAudioManager.isSystemMute() ? 0 : 1);
        boolean isMuteOpen = videoPlayer.getCurrentIsMute();
        logMap.put("video1", isMuteOpen ? 0 : 1);
        logMap.put("video2", isMuteOpen ? 1 : 0);
        UBTLogUtil.logAction("c_platform_video_volumn_click", logMap);
    }

    /**
     * 初始化布局、控件及点击监听
     */
    private void init() {
        // The notch check runs before inflation and relies on mContext, which the constructor
        // assigns before calling init.
        videoCheckNotchScreen();

        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // findViewById below finds them directly.
        LayoutInflater.from(this.mContext).inflate(R.layout.common_videoplayer_layout, (ViewGroup) this, true);
        mTopOffsetYHightView = findViewById(R.id.videoplayer_topoffsety_hight_view);
        galleryHeadView = findViewById(R.id.videoplayer_top_gallery_head_layout);
        galleryPraiseView = findViewById(R.id.videoplayer_gallery_praiseview);
        mCenterReplayBtn = findViewById(R.id.videoplayer_center_replay_if);
        coverScaleImageView = coverImage = findViewById(R.id.videoplayer_cover_image);
        mCoverImageLayout = findViewById(R.id.videoplayer_cover_image_layout);
        mTopRightCustomView = findViewById(R.id.videoplayer_top_right_custom_view);
        mStartOrPauseIF = findViewById(R.id.videoplayer_bottom_start_or_pause_if);
        mTopBackBtn = findViewById(R.id.videoplayer_top_back_if);
        mTopLayout = findViewById(R.id.videoplayer_top_layout);
        mBottomLayout = findViewById(R.id.videoplayer_bottom_layout);
        mBottomLayoutContainer = findViewById(R.id.videoplayer_bottom_layout_container);
        mBottomTitleLayout = findViewById(R.id.videoplayer_bottom_title_layout);
        mVideoplayerTimeLayout = findViewById(R.id.videoplayer_time_layout);
        mSeekBar = findViewById(R.id.videoplayer_seekBar);
        mBottomSeekBar = findViewById(R.id.videoplayer_bottom_seekBar);
        mBottomSingleSeekBar = findViewById(R.id.videoplayer_bottom_single_seekBar);
        mSwitchScreenIF = findViewById(R.id.videoplayer_switch_screen_if);
        mCurrTime = findViewById(R.id.videoplayer_curr_time_tv);
        mTotalTime = findViewById(R.id.videoplayer_total_time_tv);
        mLoading = findViewById(R.id.videoplayer_center_loading);
        mLoadingTxt = findViewById(R.id.videoplayer_center_loading_txt);
        mCenterTipsLayout = findViewById(R.id.videoplayer_center_tips_layout);
        mCenterTips = findViewById(R.id.videoplayer_center_tips_tv);
        mCenterTipsBtn = findViewById(R.id.videoplayer_center_tips_btn);
        mVolumeIF = findViewById(R.id.videoplayer_volume_if);
        mCenterToastTv = findViewById(R.id.videoplayer_center_toast_tv);
        mExpandableDescribeView = findViewById(R.id.videoplayer_describe_tv);
        mTopFunctionLayout = findViewById(R.id.videoplayer_top_function_layout);
        mBottomFunctionLayout = findViewById(R.id.videoplayer_bottom_function_layout);
        mLeftTitleTv = findViewById(R.id.videoplayer_left_title_tv);
        mPageNumTv = findViewById(R.id.videoplayer_bottom_page_num_tv);
        // Page number stays hidden until its tag is set; showCustomView uses a null tag as the
        // signal to keep it hidden.
        mPageNumTv.setVisibility(View.GONE);

        mTopCustomContanier = findViewById(R.id.videoplayer_top_custom_contanier);
        mCenterCustomContanier = findViewById(R.id.videoplayer_center_custom_contanier);
        mRightCustomContanier = findViewById(R.id.videoplayer_right_custom_contanier);
        mBottomCustomContanier = findViewById(R.id.videoplayer_bottom_custom_layout);
        mBottomActionLayout = findViewById(R.id.videoplayer_bot_action_view);
        mVideoIconIv = findViewById(R.id.videoplayer_center_video_icon);
        mVolumeTipsView = findViewById(R.id.videoplayer_volume_tips_view);
        mTopBackBtn.setOnClickListener(this);
        mStartOrPauseIF.setOnClickListener(this);
        mSwitchScreenIF.setOnClickListener(this);
        mCenterReplayBtn.setOnClickListener(this);
        mCenterTipsBtn.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mVolumeIF.setOnClickListener(this);
        mTopFunctionLayout.setOnClickListener(this);
        mBottomFunctionLayout.setOnClickListener(this);
        mLeftTitleTv.setOnClickListener(this);
        mTopRightCustomView.setOnClickListener(this);
        // Clicks on the player surface itself reach onClick as view == this and toggle the menus.
        this.setOnClickListener(this);
        mVolumeTipsView.setVisibility(GONE);

        // The bottom seek bars only display progress; only mSeekBar reports drags through this
        // class's listener.
        mBottomSeekBar.setCanMove(false);//不能拖动滑动,只有点击
        mBottomSingleSeekBar.setCanMove(false);//不能拖动滑动,只有点击
        mBottomSingleSeekBar.setVisibility(View.GONE);
        mVideoIconIv.setVisibility(View.GONE);

        // Touching the bottom action area pauses the auto-hide countdown, so the menus stay up
        // while the user interacts with it.
        whenTouchCancelTimer(mBottomActionLayout);

        // All bars share MAX_PROGRESS so the same percentage from setProgress fits each of them.
        mSeekBar.setMax(MAX_PROGRESS);
        mBottomSeekBar.setMax(MAX_PROGRESS);
        mBottomSingleSeekBar.setMax(MAX_PROGRESS);

        initExpandableDescribeViewListener();
    }

    private void initExpandableDescribeViewListener() {
        mExpandableDescribeView.setOnExpandViewListener(new GalleryExpandableView.OnExpandViewListener() {
            @Override
            public void onClickExpand() {
                // Reserves 15dp when there is no function entry text and 50dp when there is, for
                // the space that entry takes below the text.
                int functionHeight = TextUtils.isEmpty(mFunctionEntryText) ? DeviceUtil.getPixelFromDip(15) : DeviceUtil.getPixelFromDip(50);
                // Expand height is the view height minus the top spacer, the bottom safe gap, both
                // menu bar heights, the function allowance and 20dp; e.g. 2000 - 100 - 30 - 150 -
                // 130 - 150 - 60 = 1380 px.
                int expandHeight = getHeight() - mTopOffsetYHightView.getHeight() - findViewById(R.id.videoplayer_bottom_safe_height_1).getHeight() - getResources().getDimensionPixelOffset(R.dimen.videoplayer_bottom_menu_height) - getResources().getDimensionPixelOffset(R.dimen.videoplayer_top_menu_height) - functionHeight - DeviceUtil.getPixelFromDip(20);
                // A visible praise view takes its own height plus 15dp more; continuing the
                // example with a 200 px praise view and 45 px gap gives 1380 - 245 = 1135 px.
                if (galleryPraiseView.getHeight() > 0) {
                    expandHeight = expandHeight - galleryPraiseView.getHeight() - DeviceUtil.getPixelFromDip(15);
                }
                mExpandableDescribeView.expandText(expandHeight);
            }

            @Override
            public void onShadowShowingChange(boolean isShow) {
            }
        });
    }

    //延迟后根据播放状态显示或隐藏loading
    private void loadingShowDelay(long time) {
        // With no network the delay is dropped to 0, so the error state shows without waiting.
        if (CTVideoPlayerNetworkManger.isNoneNetwork()) {
            time = 0;// 无网络时立即执行
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayer == null) return;

                // States 5, 1 and 2 are the same values for which onPlayStateChanged schedules this
                // check; the loader shows only if the player is still in one of them when the
                // delay ends.
                if (videoPlayer.getCurrentState() == 5 ||
                        videoPlayer.getCurrentState() == 1 || videoPlayer.getCurrentState() == 2) {
                    setLoadingState(true);
                } else {
                    setLoadingState(false);
                }
            }
        }, time);
    }

    /**
     * Returns true when the back press is consumed here and false to let the host handle it; the
     * full-screen-embed branch is checked first, then immersion, then landscape.
     */
    private boolean onBackBtnPress() {
        if (videoPlayer == null) return false;

        if (videoPlayer.isIsFullScreenEmbed()) {
            boolean isBreakBackPress = true;
            // Horizontal mode asks the business to go back to vertical, and vertical mode logs a
            // close and reports the embed back click; in any other mode the press is not consumed.
            if (currentIndex == 3) {
                if (this.videoPlayer != null && this.videoPlayer.getCTVideoPlayerEvent() != null) {
                    this.videoPlayer.getCTVideoPlayerEvent().onClickToVerticalScreen();
                }
            } else if (currentIndex == 2) {
                if (this.videoPlayer != null && this.videoPlayer.getCTVideoPlayerEvent() != null) {
                    this.clickCloseLog();
                    this.videoPlayer.getCTVideoPlayerEvent().onEmbedWindowBackBtnClick();
                }
            } else {
                isBreakBackPress = false;
            }

            // Without rotate support the business callback alone decides, and its consumed flag is
            // returned as is.
            if (!this.videoPlayer.isSupportRotateFullScreenEmbed()) {
                return isBreakBackPress;
            }

            // With rotate support the view leaves landscape itself from horizontal mode; every
            // other mode returns false, even after the callbacks above ran.
            if (this.currentIndex == 3) {
                this.videoPlayer.exitLandscape();
                return true;
            } else {
                return false;
            }
        }

        if (videoPlayer.isImmersion()) {
            videoPlayer.exitImmersion();
            return true;
        }

        if (videoPlayer.isLandscape()) {
            videoPlayer.exitLandscape();
            return true;
        }

        return false;
    }

    private void onClickPaseStartBtn() {
        if (this.videoPlayer == null) return;

        // Ignored while the error/retry tip is up or the player blocks pause/start, so the icon
        // and the player state stay in step.
        if (mCenterTipsLayout.getVisibility() == View.VISIBLE || this.videoPlayer.isPauseStartBlocked()) {
            return;
        }

        // Reads the tag that setPlayIcon or setPauseIcon stored; a missing tag counts as not
        // playing, so the click starts playback.
        boolean isPausePlayer = mStartOrPauseIF.getTag() != null && Integer.parseInt(String.valueOf(mStartOrPauseIF.getTag())) == playTag;
        if (isPausePlayer) {
            clickPauseLog();
            // The icon, the business callback and the force-pause flag are flipped before the
            // player is acted on, so the state checks below see the new force-pause value.
            setPauseIcon();
            clickPauseStartCallback(false);
            videoPlayer.setIsForcePause(true);
        } else {
            setPlayIcon();
            clickPauseStartCallback(true);
            videoPlayer.setIsForcePause(false);
        }

        // When the player is idle, blocked or only prepared, a pause just reports state 4; a start
        // calls play() if idle, shows loading and the play icon and restarts the auto-hide
        // countdown.
        if (videoPlayer.isIdle() || videoPlayer.isPauseStartBlocked() || videoPlayer.isPrepared()) {
            if (isPausePlayer) {
                videoPlayer.notifyPlayerState(4);
            } else {
                if (videoPlayer.isIdle()) videoPlayer.play();
                setPlayIcon();
                mLoading.setVisibility(View.VISIBLE);
                resetTimer();
                videoPlayer.notifyPlayerState(videoPlayer.getCurrentState());
            }

        } else if (videoPlayer.isPlaying() || videoPlayer.isBuffering()) {
            if (isPausePlayer) {
                videoPlayer.pause();
            } else {
                videoPlayer.restart();
            }

        } else if (videoPlayer.isPaused() || videoPlayer.isCompleted()) {
            if (!isPausePlayer) {
                videoPlayer.restart();
            }
        }
    }

    /**
     * Business listeners get the opposite value: immersive is true when the menus are hidden.
     */
    private void onTopBottomMenuShowChangedCallback(boolean isShowTopBottom) {
        if (this.videoPlayer != null && this.videoPlayer.getCTVideoPlayerEvent() != null) {
            this.videoPlayer.getCTVideoPlayerEvent().onPlayerImmersiveChanged(!isShowTopBottom);
        }
    }

    /**
     * currentIndex is set first because every helper below reads it; the icon glyph and
     * switch-button visibility then follow the mode, with the button hidden in vertical mode when
     * isSwitchScreenAllowed is false.
     */
    private void playModeChangedView(int mode, boolean fullScreenAnim) {
        if (this.videoPlayer == null) return;

        this.currentIndex = mode;
        if (mode == 1) {
            mSwitchScreenIF.setCode("\ued97");
            if (videoPlayer != null && !videoPlayer.isSwitchScreenAllowed) {
                setSwitchScreenIFHide(false);
            }
        } else if (mode == 2) {
            mSwitchScreenIF.setCode("\ueda1");
            if (videoPlayer != null && !videoPlayer.isSwitchScreenAllowed) {
                setSwitchScreenIFHide(true);
            }
        } else if (mode == 3) {
            mSwitchScreenIF.setCode("\ueda2");
        }

        // The remaining calls recompute mute, custom views, volume button, embed progress,
        // margins, top spacer, cover image, landscape padding, user info and bottom gaps, in that
        // order.
        this.setMuteWhenPlayModeChanged(mode);
        showCustomView(fullScreenAnim);
        showVolumeBtn();
        changeProgressShowInEmbedView();
        this.updateMagin();
        setViewOffsetHight();
        updateCoverImageWhenCompleted();
        updateLeftPadding();
        setUserInformation(videoBusinessInfo != null ? videoBusinessInfo.userInformation : null);
        bottomSafeHeightChange();
    }

    private void bottomSafeHeightChange() {
        // Embedded mode gets no bottom gap; both full-screen modes keep 10dp under the praise and
        // text areas.
        int bottomSafeHeight = currentIndex == 1 ? 0 : DeviceUtil.getPixelFromDip(10);
        //点赞区域、文字内容区域 都和底部留有10的间隙
        View safeHeight1 = findViewById(R.id.videoplayer_bottom_safe_height_1);
        View safeHeight2 = findViewById(R.id.videoplayer_bottom_safe_height_2);
        ViewGroup.LayoutParams layoutParams1 = safeHeight1.getLayoutParams();
        layoutParams1.height = bottomSafeHeight;
        safeHeight1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = safeHeight2.getLayoutParams();
        layoutParams2.height = bottomSafeHeight;
        safeHeight2.setLayoutParams(layoutParams2);
    }

    /**
     * Copies business flags into view state; the page number tag set here is what showCustomView
     * and setPageNumText use to decide page number visibility.
     */
    private void setBusinessUI() {
        //页码显示
        if (videoBusinessInfo != null && videoBusinessInfo.showPageNumTxt) {
            mPageNumTv.setTag("mPageNumTv");
        } else {
            mPageNumTv.setTag(null);
        }
        //播放loading文字
        if (videoBusinessInfo != null) {
            mShowLoadingTxt = videoBusinessInfo.showLoadingTxt;
        }
        mLoadingTxt.setVisibility(mShowLoadingTxt ? View.VISIBLE : View.GONE);
        if (videoBusinessInfo != null) {
            showCloseIconIfVertical = videoBusinessInfo.showCloseIconIfVertical;
        }
    }

    /**
     * Fills the same entry text and icon into the top entry, bottom entry and left title, so only
     * the visibility set in showCustomView decides which one appears.
     */
    private void setCustomText() {
        TextView bottomFuncTv = (TextView) mBottomFunctionLayout.findViewById(R.id.videoplayer_function_tv);
        TextView topFuncTv = (TextView) mTopFunctionLayout.findViewById(R.id.videoplayer_function_tv);
        ImageView bottomFuncIconIv = (ImageView) mBottomFunctionLayout.findViewById(R.id.videoplayer_function_icon_iv);
        ImageView topFuncIconIv = (ImageView) mTopFunctionLayout.findViewById(R.id.videoplayer_function_icon_iv);
        if (mFunctionEntryDrawable != null) {
            bottomFuncIconIv.setImageDrawable(mFunctionEntryDrawable);
            topFuncIconIv.setImageDrawable(mFunctionEntryDrawable);
            bottomFuncIconIv.setVisibility(View.VISIBLE);
            topFuncIconIv.setVisibility(View.VISIBLE);
        } else {
            bottomFuncIconIv.setVisibility(View.GONE);
            topFuncIconIv.setVisibility(View.GONE);
        }

        bottomFuncTv.setText(mFunctionEntryText);
        topFuncTv.setText(mFunctionEntryText);
        mLeftTitleTv.setText(mFunctionEntryText);

        // The arrow is added to the left title only when there is text, a schema URL and LEFT
        // style; it is never removed here once set.
        if (StringUtil.isNotEmpty(mFunctionEntryText) && StringUtil.isNotEmpty(mEntrySchemaURL) && funcEntryStyleEnum == CTVideoPlayerModel.FuncEntryStyleEnum.LEFT) {
            Drawable rightDr = getResources().getDrawable(R.drawable.common_video_player_tv_white_arrow);
            rightDr.setBounds(0, 0, DeviceUtil.getPixelFromDip(4.5f), DeviceUtil.getPixelFromDip(7));
            mLeftTitleTv.setCompoundDrawablePadding(DeviceUtil.getPixelFromDip(5));
            mLeftTitleTv.setCompoundDrawables(null, null, rightDr, null);
        }
    }

    /**
     * Each container is emptied before adding its custom view, so a repeated setViewData replaces
     * the view rather than stacking a second copy.
     */
    private void setCustomView() {
        if (mCustomTopView != null) {
            mTopCustomContanier.removeAllViews();
            mTopCustomContanier.addView(mCustomTopView);
            mTopCustomContanier.setVisibility(View.VISIBLE);
        } else {
            mTopCustomContanier.setVisibility(View.GONE);
        }

        if (mCustomCenterView != null) {
            mCenterCustomContanier.removeAllViews();
            mCenterCustomContanier.addView(mCustomCenterView);
            mCenterCustomContanier.setVisibility(View.VISIBLE);
        } else {
            mCenterCustomContanier.setVisibility(View.GONE);
        }

        if (mCustomRightView != null) {
            mRightCustomContanier.removeAllViews();
            mRightCustomContanier.addView(mCustomRightView);
            mRightCustomContanier.setVisibility(View.VISIBLE);
        } else {
            mRightCustomContanier.setVisibility(View.GONE);
        }

        // The bottom custom view's visibility is toggled on its parent layout rather than on the
        // container itself.
        if (mBottomCustomView != null) {
            mBottomCustomContanier.removeAllViews();
            findViewById(R.id.videoplayer_bottom_custom_layout_parent).setVisibility(View.VISIBLE);
            mBottomCustomContanier.addView(mBottomCustomView);
        } else {
            findViewById(R.id.videoplayer_bottom_custom_layout_parent).setVisibility(View.GONE);
        }
    }

    /**
     * The mute button is hidden when mIsHideMuteBtnInEmbed is set and the player is embedded or in
     * full-screen embed.
     */
    private void setMuteWhenPlayModeChanged(int mode) {
        if (this.videoPlayer == null) return;

        boolean isHideMuteBtn = mIsHideMuteBtnInEmbed && (currentIndex == 1 || this.videoPlayer.isIsFullScreenEmbed());
        mVolumeIF.setVisibility(isHideMuteBtn ? View.GONE : View.VISIBLE);
        if (!isHideMuteBtn) {
            showVolumnLog();
        }
        // Unless the player opts out of unified mute, an embedded player with a hidden mute button
        // is forced mute; otherwise it follows the global mute setting.
        if (!videoPlayer.isNoUnifiedMute()) {
            if (mode == 1 && isHideMuteBtn) {
                this.videoPlayer.setMute(true, false);
            } else {
                this.videoPlayer.setMute(this.videoPlayer.isGlobalMute(), false);
            }
        }

        // Rechecks whether the one-time mute tip should appear after mute may have changed.
        showErrorView();
    }

    /**
     * mIsHideSwitchScreenBtn overrides the request, so a configured hidden button never comes
     * back.
     */
    private void setSwitchScreenIFHide(boolean isGone) {
        if (mIsHideSwitchScreenBtn) {
            isGone = true;
        }

        mSwitchScreenIF.setVisibility(isGone ? View.GONE : View.VISIBLE);
        if (isGone) {
            // With the switch button gone, the total time gets 12dp right padding so it does not
            // sit against the edge.
            mTotalTime.setPadding(0, 0, DeviceUtil.getPixelFromDip(12), 0);
        } else {
            mTotalTime.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Showing the menus restarts the auto-hide countdown only while the video is running; when
     * paused, force-paused or completed they stay until tapped. Hiding cancels the countdown.
     */
    private void setTopBottomVisibleAndTimer(boolean isVisible) {
        if (videoPlayer == null) return;

        showTopBottomMenuIfNeed(isVisible);
        if (isVisible) {
            if (!videoPlayer.isPaused() && !videoPlayer.isForcePauseStatus() && !videoPlayer.isCompleted()) {
                resetTimer();
            }
        } else {
            resetPlayerView();
        }
    }

    /**
     * The time row and the compact bottom seek bar take turns; INVISIBLE keeps the hidden one's
     * space in the layout.
     */
    private void setVideoTimeShow(boolean isShow) {
        mVideoplayerTimeLayout.setVisibility(isShow ? VISIBLE : INVISIBLE);
        mBottomSeekBar.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
    }

    private void setViewOffsetHight() {
        // Embedded mode uses the caller's mTopOffsetY; full screen uses the status bar height when
        // asked to offset for it, otherwise 5dp.
        int h = currentIndex == 1 ? mTopOffsetY : (isOffsetStatusBarInFullScreen ? DeviceUtil.getStatusBarHeight(FoundationContextHolder.getApplication()) : DeviceUtil.getPixelFromDip(5));
        ViewGroup.LayoutParams hightParam = mTopOffsetYHightView.getLayoutParams();
        hightParam.height = h;
        mTopOffsetYHightView.setLayoutParams(hightParam);
    }

    private void showCustomView(boolean fullScreenAnim) {
        if (videoPlayer == null) return;

        // Modes are named here: 3 is horizontal full screen, 2 is vertical full screen, and
        // anything other than 1 is full screen.
        boolean isHorizontalFullScreenMode = currentIndex == 3;
        boolean isVerticalFullScreenMode = currentIndex == 2;
        boolean isFullScreen = currentIndex != 1;
        if (isFullScreen) {
            mTopBackBtn.setVisibility(View.VISIBLE);
            // The back button glyph changes in vertical full screen when the business asked for a
            // close icon.
            if (showCloseIconIfVertical && isVerticalFullScreenMode) {
                mTopBackBtn.setCode("\ue940");
            } else {
                mTopBackBtn.setCode("\ue943");
            }
            mTopCustomContanier.setVisibility(mCustomTopView != null ? View.VISIBLE : View.GONE);
            mRightCustomContanier.setVisibility(mCustomRightView != null ? View.VISIBLE : View.GONE);
            mCenterCustomContanier.setVisibility(mCustomCenterView != null ? View.VISIBLE : View.GONE);
            mBottomCustomContanier.setVisibility(mBottomCustomContanier != null ? View.VISIBLE : View.GONE);

            // CENTER-style entries sit at the top in horizontal mode and at the bottom in vertical
            // mode; LEFT-style entries use the left title instead.
            boolean isShowFunction = StringUtil.isNotEmpty(mFunctionEntryText) && funcEntryStyleEnum == CTVideoPlayerModel.FuncEntryStyleEnum.CENTER;
            if (isHorizontalFullScreenMode) {
                mTopFunctionLayout.setVisibility(isShowFunction ? View.VISIBLE : View.GONE);
                mBottomFunctionLayout.setVisibility(View.GONE);
            } else {
                mBottomFunctionLayout.setVisibility(isShowFunction ? View.VISIBLE : View.GONE);
                mTopFunctionLayout.setVisibility(View.GONE);
            }
            if (StringUtil.isNotEmpty(mFunctionEntryText) && funcEntryStyleEnum == CTVideoPlayerModel.FuncEntryStyleEnum.LEFT) {
                mLeftTitleTv.setVisibility(View.VISIBLE);
            } else {
                mLeftTitleTv.setVisibility(View.GONE);
            }

            // The function part of the title bar counts as hidden when there is no text or when a
            // CENTER entry was moved to the top in horizontal mode.
            boolean isHideFunctionAndPageNum = StringUtil.isEmpty(mFunctionEntryText) || (isHorizontalFullScreenMode && funcEntryStyleEnum == CTVideoPlayerModel.FuncEntryStyleEnum.CENTER);
            boolean isHidePageNumTv = mPageNumTv.getTag() == null;
            // The bottom title bar is hidden only when the function part, the description and the
            // page number are all absent.
            if ((isHideFunctionAndPageNum) && StringUtil.isEmpty(mDescribeText) && isHidePageNumTv) {
                mBottomTitleLayout.setVisibility(View.GONE);
            } else {
                mBottomTitleLayout.setVisibility(View.VISIBLE);
                // Reached when only the page number remains, which gets the drawable background;
                // any function entry or description gets the 54% black color instead.
                if (StringUtil.isEmpty(mDescribeText) && isHideFunctionAndPageNum) {
                    mBottomTitleLayout.setBackground(getResources().getDrawable(R.drawable.common_videoplayer_bottom_mune_bg));
                } else {
                    mBottomTitleLayout.setBackgroundColor(getResources().getColor(R.color.cc_black_alp_54));
                }
            }
            mPageNumTv.setVisibility(isHidePageNumTv ? View.GONE : View.VISIBLE);

        } else {
            mTopFunctionLayout.setVisibility(View.GONE);
            mTopCustomContanier.setVisibility(View.GONE);
            mRightCustomContanier.setVisibility(View.GONE);
            mCenterCustomContanier.setVisibility(View.GONE);
            mBottomCustomContanier.setVisibility(View.GONE);
            mBottomFunctionLayout.setVisibility(View.GONE);
            mLeftTitleTv.setVisibility(View.GONE);
            mBottomTitleLayout.setVisibility(View.GONE);
            mTopBackBtn.setVisibility(View.GONE);
        }
        showDescribeView(fullScreenAnim);
    }

    /**
     * Runs after a delay of 300ms after a full-screen animation and 20ms otherwise, so getWidth()
     * returns the size after the layout change.
     */
    private void showDescribeView(boolean fullScreenAnim) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getResources() == null) {
                    return;
                }

                // Embedded mode or empty text hides the description; otherwise its width is the
                // view width less twice the side margin.
                if (currentIndex == 1 || TextUtils.isEmpty(mDescribeText)) {
                    mExpandableDescribeView.setVisibility(View.GONE);
                    return;
                }

                if (currentIndex == 2 || currentIndex == 3) {
                    mExpandableDescribeView.setVisibility(View.VISIBLE);
                    int margin = getResources().getDimensionPixelOffset(R.dimen.common_describe_margin);
                    int width = getWidth() - margin * 2;
                    mExpandableDescribeView.setParam(mDescribeStyle, mDescribeText, width);
                }
            }
        }, fullScreenAnim ? 300 : 20);
    }

    /**
     * Enables or disables the draggable bar and keeps the thumb offset at zero in either case.
     */
    private void showSliderIcon(boolean isCanSlider) {
        if (isCanSlider) {
            mSeekBar.setEnabled(true);
        } else {
            mSeekBar.setEnabled(false);
        }
        mSeekBar.setThumbOffset(0);
    }

    /**
     * Same hide condition as setMuteWhenPlayModeChanged, applied without changing mute.
     */
    private void showVolumeBtn() {
        if (this.videoPlayer == null) return;

        boolean isHide = mIsHideMuteBtnInEmbed && (currentIndex == 1 || this.videoPlayer.isIsFullScreenEmbed());
        mVolumeIF.setVisibility(isHide ? View.GONE : View.VISIBLE);
        if (!isHide) {
            showVolumnLog();
        }
    }

    /**
     * Trace fires at most once per view, with system mute and player mute as 0/1 flags where 1
     * means sound on.
     */
    private void showVolumnLog() {
        if (!hasLogedShowVolumn && this.videoPlayer != null) {
            hasLogedShowVolumn = true;
            Map<String, Object> logMap = videoPlayer.getLogBaseMap();
            logMap.put("equipment", CTVideoPlayerAudioManager.isSystemMute() ? 0 : 1);
            boolean isMute = videoPlayer.getCurrentIsMute();
            logMap.put("video1", isMute ? 0 : 1);
            UBTLogUtil.logTrace("c_platform_video_volumn_show", logMap);
        }
    }

    /**
     * Converts seconds to milliseconds with a 3000ms floor: null or NaN gives 5000, 2.5 gives 2500
     * then 3000, 8 gives 8000.
     */
    private void transAutoHiddenTimeInterval(Double autoHiddenTimeInterval) {
        try {
            if (autoHiddenTimeInterval == null || autoHiddenTimeInterval.isNaN()) {
                mAutoHiddenTimeInterval = DEFAULT_AUTOHIDDENTIMEINTERVAL;
            } else {
                long tempInterval = (long) (autoHiddenTimeInterval * 1000);
                if (tempInterval <= MIN_AUTOHIDDENTIMEINTERVAL) {
                    mAutoHiddenTimeInterval = MIN_AUTOHIDDENTIMEINTERVAL;
                } else {
                    mAutoHiddenTimeInterval = tempInterval;
                }
            }
        } catch (Exception e) {
            mAutoHiddenTimeInterval = DEFAULT_AUTOHIDDENTIMEINTERVAL;
        }
    }

    /**
     * Acts only when playback has completed; the cover is shown again only in embedded mode with
     * SHOW_WHEN_COMPLETED_EMED_ONLY.
     */
    private void updateCoverImageWhenCompleted() {
        if (videoPlayer == null) return;

        if (videoPlayer.isCompleted()) {
            if (currentIndex == 1 && coverImageModeEnum == CTVideoPlayerModel.CoverImageModeEnum.SHOW_WHEN_COMPLETED_EMED_ONLY) {
                coverImage.setVisibility(VISIBLE);
            } else {
                coverImage.setVisibility(GONE);
            }
        }
    }

    //若设备左侧设置了刘海，需要在横屏状态下调整左padding边距
    private void updateLeftPadding() {
        // Waits 300ms so the orientation change has settled, then passes the notch inset with a
        // flag that is true only in horizontal mode.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoPlayer != null) {
                    videoPlayer.updateLandscapeLeftPadding(currentIndex == 3, safeInsetTop);
                }
            }
        }, 300);
    }

    /**
     * Volume icon right margin is 6dp in embedded mode and 12dp in full screen.
     */
    private void updateMagin() {
        boolean isSmallWindow = currentIndex == 1;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVolumeIF.getLayoutParams();
        layoutParams.rightMargin = DeviceUtil.getPixelFromDip(isSmallWindow ? 6 : 12);
        mVolumeIF.setLayoutParams(layoutParams);
    }

    private void videoCheckNotchScreen() {
        //通过Context查找所属Activity，检测刘海屏安全区域
        Activity activity = CTVideoPlayerUtil.scanForActivity(mContext);
        if (activity != null) {
            CtripNotchUtil.checkNotchScreen(activity, new CtripNotchUtil.NotchScreenCheckListener() {
                @Override
                public void onNotchScreenCheckResult(CtripNotchUtil.NotchScreenCheckResult result) {
                    // A null result leaves safeInsetTop at its previous value; the exception and
                    // no-notch callbacks change nothing.
                    if (result != null) {
                        safeInsetTop = result.getSafeInsetTop();
                    }
                }

                @Override
                public void onNotchScreenCheckException(CtripNotchUtil.NotchScreenCheckException exception) {
                }

                @Override
                public void onNotchScreenNotExist() {
                }
            });
        }
    }

    private void videoToastLog() {
        if (videoPlayer == null) return;

        Map<String, Object> logMap = videoPlayer.getLogBaseMap();
        UBTLogUtil.logAction("c_platform_video_toast", logMap);
    }

    //触摸时取消自动隐藏计时器，抬起或取消后重新计时
    private void whenTouchCancelTimer(View view) {
        if (onTouchListener == null) {
            onTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (videoPlayer == null) return false;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A finger down cancels the auto-hide countdown so the menus stay
                            // while touching.
                            resetPlayerView();
                            if (videoPlayer.getViewTouchEvent() != null && (v == mExpandableDescribeView || v == mBottomActionLayout)) {
                                videoPlayer.getViewTouchEvent().onBottomActionViewTouchDown();
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        // Lifting or cancelling restarts the countdown unless the player is paused
                        // or force-paused, so paused menus stay visible.
                        case MotionEvent.ACTION_UP:
                            if (!videoPlayer.isPaused() && !videoPlayer.isForcePauseStatus()) {
                                resetTimer();
                            }
                            if (videoPlayer.getViewTouchEvent() != null && (v == mExpandableDescribeView || v == mBottomActionLayout)) {
                                videoPlayer.getViewTouchEvent().onBottomActiontViewTouchUp();
                            }
                            break;
                    }
                    return false;
                }
            };
        }
        view.setOnTouchListener(onTouchListener);
    }

    /**
     * mContext is assigned before init() because init uses it for the notch check and for
     * inflation.
     */
    public CTVideoPlayerView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    @Override
    public void setUserInformation(GalleryUserInformation userInformation) {
        // The head view needs user data and vertical full screen; the praise view shows in either
        // full-screen mode.
        boolean isShowGalleryHeadView = userInformation != null && currentIndex == 2;
        if (isShowGalleryHeadView) {
            galleryHeadView.setVisibility(VISIBLE);
            galleryHeadView.setHeadInfoData(userInformation);
        } else {
            galleryHeadView.setVisibility(GONE);
        }
        boolean isShowPraiseView = userInformation != null && currentIndex != 1;
        if (isShowPraiseView) {
            galleryPraiseView.setVisibility(VISIBLE);
            galleryPraiseView.setPraiseData(userInformation);
        } else {
            galleryPraiseView.setVisibility(GONE);
        }
    }

    @Override
    public void onTimerTick() {
        if (videoPlayer == null) {
            return;
        }

        if (videoPlayer.getDurationRealTime() <= 0) {
            return;
        }

        if (videoPlayer.isCompleted()) {
            this.setProgress(videoPlayer.getDuration());
            return;
        }

        if (!videoPlayer.isMediaPlaying()) {
            return;
        }

        long currentPositon_long = videoPlayer.getCurrentPosition();
        this.setProgress(currentPositon_long);
    }

    @Override
    public boolean supportsGestureDrag() {
        return mVolumeIF.getVisibility() == View.VISIBLE;
    }

    @Override
    public void resetPlayerView() {
        // 取消自动隐藏菜单的倒计时
        if (mDismissTopBottomCountDownTimer != null) {
            mDismissTopBottomCountDownTimer.cancel();
            mDismissTopBottomCountDownTimer = null;
        }
    }

    /**
     * Despite its name, this switches an embedded, non-full-screen-embed player into landscape or
     * immersion, whichever the player reports as the target.
     */
    @Override
    public void showCoverImage() {
        if (videoPlayer == null) return;

        if (videoPlayer.isEmbedWindow() && !videoPlayer.isIsFullScreenEmbed()) {
            if (videoPlayer.isWindowChangeToHorizontal()) {
                videoPlayer.enterLandscapeWindow(false);
            } else if (videoPlayer.isWindowChangeToImmersion()) {
                videoPlayer.enterImmersionWindow();
            }
        }
    }

    @Override
    public void hideCoverImageContainer() {
    }

    @Override
    public void hideCoverImage() {
        coverImage.setVisibility(GONE);
    }

    @Override
    public ImageView getCoverImageView() {
        return coverImage;
    }

    @Override
    public View getCoverImageViewContainer() {
        return mCoverImageLayout;
    }

    @Override
    public void showControls() {
        setTopBottomVisibleAndTimer(true);
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void hideControlsVisibility() {
    }

    @Override
    public void showLoadingView() {
        mLoading.setVisibility(GONE);
    }

    @Override
    public void hideLoadingView() {
        mLoading.setVisibility(GONE);
    }

    @Override
    public void setLockState(boolean isLock) {
        setNetworkTipVisible(!isLock);
        isForceHideMenuInEmbed = isLock;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        onPlayStateChanged(playState, true);
    }

    @Override
    public void onPlayStateChanged(int playState, boolean isControlsVisible) {
        if (videoPlayer == null) return;

        if (!videoPlayer.isFocusPlayer()) return;

        mCenterReplayBtn.setVisibility(GONE);
        mCenterTipsLayout.setVisibility(GONE);
        mSeekBar.setEnabled(true);
        videoPlayer.notifyPlayerState(playState);
        switch (playState) {
            case CTVideoPlayer.STATE_IDLE:
                coverImage.setVisibility(VISIBLE);
                showSliderIcon(false);
                onVisibilityHidden();
                break;
            // PREPARING and PREPARED show the play icon and check loading after 500ms; when the user
            // force-paused, loading is hidden at once instead.
            case CTVideoPlayer.STATE_PREPARING:
                showSliderIcon(false);
                setPlayIcon();
                showErrorView();
                if (!videoPlayer.isForcePauseStatus()) {
                    resetTimer();
                    loadingShowDelay(500);
                } else {
                    setLoadingState(false);
                }
                break;
            case CTVideoPlayer.STATE_PREPARED:
                showSliderIcon(true);
                startTimer();
                if (!videoPlayer.isForcePauseStatus()) {
                    loadingShowDelay(500);
                    resetTimer();
                } else {
                    setLoadingState(false);
                }
                break;
            // PAUSED shows the pause icon and keeps the menus visible when controls are visible,
            // and always stops the inherited timer.
            case CTVideoPlayer.STATE_PAUSED:
                if (isControlsVisible) {
                    mLoading.setVisibility(GONE);
                    setPauseIcon();
                    resetPlayerView();
                    setTopBottomVisibleAndTimer(true);
                }
                stopTimer();
                break;
            // Slow loading waits 500ms before checking the loader, otherwise 260ms.
            case CTVideoPlayer.STATE_BUFFERING_PLAYING:
                if (!videoPlayer.isForcePauseStatus()) {
                    loadingShowDelay(videoPlayer.isSlowLoading ? 500 : 260);
                } else {
                    mLoading.setVisibility(GONE);
                }
                break;
            // PLAYING hides loading, the video icon and the cover, sets the play icon, restarts
            // the auto-hide countdown and starts the inherited timer.
            case CTVideoPlayer.STATE_PLAYING:
                mLoading.setVisibility(GONE);
                mVideoIconIv.setVisibility(View.GONE);
                setPlayIcon();
                resetTimer();
                coverImage.setVisibility(GONE);
                startTimer();
                break;
            // COMPLETED stops the timer, may restore the cover, and shows the replay button with the
            // menus up and the pause icon.
            case CTVideoPlayer.STATE_COMPLETED:
                stopTimer();
                updateCoverImageWhenCompleted();
                mLoading.setVisibility(GONE);
                mCenterReplayBtn.setVisibility(VISIBLE);
                setNetworkTipVisible(true);
                setPauseIcon();
                break;
            // ERROR hides the menus and shows the retry tip, worded as no network when the
            // network is down and as a play error otherwise.
            case CTVideoPlayer.STATE_ERROR:
                setNetworkTipVisible(false);
                mLoading.setVisibility(GONE);
                mCenterTipsLayout.setVisibility(VISIBLE);
                String tips;
                if (CTVideoPlayerNetworkManger.isNoneNetwork()) {
                    tips = getResources().getString(R.string.videoplayer_no_network);
                } else {
                    tips = getResources().getString(R.string.videoplayer_play_erro);
                }
                mCenterTips.setText(tips);
                mCenterTipsBtn.setText(getResources().getString(R.string.videoplayer_retry));
                mSeekBar.setEnabled(false);
                break;
            case CTVideoPlayer.STATE_ERROR_RETRYABLE:
                //无网络
                setNetworkTipVisible(false);
                mLoading.setVisibility(GONE);
                mCenterTipsLayout.setVisibility(VISIBLE);
                mCenterTips.setText(getResources().getString(R.string.videoplayer_no_network));
                mCenterTipsBtn.setText(getResources().getString(R.string.videoplayer_retry));
                mSeekBar.setEnabled(false);
                break;
        }
    }

    @Override
    public void onPlayModeChanged(int mode, boolean isControlsVisible) {
        if (isForceHideMenuInEmbed && mode == 1) {
            setNetworkTipVisible(false);
        }
        playModeChangedView(mode, isControlsVisible);
    }

    @Override
    public void onVisibilityHidden() {
        resetTimer();
        showTopBottomMenuIfNeed(mIsShowOperationMenuFirstIn);
    }

    @Override
    public void setBufferedProgress(long cp, int bp) {
    }

    @Override
    public void setScreenOrientation(int requestedOrientation) {
    }

    @Override
    public void setFullScreen(boolean isMute) {
        if (isMute) {
            mVolumeIF.setCode("\ued9a");
        } else {
            mVolumeIF.setCode("\ueda3");
        }
    }

    @Override
    public void setPlaybackSpeed(int speed) {
    }

    @Override
    public boolean onBackPressed() {
        return onBackBtnPress();
    }

    @Override
    public void onClick(View view) {
        if (videoPlayer == null) return;

        if (view == mTopBackBtn) {
            onBackBtnPress();
        } else if (view == mSwitchScreenIF) {
            // In full-screen embed the business is told to switch orientation, and the view
            // rotates itself only when rotate support is on.
            if (videoPlayer.isIsFullScreenEmbed()) {
                if (currentIndex == 2) {
                    if (this.videoPlayer != null && this.videoPlayer.getCTVideoPlayerEvent() != null) {
                        this.videoPlayer.getCTVideoPlayerEvent().onClickToHorizontalScreen();
                    }

                } else if (currentIndex == 3) {
                    if (this.videoPlayer != null && this.videoPlayer.getCTVideoPlayerEvent() != null) {
                        this.videoPlayer.getCTVideoPlayerEvent().onClickToVerticalScreen();
                    }
                }

                if (!videoPlayer.isSupportRotateFullScreenEmbed()) {
                    return;
                }

                if (videoPlayer.isEmbedWindow() || videoPlayer.isImmersion()) {
                    videoPlayer.enterLandscapeWindow(false);
                } else {
                    videoPlayer.exitLandscape();
                }

            } else {
                // Outside full-screen embed, embedded goes through showCoverImage, immersion
                // enters landscape, and landscape exits it.
                if (videoPlayer.isEmbedWindow()) {
                    showCoverImage();
                } else if (videoPlayer.isImmersion()) {
                    videoPlayer.enterLandscapeWindow(false);
                } else if (videoPlayer.isLandscape()) {
                    videoPlayer.exitLandscape();
                }
            }
        } else if (view == mStartOrPauseIF) {
            onClickPaseStartBtn();
        } else if (view == mCenterReplayBtn) {
            videoPlayer.restart();
        } else if (view == mCenterTipsBtn) {
            // Retry hides the tip, then 20ms later clears the error through handleError if needed
            // and calls play.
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
        } else if (view == this) {
            // A tap on the player surface notifies the business in embedded mode, then toggles the
            // menus.
            if (currentIndex == 1 && videoPlayer != null && videoPlayer.getCTVideoPlayerEvent() != null) {
                videoPlayer.getCTVideoPlayerEvent().onWindowClickInEmbed();
            }

            boolean isFinishOrPause = (videoPlayer.isCompleted() || videoPlayer.isPaused() || videoPlayer.isForcePauseStatus());
            // 已完成或暂停且菜单显示时，不隐藏菜单
            if (!(isFinishOrPause && topBottomVisible)) {
                setTopBottomVisibleAndTimer(!topBottomVisible);
            }
        } else if (view == mVolumeIF) {
            // The log runs before toggleMute so it records the mute state as it was before the
            // tap.
            clickVoiceLog();
            videoPlayer.toggleMute();
        } else if (view == mTopFunctionLayout || view == mBottomFunctionLayout || view == mLeftTitleTv) {
            clickBottomActionLog();
            StringUtil.isNotEmpty(mEntrySchemaURL);
            if (this.videoPlayer != null && this.videoPlayer.getCTVideoPlayerEvent() != null) {
                this.videoPlayer.getCTVideoPlayerEvent().onFunctionButtonClick();
            }
        } else if (view == mTopRightCustomView) {
            if (videoPlayer == null) return;

            if (videoPlayer.getCTVideoPlayerEvent() != null) {
                videoPlayer.getCTVideoPlayerEvent().onTopRightCustomBtnClick();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int percent, boolean fromUser) {
        if (videoPlayer == null) return;

        if (!fromUser) {
            return;
        }

        long duration = videoPlayer.getDuration();
        if (duration <= 0) return;

        setProgress((int) (percent / 100f * duration));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (videoPlayer == null) return;

        resetPlayerView();
        stopTimer();
        markTouchStartPosition = videoPlayer.getCurrentPosition();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoPlayer == null) return;

        // A completed video is resumed first so the seek lands in a playable state.
        if (videoPlayer.isCompleted()) {
            videoPlayer.resumePlayback();
        }

        // Maps the bar back to milliseconds: 25 on a 200000ms video seeks to 50000ms.
        int newPosition = (int) (videoPlayer.getDuration() * seekBar.getProgress() / 100f);
        videoPlayer.seekTo(newPosition);
        resetTimer();
        startTimer();
        // Compares the drag start with the position after seekTo to log a backward or forward
        // drag; equal positions log nothing.
        if (markTouchStartPosition > videoPlayer.getCurrentPosition()) {
            videoPlayer.videoDragBackoffLog();
        } else if (markTouchStartPosition < videoPlayer.getCurrentPosition()) {
            videoPlayer.videoDragSpeedLog();
        }
    }

    @Override
    public void updatePlayControls(boolean isRetainCoverImage, boolean isRetainTipMask) {
        if (videoPlayer == null) return;

        stopTimer();
        resetPlayerView();
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mBottomSeekBar.setProgress(0);
        mBottomSeekBar.setSecondaryProgress(0);
        mBottomSingleSeekBar.setProgress(0);
        mBottomSingleSeekBar.setSecondaryProgress(0);
        mCenterReplayBtn.setVisibility(GONE);
        mCenterTipsLayout.setVisibility(GONE);
        mLoading.setVisibility(GONE);
        setPauseIcon();
        mCurrTime.setText(CTVideoPlayerUtil.formatTime(0));
        mTotalTime.setText(CTVideoPlayerUtil.formatTime(0));
        playModeChangedView(currentIndex, false);
        showSliderIcon(false);
        setFullScreen(videoPlayer.getCurrentIsMute());
        isForceHideMenuInEmbed = false;
        mTopBackBtn.setVisibility(currentIndex != 1 ? View.VISIBLE : View.GONE);

        if (!isRetainCoverImage) coverImage.setVisibility(VISIBLE);
        if (!isRetainTipMask) setNetworkTipVisible(false);
    }

    //当前静音时显示静音提示，只提示一次
    @Override
    public void showErrorView() {
        if (videoPlayer == null) return;

        if (!videoPlayer.getCurrentIsMute()) return;

        //[唯一性]当前页app显示多个video时，仅显示当前活跃状态视频提示无声
        if (!videoPlayer.isFocusPlayer()) return;

        //嵌入窗口模式下隐藏静音按钮或菜单时不显示提示
        if (currentIndex == 1 && (mIsHideMuteBtnInEmbed || isForceHideMenuInEmbed)) {
            mVolumeTipsView.setVisibility(GONE);
            return;
        }

        // Showing the tip also forces the menus on and marks mIsShowOperationMenuFirstIn; message
        // 2 hides the tip after 3 seconds.
        if (!CTVideoPlayerAudioManager.hasShowVolumeTips) {
            CTVideoPlayerAudioManager.hasShowVolumeTips = true;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIsShowOperationMenuFirstIn = true;
                    setTopBottomVisibleAndTimer(true);
                    mVolumeTipsView.setVisibility(VISIBLE);
                    handler.sendEmptyMessageDelayed(2, 3000);
                }
            });
        }
    }

    @Override
    public void hideErrorView() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //[唯一性]当前页app显示多个video时，仅对当前活跃状态视频提示
                if (videoPlayer != null && !videoPlayer.isFocusPlayer()) return;

                videoToastLog();
                mCenterToastTv.setVisibility(VISIBLE);
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        });
    }

    /**
     * Message 1 hides the center toast and message 2 hides the mute tip; both are posted with
     * delays by the two methods above.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mCenterToastTv.setVisibility(GONE);
            }
            if (msg.what == 2) {
                mVolumeTipsView.setVisibility(GONE);
            }
        }
    };

    @Override
    public void setBusinessOnClickHeadInfoListener(GalleryHeadView.OnClickHeadInfoListener listener) {
        if (galleryHeadView != null) {
            galleryHeadView.setOnClickHeadInfoListener(listener);
        }
    }

    @Override
    public void setBusinessOnClickPraiseListener(GalleryPraiseView.OnClickPraiseListener listener) {
        if (galleryPraiseView != null) {
            galleryPraiseView.setOnClickPraiseListener(listener);
        }
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        if (videoPlayer == null) {
            return;
        }
        //播放状态
        if (videoPlayer.getVideoPlayerLoadingShowListener() != null) {
            if (isLoading) {
                videoPlayer.getVideoPlayerLoadingShowListener().onShow();
            } else {
                videoPlayer.getVideoPlayerLoadingShowListener().onHide();
            }
        }

        boolean isHideLoading = mIsHideLoading == null ? false : mIsHideLoading;
        mLoading.setVisibility(isHideLoading || !isLoading ? GONE : VISIBLE);
    }

    @Override
    public void setPageNumText(CharSequence pageNumStr) {
        if (videoPlayer == null) return;

        // An empty value clears the text tag; a non-empty value sets the text and the "mPageNumTv"
        // tag, then the layout is recomputed.
        if (pageNumStr == null || pageNumStr.length() == 0) {
            mPageNumTv.setTag(null);
            mPageNumTv.setText("");
        } else {
            mPageNumTv.setText(pageNumStr, TextView.BufferType.SPANNABLE);
            mPageNumTv.setTag("mPageNumTv");
        }
        showCustomView(false);
    }

    @Override
    public void setPauseIcon() {
        mStartOrPauseIF.setCode("\uef63");
        mStartOrPauseIF.setTag(pauseTag);
    }

    @Override
    public void setPlayIcon() {
        mStartOrPauseIF.setCode("\uef68");
        mStartOrPauseIF.setTag(playTag);
    }

    @Override
    public void setProgress(long currentPosition) {
        if (videoPlayer == null) {
            return;
        }
        long duration = videoPlayer.getDuration();
        int percent = videoPlayer.getBufferPercentage();
        long bufferedPosition = videoPlayer.getBufferedPosition();
        if (currentPosition > duration) {
            currentPosition = duration;
        }
        float progressPercent = currentPosition * 100f / duration;
        int progress = (int) progressPercent;
        if (progressPercent > MAX_PROGRESS - 0.7f) {
            progress = MAX_PROGRESS;
        }
        //更新进度条
        if (playerControlStyle == CTVideoPlayerModel.PlayerControlStyleEnum.NOMAL_STYLE) {
            mSeekBar.setSecondaryProgress(percent);
            mSeekBar.setProgress(progress);
        }
        if (playerControlStyle == CTVideoPlayerModel.PlayerControlStyleEnum.NO_VIDEO_TIEM_STYLE) {
            mBottomSeekBar.setSecondaryProgress(percent);
            mBottomSeekBar.setProgress(progress);
        }

        if (playerControlStyleInEmbed == CTVideoPlayerModel.PlayerControlStyleInEmbedEnum.ONLY_PROGRESS_STYLE) {
            mBottomSingleSeekBar.setSecondaryProgress(percent);
            mBottomSingleSeekBar.setProgress(progress);
        }

        // Both time labels and the inherited updateProgress receive the clamped position.
        mCurrTime.setText(CTVideoPlayerUtil.formatTime(currentPosition));
        mTotalTime.setText(CTVideoPlayerUtil.formatTime(duration));
        updateProgress(currentPosition, duration, bufferedPosition);
    }

    @Override
    public void setTopRightCustomImage(Bitmap bitmap) {
        super.setTopRightCustomImage(bitmap);

        // A visible top-right button pushes the mute tip 44dp further left so the two do not
        // overlap.
        int errorToastMarginSpace = getResources().getDimensionPixelOffset(R.dimen.common_videoplayer_volume_tips_rightmargin);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVolumeTipsView.getLayoutParams();
        if (bitmap != null) {
            mTopRightCustomView.setVisibility(VISIBLE);
            ImageView topRightCustomImageView = mTopRightCustomView.findViewById(R.id.videoplayer_top_right_custom_iv);
            topRightCustomImageView.setImageBitmap(bitmap);

            layoutParams.rightMargin = errorToastMarginSpace + DeviceUtil.getPixelFromDip(44);
        } else {
            mTopRightCustomView.setVisibility(GONE);
            layoutParams.rightMargin = errorToastMarginSpace;
        }
        mVolumeTipsView.setLayoutParams(layoutParams);
    }

    //设置播放器实例
    @Override
    public void setVideoPlayer(CTVideoPlayer videoPlayer) {
        super.setVideoPlayer(videoPlayer);
    }

    @Override
    public void setViewData(CTVideoPlayerModel videoPlayerModelDto) {
        mVideoUrl = videoPlayerModelDto.getVideoUrl();
        mCoverImageUrl = videoPlayerModelDto.getCoverImageUr();
        mDescribeText = videoPlayerModelDto.getDescribeText();
        mTopOffsetY = videoPlayerModelDto.getTopOffsetY();
        isOffsetStatusBarInFullScreen = videoPlayerModelDto.isOffsetStatusBarInFullScreen();
        mFunctionEntryText = videoPlayerModelDto.getFunctionEntryText();
        mIsShowOperationMenuFirstIn = videoPlayerModelDto.isShowOperationMenuFirstIn();
        this.mIsHideMuteBtnInEmbed = videoPlayerModelDto.isHideMuteBtnInEmbed();
        this.funcEntryStyleEnum = videoPlayerModelDto.getFuncEntryStyleEnum();
        this.mEntrySchemaURL = videoPlayerModelDto.getEntrySchemaUrl();
        this.playerControlStyle = videoPlayerModelDto.getPlayerControlStyle();
        this.playerControlStyleInEmbed = videoPlayerModelDto.getPlayerControlStyleInEmbed();
        this.coverImageModeEnum = videoPlayerModelDto.getCoverImageMode();
        this.mIsHideSwitchScreenBtn = videoPlayerModelDto.isHideSwitchScreenBtn();
        this.videoBusinessInfo = videoPlayerModelDto.getVideoBusinessInfo();
        mIsHideLoading = videoPlayerModelDto.isHideLoading();
        mDescribeStyle = videoPlayerModelDto.getDescribeStyle();
        // Must run before any resetTimer so the countdown uses the configured interval.
        transAutoHiddenTimeInterval(videoPlayerModelDto.getAutoHiddenTimeInterval());

        CTVideoPlayerCustomBaseView videoPlayerCustomView = videoPlayerModelDto.getVideoPlayerCustomView();
        if (videoPlayerCustomView != null) {
            mCustomTopView = videoPlayerCustomView.createCustomTopView();
            mCustomCenterView = videoPlayerCustomView.createCustomCenterView();
            mCustomRightView = videoPlayerCustomView.createCustomRightView();
            mFunctionEntryDrawable = videoPlayerCustomView.createCustomEntryDrawable();
            mBottomCustomView = videoPlayerCustomView.createCustomBottomContentView();
        }

        this.loadCoverImage(mCoverImageUrl, mVideoUrl);

        //setCustomView内部对自定义View为null做处理
        setCustomText();
        setCustomView();

        // The time row shows for every style except NO_VIDEO_TIEM_STYLE, which shows the compact
        // bottom bar instead.
        setVideoTimeShow(playerControlStyle != CTVideoPlayerModel.PlayerControlStyleEnum.NO_VIDEO_TIEM_STYLE);
        setSwitchScreenIFHide(mIsHideSwitchScreenBtn);
        setBusinessUI();
    }

    @Override
    public void showTopBottomMenuIfNeed(boolean isVisible) {
        if (videoPlayer == null) return;

        if (isForceHideMenuInEmbed && videoPlayer.isEmbedWindow()) {
            isVisible = false;
        }
        setNetworkTipVisible(isVisible);
    }

    @Override
    public void dismissMenu() {
        // Makes the loader visible; nothing else changes.
        mLoading.setVisibility(VISIBLE);
    }

    @Override
    public void setGestureEnabled(boolean isSupportGesture) {
        if (playerControlStyleInEmbed == CTVideoPlayerModel.PlayerControlStyleInEmbedEnum.ONLY_PROGRESS_STYLE) {
            isShowProgressInEmbed = isSupportGesture;
            if (currentIndex == 1) {
                changeProgressShowInEmbedView();
            }
        }
    }

    @Override
    public void setNetworkTipVisible(boolean isVisible) {
        mTopLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mBottomLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        topBottomVisible = isVisible;
        //当隐藏topbottom时要隐藏tipsview的显示
        if (!isVisible) {
            mVolumeTipsView.setVisibility(GONE);
        }
        this.onTopBottomMenuShowChangedCallback(isVisible);
    }

    @Override
    public void resetTimer() {
        resetPlayerView();
        //倒计时结束后自动隐藏头部、底部菜单
        if (mDismissTopBottomCountDownTimer == null) {
            // Tick and total are the same interval and onTick does nothing, so only onFinish,
            // which hides the menus, has an effect.
            mDismissTopBottomCountDownTimer = new CountDownTimer(mAutoHiddenTimeInterval, mAutoHiddenTimeInterval) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (videoPlayer == null) return;

                    // A cleared timer field or a force-paused player stops the hide, so paused
                    // menus remain visible.
                    if (mDismissTopBottomCountDownTimer != null && !videoPlayer.isForcePauseStatus()) {
                        setTopBottomVisibleAndTimer(false);
                    }
                }
            };
        }
        mDismissTopBottomCountDownTimer.start();
    }

}
