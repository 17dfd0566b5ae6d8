package ctrip.base.ui.gallery.gallerylist.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * An A group within an S group: its B groups (the special one, the normal ones in the order they
 * appeared, and the "other" one) and how many items it holds.
 */
public class ImageFirstTagModel {

    private final String classS;
    private final String classA;
    private final ImageSecondTagModel specialSecondTagModel;
    private final ImageSecondTagModel otherSecondTagModel;
    private final LinkedHashMap<String, ImageSecondTagModel> normalSecondTagModels = new LinkedHashMap<>();
    private int count;

    public ImageFirstTagModel(String classS, String classA, String specialKey, String otherKey) {
        this.classS = classS;
        this.classA = classA;
        this.specialSecondTagModel = new ImageSecondTagModel(classA, specialKey);
        this.otherSecondTagModel = new ImageSecondTagModel(classA, otherKey);
    }

    public ImageSecondTagModel getSpecialSecondTagModel() {
        return specialSecondTagModel;
    }

    public ImageSecondTagModel getOtherSecondTagModel() {
        return otherSecondTagModel;
    }

    public boolean isContainNormalTagKey(String classB) {
        return normalSecondTagModels.containsKey(classB);
    }

    public ImageSecondTagModel getNormalSecondTagModel(String classB) {
        return normalSecondTagModels.get(classB);
    }

    public void setNormalSecondTagModel(String classB, ImageSecondTagModel model) {
        normalSecondTagModels.put(classB, model);
    }

    /** One more item was added to this group. */
    public void doCount() {
        count++;
    }

    public int getCount() {
        return count;
    }

    /** Every item of the group: special ones first, then the normal B groups, then the others. */
    List<GalleryV2ImageItem> getAllItems() {
        List<GalleryV2ImageItem> items = new ArrayList<>(specialSecondTagModel.getImageItems());
        for (ImageSecondTagModel model : normalSecondTagModels.values()) {
            items.addAll(model.getImageItems());
        }
        items.addAll(otherSecondTagModel.getImageItems());
        return items;
    }
}
