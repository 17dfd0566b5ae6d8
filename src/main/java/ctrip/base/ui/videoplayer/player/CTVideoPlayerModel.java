/*
 * Holds a video player's settings by keeping the Builder that collected them. build wraps the
 * builder without copying, and every getter reads the builder's current field, so the model and
 * its builder share state. Builder setters store one value each and return the builder for
 * chaining. Four fields start with a default: the landscape switch, online caching, the default
 * keep-screen-on rule and the full control set. The other enums, objects and the Double start
 * null, booleans false and numbers zero. Both classes are Serializable, but the event listener and
 * the custom view are transient and come back null after a round trip.
 */
package ctrip.base.ui.videoplayer.player;

import java.io.Serializable;
import java.util.Map;

import ctrip.base.ui.videoplayer.player.model.VideoBusinessInfo;
import ctrip.base.ui.videoplayer.player.model.VideoMetadata;

/**
 * Everything a video player is set up with: the video and its cover, how it plays (looping, mute,
 * cache, start position), how its window looks and behaves, its texts and its event listener.
 * Made with the Builder.
 */
public class CTVideoPlayerModel implements Serializable {
    /**
     * A fixed serialization version, so a stored model still reads back after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /** How the video is cached: not at all, or while it streams. */
    public enum CacheTypeEnum {
        /**
         * ONLINE_CACHE is the builder's default.
         */
        NO_CACHE, ONLINE_CACHE
    }

    /** When the cover image shows: until playing starts, or also again when an embedded video has finished. */
    public enum CoverImageModeEnum {
        /**
         * No default: the mode reads as null until it is set.
         */
        SHOW_ALWAYS, SHOW_WHEN_COMPLETED_EMED_ONLY
    }

    /** How the description below the video shows: plain, or folded with a tap to expand. */
    public enum DescribeStyleEnum {
        /**
         * No default: the style reads as null until it is set.
         */
        NORMAL, EXPANDABLE
    }

    /** Where the function entry button sits. */
    public enum FuncEntryStyleEnum {
        /**
         * No default: the style reads as null until it is set.
         */
        LEFT, CENTER
    }

    /** Whether the screen stays on only while playing (default) or all the time. */
    public enum KeepScreenOnType {
        /**
         * KEEP_SCREEN_ON_DEFAULT is the builder's default.
         */
        KEEP_SCREEN_ON_DEFAULT, KEEP_SCREEN_ON_ALWAYS
    }

    /** Which controls the player has: the full set, the full set without the time texts, the simple set, or none. */
    public enum PlayerControlStyleEnum {
        /**
         * NOMAL_STYLE is the builder's default.
         */
        NOMAL_STYLE, NO_VIDEO_TIEM_STYLE, CONTROL_STYLE_SIMPLE, CONTROL_STYLE_BARE
    }

    /** The controls of an embedded player: the full set, or only the progress bar. */
    public enum PlayerControlStyleInEmbedEnum {
        /**
         * No default: the style reads as null until it is set.
         */
        NOMAL_STYLE, ONLY_PROGRESS_STYLE
    }

    /** How an embedded video fills its window: whole video shown, or cropped to fill. */
    public enum ScalingModeInEmbedEnum {
        /**
         * No default: the mode reads as null until it is set.
         */
        FIT, CROP
    }

    /** What the full-screen button does: turn to landscape, turn to landscape without controls, or stay portrait. */
    public enum WindowChangeModeEnum {
        /**
         * TO_HORIZONTAL is the builder's default.
         */
        TO_HORIZONTAL, TO_IMMERSION_HORIZONTAL, TO_VERTICAL
    }


    /**
     * The builder this model was made from; the getters read it, so a change made through it later
     * (as the gallery does for the business info) shows in the model.
     */
    public Builder mBuilder;

