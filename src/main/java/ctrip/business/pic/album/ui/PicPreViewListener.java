package ctrip.business.pic.album.ui;

import android.view.View;

import java.util.ArrayList;

import ctrip.business.pic.album.model.ImageInfo;

/**
 * What PicPreViewFragment asks of the page that opened it: the images to page through, where to
 * start, and the notices back when an image is checked, changed or the end is reached.
 */
public interface PicPreViewListener {

    ArrayList<ImageInfo> getImages();

    int getImageCount();

    int getImagePosition();

    /** The grid cell the preview was opened from, or null. */
    View getSelectView();

    /** The image at this list position was checked or unchecked. */
    void itemClick(int position);

    void reloadListItemImage(int position);

    /** The last loaded image is shown: load the next page. */
    void onLoadMore();
}
