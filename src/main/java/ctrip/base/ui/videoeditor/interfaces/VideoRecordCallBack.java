package ctrip.base.ui.videoeditor.interfaces;

import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;

/**
 * Told when the video recorder is done.
 */
public interface VideoRecordCallBack {
    void onVideoRecordComplete(VideoRecordOrEditInfo info);
}