    /**
     * Private, so Builder.build is the only way to make a model; models built from one builder
     * share it.
     */
    private CTVideoPlayerModel(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Null until setVideoUrl is called.
     */
    public String getVideoUrl() {
        return mBuilder.videoUrl;
    }

    /**
     * Returns the url given to setCoverImageUrl, or null if it was never set.
     */
    public String getCoverImageUr() {
        return mBuilder.coverImageUrl;
    }

    public String getBiztype() {
        return mBuilder.biztype;
    }

    public boolean isShowWifiTipsEveryTime() {
        return mBuilder.showWifiTipsEveryTime;
    }

    /**
     * TO_HORIZONTAL unless changed; setting null replaces the default with null.
     */
    public WindowChangeModeEnum getWindowChangeMode() {
        return mBuilder.windowChangeMode;
    }

    /**
     * A negative flag: false, the default, means looping has not been turned off here.
     */
    public boolean isNotLooping() {
        return mBuilder.notLooping;
    }

    /**
     * ONLINE_CACHE unless changed; it can be null if null was set.
     */
    public CacheTypeEnum getCacheTypeEnum() {
        return mBuilder.cacheTypeEnum;
    }

    /**
     * All boolean getters read false until their setter is called.
     */
    public boolean isFullScreenEmbed() {
        return mBuilder.fullScreenEmbed;
    }

    public boolean isSupportRotateFullScreenEmbed() {
        return mBuilder.supportRotateFullScreenEmbed;
    }

    /**
     * Null when never set, and on any model read back from serialized form.
     */
    public CTVideoPlayerEvent getCtVideoPlayerEvent() {
        return mBuilder.ctVideoPlayerEvent;
    }

    /**
     * Null until set.
     */
    public ScalingModeInEmbedEnum getScalingModeInEmbed() {
        return mBuilder.scalingModeInEmbed;
    }

    /**
     * Returns the very map the caller passed in, so the caller's later changes show here.
     */
    public Map<String, String> getVideoLengthUBTExtra() {
        return mBuilder.videoLengthUBTExtra;
    }

    /**
     * The same map object given to setLogExtra, not a copy.
     */
    public Map<String, Object> getLogExtra() {
        return mBuilder.logExtra;
    }

    /**
     * Whatever setSeekTime stored, without checks; 0 unless set.
     */
    public long getSeekTime() {
        return mBuilder.seekTime;
    }

    public boolean isNoUnifiedMute() {
        return mBuilder.noUnifiedMute;
    }

    public boolean isCustomMute() {
        return mBuilder.customMute;
    }

    /**
     * This value together with isCustomMute and isNoUnifiedMute all read false unless set.
     */
    public boolean isMute() {
        return mBuilder.mute;
    }

    public VideoMetadata getVideoMetadata() {
        return mBuilder.videoMetadata;
    }

    public boolean isAutoLoopRetries() {
        return mBuilder.autoLoopRetries;
    }

    /**
     * Null until set.
     */
    public String getVideoPlayerInstanceId() {
        return mBuilder.videoPlayerInstanceId;
    }

    public boolean isOpenSystemVolumeListener() {
        return mBuilder.openSystemVolumeListener;
    }

    /**
     * KEEP_SCREEN_ON_DEFAULT unless changed.
     */
    public KeepScreenOnType getKeepScreenOnType() {
        return mBuilder.keepScreenOnType;
    }

    public String getDescribeText() {
        return mBuilder.describeText;
    }

    /**
     * 0 unless set.
     */
    public int getTopOffsetY() {
        return mBuilder.topOffsetY;
    }

    public boolean isOffsetStatusBarInFullScreen() {
        return mBuilder.offsetStatusBarInFullScreen;
    }

    public String getFunctionEntryText() {
        return mBuilder.functionEntryText;
    }

    public boolean isShowOperationMenuFirstIn() {
        return mBuilder.showOperationMenuFirstIn;
    }

    public boolean isHideMuteBtnInEmbed() {
        return mBuilder.hideMuteBtnInEmbed;
    }

    /**
     * Null until set.
     */
    public FuncEntryStyleEnum getFuncEntryStyleEnum() {
        return mBuilder.funcEntryStyleEnum;
    }

    public String getEntrySchemaUrl() {
        return mBuilder.entrySchemaUrl;
    }

    /**
     * NOMAL_STYLE unless changed.
     */
    public PlayerControlStyleEnum getPlayerControlStyle() {
        return mBuilder.playerControlStyle;
    }

    /**
     * Null until set; unlike getPlayerControlStyle, there is no default.
     */
    public PlayerControlStyleInEmbedEnum getPlayerControlStyleInEmbed() {
        return mBuilder.playerControlStyleInEmbed;
    }

    /**
     * Null until set.
     */
    public CoverImageModeEnum getCoverImageMode() {
        return mBuilder.coverImageMode;
    }

    public boolean isHideSwitchScreenBtn() {
        return mBuilder.hideSwitchScreenBtn;
    }

    /**
     * Reads the builder's field at call time, so it is null until set.
     */
    public VideoBusinessInfo getVideoBusinessInfo() {
        return mBuilder.videoBusinessInfo;
    }

    public boolean isHideLoading() {
        return mBuilder.hideLoading;
    }

    public DescribeStyleEnum getDescribeStyle() {
        return mBuilder.describeStyle;
    }

    /**
     * A boxed Double, so "not set" (null) is told apart from 0.0.
     */
    public Double getAutoHiddenTimeInterval() {
        return mBuilder.autoHiddenTimeInterval;
    }

    /**
     * Transient like the event listener: null when never set or after deserialization.
     */
    public CTVideoPlayerCustomBaseView getVideoPlayerCustomView() {
        return mBuilder.videoPlayerCustomView;
    }

    /**
     * Its fields are private and reached only through the model's getters; it is Serializable so a
     * model can carry it.
     */
    public static class Builder implements Serializable {
        private String videoUrl;
        private String coverImageUrl;
        private String biztype;
        private boolean showWifiTipsEveryTime;
        /**
         * Default: the full-screen button turns to landscape.
         */
        private WindowChangeModeEnum windowChangeMode = WindowChangeModeEnum.TO_HORIZONTAL;
        private boolean notLooping;
        /**
         * Default: online caching.
         */
        private CacheTypeEnum cacheTypeEnum = CacheTypeEnum.ONLINE_CACHE;
        private boolean fullScreenEmbed;
        private boolean supportRotateFullScreenEmbed;
        /**
         * Skipped by serialization.
         */
        private transient CTVideoPlayerEvent ctVideoPlayerEvent;
        private ScalingModeInEmbedEnum scalingModeInEmbed;
        /**
         * Declared as a Map, so serializing the builder needs the actual map and its values to be
         * serializable.
         */
        private Map<String, String> videoLengthUBTExtra;
        /**
         * Its values are Object, so each must be serializable when the builder is serialized.
         */
        private Map<String, Object> logExtra;
        private long seekTime;
        private boolean noUnifiedMute;
        private boolean customMute;
        private boolean mute;
        private VideoMetadata videoMetadata;
        private boolean autoLoopRetries;
        private String videoPlayerInstanceId;
        private boolean openSystemVolumeListener;
        /**
         * Default: the default keep-screen-on rule.
         */
        private KeepScreenOnType keepScreenOnType = KeepScreenOnType.KEEP_SCREEN_ON_DEFAULT;
        private String describeText;
        private int topOffsetY;
        private boolean offsetStatusBarInFullScreen;
        private String functionEntryText;
        private boolean showOperationMenuFirstIn;
        private boolean hideMuteBtnInEmbed;
        private FuncEntryStyleEnum funcEntryStyleEnum;
        private String entrySchemaUrl;
        /**
         * Default: the full control set.
         */
        private PlayerControlStyleEnum playerControlStyle = PlayerControlStyleEnum.NOMAL_STYLE;
        private PlayerControlStyleInEmbedEnum playerControlStyleInEmbed;
        private CoverImageModeEnum coverImageMode;
        private boolean hideSwitchScreenBtn;
        private VideoBusinessInfo videoBusinessInfo;
        private boolean hideLoading;
        private DescribeStyleEnum describeStyle;
        private Double autoHiddenTimeInterval;
        /**
         * Skipped by serialization.
         */
        private transient CTVideoPlayerCustomBaseView videoPlayerCustomView;

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setCoverImageUrl(String coverImageUrl) {
            this.coverImageUrl = coverImageUrl;
            return this;
        }

        public Builder setBiztype(String biztype) {
            this.biztype = biztype;
            return this;
        }

        public Builder setIsShowWifiTipsEveryTime(boolean showWifiTipsEveryTime) {
            this.showWifiTipsEveryTime = showWifiTipsEveryTime;
            return this;
        }

        /**
         * Null is stored as given and replaces the default.
         */
        public Builder setWindowChangeMode(WindowChangeModeEnum windowChangeMode) {
            this.windowChangeMode = windowChangeMode;
            return this;
        }

        public Builder setIsNotLooping(boolean notLooping) {
            this.notLooping = notLooping;
            return this;
        }

        /**
         * Null is stored as given and replaces the default.
         */
        public Builder setCacheTypeEnum(CacheTypeEnum cacheTypeEnum) {
            this.cacheTypeEnum = cacheTypeEnum;
            return this;
        }

        public Builder setIsFullScreenEmbed(boolean fullScreenEmbed) {
            this.fullScreenEmbed = fullScreenEmbed;
            return this;
        }

        public Builder setIsSupportRotateFullScreenEmbed(boolean supportRotateFullScreenEmbed) {
            this.supportRotateFullScreenEmbed = supportRotateFullScreenEmbed;
            return this;
        }

        public Builder setCtVideoPlayerEvent(CTVideoPlayerEvent ctVideoPlayerEvent) {
            this.ctVideoPlayerEvent = ctVideoPlayerEvent;
            return this;
        }

        public Builder setScalingModeInEmbed(ScalingModeInEmbedEnum scalingModeInEmbed) {
            this.scalingModeInEmbed = scalingModeInEmbed;
            return this;
        }

        public Builder setVideoLengthUBTExtra(Map<String, String> videoLengthUBTExtra) {
            this.videoLengthUBTExtra = videoLengthUBTExtra;
            return this;
        }

        public Builder setLogExtra(Map<String, Object> logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        /**
         * Stored without any range check; negative values are kept too.
         */
        public Builder setSeekTime(long seekTime) {
            this.seekTime = seekTime;
            return this;
        }

        public Builder setIsNoUnifiedMute(boolean noUnifiedMute) {
            this.noUnifiedMute = noUnifiedMute;
            return this;
        }

        public Builder setIsCustomMute(boolean customMute) {
            this.customMute = customMute;
            return this;
        }

        public Builder setIsMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder setVideoMetadata(VideoMetadata videoMetadata) {
            this.videoMetadata = videoMetadata;
            return this;
        }

        public Builder setIsAutoLoopRetries(boolean autoLoopRetries) {
            this.autoLoopRetries = autoLoopRetries;
            return this;
        }

        public Builder setVideoPlayerInstanceId(String videoPlayerInstanceId) {
            this.videoPlayerInstanceId = videoPlayerInstanceId;
            return this;
        }

        public Builder setOpenSystemVolumeListener(boolean openSystemVolumeListener) {
            this.openSystemVolumeListener = openSystemVolumeListener;
            return this;
        }

        public Builder setKeepScreenOnType(KeepScreenOnType keepScreenOnType) {
            this.keepScreenOnType = keepScreenOnType;
            return this;
        }

        public Builder setDescribeText(String describeText) {
            this.describeText = describeText;
            return this;
        }

        public Builder setTopOffsetY(int topOffsetY) {
            this.topOffsetY = topOffsetY;
            return this;
        }

        public Builder setIsOffsetStatusBarInFullScreen(boolean offsetStatusBarInFullScreen) {
            this.offsetStatusBarInFullScreen = offsetStatusBarInFullScreen;
            return this;
        }

        public Builder setFunctionEntryText(String functionEntryText) {
            this.functionEntryText = functionEntryText;
            return this;
        }

        public Builder setIsShowOperationMenuFirstIn(boolean showOperationMenuFirstIn) {
            this.showOperationMenuFirstIn = showOperationMenuFirstIn;
            return this;
        }

        public Builder setIsHideMuteBtnInEmbed(boolean hideMuteBtnInEmbed) {
            this.hideMuteBtnInEmbed = hideMuteBtnInEmbed;
            return this;
        }

        public Builder setFuncEntryStyleEnum(FuncEntryStyleEnum funcEntryStyleEnum) {
            this.funcEntryStyleEnum = funcEntryStyleEnum;
            return this;
        }

        public Builder setEntrySchemaUrl(String entrySchemaUrl) {
            this.entrySchemaUrl = entrySchemaUrl;
            return this;
        }

        public Builder setPlayerControlStyle(PlayerControlStyleEnum playerControlStyle) {
            this.playerControlStyle = playerControlStyle;
            return this;
        }

        public Builder setPlayerControlStyleInEmbed(PlayerControlStyleInEmbedEnum playerControlStyleInEmbed) {
            this.playerControlStyleInEmbed = playerControlStyleInEmbed;
            return this;
        }

        public Builder setCoverImageMode(CoverImageModeEnum coverImageMode) {
            this.coverImageMode = coverImageMode;
            return this;
        }

        public Builder setIsHideSwitchScreenBtn(boolean hideSwitchScreenBtn) {
            this.hideSwitchScreenBtn = hideSwitchScreenBtn;
            return this;
        }

        public Builder setVideoBusinessInfo(VideoBusinessInfo videoBusinessInfo) {
            this.videoBusinessInfo = videoBusinessInfo;
            return this;
        }

        public Builder setIsHideLoading(boolean hideLoading) {
            this.hideLoading = hideLoading;
            return this;
        }

        public Builder setDescribeStyle(DescribeStyleEnum describeStyle) {
            this.describeStyle = describeStyle;
            return this;
        }

        /**
         * Passing null leaves the interval unset.
         */
        public Builder setAutoHiddenTimeInterval(Double autoHiddenTimeInterval) {
            this.autoHiddenTimeInterval = autoHiddenTimeInterval;
            return this;
        }

        public Builder setVideoPlayerCustomView(CTVideoPlayerCustomBaseView videoPlayerCustomView) {
            this.videoPlayerCustomView = videoPlayerCustomView;
            return this;
        }

        /**
         * Each call wraps this same builder, so models from one builder are not independent of
         * each other.
         */
        public CTVideoPlayerModel build() {
            return new CTVideoPlayerModel(this);
        }
    }
}
