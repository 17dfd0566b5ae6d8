/*
 * Groups a flat list of gallery image items into a three-level tree keyed by each item's S, A and
 * B class strings, filling blank values with defaults so every item lands in some bucket.
 * initDataAsyn runs startHandleData on a background thread and then passes the finished map and
 * the ordered S keys to the callback on the UI thread. Both results live in instance fields that
 * each run replaces, and the callback gets the values those fields held when its own run ended. Items
 * are changed in place: their type and class fields may be overwritten.
 */
package ctrip.base.ui.gallery.gallerylist;

import android.text.TextUtils;

import ctrip.base.ui.gallery.gallerylist.model.GalleryV2ImageItem;
import ctrip.base.ui.gallery.gallerylist.model.GalleryV2SetInfo;
import ctrip.base.ui.gallery.gallerylist.model.ImageFirstTagModel;
import ctrip.base.ui.gallery.gallerylist.model.ImageSecondTagModel;
import ctrip.base.ui.gallery.gallerylist.model.ImageSuperTagModel;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GalleryV2DataHandleManager {

    /**
     * Keyed by S class; the LinkedHashMap keeps first-seen order, so iterating it matches the
     * order of sTitles. Stays null until startHandleData runs with non-null inputs.
     */
    private LinkedHashMap<String, ImageSuperTagModel> mAllData;

    /**
     * S keys in the order each first appeared; a key is appended only when its ImageSuperTagModel
     * is created, so it never holds duplicates.
     */
    private List<String> sTitles;

    /**
     * Shared S class for items whose S class is empty, so all of them fall into one top-level
     * group.
     */
    public static final String DEFAULT_CLASS_S_NAME ="default_class_s_name";

    /**
     * Returns early on null input without resetting the fields, so the callback then gets the
     * previous run's results, or nulls on a first call. Otherwise both fields are rebuilt from
     * scratch.
     */
    private void startHandleData(GalleryV2SetInfo galleryV2SetInfo, List<GalleryV2ImageItem> imageItems) {
        if (imageItems == null || galleryV2SetInfo == null)
            return;

        String otherKey = galleryV2SetInfo.getOtherKey();
        String specialKey = galleryV2SetInfo.getSpecialKey();
        sTitles = new ArrayList<>();
        mAllData = new LinkedHashMap<>();

        for (int i = 0; i < imageItems.size(); i++) {

            GalleryV2ImageItem imageItem = imageItems.get(i);


            if(null == imageItem.getImageType()){
                imageItem.setImageType(GalleryV2ImageItem.GalleryImageType.TYPE_PHOTO);
            }

            if (TextUtils.isEmpty(imageItem.getClassS())){
                imageItem.setClassS(DEFAULT_CLASS_S_NAME);
            }

            // The S class was defaulted just above, so this lookup never uses an empty key.
            ImageSuperTagModel superTagModel  = mAllData.get(imageItem.getClassS()) ;


            // An empty A class is set to otherKey, which sends the item down the other-model
            // branch below.
            if (TextUtils.isEmpty(imageItem.getClassA())){
                imageItem.setClassA(otherKey);
            }

            boolean isNewS = false;
            if (superTagModel == null){
                isNewS = true;
                superTagModel = new ImageSuperTagModel(imageItem.getClassS(), imageItem.getClassA(), specialKey, otherKey);
            }

            ImageFirstTagModel normalModel = null;
            boolean isNewATagKey = false;
            // Items whose A equals otherKey share the super model's single other model; any other
            // A is found among the normal A groups or gets a new one.
            if (imageItem.getClassA() != null && imageItem.getClassA().equals(otherKey)){//检查所有的分组的a属性的类型(其他，或者特殊，或者 普通)
                normalModel = superTagModel.getOtherKeyModel();
            }else {
                if (superTagModel.isContainNormalFirstTagKey(imageItem.getClassA())) {
                    normalModel = superTagModel.getNormalModel(imageItem.getClassA());
                } else {
                    isNewATagKey = true;
                    normalModel = new ImageFirstTagModel(imageItem.getClassS(), imageItem.getClassA(), specialKey, otherKey);
                }
            }


            // B is defaulted only after the A model is chosen; B equal to specialKey or otherKey
            // uses the fixed special or other slot of the A model, anything else a normal B group.
            if (TextUtils.isEmpty(imageItem.getClassB())){
                imageItem.setClassB(otherKey);
            }
            ImageSecondTagModel secondModel = null;
            boolean isNewBTagKey = false;
            // B的类型可以是 特殊， 普通，或者其他
            if (imageItem.getClassB().equals(specialKey)) {
                secondModel = normalModel.getSpecialSecondTagModel();
            } else {
                if (imageItem.getClassB().equals(otherKey)) {
                    secondModel = normalModel.getOtherSecondTagModel();
                } else {
                    if (normalModel.isContainNormalTagKey(imageItem.getClassB())) {
                        secondModel = normalModel.getNormalSecondTagModel(imageItem.getClassB());
                    } else {
                        isNewBTagKey = true;
                        secondModel = new ImageSecondTagModel(imageItem.getClassA(),imageItem.getClassB());
                    }
                }
            }
            //插入imageItems
            secondModel.addImageItem(imageItem);

            // Called once for every item added under this A model.
            normalModel.doCount();

            // New models are attached to their parents only after the item is added; the isNew
            // flags make sure each is registered once, and later items with the same key then find
            // it through the contain checks.
            if (isNewBTagKey){
                normalModel.setNormalSecondTagModel(imageItem.getClassB(), secondModel);
            }
            if (isNewATagKey){
                superTagModel.setNormalModel(imageItem.getClassA(),normalModel);
            }
            if (isNewS) {
                mAllData.put(imageItem.getClassS(),superTagModel);
                sTitles.add(imageItem.getClassS());
            }

        }

        // After all items are placed, doAllKeyModel runs only on S groups whose getNorMalCount is
        // above 1; groups counting 0 or 1 skip it.
        Set<String> keys = mAllData.keySet();
        for (String key :keys){

            if (mAllData.get(key) != null && mAllData.get(key).getNorMalCount()>1){
                mAllData.get(key).doAllKeyModel();
            }
        }
    }


    /**
     * The callback may be null, in which case the work still runs and its results stay in the
     * fields.
     */
    public void initDataAsyn(final GalleryV2SetInfo galleryV2SetInfo, final List<GalleryV2ImageItem> imageItems , final DataCallback callback){
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {

                final LinkedHashMap<String, ImageSuperTagModel> resultData;
                final List<String> resultTitles;
                synchronized (GalleryV2DataHandleManager.this) {
                    startHandleData(galleryV2SetInfo, imageItems);
                    resultData = mAllData;
                    resultTitles = sTitles;
                }

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null){
                            callback.onHandleComplete(resultData ,resultTitles);
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives the map and list held in this manager's fields, on the UI thread.
     */
    public interface DataCallback{
        void onHandleComplete(Map<String, ImageSuperTagModel> map, List<String> sTitles);
    }

}
