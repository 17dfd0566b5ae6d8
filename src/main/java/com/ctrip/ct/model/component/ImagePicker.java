/*
 * Starts the image picking screen and routes its outcome back to the caller's ImagePickerCallback.
 * Each picker registers itself in a static map under an id made from its creation time in
 * milliseconds. startMediaEngine stores the callback and pushes ImagePickerActivity with that id
 * and the camera options in the bundle, so the screen side can recover the picker through
 * findInstance and call one of the three result methods. A callback must be set by
 * startMediaEngine before results arrive; otherwise they are dropped.
 */
package com.ctrip.ct.model.component;

import android.os.Bundle;

import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.dto.CameraOption;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.ImagePickerCallback;
import com.ctrip.ct.ui.activity.ImagePickerActivity;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ImagePicker {
    public static final String PARAM_PICKER_ID = "PARAM_PICKER_ID";
    public static final String PARAM_CAMERA_OPTION = "PARAM_CAMERA_OPTION";

    /**
     * Shared by all pickers; two pickers made in the same millisecond get the same id, and the
     * later put replaces the earlier entry.
     */
    private static HashMap<String, ImagePicker> instances = new HashMap<>();

    private String id = Long.toString(System.currentTimeMillis());
    private ImagePickerCallback callback;

    public static ImagePicker findInstance(String pickerId){
        // Static, so a handler is called with null as its target; an unknown id returns null.
        return ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 2) != null ? (ImagePicker) ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 2).accessFunc(2, new Object[]{pickerId}, null) : instances.get(pickerId);
    }

    public ImagePicker(){
        // Registers at construction, so the id is findable before startMediaEngine runs.
        instances.put(id, this);
    }

    private void unregister() {
        if (instances.get(id) == this) {
            instances.remove(id);
        }
    }

    public String getTempFolderPath() {
        // Unique per picker through the id: with id 12345 the path ends in pickertemp12345 under
        // FileUtil.FOLDER.
        return ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 6) != null ? (String) ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 6).accessFunc(6, new Object[0], this) : FileUtil.FOLDER + File.separator + "pickertemp" + id;
    }

    public void startMediaEngine(CameraOption cameraOption, ImagePickerCallback pickerCallback) {
        if (ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 1) != null) {
            ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 1).accessFunc(1, new Object[]{cameraOption, pickerCallback}, this);
            return;
        }
        // Saved before navigating so the result methods, called later from the picker screen, can
        // reach it.
        callback = pickerCallback;
        // Registered again, since a result unregisters it and the picker may be reused.
        instances.put(id, this);
        Bundle params = new Bundle();
        // The id, not the picker object, goes into the bundle; the receiving side needs
        // findInstance to get back here.
        params.putString(PARAM_PICKER_ID, id);
        params.putSerializable(PARAM_CAMERA_OPTION, cameraOption);
        ActNavigationModel actNavigationModel = new ActNavigationModel(ImagePickerActivity.class, params, NavigationType.push);
        CorpActivityNavigator.getInstance().dispatchNavigation(actNavigationModel);
    }

    /**
     * The three result methods each forward exactly one outcome and do nothing when no callback
     * was set.
     */
    public void onImagePickerFailed(){
        if (ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 5) != null) {
            ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 5).accessFunc(5, new Object[0], this);
        } else {
            unregister();
            if (callback != null) {
                callback.onPickFailed();
            }
        }
    }

    public void onImagePickerCanceled(){
        if (ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 4) != null) {
            ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 4).accessFunc(4, new Object[0], this);
        } else {
            unregister();
            if (callback != null) {
                callback.onPickCancel();
            }
        }
    }

    public void onImagePickerSelected(ArrayList<ImageInfo> infoArrayList){
        if (ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 3) != null) {
            ASMUtils.getInterface("16c1aee8bb5ec145e87dca614a619678", 3).accessFunc(3, new Object[]{infoArrayList}, this);
        } else {
            unregister();
            if (callback != null) {
                callback.onPickSuccess(infoArrayList);
            }
        }
    }


    public static class ImageInfo implements Serializable{
        /**
         * Fixed so instances serialized in bundles stay readable while the fields stay the same.
         */
        private static final long serialVersionUID = 1323186001744529729L;
        /**
         * Paths default to empty strings rather than null, so readers can skip null checks.
         */
        public String imagePath = "";//压缩后的那张图片
        public String thumbnailPath = "";//缩略图
        public String originImagePath = "";//原图片
        public String nativePath = "";//本地化后的图片路径

        public String servicePath = "";//业务返回的图片的实际路径

        public boolean isFromCamera = false;
    }
}
