/*
 * Holds the settings an album picker reads when it opens: how many images may be chosen, size
 * caps, view mode, theme, button text, camera and video options, and nested filter, cut, capture
 * and edit configs. Callers build it by chaining setters, each of which returns the same instance,
 * and the picker reads values through getters that fill in defaults for unset or out-of-range
 * fields. The one piece of shared, changing state is the public checkedImages list. The selection
 * helpers near the end use it to number selections, test membership, carry over edit paths and
 * remove entries. Every method first checks ASMUtils for a handler and, when one is found, returns
 * that handler's result and skips its own body.
 */
package ctrip.business.pic.album.core;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.config.VideoRecordConfig;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.utils.AlbumThemeUtils;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * desc:相册配置
 */
public class AlbumConfig implements Serializable {
    /**
     * Byte cap used when maxImageFileSize is unset or not positive; 200 * 1024 gives 204800.
     */
    public static final int DEFAULT_MAX_FILE_SIZE = 200 * 1024; // 200k  图片默认最大大小
    /**
     * Selection limit used when mMaxCount is not positive; also the starting value of mMaxCount.
     */
    public static final int DEFAULT_SELECTED_COUNT = 9;     //图片默认最大选择张数
    /**
     * Instance field, not static, so the localized "complete" label is looked up once per new
     * AlbumConfig. It is the fallback getFinishText writes back when finishText is null or empty.
     */
    public String DEFAULT_FINISH_TEXT = ComponentLanguageManager.getLanguageText(ComponentLanguageData.getCompleteData());
    /**
     * Current selection in order, shared with callers since it is public. getSelectorNumber,
     * hasContains and transCheckedImageInfo look entries up with ArrayList.indexOf, so matching
     * follows ImageInfo's equals, while removeImage matches on id.
     */
    public ArrayList<ImageInfo> checkedImages = new ArrayList<ImageInfo>();//已经选择的图片对象
    /**
     * Starts at the default and can only be raised to a value of at least 1 through setMaxCount,
     * which ignores anything smaller.
     */
    private int mMaxCount = DEFAULT_SELECTED_COUNT;
    /**
     * Changed only by setMaxImageFileSize, which ignores values below 1; getMaxImageFileSize still
     * guards against non-positive values.
     */
    private int maxImageFileSize = DEFAULT_MAX_FILE_SIZE;    //图片最大大小 (默认200k)

    /**
     * Stored and returned as given, with no default or range check; zero is what an unset config
     * reports.
     */
    private double videoLimitSize;      // 限制视频大小
    private boolean imageSelectUsingCustomerCamera; // 通过自定义相机选择图片
    private CTMultipleImagesEditConfig multipleImagesEditConfig; // 多图编辑配置项

    /**
     * Set only by the deprecated canEdit() and read by isCanEdit(); it is a separate flag from
     * canEditImage, so turning on one does not turn on the other.
     */
    private boolean isCanEdit = false;   //是否可编辑图片
    /**
     * Set by canEditImage() and read by isCanEditImage().
     */
    private boolean canEditImage = false;   //是否可编辑图片
    private boolean isShowCameraIcon = false;       //显示拍照按钮
    private boolean isShowWhite = false;
    /**
     * Null means not chosen yet; getViewMode turns null into IMG and stores it.
     */
    private ViewMode mViewMode = null;  //显示模式
    /**
     * Null means not chosen yet; getAlbumTheme turns null into BLUE and stores it.
     */
    private AlbumTheme albumTheme = null;   //默认蓝色
    private boolean isForceUpload = false;    //是否强制上传大图
    private boolean isPublicNet = false;
    // 是否需要图片信息
    private boolean isNeedPicInfo = false;
    /*
    * 是否点击选图
    *   *false:不能点击选
    * */
    private boolean isClickSelect = false;
    /**
     * Starts empty. setBUChannel may store null, which getBuChannel turns back into an empty
     * string.
     */
    private String buChannel = "";
    private String source = "";
    private String ext = "";


    /**
     * Display mode chosen through showViewMode; IMG is the fallback when none is set.
     */
    public enum ViewMode {IMG, VIDEO, MULTI}
    /**
     * Theme chosen through setAlbumTheme; BLUE is the fallback when none is set.
     */
    public enum AlbumTheme {BLUE, GREEN}

