package ctrip.base.ui.gallery;

/**
 * The gallery page a tap happened on: its index and its image.
 */
public class GalleryCallbackModel {

    public int currentIndex;
    public ImageItem imageItem;
}
