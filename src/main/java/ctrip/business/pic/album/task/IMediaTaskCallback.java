package ctrip.business.pic.album.task;

import java.util.ArrayList;

import ctrip.business.pic.album.core.MediaImageInfo;

/**
 * Result of MediaInfoTask: one page of photos' location and date, and the total count.
 */
public interface IMediaTaskCallback {

    void postMedia(ArrayList<MediaImageInfo> mediaImageInfos, int totalCount);
}
