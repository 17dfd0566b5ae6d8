package ctrip.android.adlib.nativead.model;

import java.util.HashMap;
import java.util.List;

/**
 * One creative of an ad as the ad server describes it: kind (type 1 image, 2 video, 3 html/other),
 * media and layout, click target, tracking URLs per event, show rules (period, count, priority)
 * and display options; plus the touch points of the last click, which the tracking URLs report.
 */
public class MaterialMetaModel extends BaseModel {
    public String creativeId;
    public String trackingId;
    public int type;
    public String url;
    public String md5;
    public long size;
    public int width;
    public int height;
    public int leftMargin;
    public int topMargin;
    public float scale = 1f;
    public int widthClip;
    public int heightClip;
    public float duration;
    public float videoDuration;
    public int priority;
    public int showNum;
    public boolean isShow = true;
    public String expDateLog;
    public List<ExpDateModel> expDates;

    public ImageMetaModel layout;
    public ImageMetaModel image;
    public ImageMetaModel imageFirst;
    public ImageMetaModel logo;
    public LinkageModel linkage;
    public boolean isLinkage;
    public ButtonModel button;
    public AdApkDownModel adApkDownModel;

    public String linkUrl;
    public String deepLinkUrl;
    public boolean isNotRealAwake;
    public boolean clickabled;
    public boolean isSlide;
    public boolean isFullScreen;
    public int halfImageHeight;
    public boolean showDetailButton;
    public boolean isShowLogo;
    public boolean showAdNotice;
    public String adCornerMarkUrl;
    public String imageType = "";
    public int exposureType;

    public List<String> impTrackUrl;
    public List<String> clickTrackUrl;
    public List<String> awakenStart;
    public List<String> awakenSuccess;
    public List<String> awakenFailure;
    public List<String> downloadStart;
    public List<String> downloadEnd;
    public List<String> installComplete;
    public List<String> installed;
    public List<String> uninstalled;
    public HashMap<String, Object> metricLogs = new HashMap<>();

    public boolean isFirstImp = true;
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    @Override
    public MaterialMetaModel clone() throws CloneNotSupportedException {
        return (MaterialMetaModel) super.clone();
    }
}
