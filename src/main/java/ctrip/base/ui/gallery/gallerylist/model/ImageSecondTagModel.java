package ctrip.base.ui.gallery.gallerylist.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A B group: the items of one B class within an A group.
 */
public class ImageSecondTagModel {

    private final String classA;
    private final String classB;
    private final List<GalleryV2ImageItem> imageItems = new ArrayList<>();

    public ImageSecondTagModel(String classA, String classB) {
        this.classA = classA;
        this.classB = classB;
    }

    public void addImageItem(GalleryV2ImageItem item) {
        imageItems.add(item);
    }

    List<GalleryV2ImageItem> getImageItems() {
        return imageItems;
    }
}
