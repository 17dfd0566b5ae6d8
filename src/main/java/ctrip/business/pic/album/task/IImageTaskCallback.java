package ctrip.business.pic.album.task;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import ctrip.business.pic.album.model.ImageInfo;

/**
 * Result of ImageTask: one page of images and the album's total count (on the main thread).
 */
public interface IImageTaskCallback {

    /**
     * True drops the file at filePath from the page.
     */
    boolean needFilter(String filePath);

    void postMedia(@Nullable ArrayList<ImageInfo> imageInfo, int countNum);
}
