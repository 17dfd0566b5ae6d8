/*
 * Carries one finished video back to the caller as serializable fields with setters. The recorder
 * and the editor both fill it just before invoking their callback, and both set the creation and
 * modification times to the same current time.
 */
package ctrip.base.ui.videoeditor.model;

import java.io.Serializable;

/**
 * A recorded or edited video as the recorder / editor hands it back: its file, its cover image
 * and its times (ms).
 */
public class VideoRecordOrEditInfo implements Serializable {
    /**
     * A fixed id keeps serialized copies of this class compatible.
     */
    private static final long serialVersionUID = 1L;

    private String videoPath;
    /**
     * Stays null when the recorder fills the object, and also when the editor could neither find
     * nor save a cover.
     */
    private String videoCoverPath;
    private long creationDate;
    private long modificationDate;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoCoverPath() {
        return videoCoverPath;
    }

    public void setVideoCoverPath(String videoCoverPath) {
        this.videoCoverPath = videoCoverPath;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public long getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(long modificationDate) {
        this.modificationDate = modificationDate;
    }
}
