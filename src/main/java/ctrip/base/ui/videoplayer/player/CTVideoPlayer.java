/*
 * Embeds a video view that owns one AbstractPlayer, a TextureView surface and a controller
 * overlay, and drives them through an integer state machine held in mCurrentState. The player is
 * either a new ExoMediaPlayer or a shared one found by instance id. The normal path is
 * setPlayerParams, which builds the controller and copies the model, then play, which creates the
 * player and texture view. The surface callback then opens the URL, and player events move the
 * state, each change passed to the controller through onPlayStateChanged. Force-pause, background and
 * surface-loss marks record what to resume later. Window-mode methods move mContainer between this
 * view and the activity content view, and release tears everything down so setPlayerParams can run
 * again.
 */
package ctrip.base.ui.videoplayer.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.gallery.GalleryUserInformation;
import ctrip.base.ui.gallery.view.GalleryHeadView;
import ctrip.base.ui.gallery.view.GalleryPraiseView;
import ctrip.base.ui.videoplayer.cache.VideoCacheLog;
import ctrip.base.ui.videoplayer.page.CTVideoPlayerActivity;
import ctrip.base.ui.videoplayer.player.core.AbstractPlayer;
import ctrip.base.ui.videoplayer.player.core.RealLoadVideoSourceModel;
import ctrip.base.ui.videoplayer.player.core.exo.ExoMediaPlayer;
import ctrip.base.ui.videoplayer.player.event.CTPreloadListener;
import ctrip.base.ui.videoplayer.player.event.CTVideoPlayerMuteClickEvent;
import ctrip.base.ui.videoplayer.player.event.CTVideoPlayerViewTouchEvent;
import ctrip.base.ui.videoplayer.player.event.OnVideoPlayerLoadingShowListener;
import ctrip.base.ui.videoplayer.player.event.OnVideoPlayerProgressChangedListener;
import ctrip.base.ui.videoplayer.player.helper.CTVideoPlayerErroRetryHelper;
import ctrip.base.ui.videoplayer.player.helper.CTVideoPlayerFloatingWindowHelper;
import ctrip.base.ui.videoplayer.player.helper.CTVideoPlayerPreRenderHelper;
import ctrip.base.ui.videoplayer.player.helper.CTVideoPlayerSystemVolumeListenerHelper;
import ctrip.base.ui.videoplayer.player.model.VideoMetadata;
import ctrip.base.ui.videoplayer.player.render.CTVideoPlayerTextureView2;
import ctrip.base.ui.videoplayer.player.shareInstance.CTVideoPlayerInstanceManager;
import ctrip.base.ui.videoplayer.player.shareInstance.VideoPlayerAttributeModel;
import ctrip.base.ui.videoplayer.player.shareInstance.VideoPlayerStatusDataModel;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerAudioManager;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerMCDConfig;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerNetworkManger;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class CTVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener, ICTVideoPlayer {
    private final String TAG = CTVideoPlayer.class.getName();
    private Context mContext;
    /**
     * Mute flag of this player only. setMute turns it into a 0 or 1 volume on the media player,
     * and audioFocusChange reads it to decide whether this player should hold audio focus.
     */
    private boolean mCurrentPlayerIsMute = false;
    private CTVideoPlayerMuteClickEvent muteClickEvent;
    /**
     * Root container for everything except animalImageView. It is the view moved into the activity
     * content view for immersion and landscape, and it carries the keep-screen-on flag set by
     * innerSetKeepScreenOn.
     */
    private FrameLayout mContainer;
    /**
     * Child of mContainer holding the background image at index 0, the texture view at index 1 and
     * the controller on top. setContainerPadding pads this view, not mContainer.
     */
    private FrameLayout mContainerChild;
    private CTVideoPlayerTextureView2 mTextureView;
    private CTVideoPlayerViewController mController;
    /**
     * Cover image overlay added straight to this view, beside mContainer, so it does not move with
     * the container in full screen. It starts GONE and is filled by setAnimalImageViewBitmap.
     */
    private ImageView animalImageView;

    /**
     * Values of mCurrentState. notifyPlayerState turns them into the string codes that listeners
     * receive, so changing a value here changes what listeners are sent.
     */
    public static final int STATE_ERROR_FATAL = -13;
    public static final int STATE_ERROR_RETRYABLE = -12;
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_COMPLETED = 7;
    private int mCurrentState = STATE_IDLE;
    /**
     * State captured in onSurfaceTextureDestroyed and read in onSurfaceTextureAvailable to decide
     * whether to resume once the surface returns; null means no restore is pending.
     */
    private Integer markLastStateWhenSurfaceDestroyed;
    /**
     * Written only while null, so repeated background calls keep the first state. It is cleared by
     * play, restart, release and resumePlayTask.
     */
    private Integer markLastStateWhenBackstage; // 后台、切到其他页面时用此变量记住状态
    /**
     * Set on the first rendered frame (info 3) and reset on every open and on release. Until it is
     * set, seeks are stored in skipToPosition and buffering is not timed.
     */
    public boolean isRendering;
    public boolean isSeeking = false; //是否拖动过播放进度

    // current window mode, default WINDOW_MODE_EMBED
    public static final int WINDOW_MODE_EMBED = 20;
    /**
     * EMBED shows mContainer inside this view. IMMERSION and LANDSCAPE show it in the activity
     * content view, filling it.
     */
    public static final int WINDOW_MODE_IMMERSION = 21;
    public static final int WINDOW_MODE_LANDSCAPE = 22;
    private int mCurrentWindowMode = WINDOW_MODE_EMBED;
    private CTVideoPlayerSensorEvent ctVideoPlayerSensorEvent;

    private Boolean initOrientationLandscape = null; //初始状态下是否为横屏
    private boolean isSupportGSensor = true; //是否支持使用Gsensor，当为simple/bare模式时，不支持

    /**
     * data source info begin
     */
    private String mVideoUrl;
    private RealLoadVideoSourceModel realLoadVideoSourceModel; //真实可播放源信息
    private boolean mIsShowWifiTipsEveryTime;
    private CTVideoPlayerModel.WindowChangeModeEnum mWindowChangeMode;
    private String mBiztype;
    private boolean mIsNotLooping;
    private CTVideoPlayerModel.CacheTypeEnum mCacheTypeEnum;
    private String mCoverImageUrl; // 视频封面图url
    private Map<String, String> mVideoLengthUBTExtra; //播放时长日志的附加参数
    private Map<String, Object> mLogExtra; //日志附加参数
    private String mVideoPlayerInstanceId; //播放器实例id，用于复用已有播放器

    public void setVideoLengthUBTExtra(Map<String, String> mVideoLengthUBTExtra) {
        this.mVideoLengthUBTExtra = mVideoLengthUBTExtra;
    }

    /**
     * Does nothing until setPlayerParams has created the controller, so listeners set earlier are
     * dropped.
     */
    public void setVideoTimeLayoutOnTouchListener(final OnTouchListener onSeekBarTouchListener) {
        if (null == mController) {
            return;
        }
        mController.setVideoTimeLayoutOnTouchListener(onSeekBarTouchListener);
    }

    /**
     * Raised by getCurrentPosition, set to the full duration in onCompletion and reset on open,
     * completion and release; playTimeLog reports it in whole seconds as play_duration.
     */
    private long maxPlayDuration = 0; //used in log only 统计整个播放周期内最大playPosition
    private long videoStartTime; //视频开始播放时间

    /**
     * 跳转到的播放位置，单位ms
     */
    private long skipToPosition;
    /**
     * Resume point kept across error restarts. restart reads it when the reset player reports
     * position 0, and skipToPositionWhenReady clears it once the seek has been applied.
     */
    private long lastErroPosition;

    /**
     * 开始缓冲的时间戳
     */
    private long startBufferTimestamp;

    /**
     * When set, setVolumeMute applies mute requests even under unified mute, and a system volume
     * change unmutes a muted player.
     */
    private boolean isCustomMute;

    //不使用全局统一静音状态
    private boolean noUnifiedMute;

    private CTVideoPlayerErroRetryHelper mPlayerErroRetryHelper;
    private CTVideoPlayerNetworkManger mNetworkManger;
    private boolean hasShowWifiTipsThisInstance = false;// 本实例已经提示过数据流量
    /**
     * Filled in init from the hosting activity found by scanForActivity.
     */
    public boolean isSupportRequestedOrientation = true;
    /**
     * 是否无限次自动重试
     */
    private boolean mIsAutoLoopRetries;
    private CTPreloadListener ctPreloadListener;
    private boolean isCRNView = false;
    /**
     * Set from the preload listener's answer and cleared on open and release, so each play cycle
     * asks at most until the first accepted request.
     */
    private boolean hasPreload;
    /**
     * 是否为详情页全屏的嵌入式播放
     */
    private boolean mIsFullScreenEmbed;
    /**
     * 嵌入式全屏时，是否支持手机旋转到横屏效果
     */
    private boolean isSupportRotateFullScreenEmbed;
    private CTVideoPlayerModel.ScalingModeInEmbedEnum mScalingModeInEmbed;
    private CTVideoPlayerViewTouchEvent viewTouchEvent;
    public OnVideoPlayerProgressChangedListener videoPlayerProgressChangedListener;
    private OnVideoPlayerLoadingShowListener mPlayerLoadingShowListener;
    private boolean mIsOpenSystemVolumeListener;
    private CTVideoPlayerSystemVolumeListenerHelper mSystemVolumeListenerHelper;
    private CTVideoPlayerModel.KeepScreenOnType mKeepScreenOnType;
    private CTVideoPlayerFloatingWindowHelper floatingWindowHelper; //悬浮窗
    private CTVideoPlayerPreRenderHelper mCTVideoPlayerPreRenderHelper; //预渲染
    public boolean isSwitchScreenAllowed = true;
    public boolean isSlowLoading;
    public boolean isDelayShowLoading;


    /**
     * 判断是否包含播放器容器View
     */
    private boolean isContaineView(ViewGroup contentView) {
        // Looks up the container id assigned in init inside the given subtree, so the answer tells
        // whether mContainer currently lives under that view.
        View view = contentView.findViewById(R.id.video_player_container_view_custid);
        return view != null;
    }

    /**
     * 是否处于主动暂停状态
     */
    private boolean forcePause;

    /**
     * 是否已经prepared
     */
    private boolean hasPrepared;

    /**
     * 是否已回调过视频尺寸
     */
    private boolean hasCallbackVideoSize;

    public OnVideoPlayerProgressChangedListener getVideoPlayerProgressChangedListener() {
        return videoPlayerProgressChangedListener;
    }

    public void setVideoPlayerProgressChangedListener(OnVideoPlayerProgressChangedListener listener) {
        this.videoPlayerProgressChangedListener = listener;
    }

    public boolean isForcePauseStatus() {
        return forcePause;
    }

    /**
     * audioFocusChange runs before the flag is stored and receives the new value. Leaving
     * force-pause while unmuted requests focus, entering it cancels focus, and a call with the
     * unchanged value never touches focus.
     */
    public void setIsForcePause(boolean needForcePause) {
        if (this.forcePause != needForcePause) { //状态有变化时，再修改
            audioFocusChange(needForcePause);
        }
        this.forcePause = needForcePause;
    }

    public CTVideoPlayer(Context context) {
        this(context, null);
    }

    /**
     * Builds the view tree at once; no player or texture view exists until play or prepareBuffer
     * calls initPlayer.
     */
    public CTVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Focus is touched only for a non-idle player marked as the focus player. It is requested when
     * unmuted and not force-paused, otherwise cancelled; a muted autoplay never holds focus, and
     * toggling sound on while playing requests it.
     */
    private void audioFocusChange(boolean isForcePause) {
        if (mCurrentState == STATE_IDLE) {
            return;
        }
        if (isFocusPlayer()) {
            if (!mCurrentPlayerIsMute && !isForcePause) {
                //非静音，非主动暂停，使用音频焦点
                CTVideoPlayerAudioManager.requestAudioFocus();
            } else {
                CTVideoPlayerAudioManager.cancelAudioFocus();
            }
        }
    }

    /**
     * Clears keep-screen-on only under the default policy or when none was given; any other
     * KeepScreenOnType leaves the screen on after pause, completion or error.
     */
    private void cancelKeepScreenOnByConfig() {
        if (mKeepScreenOnType == null ||
                mKeepScreenOnType == CTVideoPlayerModel.KeepScreenOnType.KEEP_SCREEN_ON_DEFAULT) {
            innerSetKeepScreenOn(false);
        }
    }

    /**
     * Routes player info codes into state changes. Rendering start marks PLAYING and applies any
     * stored seek; buffering start and end toggle STATE_BUFFERING_PLAYING; 10001 only logs a
     * non-zero rotation angle with the base log fields.
     */
    private void handleOnInfo(int what, int extra) {
        LogUtil.d(TAG, "onInfo   wha = " + what + " extra=" + extra);
        if (what == 3) { // MEDIA_INFO_VIDEO_RENDERING_START
            LogUtil.d(TAG, "onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING TimeMillis = " + System.currentTimeMillis());
            isRendering = true;
            mCurrentState = STATE_PLAYING;

            if (null != mController) {
                mController.onPlayStateChanged(mCurrentState);

                if (isForcePauseStatus()) { //forcePause情况下，仍然会走prepare方法回调
                    // onPrepared always starts the player, so a force-paused player is paused here
                    // on its first frame, marked PAUSED and has its cache loading stopped for the
                    // current control style and URL.
                    nativePause();
                    mCurrentState = STATE_PAUSED;
                    mController.onPlayStateChanged(mCurrentState);

                    mCTVideoPlayerPreRenderHelper.stopLoadCache(playerControlStyle, mVideoUrl);
                }
            }
            // Runs on both the playing and the force-paused path, so a stored start position is
            // applied as soon as frames exist.
            skipToPositionWhenReady();
        } else if (what == 701) { // MEDIA_INFO_BUFFERING_START
            // Buffering before the first frame is startup loading, so only rebuffers after
            // rendering begins get a start timestamp for logBufferEndTime.
            if (isRendering) {
                logBuffer();
                startBufferTimestamp = System.currentTimeMillis();
            }

            mCurrentState = STATE_BUFFERING_PLAYING;
            LogUtil.d(TAG, "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PLAYING");
            if (null != mController) {
                mController.onPlayStateChanged(mCurrentState);
            }
        } else if (what == 702) { // MEDIA_INFO_BUFFERING_END
            logBufferEndTime();
            // A force-paused player, for example one loaded by prepareBuffer, is paused again when
            // buffering ends instead of being reported as playing.
            if (isForcePauseStatus()) {
                nativePause();

                mCurrentState = STATE_PAUSED;
                if (null != mController) {
                    mController.onPlayStateChanged(CTVideoPlayer.STATE_PAUSED);
                }

                // Non-focus players also stop cache loading here unless the async cache test
                // config is on.
                if (!isFocusPlayer() && !CTVideoPlayerMCDConfig.isVideoCacheReadSourceAsyncTest()) {
                    mCTVideoPlayerPreRenderHelper.stopLoadCache(playerControlStyle, mVideoUrl);
                }
            } else {
                mCurrentState = STATE_PLAYING;
                if (null != mController) {
                    mController.onPlayStateChanged(mCurrentState);
                }
            }
            LogUtil.d(TAG, "onInfo ——> MEDIA_INFO_BUFFERING_END：" + " STATE_PLAYING");
        } else if (what == 10001) { // 视频旋转角度变化
            // Only a positive rotation is logged; zero is ignored.
            if (extra > 0) {
                Map<String, Object> logData = getLogBaseMap();
                logData.put("unappliedRotationDegrees", extra);
                UBTLogUtil.logDevTrace("c_platform_video_rotation_changed", logData);
            }
        }
    }

    /**
     * Static accessors like this one let the anonymous listeners and runnables below reach private
     * members through the instance they are given.
     */
    public static void cancelKeepScreenOn(CTVideoPlayer thizCTPlayer) {
        thizCTPlayer.cancelKeepScreenOnByConfig();
    }

    /**
     * Builds the fixed tree once: mContainer with a black background and known id, then
     * mContainerChild, then the background image at index 0, with the cover overlay added beside
     * mContainer. The texture view and controller are added later and inserted relative to these
     * children.
     */
    private void init() {
        floatingWindowHelper = new CTVideoPlayerFloatingWindowHelper(this);
        mPlayerErroRetryHelper = new CTVideoPlayerErroRetryHelper(this);
        mCTVideoPlayerPreRenderHelper = new CTVideoPlayerPreRenderHelper(this);
        CTVideoPlayerMCDConfig.initPlayerConfigModel();
        isSupportRequestedOrientation = CTVideoPlayerUtil.isSupportRequestedOrientation(CTVideoPlayerUtil.scanForActivity(mContext));
        mContainer = new FrameLayout(mContext);
        mContainer.setBackgroundResource(R.drawable.common_video_player_black_bg);
        mContainer.setId(R.id.video_player_container_view_custid);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mContainer, lp);

        mContainerChild = new FrameLayout(mContext);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContainer.addView(mContainerChild, lp2);

        ImageView bg = new ImageView(mContext);
        bg.setId(R.id.video_player_container_bgview_custid);
        bg.setImageResource(R.drawable.common_video_player_black_bg);
        bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContainerChild.addView(bg, 0, lp3);

        animalImageView = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        animalImageView.setLayoutParams(layoutParams);
        animalImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        animalImageView.setVisibility(View.GONE);
        addView(animalImageView);
    }

    /**
     * Replaces any previous texture view with a fresh one at index 1, above the background and
     * below the controller, and registers this class for its surface callbacks. A video size
     * already known from the model or a reused player is applied at once instead of waiting for
     * onVideoSizeChanged.
     */
    private void initAddTextureView() {
        if (mTextureView != null) {
            mContainerChild.removeView(mTextureView);
        }
        mTextureView = new CTVideoPlayerTextureView2(mContext, this);

        FrameLayout.LayoutParams layoutParams =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
        mContainerChild.addView(mTextureView, 1, layoutParams);
        mTextureView.setSurfaceTextureListener(this);
        if (mVideoMetadata != null && mVideoMetadata.getWidth() > 0 && mVideoMetadata.getHeight() > 0) {
            mTextureView.adaptVideoSize(mVideoMetadata.getWidth(), mVideoMetadata.getHeight());
        }
    }

    /**
     * 视频播放器实例
     */
    private AbstractPlayer mMediaPlayer;

    /**
     * Acts only when no player exists. A shared player registered under mVideoPlayerInstanceId is
     * reused if found, otherwise a new ExoMediaPlayer is created. The texture view is added after
     * the player because isPlayerUseable needs both, and keepVideoState then syncs a reused
     * player.
     */
    private void initMediaPlayer() {
        if (mMediaPlayer == null) {
            initPlayerInstanceAttribute();
            if (mMediaPlayer == null) {
                mMediaPlayer = new ExoMediaPlayer(getContext(), this);
            }
            initAddTextureView();
            keepVideoState();
        }
    }

    /**
     * Copies every model field so a reused view keeps nothing from the previous video. mScreenMode
     * follows setPlayerParams: 1 embedded, 2 portrait full screen, 3 landscape full screen.
     */
    private void initParams(CTVideoPlayerModel ctVideoPlayerModel, int mScreenMode) {
        mVideoUrl = ctVideoPlayerModel.getVideoUrl();
        // Cleared here because it is only set again after openMediaPlayer calls setDataSource, and
        // getLogBaseMap would otherwise log the previous source.
        realLoadVideoSourceModel = null; // 防止复用时保留上一个url的成员变量
        mIsShowWifiTipsEveryTime = ctVideoPlayerModel.isShowWifiTipsEveryTime();
        mWindowChangeMode = ctVideoPlayerModel.getWindowChangeMode();
        mIsNotLooping = ctVideoPlayerModel.isNotLooping();
        mCacheTypeEnum = ctVideoPlayerModel.getCacheTypeEnum();
        mIsFullScreenEmbed = ctVideoPlayerModel.isFullScreenEmbed();
        isSupportRotateFullScreenEmbed = ctVideoPlayerModel.isSupportRotateFullScreenEmbed();
        mBiztype = ctVideoPlayerModel.getBiztype() == null ? "" : ctVideoPlayerModel.getBiztype();
        mCoverImageUrl = ctVideoPlayerModel.getCoverImageUr();
        mCtVideoPlayerEvent = ctVideoPlayerModel.getCtVideoPlayerEvent();
        mScalingModeInEmbed = ctVideoPlayerModel.getScalingModeInEmbed();
        mVideoLengthUBTExtra = ctVideoPlayerModel.getVideoLengthUBTExtra();
        mLogExtra = ctVideoPlayerModel.getLogExtra();
        // Start position in ms; it is not applied now but by skipToPositionWhenReady once the
        // first frame renders.
        skipToPosition = (int) ctVideoPlayerModel.getSeekTime();
        noUnifiedMute = ctVideoPlayerModel.isNoUnifiedMute();
        isCustomMute = ctVideoPlayerModel.isCustomMute();
        mVideoMetadata = ctVideoPlayerModel.getVideoMetadata();
        mIsAutoLoopRetries = ctVideoPlayerModel.isAutoLoopRetries();
        mVideoPlayerInstanceId = ctVideoPlayerModel.getVideoPlayerInstanceId();
        mIsOpenSystemVolumeListener = ctVideoPlayerModel.isOpenSystemVolumeListener();
        mKeepScreenOnType = ctVideoPlayerModel.getKeepScreenOnType();

        // Example: with unified mute, an embedded player (mode 1) always starts muted, while a
        // full-screen one (mode 2 or 3) starts with the saved global mute state.
        if (noUnifiedMute) { //不使用全局静音方式，使用当前模型参数
            mCurrentPlayerIsMute = ctVideoPlayerModel.isMute();
        } else {
            if (mScreenMode == 1) { // 嵌入式，此时视频默认静音
                mCurrentPlayerIsMute = true;
            } else {
                mCurrentPlayerIsMute = isGlobalMute();
            }
        }

        // Integer.MAX_VALUE serves as an unlimited retry cap; otherwise the retry helper is
        // limited to 4.
        if (mIsAutoLoopRetries) {
            mPlayerErroRetryHelper.setMaxRetryCount(Integer.MAX_VALUE);
        } else {
            mPlayerErroRetryHelper.setMaxRetryCount(4);
        }

    }

    /**
     * Creates the player and texture view, then registers network, orientation sensor and optional
     * system volume listeners. Each register method guards against a second registration, so play
     * can call this again after release.
     */
    private void initPlayer() {
        initMediaPlayer();
        registerNetworkListener();
        registerSensorEventListener();
        registerSystemVolumeListener2();
    }

    private VideoPlayerAttributeModel playerAttributeModel = null;

    /**
     * Looks up a shared player by id. playerAttributeModel stays non-null only when a usable
     * player is found, and that non-null value is what later marks this view as reusing one in
     * keepVideoState and onSurfaceTextureAvailable. Missing metadata is filled from the shared
     * player's recorded width and height.
     */
    private void initPlayerInstanceAttribute() {
        if (!TextUtils.isEmpty(mVideoPlayerInstanceId)) {
            playerAttributeModel =
                    CTVideoPlayerInstanceManager.getInstance().getMediaPlayerById(mVideoPlayerInstanceId);
            if (
                    playerAttributeModel == null ||
                            playerAttributeModel.getMediaPlayer() == null
            ) {
                playerAttributeModel = null;
            }
            if (playerAttributeModel != null) {
                mMediaPlayer = playerAttributeModel.getMediaPlayer();
                if (mMediaPlayer != null) {
                    VideoPlayerStatusDataModel model = mMediaPlayer.getMediaPlayerStatusDataModel();
                    if (mVideoMetadata == null) {
                        mVideoMetadata = new VideoMetadata();
                        mVideoMetadata.setWidth(model.width);
                        mVideoMetadata.setHeight(model.height);
                    }
                }
            }
        }
    }

    private void innerSetKeepScreenOn(boolean isKeepScreen) {
        if (mContainer != null) {
            mContainer.setKeepScreenOn(isKeepScreen);
        }
    }

    /**
     * Returns false only without a controller; every network type lets playback go on. For type 1
     * the tip is shown at most once per instance, through refreshController(true), and only when
     * the manager says this biztype needs it, after which the display is recorded for that
     * biztype.
     */
    private boolean isNetworkUsable() {
        if (null == mController) {
            return false;
        }

        int netWorkType = CTVideoPlayerNetworkManger.getNetWorkType();
        LogUtil.d(TAG, "isNetworkUsable NetWorkType " + netWorkType);

        if (0 == netWorkType) {
            return true;
        } else if (1 == netWorkType) {
            if (hasShowWifiTipsThisInstance) { // 如果在同一实例已经提示过, 那么后续播放都不再提示
                return true;
            } else if (CTVideoPlayerNetworkManger.needShowToast(mBiztype, mIsShowWifiTipsEveryTime)) { // 根据业务判断是否需要提示
                hasShowWifiTipsThisInstance = true;
                refreshController(true);
                CTVideoPlayerNetworkManger.setToastRecord(mBiztype);
            }

        }
        return true;
    }

    public static void logPlayTime(CTVideoPlayer ctVideoPlayer) {
        ctVideoPlayer.playTimeLogInner();
    }

    public static void logPlayFinish(CTVideoPlayer ctVideoPlayer) {
        ctVideoPlayer.playFinishTimeLog();
    }

    //复用已有播放器实例时，同步其当前状态
    private void keepVideoState() {
        // Only a reused shared player is synced, and the controller from setPlayerParams must
        // already exist. A prepared player first reports PREPARED; then playback state 2, 3 or 1
        // sets BUFFERING, PLAYING or PREPARING and calls start, while any other state goes through
        // restart.
        if (mMediaPlayer != null) {
            if (playerAttributeModel == null) {
                return;
            }

            if (mMediaPlayer.getMediaPlayerStatusDataModel().isPrepared) {
                mCurrentState = STATE_PREPARED;
                mController.onPlayStateChanged(mCurrentState);
            }
            if (mMediaPlayer.getPlaybackState() == 2) { // buffering
                mCurrentState = STATE_BUFFERING_PLAYING;
                mController.onPlayStateChanged(mCurrentState);
                mMediaPlayer.start();
            } else if (mMediaPlayer.getPlaybackState() == 3) { // ready
                mCurrentState = STATE_PLAYING;
                mController.onPlayStateChanged(mCurrentState);
                mMediaPlayer.start();
            } else if (mMediaPlayer.getPlaybackState() == 1) { // idle
                mCurrentState = STATE_PREPARING;
                mController.onPlayStateChanged(mCurrentState);
                mMediaPlayer.start();
            } else {
                restart();
            }

        }
    }

    public static boolean isOpenSystemVolumeListener(CTVideoPlayer ctVideoPlayer) {
        return ctVideoPlayer.mIsOpenSystemVolumeListener;
    }

    public static boolean isCurrentPlayerMute(CTVideoPlayer ctVideoPlayer) {
        return ctVideoPlayer.mCurrentPlayerIsMute;
    }


    //开始缓冲
    private void logBuffer() {

    }

    //缓冲结束
    private void logBufferEndTime() {
        // Reports a rebuffer only for a rendering, focused, not force-paused player whose
        // buffering began after the first frame and was not caused by a seek. Example: start 10
        // 000 ms, end 12 500 ms logs 2.5. The timestamp and seek flag are cleared in every case so
        // the next event starts fresh.
        if (isRendering && isFocusPlayer() && !isForcePauseStatus()) {
            if (isPlayerUseable() && startBufferTimestamp > 0 && !isSeeking) {
                Map<String, Object> map = getLogBaseMap();
                //耗时单位为sec
                long bufferTime = System.currentTimeMillis() - startBufferTimestamp;
                UBTLogUtil.logMetric("o_bbz_video_player_buffer", bufferTime / 1000.0, map);
            }
        }
        startBufferTimestamp = 0;
        isSeeking = false;
    }

    /**
     * True from onSurfaceTextureAvailable until onSurfaceTextureDestroyed or release; pause and
     * resumePlayTask act only while it holds.
     */
    private boolean mCurrentSurfaceTextureAvailable;//SurfaceTexture状态

    private void nativePause() {
        if (this.isPlayerUseable()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 切换到后台,跳转到其他页面
     */
    public void switchToBackgroundPause(Map<String, Object> extraInfo) {
        // The pre-background state is recorded only on the first call, and a force-paused player
        // is recorded as PAUSED so the foreground path will not resume it. A pending resume is
        // cancelled before the non-manual pause.
        if (!this.isPlayerUseable()) {
            return;
        }
        if (markLastStateWhenBackstage == null) {
            markLastStateWhenBackstage = mCurrentState;

            if (isForcePauseStatus()) {
                markLastStateWhenBackstage = STATE_PAUSED;
            }
        }
        ThreadUtils.removeCallback(resumePlayTask);
        pause(false);
    }


    public boolean handleError(String headMsg, String urlContent) {
        return mPlayerErroRetryHelper.handleErro(headMsg, urlContent);
    }

    /**
     * Posted 500 ms after switchToForeground. It plays only when player, controller and surface
     * are all ready and the remembered state was an active one, then clears the mark. If the
     * surface is still missing it does nothing and keeps the mark for a later attempt.
     */
    public Runnable resumePlayTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null &&
                    mController != null &&
                    CTVideoPlayer.isSurfaceTextureAvailable(CTVideoPlayer.this)
            ) {
                if (CTVideoPlayer.getMarkLastStateWhenBackstage(CTVideoPlayer.this) != null &&
                        CTVideoPlayer.getMarkLastStateWhenBackstage(CTVideoPlayer.this) != STATE_PAUSED &&
                        CTVideoPlayer.getMarkLastStateWhenBackstage(CTVideoPlayer.this) != STATE_COMPLETED
                ) {
                    play();
                }
                CTVideoPlayer.setMarkLastStateWhenBackstage(CTVideoPlayer.this, null);
            }
        }
    };

    public static boolean isSurfaceTextureAvailable(CTVideoPlayer ctVideoPlayer) {
        return ctVideoPlayer.mCurrentSurfaceTextureAvailable;
    }

    public static boolean isCustomMute(CTVideoPlayer ctVideoPlayer) {
        return ctVideoPlayer.isCustomMute;
    }


    public static Integer getMarkLastStateWhenBackstage(CTVideoPlayer ctVideoPlayer) {
        return ctVideoPlayer.markLastStateWhenBackstage;
    }


    /**
     * Called on return to the foreground so the texture view refreshes its layer.
     */
    private void onPageForegroundUpdateTextureView() {
        if (mTextureView == null) {
            return;
        }

        mTextureView.updateTextureViewLayer();

    }

    /**
     * Opens mVideoUrl on the current player. It resets per-cycle flags, turns keep-screen-on on,
     * attaches the event listener, then sets looping, the data source (online cache only for
     * ONLINE_CACHE) and the surface, and prepares asynchronously, continuing in onPrepared. An
     * empty URL or any exception leaves STATE_ERROR plus a trace log.
     */
    private void openMediaPlayer() {
        if (!this.isPlayerUseable()) {
            return;
        }
        hasPrepared = false; //重新置为未准备状态
        isRendering = false; //重置为未开始渲染状态
        hasPreload = false; //重置为未预加载
        maxPlayDuration = 0;
        innerSetKeepScreenOn(true);
        if (TextUtils.isEmpty(mVideoUrl)) {
            mCurrentState = STATE_ERROR;
            if (mController != null) {
                mController.onPlayStateChanged(mCurrentState);
            }

            UBTLogUtil.logDevTrace("o_videoplayer_videourl_empty", getLogBaseMap());
            return;
        }
        mMediaPlayer.addPlayerEventListener(mPlayerEventListener);
        mCTVideoPlayerPreRenderHelper.resetContinueCache(mVideoUrl);
        try {
            mMediaPlayer.setLooping(!mIsNotLooping);
            // Built once from the SurfaceTexture saved by onSurfaceTextureAvailable and reused
            // when restart reopens after completion or error; releasePlayer clears both.
            if (mSurface == null) {
                mSurface = new Surface(mSurfaceTexture);
            }
            // The returned model records the URL actually loaded and whether it is a local path;
            // getLogBaseMap and checkPreload read it.
            realLoadVideoSourceModel = mMediaPlayer.setDataSource(mVideoUrl, mCacheTypeEnum == CTVideoPlayerModel.CacheTypeEnum.ONLINE_CACHE, null);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
            // The previous state is kept so a reopen after an error that needs a seek can show the
            // controls.
            int oldState = mCurrentState;
            mCurrentState = STATE_PREPARING;
            if (null != mController) {
                mController.onPlayStateChanged(mCurrentState);
                //从错误状态重新打开且需要跳转位置时显示控制栏
                if (oldState == STATE_ERROR && skipToPosition > 0) {
                    mController.showControls();
                }
            }

            LogUtil.d(TAG, "openMediaPlayer success" + mCurrentState);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "openMediaPlayer  Exception mVideoUrl = " + mVideoUrl + String.valueOf(e.getClass()) + e.getMessage(), e);

            Map<String, Object> logData = getLogBaseMap();
            logData.put("msg", String.valueOf(e.getClass()) + e.toString());
            logData.put("err_stackTrace", ThreadUtils.getStackTraceString(e.getStackTrace()));
            UBTLogUtil.logDevTrace("o_player_openMediaPlayer_erro", logData);

            mCurrentState = STATE_ERROR;
            if (mController != null) {
                mController.onPlayStateChanged(mCurrentState);
            }
        }
    }

    public static Integer setMarkLastStateWhenBackstage(CTVideoPlayer ctVideoPlayer, Integer mMarkLastStateWhenBackstage) {
        ctVideoPlayer.markLastStateWhenBackstage = mMarkLastStateWhenBackstage;
        return ctVideoPlayer.markLastStateWhenBackstage;
    }

    /**
     * 切换到前台
     */
    public void switchToForeground(Map<String, Object> extraInfo) {
        // Schedules resumePlayTask after 500 ms only for an active remembered state. For a paused
        // or completed video, or none recorded, the mark is cleared so nothing resumes. The
        // texture view is refreshed in both cases.
        if (!this.isPlayerUseable()) {
            return;
        }

        if (mController != null &&
                markLastStateWhenBackstage != null &&
                markLastStateWhenBackstage != STATE_PAUSED &&
                markLastStateWhenBackstage != STATE_COMPLETED) {

            ThreadUtils.runOnUiThread(resumePlayTask, 500);
        } else {
            markLastStateWhenBackstage = null;
        }

        onPageForegroundUpdateTextureView();
    }

    /**
     * Logs a finished play with durations in whole seconds; example: 65 432 ms becomes 65. A zero
     * duration, meaning none is known yet, skips the log.
     */
    private void playFinishTimeLog() {
        if (mController == null) {
            return;
        }
        if (!this.isPlayerUseable()) {
            return;
        }
        long duration = getDuration();
        if (duration == 0) {
            return;
        }
        Map<String, Object> map = getLogBaseMap();
        map.put("total_duration", duration / 1000);
        map.put("play_duration", duration / 1000);
        UBTLogUtil.logTrace("o_platform_video_length_finish", map);
    }

    /**
     * Only the focus player reports play time.
     */
    private void playTimeLogInner() {
        if (!isFocusPlayer()) {
            return;
        }
        playTimeLog(null);
    }

    /**
     * Attached in openMediaPlayer and removed in releasePlayer. Every callback first checks
     * isPlayerUseable, so events arriving after release are ignored.
     */
    private AbstractPlayer.PlayerEventListener mPlayerEventListener = new AbstractPlayer.PlayerEventListener() {
        // Starts playback even when force-paused; the first-frame branch of handleOnInfo pauses it
        // again. The mute flag is reapplied to the now-prepared player without changing the global
        // mute state.
        @Override
        public void onPrepared() {
            if (mController == null) {
                return;
            }
            if (!isPlayerUseable()) {
                return;
            }
            hasPrepared = true;
            mCurrentState = STATE_PREPARED;
            mController.onPlayStateChanged(mCurrentState);
            LogUtil.d(TAG, "onPrepared ——> STATE_PREPARED");
            mMediaPlayer.start();
            setMute(isCurrentPlayerMute(CTVideoPlayer.this), false);
        }

        @Override
        public void onError(int what, int extra, String errorMsg) {
            if (!isPlayerUseable()) {
                return;
            }
            if (mController == null) {
                return;
            }

            // When the retry helper will retry, the error state is kept but the controller is not
            // told, so no error view replaces the retry.
            boolean needRetry = mPlayerErroRetryHelper.needContinueRetryWhenErro(errorMsg, mVideoUrl);

            if ((mCurrentState == STATE_PREPARING || mCurrentState == STATE_IDLE)
                    && what == -38
                    && !CTVideoPlayerNetworkManger.isNoneNetwork()) {
                return;
            }
            mCurrentState = STATE_ERROR;
            if (!needRetry) {
                mController.onPlayStateChanged(mCurrentState);
            }

        }

        @Override
        public void onInfo(int what, int extra) {
            if (!isPlayerUseable()) {
                return;
            }
            dispatchOnInfo(CTVideoPlayer.this, what, extra);
        }

        // The texture view adapts to every size change, but the event listener hears
        // onVideoSizePresent only for the first size in each setPlayerParams cycle.
        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (!isPlayerUseable()) {
                return;
            }
            mTextureView.adaptVideoSize(width, height);
            LogUtil.d(TAG, "onVideoSizeChanged ——> width：" + width + "， height：" + height + " TimeMillis = " + System.currentTimeMillis());

            if (!hasCallbackVideoSize && mCtVideoPlayerEvent != null) {
                hasCallbackVideoSize = true;
                mCtVideoPlayerEvent.onVideoSizePresent(width, height);
            }


        }

        @Override
        public void onCompletion() {
            if (!isPlayerUseable()) {
                return;
            }
            if (mController == null) {
                return;
            }
            // maxPlayDuration is set to the full duration so the play-time log counts a complete
            // view, then reset after logging. With looping on, the state stays as it was and the
            // completion callback fires once per loop.
            long duration = getDuration();
            maxPlayDuration = duration;
            LogUtil.d(TAG, "onCompletion ——> STATE_COMPLETED");

            if (isLoopingDisabled(CTVideoPlayer.this)) { //循环播放不修改状态
                mCurrentState = STATE_COMPLETED;
                mController.onPlayStateChanged(mCurrentState);
            }

            if (mCtVideoPlayerEvent != null) {
                mCtVideoPlayerEvent.onPlayCompletedOnce();
            }

            cancelKeepScreenOn(CTVideoPlayer.this);
            //统计播放时长
            logPlayTime(CTVideoPlayer.this);
            logPlayFinish(CTVideoPlayer.this);
            maxPlayDuration = 0;
            mController.setProgress(duration); // 循环的时候seekBar也会有0->满的变化过程


        }
    };

    public static boolean isLoopingDisabled(CTVideoPlayer ctVideoPlayer) {
        return ctVideoPlayer.mIsNotLooping;
    }

    public static void dispatchOnInfo(CTVideoPlayer ctVideoPlayer, int what, int extra) {
        ctVideoPlayer.handleOnInfo(what, extra);
    }


    public static String getVideoUrl(CTVideoPlayer ctVideoPlayer) {
        return ctVideoPlayer.mVideoUrl;
    }

    public static CTVideoPlayerEvent getEventListener(CTVideoPlayer ctVideoPlayer) {
        return ctVideoPlayer.mCtVideoPlayerEvent;
    }

    public static CTVideoPlayerErroRetryHelper getErroRetryHelper(CTVideoPlayer ctVideoPlayer) {
        return ctVideoPlayer.mPlayerErroRetryHelper;
    }


    /**
     * Hides the error view. Unless forced, it returns early when there is no player or a
     * non-looping video has completed.
     */
    public void refreshController(boolean isForce) {
        if (!isForce) {
            if (mMediaPlayer == null) {
                return;
            }
            if ((mCurrentState == STATE_COMPLETED) && mIsNotLooping) {
                return;
            }
        }

        if (mController != null) {
            mController.hideErrorView();
        }
    }

    // 还原小屏播放
    public void restoreWindowMode() {
        // Full-screen embed players never leave their layout. Landscape is exited first, which in
        // immersion-horizontal mode lands in immersion, so the immersion exit can then return to
        // embed.
        if (mIsFullScreenEmbed) {
            return;
        }
        if (isLandscape()) {
            exitLandscape();
        }
        if (isImmersion()) {
            exitImmersion();
        }
    }


    /**
     * 释放播放器,释放资源
     */
    public void release() {
        // Views are restored to embed and listeners removed before the player is torn down, and
        // keep-screen-on is cleared last. Afterwards mMediaPlayer is null, so setPlayerParams
        // accepts a new model again.
        releaseView();
        releasePlayer();
        innerSetKeepScreenOn(false);
    }

    /**
     * Asks the preload listener only for a prepared focus player that has a network and a known
     * duration. Example with a space of 5 000: duration 60 000, position 18 000, buffered 20 000
     * is only 2 000 ahead with much left, so it waits unless the source is local; buffered 30 000
     * gives a 12 000 lead and triggers it. Less than the space left before the end also triggers
     * it.
     */
    public void checkPreload() {
        if (ctPreloadListener == null || hasPreload || !isFocusPlayer() ||
                mMediaPlayer == null || !hasPrepared || CTVideoPlayerNetworkManger.isNoneNetwork()) {
            return;
        }
        long duration = mMediaPlayer.getDuration();
        if (duration == 0) {
            return;
        }
        long bufferedPosition = mMediaPlayer.getBufferedPosition();
        long currentPosition = mMediaPlayer.getCurrentPosition();
        long preloadStartTimeSpace = CTVideoPlayerMCDConfig.getPreloadStartTimeSpace();
        boolean isNeedPreload = true;
        if (bufferedPosition - currentPosition < preloadStartTimeSpace &&
                duration - bufferedPosition > preloadStartTimeSpace &&
                duration - currentPosition > preloadStartTimeSpace) {
            //本地视频，强制预加载
            isNeedPreload = realLoadVideoSourceModel != null && realLoadVideoSourceModel.isLocalPath;
        }
        if (isNeedPreload) {
            // The listener's answer sets hasPreload, so a refused request is asked again on the
            // next check.
            hasPreload = ctPreloadListener.onStartPreload();
            if (hasPreload) {
                Map<String, Object> extraInfo = getLogBaseMap();
                extraInfo.put("duration", duration);
                extraInfo.put("currentPosition", currentPosition);
                extraInfo.put("bufferedPosition", bufferedPosition);
                extraInfo.put("preloadStartTimeSpace", preloadStartTimeSpace);
                LogUtil.d("o_videoplayer_preload" + " - " + extraInfo.toString());
            }
        }
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // Completed videos were already logged in onCompletion, so play time is logged here only
        // for other states. Flags are reset, the player is released before its surface and
        // texture, and listeners are told the player is idle.
        if (mCurrentState != STATE_COMPLETED) {
            playTimeLogInner();
        }
        hasPrepared = false;
        hasPreload = false;
        isRendering = false;
        skipToPosition = 0;
        maxPlayDuration = 0;

        if (isFocusPlayer()) {
            CTVideoPlayerAudioManager.cancelAudioFocus();
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.removeAllPlayerEventListener();
            mMediaPlayer.release();
        }

        mMediaPlayer = null;
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        // State and surface marks are cleared so the next play starts from IDLE and builds a new
        // player.
        mCurrentState = STATE_IDLE;
        notifyPlayerState(STATE_IDLE);
        mCurrentSurfaceTextureAvailable = false;
        markLastStateWhenSurfaceDestroyed = null;
        markLastStateWhenBackstage = null;

        if (mNetworkManger != null) {
            mNetworkManger.unregisterReceiver();
            mNetworkManger = null;
        }
        VideoCacheLog.removeLogedUrl(mVideoUrl);
        maxPlayDuration = 0;
        floatingWindowHelper.onReleaseCall(mVideoUrl);
        mPlayerErroRetryHelper.onPlayerRelease();
        mCTVideoPlayerPreRenderHelper.resetContinueCache(mVideoUrl);
    }

    /**
     * 判断是否全屏状态
     *
     * @return boolean
     */
    public boolean isLandscape() {
        return mCurrentWindowMode == WINDOW_MODE_LANDSCAPE;
    }

    /**
     * 判断是否是沉浸式状态
     *
     * @return boolean
     */
    public boolean isImmersion() {
        return mCurrentWindowMode == WINDOW_MODE_IMMERSION;

    }

    /**
     * @return boolean
     */
    public boolean isEmbedWindow() {
        return mCurrentWindowMode == WINDOW_MODE_EMBED;

    }

    /**
     * 获取视频文件总长度
     */
    public long getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public long getDurationRealTime() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDurationRealTime();
        }
        return 0;
    }

    /**
     * Also raises maxPlayDuration, so the logged play_duration is the largest position ever read
     * through this method.
     */
    public long getCurrentPosition() {
        if (mMediaPlayer != null) {
            long currentPosition = mMediaPlayer.getCurrentPosition();
            if (maxPlayDuration < currentPosition) {
                maxPlayDuration = currentPosition;
            }
            return currentPosition;
        }
        return 0;
    }

    /**
     * Returns a frame only once playback has moved past position 0 and the bitmap is not recycled;
     * otherwise null.
     */
    public Bitmap getCurrentBitmap() {
        if (isPlayerUseable() && getCurrentPosition() > 0) {
            Bitmap bitmap = mTextureView.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Puts the container back in embed mode and removes sensor and volume listeners; player
     * teardown is left to releasePlayer.
     */
    private void releaseView() {
        restoreWindowMode();
        if (mController != null) {
            mController.updatePlayControls(false, false);
        }
        unregisterSensorEventListener();
        unregisterSystemVolumeListener();
    }

    /**
     * Saves the state and force-pause flag for onSurfaceTextureAvailable. Of the states passed on
     * to pause, only PLAYING is paused natively. Any non-idle player is marked force-paused, so a
     * preparing or buffering one pauses itself when its info event arrives.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        markLastStateWhenSurfaceDestroyed = mCurrentState;
        markLastPauseStateWhenSurfaceDestroyed = isForcePauseStatus();

        if (mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING &&
                mCurrentState != STATE_PREPARED &&
                mCurrentState != STATE_BUFFERING_PLAYING) {
            pause(false);
        }
        if (mCurrentState != STATE_IDLE) {
            setIsForcePause(true);
        }
        if (mController != null) {
            mController.setPauseIcon();
        }
        mCurrentSurfaceTextureAvailable = false;
        // Returning false while a SurfaceTexture is kept tells the TextureView not to release it,
        // so it can be reattached later; after release the field is null and true lets the view
        // release it.
        return mSurfaceTexture == null;
    }

    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture; //保留SurfaceTexture，surface重新可用时复用

    /**
     * Handles three cases: a reused shared player, the first surface for this player, and a
     * surface returning after being destroyed. The texture is marked available and the destroy
     * mark cleared in every case.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (!this.isPlayerUseable()) {
            return;
        }

        // A reused shared player past its idle state gets a new Surface for this view and keeps
        // playing without reopening the source.
        if (playerAttributeModel != null &&
                mMediaPlayer.getPlaybackState() != 1
        ) {
            mSurfaceTexture = surface;
            mSurface = new Surface(surface);
            mMediaPlayer.setSurface(mSurface);
        } else if (mSurfaceTexture == null) {
            // First surface: keep it for reuse and open the source.
            mSurfaceTexture = surface;
            openMediaPlayer();
        } else {
            try {
                // On devices flagged by needHandleMobile a new Surface is made and attached;
                // elsewhere the saved SurfaceTexture is put back into the view.
                if (CTVideoPlayerUtil.needHandleMobile()) {
                    Surface oldSurface = mSurface;
                    mSurface = new Surface(surface);
                    mMediaPlayer.setSurface(mSurface);
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    mTextureView.requestLayout();
                } else {
                    mTextureView.setSurfaceTexture(mSurfaceTexture);
                }

                // Resumes only if the player was active when the surface went away and has not
                // since completed or failed.
                if (markLastStateWhenSurfaceDestroyed != null &&
                        markLastStateWhenSurfaceDestroyed != STATE_PAUSED &&
                        mCurrentState != STATE_COMPLETED &&
                        mCurrentState != STATE_ERROR) {
                    markLastStateWhenSurfaceDestroyed = null;
                    play();
                } else if (markLastPauseStateWhenSurfaceDestroyed != null) {
                    // Otherwise the saved force-pause flag is restored, and the play icon is set
                    // when it was not force-paused.
                    setIsForcePause(markLastPauseStateWhenSurfaceDestroyed);
                    if (!markLastPauseStateWhenSurfaceDestroyed) {
                        if (mController != null && mCurrentState != STATE_COMPLETED && mCurrentState != STATE_ERROR) {
                            mController.setPlayIcon();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "onSurfaceTextureAvailable  Exception mVideoUrl = " + mVideoUrl + String.valueOf(e.getClass()) + e.getMessage(), e);
            }
        }
        mCurrentSurfaceTextureAvailable = true;
        markLastStateWhenSurfaceDestroyed = null;
    }

    /**
     * Force-pause flag saved together with markLastStateWhenSurfaceDestroyed and restored when the
     * surface returns.
     */
    private Boolean markLastPauseStateWhenSurfaceDestroyed = null;

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Clears force-pause and any background mark. From IDLE it builds the player, after which the
     * surface callback opens the URL; from any other state restart decides what to do.
     */
    public void play() {
        setIsForcePause(false);
        markLastStateWhenBackstage = null;
        mCTVideoPlayerPreRenderHelper.resetContinueCache(mVideoUrl);
        if (mCurrentState == STATE_IDLE) {
            if (isNetworkUsable()) {
                initPlayer();
            }
        } else {
            restart();
        }
    }

    public void pause() {
        pause(true);
    }

    /**
     * Force-pause is set and the controller told first, even when nothing is playing, so a
     * preparing or buffering player pauses itself later in handleOnInfo. Only PLAYING, PREPARED or
     * BUFFERING with a live surface are paused natively; isManual is true from the public pause
     * and false from background and surface loss.
     */
    private void pause(boolean isManual) {
        setIsForcePause(true);
        if (mController != null) {
            mController.onPlayerPause();
        }
        if (isPlayerUseable() && mCurrentSurfaceTextureAvailable) {
            if (mCurrentState == STATE_PLAYING ||
                    mCurrentState == STATE_PREPARED ||
                    mCurrentState == STATE_BUFFERING_PLAYING) {
                nativePause();
                mCurrentState = STATE_PAUSED;
                if (mController != null) {
                    mController.updatePlayState(mCurrentState, isManual);
                }
                LogUtil.d(TAG, "STATE_PAUSED");
            }
        }
    }

    /**
     * Maps internal states to listener codes: -1 to "-1", 0 to "0", PLAYING to "1", PAUSED to "2",
     * BUFFERING or PREPARING to "3", COMPLETED to "4", PREPARED to "8". Other values map to null.
     * Example: a force-paused player reporting BUFFERING is sent "2", not "3".
     */
    public void notifyPlayerState(int state) {
        String playerState = null;
        if (state == STATE_ERROR) {
            playerState = "-1"; //错误
        } else if (state == STATE_IDLE) {
            playerState = "0";
        } else if (state == STATE_PLAYING) {
            playerState = "1";
        } else if (state == STATE_PAUSED) {
            playerState = "2";
        } else if (state == STATE_BUFFERING_PLAYING || state == STATE_PREPARING) {
            playerState = "3";
        } else if (state == STATE_COMPLETED) {
            playerState = "4";
        } else if (state == STATE_PREPARED) {
            playerState = "8"; //准备
        }

        //刷新屏幕常亮状态
        setKeepScreenOnType(mKeepScreenOnType);

        // Reaching PLAYING resets the retry helper's error count.
        if (state == STATE_PLAYING) {
            mPlayerErroRetryHelper.resetErroCount();
        }

        //主动暂停时，除播放完成外都按暂停状态通知
        if (isForcePauseStatus() && state != STATE_COMPLETED) {
            playerState = "2";
        }


        // The floating window helper receives the code even when it is null; the event listener is
        // called only with a non-null code.
        floatingWindowHelper.sentGlobalPlayStateForFloatingWindow(playerState, mVideoUrl);

        if (playerState != null && mCtVideoPlayerEvent != null) {
            mCtVideoPlayerEvent.onPlayerStateChanged(playerState);
        }

    }

    /**
     * Registered once per player lifetime and dropped in releasePlayer. A change reported as 4G
     * refreshes the controller unforced and logs the change.
     */
    public void registerNetworkListener() {
        if (mNetworkManger == null) {
            mNetworkManger = new CTVideoPlayerNetworkManger();
            mNetworkManger.registerReceiver(new CTVideoPlayerNetworkManger.NetWorkChangListener() {
                @Override
                public void onNetWorkChangeTo4g() {
                    refreshController(false);

                    Map<String, Object> extraInfo = new HashMap<>();
                    extraInfo.put("mode", getLogMode());
                    UBTLogUtil.logAction("c_platform_video_network_change", extraInfo);
                }
            });
        }
    }

    /**
     * Only when the model enabled it. A system volume change unmutes a muted player when custom
     * mute is set or the controller supports gesture drag, and saves that as the global mute
     * state.
     */
    public void registerSystemVolumeListener2() {
        if (!mIsOpenSystemVolumeListener) {
            return;
        }
        if (mSystemVolumeListenerHelper == null) {
            mSystemVolumeListenerHelper = new CTVideoPlayerSystemVolumeListenerHelper();
            mSystemVolumeListenerHelper.registerSystemVolumeListener(mContext, new CTVideoPlayerSystemVolumeListenerHelper.OnSystemVolumeChangeListener() {
                @Override
                public void onSystemVolumeChanged() {
                    if (CTVideoPlayer.isCurrentPlayerMute(CTVideoPlayer.this) &&
                            CTVideoPlayer.isOpenSystemVolumeListener(CTVideoPlayer.this) &&
                            mController != null
                    ) {
                        boolean isSlideVolumeOrMute = CTVideoPlayer.isCustomMute(CTVideoPlayer.this) || mController.supportsGestureDrag();
                        if (isSlideVolumeOrMute) {
                            setMute(false, true);
                        }
                    }

                }
            });
        }
    }


    public void callVideoPlayerLog(Map<String, Object> data) {
        Map<String, Object> logData = getLogBaseMap();
        if (data != null) {
            logData.putAll(data);
        }
        UBTLogUtil.logTrace("o_platform_video_call", logData);
    }

    /**
     * Defaults to true. Only the focus player manages audio focus, logs play time and rebuffers,
     * and may preload.
     */
    private boolean mIsFocusPlayer = true;

    public void setFocusPlayer(boolean isFocusPlayer) {
        mIsFocusPlayer = isFocusPlayer;
        if (isFocusPlayer) {
            mCTVideoPlayerPreRenderHelper.resetContinueCache(mVideoUrl);
        }
    }

    public boolean isFocusPlayer() {
        return mIsFocusPlayer;
    }

    /**
     * Returns a new map on every call, so callers may add keys. mLogExtra is added after mode, so
     * url, biztype, state and the later fixed keys overwrite same-named extras, while an extra
     * named mode wins.
     */
    @Override
    public Map<String, Object> getLogBaseMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("mode", getLogMode());
        if (mLogExtra != null) {
            map.putAll(mLogExtra);
        }
        map.put("url", mVideoUrl);
        if (realLoadVideoSourceModel != null) {
            map.put("realLoadLoadUrl", realLoadVideoSourceModel.relLoadUrl);
            map.put("isLocalPath", realLoadVideoSourceModel.isLocalPath);
        }

        map.put("biztype", mBiztype);
        map.put("video_state", mCurrentState);
        map.put("screen", mCurrentWindowMode == WINDOW_MODE_LANDSCAPE ? "landscape" : "vertical");
        map.put("autoplay", mIsNotLooping ? "N" : "Y");
        map.put("isFocusPlayer", isFocusPlayer());

        return map;
    }

    /**
     * Re-registration replaces any existing sensor listener. Simple and bare styles, and
     * full-screen embed without rotation support, get none; rotation callbacks act only while
     * system auto-rotate is on.
     */
    public void registerSensorEventListener() {
        if (ctVideoPlayerSensorEvent != null) {
            unregisterSensorEventListener();
        }
        if (!isSupportGSensor ||
                (mIsFullScreenEmbed && !isSupportRotateFullScreenEmbed())) {
            return;
        }

        ctVideoPlayerSensorEvent = new CTVideoPlayerSensorEvent();
        ctVideoPlayerSensorEvent.registerSensorEventListener(mContext);
        ctVideoPlayerSensorEvent.setScreenOrientationListener(new CTVideoPlayerSensorEvent.ScreenOrientationListener() {
            @Override
            public void onPortrait() {
                if (CTVideoPlayerUtil.isOpenSystemRotation(getContext())) {
                    exitLandscape();
                }
            }

            @Override
            public void onHorizontal() {
                if (CTVideoPlayerUtil.isOpenSystemRotation(getContext())) {
                    enterLandscape();
                }
            }
        });
    }


    public void unregisterSensorEventListener() {
        if (ctVideoPlayerSensorEvent != null) {
            ctVideoPlayerSensorEvent.unregisterSensorEventListener();
            ctVideoPlayerSensorEvent.setScreenOrientationListener(null);
            ctVideoPlayerSensorEvent = null;
        }
    }

    public void unregisterSystemVolumeListener() {
        if (mSystemVolumeListenerHelper != null) {
            mSystemVolumeListenerHelper.unRegisterSystemVolumeListener(mContext);
        }
        mSystemVolumeListenerHelper = null;
    }

    public long getBufferedPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getBufferedPosition();
        }
        return 0;
    }

    public int getBufferPercentage() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getBufferedPercentage();
        }
        return 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean getCurrentIsMute() {
        return mCurrentPlayerIsMute;
    }

    public void onGalleryViewSelectedResetState() {
        if (mController != null) {
            mController.onVisibilityHidden();
        }
    }

    public OnVideoPlayerLoadingShowListener getVideoPlayerLoadingShowListener() {
        return mPlayerLoadingShowListener;
    }

    public void setVideoPlayerLoadingShowListener(OnVideoPlayerLoadingShowListener mPlayerLoadingShowListener) {
        this.mPlayerLoadingShowListener = mPlayerLoadingShowListener;
    }

    // style property
    public CTVideoPlayerModel.ScalingModeInEmbedEnum getScalingModeInEmbedEnum() {
        return mScalingModeInEmbed;
    }

    public void updateGalleryHeadPraiseView(GalleryUserInformation userInformation) {
        if (mController != null) {
            mController.setUserInformation(userInformation);
        }
    }

    public void setBusinessOnClickHeadInfoListener(GalleryHeadView.OnClickHeadInfoListener mOnClickHeadInfoListener) {
        if (mController != null) {
            mController.setBusinessOnClickHeadInfoListener(mOnClickHeadInfoListener);
        }
    }

    public void setBusinessOnClickPraiseListener(GalleryPraiseView.OnClickPraiseListener mOnClickPraiseListener) {
        if (mController != null) {
            mController.setBusinessOnClickPraiseListener(mOnClickPraiseListener);
        }
    }

    /**
     * Stored even before a player exists, and openMediaPlayer applies it on the next open. Turning
     * looping on for a completed video restarts it.
     */
    public void setLooping(boolean isLooping) {
        mIsNotLooping = !isLooping;
        if (this.isPlayerUseable()) {
            mMediaPlayer.setLooping(isLooping);
            if (isLooping && isCompleted()) {
                restart();
            }
        }
    }

    /**
     * 保持屏幕常亮方式设置
     */
    public void setKeepScreenOnType(CTVideoPlayerModel.KeepScreenOnType screenOnType) {
        // Active states keep the screen on unless force-paused; PAUSED, COMPLETED and ERROR fall
        // back to cancelKeepScreenOnByConfig; IDLE leaves the flag unchanged. notifyPlayerState
        // calls this on every report.
        mKeepScreenOnType = screenOnType;
        if (mCurrentState == STATE_PREPARING || mCurrentState == STATE_PREPARED || mCurrentState == STATE_BUFFERING_PLAYING || mCurrentState == STATE_PLAYING) {
            if (!isForcePauseStatus()) {
                innerSetKeepScreenOn(true);
            }
        } else if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            cancelKeepScreenOnByConfig();
        }
    }

    /**
     * Clears force-pause and the background mark, then acts by state. Nothing happens without a
     * player or controller, and states not listed are only logged.
     */
    public void restart() {
        if (!this.isPlayerUseable()) {
            return;
        }
        setIsForcePause(false);
        if (mController
                == null) {
            return;
        }
        markLastStateWhenBackstage = null;
        mController.setPlayIcon();
        LogUtil.d(TAG, "restart begin " + mCurrentState);
        // Still preparing or prepared: only the menu closes, since onPrepared starts playback.
        if (mCurrentState == STATE_PREPARING ||
                mCurrentState == STATE_PREPARED) {
            mController.dismissMenu();
        } else if (mCurrentState == STATE_PAUSED) {
            // Paused: playback resumes in place.
            resumePlayback();

        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.start();
            mCurrentState = STATE_BUFFERING_PLAYING;
            mController.onPlayStateChanged(mCurrentState);
        } else if (mCurrentState == STATE_COMPLETED) {
            // Completed: the player is reset and reopened from position 0 on the same surface.
            skipToPosition = 0;
            mMediaPlayer.reset();
            mController.updatePlayControls(true, false);
            openMediaPlayer();
        } else if (mCurrentState == STATE_ERROR) {
            // Example: reset after an error at 15 000 ms gives skipToPosition 15 000 and
            // lastErroPosition 15 000; if a second error restarts while the reset player reports
            // 0, the skip falls back to 15 000.
            long position = getCurrentPosition();
            skipToPosition = position != 0 ? position : lastErroPosition; //位置为0时取上次出错的位置
            if (position != 0) {
                lastErroPosition = position;
            }
            mMediaPlayer.reset();
            openMediaPlayer();
        } else {
            LogUtil.d(TAG, "VideoPlayer在mCurrentState == " + mCurrentState + "时不能调用restart()方法.");
        }
        LogUtil.d(TAG, "restart END " + mCurrentState + "  skipToPosition" + skipToPosition);
    }

    /**
     * Starts the player and marks PLAYING at once, without waiting for an info event.
     */
    public void resumePlayback() {
        if (!this.isPlayerUseable()) {
            return;
        }
        mMediaPlayer.start();
        mCurrentState = STATE_PLAYING;
        if (null != mController) {
            mController.onPlayStateChanged(mCurrentState);
        }
    }

    /**
     * Clears only the background image inside mContainerChild; the container background set in
     * init stays.
     */
    public void setBgTransparent() {
        if (mContainer != null) {
            View bgView = mContainer.findViewById(R.id.video_player_container_bgview_custid);
            if (bgView != null && bgView instanceof ImageView) {
                ((ImageView) bgView).setImageDrawable(null);
            }
        }
    }

    public boolean isWindowChangeToImmersion() {
        return mWindowChangeMode == CTVideoPlayerModel.WindowChangeModeEnum.TO_IMMERSION_HORIZONTAL;
    }

    public boolean isWindowChangeToHorizontal() {
        return mWindowChangeMode == CTVideoPlayerModel.WindowChangeModeEnum.TO_HORIZONTAL;
    }

    public void seekTo(long time) {
        seekToPosition(time);
    }

    /**
     * Negative positions clamp to 0. After the first frame the player seeks and isSeeking keeps
     * the resulting rebuffer out of the buffer log; before it, the position is stored for
     * skipToPositionWhenReady.
     */
    public void seekToPosition(long position) {
        if (position < 0) {
            position = 0;
        }
        if (isRendering) {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(position);
                isSeeking = true;
            }
        } else {
            //未开始渲染时，记录位置，渲染开始后再跳转
            skipToPosition = position;
        }
    }

    public void ignoreTipsPlay() {
        play();
    }

    public void recordVideoStartTime(long startTime) {
        videoStartTime = startTime;
    }

    /**
     * Loads the video while held paused. Force-pause is set before and again after the work,
     * because a reused player can pass through restart, which clears it. From idle the player is
     * built fresh; otherwise it pauses and either releases under the async cache test or seeks to
     * 0 once prepared.
     */
    public void prepareBuffer() {
        if (mController == null) {
            return;
        }
        setIsForcePause(true);

        skipToPosition = 0;
        if (mCurrentState == STATE_IDLE || mMediaPlayer == null) {
            if (mMediaPlayer != null) {
                release();
            }
            initPlayer();
        } else {
            pause();
            if (CTVideoPlayerMCDConfig.isVideoCacheReadSourceAsyncTest()) {
                playTimeLog(null);
                release();
            } else if (hasPrepared) {
                seekTo(0);
            }
        }
        setIsForcePause(true);
    }

    private void skipToPositionWhenReady() {
        // Called from the first-frame branch. Besides seeking, it moves the controller progress to
        // the target and clears both stored positions, so a later error restart does not reuse
        // them.
        if (skipToPosition > 0) {
            seekTo(skipToPosition);
            mController.setProgress(skipToPosition);
            skipToPosition = 0;
            lastErroPosition = 0;
        }
    }

    public ImageView getAnimalImageView() {
        return animalImageView;
    }

    public void setAnimalImageViewBitmap() {
        // Transparent placeholders for loading, failure and an empty URL keep the overlay
        // invisible when no cover is available; the image is cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(new ColorDrawable(Color.TRANSPARENT))
                .showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
                .showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false)
                .setScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();
        CtripImageLoader.getInstance().displayImage(mCoverImageUrl, animalImageView, options);
    }

    /**
     * 是否是嵌入式全屏播放。
     */
    public boolean isIsFullScreenEmbed() {
        return mIsFullScreenEmbed;
    }

    public void setCTPreloadListener(CTPreloadListener listener) {
        ctPreloadListener = listener;
    }

    public void setIsLandscapeOrientation(Boolean isOrientationLandscape) {
        initOrientationLandscape = isOrientationLandscape;
    }

    public void setCTVideoPlayerMuteClickEvent(CTVideoPlayerMuteClickEvent muteClickEvent) {
        this.muteClickEvent = muteClickEvent;
    }

    public void showVerticalScreenStyle() {
        // Full-screen embed players switch the controller to the portrait full-screen layout code
        // (2) used by setPlayerParams.
        if (mController != null && mIsFullScreenEmbed) {
            mController.onPlayModeChanged(2, true);
        }
    }

    public void showHorizontalScreenStyle() {
        if (mController != null && mIsFullScreenEmbed) {
            mController.onPlayModeChanged(3, true);
        }
    }

    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    public CTVideoPlayerEvent getCTVideoPlayerEvent() {
        return mCtVideoPlayerEvent;
    }

    public View getCoverImageViewContainer() {
        if (mController == null) {
            return null;
        }
        return mController.getCoverImageViewContainer();
    }

    // 状态
    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public boolean isBuffering() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    public boolean isPrepared() {
        return mCurrentState == STATE_PREPARED;
    }

    public boolean isPreparing() {
        return mCurrentState == STATE_PREPARING;
    }

    public boolean isError() {
        return mCurrentState == STATE_ERROR;
    }

    public boolean isStopped() {
        return mCurrentState == STATE_ERROR_FATAL;
    }

    public boolean isPauseStartBlocked() {
        return isStopped();
    }

    /**
     * Applies a model only while no player exists, on first use or after release; later calls are
     * ignored. It replaces the controller with the chosen style's view, works out the screen
     * scale, copies the parameters, loads the cover and resets to IDLE in embed mode.
     */
    public void setPlayerParams(CTVideoPlayerModel model) {
        if (mMediaPlayer == null && model != null) {
            maxPlayDuration = 0;
            hasCallbackVideoSize = false;
            mPlayerErroRetryHelper.resetLogErro();
            if (mController != null) {
                mContainerChild.removeView(mController);
            }
            CTVideoPlayerModel.PlayerControlStyleEnum playerControlStyle = model.getPlayerControlStyle();
            this.playerControlStyle = playerControlStyle;
            // Simple and bare controls turn off sensor rotation; registerSensorEventListener below
            // then registers nothing.
            if (playerControlStyle == CTVideoPlayerModel.PlayerControlStyleEnum.CONTROL_STYLE_SIMPLE) {
                mController = new CTVideoPlayerSimpleView(mContext);
                isSupportGSensor = false;
            } else if (playerControlStyle == CTVideoPlayerModel.PlayerControlStyleEnum.CONTROL_STYLE_BARE) {
                mController = new CTVideoPlayerBareView(mContext);
                isSupportGSensor = false;
            } else {
                mController = new CTVideoPlayerView(mContext);
            }
            LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mContainerChild.addView(mController, lp2);
            mController.setVideoPlayer(this);
            mIsFullScreenEmbed = model.isFullScreenEmbed();
            // 1:嵌入式 2:竖屏全屏 3:横屏全屏
            int mScreenScale = 1;
            if (mIsFullScreenEmbed) {
                // Without setIsLandscapeOrientation, a full-screen embed starts as portrait (2).
                if (initOrientationLandscape == null) {
                    initOrientationLandscape = false;
                }
                if (initOrientationLandscape) {
                    mScreenScale = 3;
                } else {
                    mScreenScale = 2;
                }
            }

            initParams(model, mScreenScale);

            //封面图
            setAnimalImageViewBitmap();

            mController.setViewData(model);
            mController.onPlayModeChanged(mScreenScale, false);
            mController.updatePlayControls(false, false);

            mCurrentState = STATE_IDLE;
            mController.onPlayStateChanged(mCurrentState);

            mCurrentWindowMode = WINDOW_MODE_EMBED;
            windowModeChangedCallback();

            callVideoPlayerLog(null);
            // Registered after initParams so the full-screen-embed and rotation flags from this
            // model decide whether the sensor is used.
            registerSensorEventListener();
        }
    }


    private CTVideoPlayerEvent mCtVideoPlayerEvent;
    private VideoMetadata mVideoMetadata;
    private CTVideoPlayerModel.PlayerControlStyleEnum playerControlStyle = null;

    /**
     * Logs entering landscape, then reports embed, immersion or landscape to the event listener.
     */
    private void windowModeChangedCallback() {
        if (mCurrentWindowMode == WINDOW_MODE_LANDSCAPE) {
            loglandscape();
        }

        if (mCtVideoPlayerEvent != null) {
            String landmode = null;
            if (mCurrentWindowMode == WINDOW_MODE_EMBED) {
                landmode = "embed";
            } else if (mCurrentWindowMode == WINDOW_MODE_IMMERSION) {
                landmode = "immersion";
            } else if (mCurrentWindowMode == WINDOW_MODE_LANDSCAPE) {
                landmode = "landscape";
            }
            if (landmode != null) {
                mCtVideoPlayerEvent.onWindowModeChanged(landmode);
            }
        }
    }

    public boolean enterLandscape() {
        boolean isSuccess = enterLandscapeWindow(true);
        return isSuccess;
    }


    /**
     * Allowed only from embed in TO_IMMERSION_HORIZONTAL mode. It locks portrait and moves
     * mContainer into the activity content view, filling it, then tells the controller to use the
     * portrait full-screen layout.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public boolean enterImmersionWindow() {
        if (mContainer == null || mController == null ||
                mCurrentWindowMode != WINDOW_MODE_EMBED
        ) {
            return false;
        }

        if (mWindowChangeMode != CTVideoPlayerModel.WindowChangeModeEnum.TO_IMMERSION_HORIZONTAL) {
            return false;
        }

        CTVideoPlayerUtil.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        removeView(mContainer);
        ViewGroup contentView = getContentView();
        if (contentView == null) {
            return false;
        }
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentView.addView(mContainer, fp);

        resetLayout();
        mCurrentWindowMode = WINDOW_MODE_IMMERSION;

        mController.onPlayModeChanged(2, false);

        fullscreenLog();
        windowModeChangedCallback();
        return true;
    }

    /**
     * Refused without container or controller, when already in landscape, and for embedded
     * non-full-screen players in immersion-horizontal mode, which must enter immersion first. In
     * plain TO_HORIZONTAL mode an embedded player is refused when isReverse is true.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public boolean enterLandscapeWindow(boolean isReverse) {
        if (mContainer == null || mController == null ||
                (mCurrentWindowMode == WINDOW_MODE_EMBED && !mIsFullScreenEmbed && isReverse &&
                        mWindowChangeMode == CTVideoPlayerModel.WindowChangeModeEnum.TO_HORIZONTAL)) {
            return false;
        }
        if (mCurrentWindowMode == WINDOW_MODE_EMBED && !mIsFullScreenEmbed &&
                mWindowChangeMode == CTVideoPlayerModel.WindowChangeModeEnum.TO_IMMERSION_HORIZONTAL) {
            return false;
        }
        if (mCurrentWindowMode == WINDOW_MODE_LANDSCAPE) {
            return false;
        }

        ViewGroup contentView = getContentView();
        if (contentView == null) {
            return false;
        }
        // Container still inside this view (embed or full-screen embed): lock landscape and move
        // it into the content view.
        if (isContaineView(this)) {
            CTVideoPlayerUtil.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            removeView(mContainer);
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            contentView.addView(mContainer, fp);
            resetLayout();
            mCurrentWindowMode = WINDOW_MODE_LANDSCAPE;

            mController.onPlayModeChanged(3, true);
            windowModeChangedCallback();
            return true;
        }
        // Container already in the content view, as in immersion: only the orientation and layout
        // params change.
        if (isContaineView(contentView)) {
            CTVideoPlayerUtil.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mContainer.setLayoutParams(fp);
            resetLayout();
            mCurrentWindowMode = WINDOW_MODE_LANDSCAPE;

            mController.onPlayModeChanged(3, true);
            windowModeChangedCallback();
            return true;
        }
        return false;
    }

    private void fullscreenLog() {
        UBTLogUtil.logAction("c_platform_video_fullscreen", getLogBaseMap());
    }

    public void loglandscape() {
        UBTLogUtil.logAction("c_platform_video_landscape", getLogBaseMap());
    }

    public void videoDragSpeedLog() {
        UBTLogUtil.logAction("c_platform_video_speed", getLogBaseMap());
    }

    public void videoDragBackoffLog() {
        UBTLogUtil.logAction("c_platform_video_backoff", getLogBaseMap());
    }


    public CTVideoPlayerViewTouchEvent getViewTouchEvent() {
        return viewTouchEvent;
    }

    public void setViewTouchEvent(CTVideoPlayerViewTouchEvent viewTouchEvent) {
        this.viewTouchEvent = viewTouchEvent;
    }

    private void resetLayout() {
    }

    public void setPlayerParams(boolean isCRNView, CTVideoPlayerModel mCTVideoPlayerModel) {
        this.isCRNView = isCRNView;
        setPlayerParams(mCTVideoPlayerModel);
    }

    /**
     * Measures and lays out this view at its current size with exact specs; requestLayout posts it
     * when isCRNView is set.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            int width = getWidth();
            int height = getHeight();
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            if (widthSpec <= 0 || heightSpec <= 0) {
                return;
            }
            measure(widthSpec, heightSpec);
            layout(getLeft() + getPaddingLeft(), getTop() + getPaddingTop(), getLeft() + getWidth() + getPaddingLeft(), getTop() + getHeight() + getPaddingTop());
        }
    };

    /**
     * When isCRNView is set, every layout request also posts measureAndLayout, so this view
     * applies its own measure and layout on the next loop pass.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        if (isCRNView) {
            post(measureAndLayout);
        }
    }

    /**
     * Exceptions thrown while drawing children are logged and swallowed instead of propagating.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            Map<String, Object> logData = new HashMap<>();
            logData.put("msg", e.getMessage());
            UBTLogUtil.logDevTrace("c_platform_video_dispatchdraw_erro", logData);
        }
    }

    /**
     * A zero padding value leaves the current padding untouched. Left padding is applied only in
     * immersion when the decor view is no wider than the content view, otherwise it is cleared;
     * any exception, such as a missing activity, is ignored.
     */
    public void setContainerPadding(boolean isImmersion, int padingLeft) {

        if (padingLeft == 0) {
            return;
        }
        Activity activity = CTVideoPlayerUtil.scanForActivity(mContext);
        try {
            if (activity.getWindow().getDecorView().getWidth() <= getContentView().getWidth() && isImmersion) {
                mContainerChild.setPadding(padingLeft, 0, 0, 0);
            } else {
                mContainerChild.setPadding(0, 0, 0, 0);
            }
        } catch (Exception e) {

        }
    }

    public void updateLandscapeLeftPadding(boolean isLandscape, int padingLeft) {
        setContainerPadding(isLandscape, padingLeft);
    }

    //切回嵌入式状态
    public void enterEmbedMode() {
        // Full-screen embed players stay as they are. From landscape both exits are called, so in
        // immersion-horizontal mode the player passes through immersion back to embed.
        if (mController == null || mIsFullScreenEmbed) {
            return;
        }

        if (isEmbedWindow()) {
            return;
        }
        if (isImmersion()) {
            exitImmersion();
        } else if (isLandscape()) {
            exitLandscape();
            exitImmersion();
        }
    }

    /**
     * Locks portrait and, in TO_HORIZONTAL mode, moves the container back into this view as embed;
     * in TO_IMMERSION_HORIZONTAL mode it stays in the content view and becomes immersion. Other
     * modes cannot leave landscape here.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public boolean exitLandscape() {
        if (mContainer == null || mController == null ||
                mCurrentWindowMode != WINDOW_MODE_LANDSCAPE) {
            return false;
        }

        if (mWindowChangeMode == CTVideoPlayerModel.WindowChangeModeEnum.TO_HORIZONTAL) {
            CTVideoPlayerUtil.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup vp = getContentView();
            if (vp == null) {
                return false;
            }
            vp.removeView(mContainer);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mContainer, lp);

            resetLayout();
            mCurrentWindowMode = WINDOW_MODE_EMBED;

            mController.onPlayModeChanged(1, true);

            windowModeChangedCallback();
            return true;
        } else if (mWindowChangeMode == CTVideoPlayerModel.WindowChangeModeEnum.TO_IMMERSION_HORIZONTAL) {
            CTVideoPlayerUtil.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mContainer.setLayoutParams(lp);
            resetLayout();
            mCurrentWindowMode = WINDOW_MODE_IMMERSION;

            mController.onPlayModeChanged(2, true);
            windowModeChangedCallback();
            return true;
        }
        return false;
    }

    public void enterFullScreen() {
        if (mController != null) {
            mController.showCoverImage();
        }
    }

    /**
     * Allowed only from immersion in TO_IMMERSION_HORIZONTAL mode. It moves the container from the
     * content view back into this view and restores the embed layout.
     */
    public boolean exitImmersion() {
        if (mContainer == null || mController == null ||
                mCurrentWindowMode != WINDOW_MODE_IMMERSION) {
            return false;
        }
        if (mWindowChangeMode != CTVideoPlayerModel.WindowChangeModeEnum.TO_IMMERSION_HORIZONTAL) {
            return false;
        }

        ViewGroup vp = getContentView();
        if (vp == null) {
            return false;
        }
        vp.removeView(mContainer);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mContainer, lp);

        resetLayout();
        mCurrentWindowMode = WINDOW_MODE_EMBED;

        mController.onPlayModeChanged(1, false);
        windowModeChangedCallback();

        return true;
    }

    /**
     * Returns the activity's content view, or null when no activity can be found from the context.
     */
    private ViewGroup getContentView() {
        Activity activity = CTVideoPlayerUtil.scanForActivity(mContext);
        if (activity == null) {
            return null;
        }
        ViewGroup vp = activity.findViewById(android.R.id.content);
        return vp;
    }

    /**
     * Changes visibility only when it differs; hiding uses GONE.
     */
    public void showContainer(boolean show) {
        if (mContainer == null) {
            return;
        }
        if (mContainer.getVisibility() == VISIBLE && show) {
            return;
        }
        if (mContainer.getVisibility() == GONE && !show) {
            return;
        }
        mContainer.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * fullpage inside CTVideoPlayerActivity, embed for a normal embedded window, and fullview for
     * immersion, landscape or full-screen embed.
     */
    public String getLogMode() {
        Activity activity = CTVideoPlayerUtil.scanForActivity(mContext);
        if (activity != null && activity instanceof CTVideoPlayerActivity) {
            return "fullpage";
        } else if (mCurrentWindowMode == WINDOW_MODE_EMBED && !mIsFullScreenEmbed) {
            return "embed";
        }
        return "fullview";
    }

    public void showControlView() {
        if (null == mController) {
            return;
        }
        mController.setNetworkTipVisible(true);
    }

    public void hideControlView() {
        if (null == mController) {
            return;
        }
        mController.setNetworkTipVisible(false);
    }

    public void hideLockMenuInEmbed(boolean isHide) {
        if (mCurrentWindowMode == WINDOW_MODE_EMBED) {
            if (mController != null) {
                mController.hideLockMenu(isHide);
            }
        }
    }

    public void resetDismissTopBottomTimer() {
        if (mController != null) {
            mController.cancelDismissTopBottomTimer();
            mController.startDismissTopBottomTimer();
        }
    }

    public void setTopRightCustomImage(Bitmap bitmap) {
        if (mController != null) {
            mController.setTopRightCustomImage(bitmap);
        }
    }

    public void setPageNumText(CharSequence text) {
        if (mController != null) {
            mController.setPageNumText(text);
        }
    }

    /**
     * Ignored under unified mute unless custom mute is set; when applied it also saves the global
     * mute state.
     */
    public void setVolumeMute(boolean isPlayerMute) {
        if (noUnifiedMute || isCustomMute) {
            setMute(isPlayerMute, true);
        }
    }

    /**
     * The flag, controller and optional global state update even with no player, so onPrepared can
     * apply the flag later. Volume is set to 0 or 1 on both channels, and audio focus is
     * re-evaluated.
     */
    public void setMute(boolean isMute, boolean isUpdateGlobeMuteStatus) {
        mCurrentPlayerIsMute = isMute;

        if (mController != null) {
            mController.setFullScreen(mCurrentPlayerIsMute);
        }

        if (isUpdateGlobeMuteStatus) { //同步保存全局静音状态
            CTVideoPlayerAudioManager.saveGlobaMuteStatus(isMute);
        }

        if (!isPlayerUseable()) {
            return;
        }

        if (mCurrentPlayerIsMute) {
            mMediaPlayer.setVolume(0, 0);
        } else {
            mMediaPlayer.setVolume(1, 1);
        }

        audioFocusChange(isForcePauseStatus());
    }

    /**
     * Flips mute and saves it globally, then tells the event listener and the mute click listener
     * the new value.
     */
    public void toggleMute() {
        setMute(!mCurrentPlayerIsMute, true);

        if (mCtVideoPlayerEvent != null) {
            mCtVideoPlayerEvent.onMuteBtnClick(mCurrentPlayerIsMute);
        }

        if (this.muteClickEvent != null) {
            this.muteClickEvent.onChanged(mCurrentPlayerIsMute);
        }
    }

    /**
     * 全局静音状态
     */
    public boolean isGlobalMute() {
        return CTVideoPlayerAudioManager.isGlobalMute();
    }

    public boolean onBackPressed() {
        if (mController == null) {
            return false;
        }
        return mController.onBackPressed();
    }

    /**
     * Durations are whole seconds; example: a 65 432 ms duration logs 65. Extras from
     * mVideoLengthUBTExtra get an extra_ prefix unless the key unprefixed_mark is present, which
     * is itself never logged: {a=1} gives extra_a, {a=1, unprefixed_mark=x} gives a. Keys in
     * extraInfo are added afterwards and can overwrite them.
     */
    public void playTimeLog(Map<String, Object> extraInfo) {
        if (mController == null || !this.isPlayerUseable()) {
            return;
        }
        long duration = getDuration();
        if (duration == 0) {
            return;
        }
        Map<String, Object> map = getLogBaseMap();

        if (mVideoLengthUBTExtra != null &&
                mVideoLengthUBTExtra.size() > 0) {
            String preffix = mVideoLengthUBTExtra.containsKey("unprefixed_mark") ? "" : "extra_";
            for (String key : mVideoLengthUBTExtra.keySet()) {
                if (!"unprefixed_mark".equals(key)) {
                    map.put(preffix + key, mVideoLengthUBTExtra.get(key));
                }
            }
        }

        if (extraInfo != null) {
            map.putAll(extraInfo);
        }

        map.put("total_duration", duration / 1000);
        map.put("play_duration", maxPlayDuration / 1000);
        map.put("start_duration", videoStartTime / 1000);

        UBTLogUtil.logTrace("o_platform_video_length", map);
    }

    public void showProgressInEmbed(boolean isShow) {
        if (mController != null) {
            mController.setGestureEnabled(isShow);
        }
    }

    /**
     * Any exception, including one from a null player, is reported as not playing.
     */
    public boolean isMediaPlaying() {
        try {
            return mMediaPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both the texture view and player must exist; almost every player call in this class is
     * guarded by this check.
     */
    public boolean isPlayerUseable() {
        return mTextureView != null &&
                mMediaPlayer != null;
    }


    public boolean isNoUnifiedMute() {
        return noUnifiedMute;
    }

    public boolean isNotLooping() {
        return mIsNotLooping;
    }

    public boolean isSupportRotateFullScreenEmbed() {
        return isSupportRotateFullScreenEmbed;
    }

    /**
     * True for paused, force-paused or completed; force-pause counts even while the native state
     * is still preparing or buffering.
     */
    public boolean isPauseStateFroAnimal() {
        return isPaused() || isForcePauseStatus() || isCompleted();
    }
}
