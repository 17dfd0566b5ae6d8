package ctrip.business.pic.album.task;

import androidx.annotation.Nullable;

import java.util.LinkedList;

import ctrip.business.pic.album.model.VideoInfo;

/**
 * Result of VideoTask: one page of videos and the total count (on the main thread).
 */
public interface IVideoTaskCallback {

    void postVideoList(@Nullable LinkedList<VideoInfo> list, int count);
}
