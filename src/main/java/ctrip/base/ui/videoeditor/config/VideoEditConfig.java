/*
 * Holds one video edit request as plain serializable fields with getters and setters, so it can
 * travel as an intent extra and inside fragment arguments. The edit type defaults to EDIT and the
 * quality to ORIGINAL; every other field stays null, false or 0 until it is set.
 */
package ctrip.base.ui.videoeditor.config;

import java.io.Serializable;

/**
 * What the video editor (CTVideoEditorActivity) is asked to do with a video: trim it (EDIT) or
 * only pick its cover (COVER), the allowed trimmed length (seconds), whether the cover may come
 * from the album, and whether the result is compressed; plus the caller's log fields.
 */
public class VideoEditConfig implements Serializable {
    /**
     * A fixed id lets the config that was serialized into the intent deserialize as the same class
     * on the other side.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The editor opens on the cover page for COVER and on the preview for any other value.
     */
    public enum EditType {
        EDIT, COVER
    }

    /**
     * Handed to the controller when a cut is started; the default ORIGINAL applies unless a caller
     * sets it.
     */
    public enum VideoQualityType {
        ORIGINAL, COMPRESS
    }

    /**
     * The editor finishes at once when this is null or empty.
     */
    private String videoPath;
    private boolean isEdit;
    private EditType editType = EditType.EDIT;
    private int editTimeMaxLenth;
    private int editTimeMinLenth;
    private boolean coverSelectImage;
    private VideoQualityType videoQualityType = VideoQualityType.ORIGINAL;
    /**
     * The editor copies these three fields into its log map, putting an empty string there only
     * when the config itself is missing.
     */
    private String biztype;
    private String source;
    private String ext;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public EditType getEditType() {
        return editType;
    }

    public void setEditType(EditType editType) {
        this.editType = editType;
    }

    public int getEditTimeMaxLenth() {
        return editTimeMaxLenth;
    }

    public void setEditTimeMaxLenth(int editTimeMaxLenth) {
        this.editTimeMaxLenth = editTimeMaxLenth;
    }

    public int getEditTimeMinLenth() {
        return editTimeMinLenth;
    }

    public void setEditTimeMinLenth(int editTimeMinLenth) {
        this.editTimeMinLenth = editTimeMinLenth;
    }

    public boolean isCoverSelectImage() {
        return coverSelectImage;
    }

    public void setCoverSelectImage(boolean coverSelectImage) {
        this.coverSelectImage = coverSelectImage;
    }

    public VideoQualityType getVideoQualityType() {
        return videoQualityType;
    }

    public void setVideoQualityType(VideoQualityType videoQualityType) {
        this.videoQualityType = videoQualityType;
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

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
