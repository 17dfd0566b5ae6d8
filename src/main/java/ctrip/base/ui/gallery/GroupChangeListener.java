package ctrip.base.ui.gallery;

/**
 * Told by the gallery when it is closed and when the user pages into the next group of images.
 */
public interface GroupChangeListener {

    void onCloseGallery(int listIndex, ImageItem imageItem);

    void onScrollToNextGroup(int listIndex, ImageItem imageItem, int currentCellIndex);
}
