package ctrip.base.ui.gallery.gallerylist.model;

import java.io.Serializable;

/**
 * One image (or video) of the grouped gallery, with its three class keys: S (top group), A
 * (group within S) and B (sub group within A).
 */
public class GalleryV2ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum GalleryImageType {
        TYPE_PHOTO, TYPE_VIDEO
    }

    private GalleryImageType imageType;
    private String classS;
    private String classA;
    private String classB;

    public GalleryImageType getImageType() {
        return imageType;
    }

    public void setImageType(GalleryImageType imageType) {
        this.imageType = imageType;
    }

    public String getClassS() {
        return classS;
    }

    public void setClassS(String classS) {
        this.classS = classS;
    }

    public String getClassA() {
        return classA;
    }

    public void setClassA(String classA) {
        this.classA = classA;
    }

    public String getClassB() {
        return classB;
    }

    public void setClassB(String classB) {
        this.classB = classB;
    }
}
