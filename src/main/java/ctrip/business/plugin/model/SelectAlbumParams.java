package ctrip.business.plugin.model;

import java.util.List;

import ctrip.foundation.ProguardKeep;

/**
 * What a page (H5, CRN or Flutter) asks of the album picker, parsed from its JSON: how many and
 * how large items may be, editing, theme and channel, filter / crop / camera settings and the
 * video record and edit limits. Integer flags use 1 for "on".
 */
@ProguardKeep
public class SelectAlbumParams {
    public int maxSelectableCount;
    public int maxImageFileSize;
    public int isCanEdit;
    public int isForceUpload;
    public int imagePreViewModel;
    public int themeColorType;
    public String buChanel;
    public String source;
    public String ext;
    public String cameraMaskImageUrl;
    public String finishText;
    public boolean isCanEditImage;
    public Boolean isHideTakePhoto;
    public Boolean isHideTakeVideo;
    public Boolean isShowGif;
    public Integer lessTimeLimit;
    public Integer longTimeLimit;
    public Double videoLimitSize;
    public Boolean isNeedVideoCoverImage;
    public AlbumFilterParams imageFilterConfig;
    public AlbumCutParams imageCutConfigs;
    public ImageTakePreParams imageTakePreConfigs;
    public VideoRecordConfigParams videoRecordConfigs;
    public VideoEditConfigParams videoEditConfigs;

    @ProguardKeep
    public static class AlbumFilterParams {
        public String biztype;
        public int showFilter;
        public int isOriginImage;
        public List<Integer> ratios;
        public String cameraMaskImageUrl;
    }

    @ProguardKeep
    public static class AlbumCutParams {
        public String finishText;
        public int scale;
        public Double aspectRatio;
    }

    @ProguardKeep
    public static class ImageTakePreParams {
        public String finishText;
    }

    @ProguardKeep
    public static class VideoRecordConfigParams {
        public Integer videoTimeMaxLenth;
        public Integer videoTimeMinLenth;
        public boolean isCountDown;
        public boolean isSaveVideo;
    }

    @ProguardKeep
    public static class VideoEditConfigParams {
        public boolean isEdit;
        public int editType;
        public int editTimeMaxLenth;
        public int editTimeMinLenth;
        public boolean isCoverSelectImage;
        public int videoQualityType;
    }
}
