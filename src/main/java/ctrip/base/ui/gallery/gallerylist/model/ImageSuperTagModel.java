package ctrip.base.ui.gallery.gallerylist.model;

import java.util.LinkedHashMap;

/**
 * An S group: its A groups (the normal ones in the order they appeared and the "other" one) and,
 * once doAllKeyModel ran, an "all" group holding every item of the S group.
 */
public class ImageSuperTagModel {

    public static final String ALL_KEY = "全部";

    private final String classS;
    private final String specialKey;
    private final String otherKey;
    private final ImageFirstTagModel otherKeyModel;
    private final LinkedHashMap<String, ImageFirstTagModel> normalModels = new LinkedHashMap<>();
    private ImageFirstTagModel allKeyModel;

    public ImageSuperTagModel(String classS, String classA, String specialKey, String otherKey) {
        this.classS = classS;
        this.specialKey = specialKey;
        this.otherKey = otherKey;
        this.otherKeyModel = new ImageFirstTagModel(classS, otherKey, specialKey, otherKey);
    }

    public ImageFirstTagModel getOtherKeyModel() {
        return otherKeyModel;
    }

    public boolean isContainNormalFirstTagKey(String classA) {
        return normalModels.containsKey(classA);
    }

    public ImageFirstTagModel getNormalModel(String classA) {
        return normalModels.get(classA);
    }

    public void setNormalModel(String classA, ImageFirstTagModel model) {
        normalModels.put(classA, model);
    }

    /**
     * How many A groups hold items: the normal ones, plus the "other" one when it is not empty.
     */
    public int getNorMalCount() {
        return normalModels.size() + (otherKeyModel.getCount() > 0 ? 1 : 0);
    }

    /**
     * Builds the "all" group from every A group's items (normal groups first, "other" last).
     */
    public void doAllKeyModel() {
        ImageFirstTagModel all = new ImageFirstTagModel(classS, ALL_KEY, specialKey, otherKey);
        ImageSecondTagModel allItems = all.getOtherSecondTagModel();
        for (ImageFirstTagModel model : normalModels.values()) {
            for (GalleryV2ImageItem item : model.getAllItems()) {
                allItems.addImageItem(item);
                all.doCount();
            }
        }
        for (GalleryV2ImageItem item : otherKeyModel.getAllItems()) {
            allItems.addImageItem(item);
            all.doCount();
        }
        allKeyModel = all;
    }

    public ImageFirstTagModel getAllKeyModel() {
        return allKeyModel;
    }
}
