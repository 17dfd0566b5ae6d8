package ctrip.business.pic.album.core;

import java.util.ArrayList;

import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;

/**
 * What the album picker (PicSelectActivity) reports back to the caller that started it through
 * AlbumCore.
 */
public interface AlbumCallback {

    void imageSelected(ArrayList<ImagePickerImageInfo> list);

    void imageSelectedCancel();

    /**
     * A photo taken with the filter camera: the unfiltered shot and the filtered image.
     */
    void imageFilterSelected(ImagePickerImageInfo originImage, ImagePickerImageInfo filterImage);

    void videoSelected(VideoInfo videoInfo);

    void videoSelectedCancel();

    /**
     * The user asked to record a video and the album config carries no record config, so the
     * caller records on its own.
     */
    void videoSelectedRecord();
}
