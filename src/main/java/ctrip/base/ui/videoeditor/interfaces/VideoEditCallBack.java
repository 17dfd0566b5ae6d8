package ctrip.base.ui.videoeditor.interfaces;

import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;

/**
 * Told when the video editor is done.
 */
public interface VideoEditCallBack {
    void onVideoEditComplete(VideoRecordOrEditInfo info);
}
