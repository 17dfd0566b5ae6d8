package ctrip.base.ui.gallery.gallerylist.model;

/**
 * The two reserved group names of the grouped gallery: "other" (items without a class) and
 * "special" (featured items).
 */
public class GalleryV2SetInfo {

    private final String otherKey;
    private final String specialKey;

    public GalleryV2SetInfo(String otherKey, String specialKey) {
        this.otherKey = otherKey;
        this.specialKey = specialKey;
    }

    public String getOtherKey() {
        return otherKey;
    }

    public String getSpecialKey() {
        return specialKey;
    }
}