    private String cameraMaskImageUrl = "";
    /**
     * Starts as the localized default. setFinishText and the deprecated setNextText both write
     * here, and getFinishText restores the default whenever this is null or empty.
     */
    private String finishText = DEFAULT_FINISH_TEXT;
    private boolean showOriginImageAction = false;  //发送带原图勾选

    private AlbumFilterConfig filterConfig;
    private AlbumCutConfig cutConfig;
    private ImageTakePreConfig imageTakePreConfig;
    private VideoEditConfig videoEditConfig;

    // 视频录制配置
    private VideoRecordConfig videoRecordConfig;
    // 长视频时间限制
    private int longTimeLimit;
    // 短视屏时间限制
    private int lessTimeLimit;
    // 是否隐藏拍照功能
    private boolean isHideTakePhoto;
    // 是否隐藏录像功能
    private boolean isHideTakeVideo;
    // 是否显示gif图片
    private boolean isShowGif;
    // 是否需要视频封面
    private boolean isNeedVideoCoverImage;

    /**
     * Turns on the canEditImage flag and returns this for chaining; it never turns the flag off
     * again.
     */
    public AlbumConfig canEditImage() {
        // ASMUtils is asked for a handler using the class key and this method's index. A non-null
        // handler's accessFunc receives the index, the arguments boxed into an Object array and
        // this, and its result is returned unchanged. Everything below the check then never runs.
        // The same guard opens every method except canEdit and setNextText.
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 40) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 40).accessFunc(40, new Object[0], this);
        }

        canEditImage = true;
        return this;
    }

    /**
     * Sets isCanEdit, which only isCanEdit() reads. Unlike the other setters it has no ASMUtils
     * check, so it always runs this body.
     */
    @Deprecated
    public AlbumConfig canEdit() {
        isCanEdit = true;
        return this;
    }

    /**
     * Writes finishText directly with no ASMUtils check. A null or empty value is still replaced
     * by the default later, when getFinishText runs.
     */
    @Deprecated
    public AlbumConfig setNextText(String nextText) {
        this.finishText = nextText;
        return this;
    }

    /**
     * Stores the filter config for the picker to read through getFilterConfig.
     */
    public AlbumConfig setFilterConfig(AlbumFilterConfig filterConfig) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 47) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 47).accessFunc(47, new Object[]{filterConfig}, this);
        }

        // Clears the ImageTakePreConfig on the caller's filterConfig object before keeping it, so
        // the filter config never carries its own capture config once stored here. A null argument
        // skips this step and simply clears the field.
        if (filterConfig != null) {
            filterConfig.setImageTakePreConfig(null);
        }
        this.filterConfig = filterConfig;
        return this;
    }

    public AlbumConfig setCutConfig(AlbumCutConfig cutConfig) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 48) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 48).accessFunc(48, new Object[]{cutConfig}, this);
        }

        this.cutConfig = cutConfig;
        return this;
    }

    public AlbumConfig setImageTakePreConfig(ImageTakePreConfig imageTakePreConfig) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 49) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 49).accessFunc(49, new Object[]{imageTakePreConfig}, this);
        }

        this.imageTakePreConfig = imageTakePreConfig;
        return this;
    }

    public AlbumConfig setVideoEditConfig(VideoEditConfig videoEditConfig) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 51) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 51).accessFunc(51, new Object[]{videoEditConfig}, this);
        }

        this.videoEditConfig = videoEditConfig;
        return this;
    }

    public AlbumConfig setVideoRecordConfig(VideoRecordConfig videoRecordConfig) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 50) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 50).accessFunc(50, new Object[]{videoRecordConfig}, this);
        }

        this.videoRecordConfig = videoRecordConfig;
        return this;
    }

    /**
     * Reports the flag set by the deprecated canEdit(), not the one set by canEditImage().
     */
    public boolean isCanEdit() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 2) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 2).accessFunc(2, new Object[0], this);
        }

        return isCanEdit;
    }

    public boolean isCanEditImage() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 1) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 1).accessFunc(1, new Object[0], this);
        }

        return canEditImage;
    }

    /**
     * Returns the flag turned on by setPublicNet(); nothing here turns it off again.
     */
    public boolean isPublic() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 3) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 3).accessFunc(3, new Object[0], this);
        }

        return isPublicNet;
    }

    public boolean isNeedPicInfo() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 4) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 4).accessFunc(4, new Object[0], this);
        }

        return isNeedPicInfo;
    }

    /**
     * Reports whether tapping an item selects it, as set by canClickSelect().
     */
    public boolean isClickSelect() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 5) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 5).accessFunc(5, new Object[0], this);
        }

        // A single-image picker never uses tap-to-select, whatever canClickSelect set. For
        // example, setMaxCount(1) followed by canClickSelect() still makes this return false,
        // while a limit of 9 returns true.
        if (getMaxCount() == 1)
            return false;

        return isClickSelect;
    }

    public boolean isShowCameraIcon() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 6) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 6).accessFunc(6, new Object[0], this);
        }

        return isShowCameraIcon;
    }

    public boolean isShowWhite() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 7) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 7).accessFunc(7, new Object[0], this);
        }

        return isShowWhite;
    }

    /**
     * Reports the force-upload flag as an int rather than a boolean: 1 after forceUpload() has
     * been called, otherwise 0.
     */
    public int isForceUpload() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 8) != null) {
            return (Integer) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 8).accessFunc(8, new Object[0], this);
        }

        return isForceUpload ? 1 : 0;
    }

    public String getBuChannel() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 9) != null) {
            return (String) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 9).accessFunc(9, new Object[0], this);
        }

        // Null is replaced with an empty string and stored back, so callers of this getter never
        // receive null even after setBUChannel(null).
        if (null == this.buChannel) {
            this.buChannel = "";
        }
        return this.buChannel;
    }

    /**
     * Unlike getBuChannel, this returns the field as stored, so it returns null if setSource(null)
     * was called.
     */
    public String getSource() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 10) != null) {
            return (String) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 10).accessFunc(10, new Object[0], this);
        }

        return source;
    }

    /**
     * Returns the field as stored, including null if setExt(null) was called.
     */
    public String getExt() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 11) != null) {
            return (String) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 11).accessFunc(11, new Object[0], this);
        }

        return ext;
    }

    public boolean isShowOriginImageAction() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 12) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 12).accessFunc(12, new Object[0], this);
        }

        return showOriginImageAction;
    }

    /**
     * Sets the flag from the argument, so unlike the no-argument switches it can also turn the
     * flag off.
     */
    public AlbumConfig showOriginImageAction(boolean showOriginImageAction) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 13) != null) {
            // Boolean arguments go to the handler as a Byte, 1 for true and 0 for false, rather
            // than as a Boolean. The other boolean setters below do the same.
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 13).accessFunc(13, new Object[]{new Byte(showOriginImageAction ? (byte) 1 : (byte) 0)}, this);
        }

        this.showOriginImageAction = showOriginImageAction;
        return this;
    }

    public String getMaskImageUrl() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 14) != null) {
            return (String) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 14).accessFunc(14, new Object[0], this);
        }

        // Null is normalized to an empty string and stored, so setMaskImageUrl(null) still yields
        // an empty string here.
        if (cameraMaskImageUrl == null)
            cameraMaskImageUrl = "";
        return cameraMaskImageUrl;
    }

    /**
     * Kept alongside getFinishText and returns exactly what getFinishText returns, including its
     * default fallback.
     */
    public String getNextText() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 15) != null) {
            return (String) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 15).accessFunc(15, new Object[0], this);
        }

        return getFinishText();
    }

    public String getFinishText() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 16) != null) {
            return (String) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 16).accessFunc(16, new Object[0], this);
        }

        // Both null and the empty string count as unset. The default is written back into
        // finishText, so later reads skip the fallback.
        if (finishText == null || "".equals(finishText)) {
            finishText = DEFAULT_FINISH_TEXT;
        }
        return finishText;
    }

    public int getMaxCount() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 17) != null) {
            return (Integer) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 17).accessFunc(17, new Object[0], this);
        }

        // Non-positive values fall back to 9. Because setMaxCount rejects values below 1, the
        // field only holds a non-positive value if it is changed by other means.
        return mMaxCount > 0 ? mMaxCount : DEFAULT_SELECTED_COUNT;
    }

    public int getMaxImageFileSize() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 18) != null) {
            return (Integer) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 18).accessFunc(18, new Object[0], this);
        }

        // Non-positive values fall back to 204800 bytes; otherwise the stored cap, which
        // setMaxImageFileSize keeps at 1 or more, is returned.
        return maxImageFileSize > 0 ? maxImageFileSize : DEFAULT_MAX_FILE_SIZE;
    }

    public AlbumTheme getAlbumTheme() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 19) != null) {
            return (AlbumTheme) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 19).accessFunc(19, new Object[0], this);
        }

        // Lazily fills the default theme, so a config that never called setAlbumTheme, or passed
        // null to it, reports BLUE.
        if (albumTheme == null) {
            albumTheme = AlbumTheme.BLUE;
        }
        return albumTheme;
    }

    public ViewMode getViewMode() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 20) != null) {
            return (ViewMode) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 20).accessFunc(20, new Object[0], this);
        }

        // Lazily fills IMG, so a config that never called showViewMode, or passed null to it,
        // reports IMG.
        if (mViewMode == null) {
            mViewMode = ViewMode.IMG;
        }
        return mViewMode;
    }

    public AlbumFilterConfig getFilterConfig() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 21) != null) {
            return (AlbumFilterConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 21).accessFunc(21, new Object[0], this);
        }

        return filterConfig;
    }

    public AlbumCutConfig getCutConfig() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 22) != null) {
            return (AlbumCutConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 22).accessFunc(22, new Object[0], this);
        }

        return cutConfig;
    }

    public ImageTakePreConfig getImageTakePreConfig() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 23) != null) {
            return (ImageTakePreConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 23).accessFunc(23, new Object[0], this);
        }

        return imageTakePreConfig;
    }

    public VideoEditConfig getVideoEditConfig() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 24) != null) {
            return (VideoEditConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 24).accessFunc(24, new Object[0], this);
        }

        return videoEditConfig;
    }

    public VideoRecordConfig getVideoRecordConfig() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 25) != null) {
            return (VideoRecordConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 25).accessFunc(25, new Object[0], this);
        }

        return videoRecordConfig;
    }

    /**
     * Returns the long video time limit as stored; 0 when setSelectVideoLongTime was never called.
     * The unit is whatever the caller passed.
     */
    public int getSelectVideoLongTime() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 26) != null) {
            return (Integer) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 26).accessFunc(26, new Object[0], this);
        }

        return longTimeLimit;
    }

    /**
     * Returns the short video time limit as stored; 0 when setSelectVideoLessTime was never
     * called.
     */
    public int getSelectVideoLessTime() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 27) != null) {
            return (Integer) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 27).accessFunc(27, new Object[0], this);
        }

        return lessTimeLimit;
    }

    public boolean isHideTakePhoto() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 28) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 28).accessFunc(28, new Object[0], this);
        }

        return isHideTakePhoto;
    }

    public boolean isHideTakeVideo() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 29) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 29).accessFunc(29, new Object[0], this);
        }

        return isHideTakeVideo;
    }

    public boolean isShowGif() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 30) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 30).accessFunc(30, new Object[0], this);
        }

        return isShowGif;
    }

    public boolean isNeedVideoCoverImage() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 31) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 31).accessFunc(31, new Object[0], this);
        }

        return isNeedVideoCoverImage;
    }

    /**
     * Returns the video size limit as stored, 0.0 by default; no unit or range is enforced here.
     */
    public double getVideoLimitSize() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 32) != null) {
            return (Double) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 32).accessFunc(32, new Object[0], this);
        }

        return videoLimitSize;
    }

    public boolean getImageSelectUsingCustomerCamera() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 33) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 33).accessFunc(33, new Object[0], this);
        }

        return imageSelectUsingCustomerCamera;
    }

    public CTMultipleImagesEditConfig getMultipleImagesEditConfig() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 34) != null) {
            return (CTMultipleImagesEditConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 34).accessFunc(34, new Object[0], this);
        }

        return multipleImagesEditConfig;
    }

    /**
     * Stores the argument as is, null included. Null is only converted to an empty string when
     * getBuChannel reads it.
     */
    public AlbumConfig setBUChannel(String buChannel) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 35) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 35).accessFunc(35, new Object[]{buChannel}, this);
        }

        this.buChannel = buChannel;
        return this;
    }

    public AlbumConfig setSource(String source) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 36) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 36).accessFunc(36, new Object[]{source}, this);
        }

        this.source = source;
        return this;
    }

    public AlbumConfig setExt(String ext) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 37) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 37).accessFunc(37, new Object[]{ext}, this);
        }

        this.ext = ext;
        return this;
    }

    public AlbumConfig setMaskImageUrl(String cameraMaskImageUrl) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 38) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 38).accessFunc(38, new Object[]{cameraMaskImageUrl}, this);
        }

        this.cameraMaskImageUrl = cameraMaskImageUrl;
        return this;
    }

    /**
     * Any string is accepted. Null or empty will be replaced by the localized default on the next
     * getFinishText.
     */
    public AlbumConfig setFinishText(String finishText) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 39) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 39).accessFunc(39, new Object[]{finishText}, this);
        }

        this.finishText = finishText;
        return this;
    }

    /**
     * One-way switch: once called, isShowWhite stays true for this instance.
     */
    public AlbumConfig showWhite() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 46) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 46).accessFunc(46, new Object[0], this);
        }

        isShowWhite = true;
        return this;
    }

    /**
     * One-way switch read through isForceUpload, which then returns 1.
     */
    public AlbumConfig forceUpload() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 44) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 44).accessFunc(44, new Object[0], this);
        }

        isForceUpload = true;
        return this;
    }


    /**
     * One-way switch read through isNeedPicInfo.
     */
    public AlbumConfig needPicInfo() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 42) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 42).accessFunc(42, new Object[0], this);
        }

        isNeedPicInfo = true;
        return this;
    }

    public AlbumConfig setPublicNet() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 43) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 43).accessFunc(43, new Object[0], this);
        }

        isPublicNet = true;
        return this;
    }

    /**
     * One-way switch read through isShowCameraIcon.
     */
    public AlbumConfig showCameraIcon() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 45) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 45).accessFunc(45, new Object[0], this);
        }

        isShowCameraIcon = true;
        return this;
    }

    /**
     * Turns tap-to-select on, but isClickSelect still reports false while the limit is 1.
     */
    public AlbumConfig canClickSelect() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 41) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 41).accessFunc(41, new Object[0], this);
        }

        isClickSelect = true;
        return this;
    }

    public AlbumConfig setAlbumTheme(AlbumTheme albumTheme) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 53) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 53).accessFunc(53, new Object[]{albumTheme}, this);
        }

        this.albumTheme = albumTheme;
        return this;
    }

    public AlbumConfig showViewMode(ViewMode mViewMode) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 52) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 52).accessFunc(52, new Object[]{mViewMode}, this);
        }

        this.mViewMode = mViewMode;
        return this;
    }

    /**
     * Values below 1 are ignored and the previous limit is kept. For example, after setMaxCount(5)
     * a later setMaxCount(0) leaves 5, and setMaxCount(-3) on a fresh config leaves 9.
     */
    public AlbumConfig setMaxCount(int mMaxCount) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 55) != null) {
            // The int is autoboxed to Integer in the argument array.
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 55).accessFunc(55, new Object[]{mMaxCount}, this);
        }

        if (mMaxCount < 1) return this;
        this.mMaxCount = mMaxCount;
        return this;
    }

    /**
     * Same rule as setMaxCount: values below 1 leave the previous cap in place.
     */
    public AlbumConfig setMaxImageFileSize(int maxImageFileSize) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 56) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 56).accessFunc(56, new Object[]{maxImageFileSize}, this);
        }

        if (maxImageFileSize < 1) return this;
        this.maxImageFileSize = maxImageFileSize;
        return this;
    }

    /**
     * Gives the 1-based position of the image in checkedImages as text, as shown on a selection
     * badge.
     */
    public String getSelectorNumber(ImageInfo imageInfo) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 57) != null) {
            return (String) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 57).accessFunc(57, new Object[]{imageInfo}, this);
        }

        // indexOf returns -1 for an image not in the list, so this returns "0" in that case. With
        // three selections, the third one gives index 2 and so "3".
        return String.valueOf(checkedImages.indexOf(imageInfo) + 1);
    }

    public AlbumConfig setSelectVideoLongTime(int time) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 58) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 58).accessFunc(58, new Object[]{time}, this);
        }

        this.longTimeLimit = time;
        return this;
    }

    public AlbumConfig setSelectVideoLessTime(int time) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 59) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 59).accessFunc(59, new Object[]{time}, this);
        }

        this.lessTimeLimit = time;
        return this;
    }

    public AlbumConfig hideTakePhoto(boolean hideTakePhoto) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 60) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 60).accessFunc(60, new Object[]{new Byte(hideTakePhoto ? (byte) 1 : (byte) 0)}, this);
        }

        this.isHideTakePhoto = hideTakePhoto;
        return this;
    }

    public AlbumConfig hideTakeVideo(boolean hideTakeVideo) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 61) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 61).accessFunc(61, new Object[]{new Byte(hideTakeVideo ? (byte) 1 : (byte) 0)}, this);
        }

        this.isHideTakeVideo = hideTakeVideo;
        return this;
    }

    public AlbumConfig setIsShowGif(boolean isShowGif) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 62) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 62).accessFunc(62, new Object[]{new Byte(isShowGif ? (byte) 1 : (byte) 0)}, this);
        }

        this.isShowGif = isShowGif;
        return this;
    }

    public AlbumConfig setNeedVideoCoverImage(boolean isNeedVideoCoverImage) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 63) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 63).accessFunc(63, new Object[]{new Byte(isNeedVideoCoverImage ? (byte) 1 : (byte) 0)}, this);
        }

        this.isNeedVideoCoverImage = isNeedVideoCoverImage;
        return this;
    }

    /**
     * Stored without any check, so zero or negative limits pass through to getVideoLimitSize.
     */
    public AlbumConfig setVideoLimitSize(double limitSize) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 64) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 64).accessFunc(64, new Object[]{limitSize}, this);
        }

        this.videoLimitSize = limitSize;
        return this;
    }

    public AlbumConfig setImageSelectUsingCustomerCamera(boolean imageSelectUsingCustomerCamera) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 65) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 65).accessFunc(65, new Object[]{new Byte(imageSelectUsingCustomerCamera ? (byte) 1 : (byte) 0)}, this);
        }

        this.imageSelectUsingCustomerCamera = imageSelectUsingCustomerCamera;
        return this;
    }

    public AlbumConfig setMultipleImagesEditConfig(CTMultipleImagesEditConfig editConfig) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 66) != null) {
            return (AlbumConfig) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 66).accessFunc(66, new Object[]{editConfig}, this);
        }

        this.multipleImagesEditConfig = editConfig;
        return this;
    }

    /**
     * Builds the over-limit message from getMaxCount, so it reflects the 9 fallback. With a limit
     * of 3, the message names 3 photos.
     */
    public String getMaxTip() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 67) != null) {
            return (String) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 67).accessFunc(67, new Object[0], this);
        }

        return "最多可上传" + getMaxCount() + "张照片";
    }

    /**
     * Membership uses ArrayList.indexOf, which matches by ImageInfo's equals, not by reference or
     * by id as removeImage does.
     */
    public boolean hasContains(ImageInfo imageInfo) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 68) != null) {
            return (Boolean) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 68).accessFunc(68, new Object[]{imageInfo}, this);
        }

        return checkedImages.indexOf(imageInfo) >= 0;
    }

    /**
     * 放入图片时, 从checkedList中取出历史对象放入. 否则历史对象的值会丢失，比如编辑后的path
     */
    public void transCheckedImageInfo(ImageInfo imageInfo) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 69) != null) {
            ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 69).accessFunc(69, new Object[]{imageInfo}, this);
            return;
        }

        // Looks the incoming object up by equals. If an equal entry is already selected, its
        // editPath is copied onto the incoming object, so an edited path survives when a fresh
        // ImageInfo for the same picture is put back in.
        int selectIndex = checkedImages.indexOf(imageInfo);
        // When the image is not selected, nothing is copied and the incoming object keeps its own
        // editPath.
        if (selectIndex >= 0) {
            ImageInfo info = checkedImages.get(selectIndex);
            imageInfo.editPath = info.editPath;
        }
    }

    /**
     * Drops selected entries that share removeInfo's id. It goes by id rather than equals, so it
     * also removes entries that are different objects for the same picture.
     */
    public void removeImage(ImageInfo removeInfo) {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 70) != null) {
            ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 70).accessFunc(70, new Object[]{removeInfo}, this);
            return;
        }

        // The list is read by index on each pass; after a removal the index steps back, so the
        // entry that moved into its place is checked too.
        for (int i = 0; i < checkedImages.size(); i++) {
            if (removeInfo.id == checkedImages.get(i).id) {
                checkedImages.remove(i);
                i--;
            }
        }
    }

    /**
     * Always returns the theme-utils default color. It does not look at albumTheme, so
     * setAlbumTheme has no effect on this value.
     */
    public int getThemecolor() {
        if (ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 54) != null) {
            return (Integer) ASMUtils.getInterface("17d82d2c1b70d19106bafe204484a17f", 54).accessFunc(54, new Object[0], this);
        }

        return AlbumThemeUtils.DEFAULT_THEME_COLOR;
    }
}
