package ctrip.base.ui.videoeditor.config;

import java.io.Serializable;

/**
 * What the video recorder (CTVideoRecordActivity) is asked for: the allowed length (seconds),
 * whether a countdown runs before recording and whether the video is also kept in the gallery;
 * plus the caller's log fields.
 */
public class VideoRecordConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private int videoTimeMaxLenth;
    private int videoTimeMinLenth;
    private boolean countDown;
    private boolean saveVideo;
    private String biztype;
    private String source;

    public int getVideoTimeMaxLenth() {
        return videoTimeMaxLenth;
    }

    public void setVideoTimeMaxLenth(int videoTimeMaxLenth) {
        this.videoTimeMaxLenth = videoTimeMaxLenth;
    }

    public int getVideoTimeMinLenth() {
        return videoTimeMinLenth;
    }

    public void setVideoTimeMinLenth(int videoTimeMinLenth) {
        this.videoTimeMinLenth = videoTimeMinLenth;
    }

    public boolean isCountDown() {
        return countDown;
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
    }

    public boolean isSaveVideo() {
        return saveVideo;
    }

    public void setSaveVideo(boolean saveVideo) {
        this.saveVideo = saveVideo;
    }

    public String getBiztype() {
        return biztype;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
