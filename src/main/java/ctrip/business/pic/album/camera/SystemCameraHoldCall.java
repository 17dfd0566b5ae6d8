/*
 * Connects a caller with SystemCameraHoldActivity through a static map of callbacks keyed by an id
 * string. startSytemCameraWithCallback stores the callback under a millisecond-time id and starts
 * the activity with that id as an extra. The activity looks the callback up when the camera
 * returns and removes it when it is destroyed. startSystemCamera wraps a CameraFilterCallback so
 * that a finished photo is also compressed into a cache copy and returned as a
 * TakePhotoResultInfo.
 */
package ctrip.business.pic.album.camera;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.business.pic.album.core.CameraFilterCallback;
import ctrip.business.pic.album.model.TakePhotoResultInfo;
import ctrip.business.pic.album.utils.AlbumGalleryHelper;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.foundation.util.FileUtil;

import java.util.HashMap;

/**
 * 隐藏调用系统相机Activity
 */

public class SystemCameraHoldCall {
    /**
     * Shared by every caller; an entry stays until removeCameraCallback is called with its id.
     */
    private static HashMap<String, SytemCameraCallback> systemcCameraCallbacksMap = new HashMap();

    /**
     * For each camera result the hold activity calls exactly one of these methods, or none if no
     * callback is found for its id.
     */
    public interface SytemCameraCallback {
        void onDone(String key);

        void onErro();

        void onCancel();
    }

    /**
     * A null key returns null without touching the map.
     */
    public static SytemCameraCallback getCallbackByIntentId(String key) {
        if (ASMUtils.getInterface("d95370402992963c2dc7a0e6b353657b", 2) != null) {
            return (SytemCameraCallback) ASMUtils.getInterface("d95370402992963c2dc7a0e6b353657b", 2).accessFunc(2, new Object[]{key}, (Object) null);
        }
        if (key != null) {
            return systemcCameraCallbacksMap.get(key);
        }
        return null;
    }

    /**
     * A null key is ignored; removing an unknown key changes nothing.
     */
    public static void removeCameraCallback(String key) {
        if (ASMUtils.getInterface("d95370402992963c2dc7a0e6b353657b", 3) != null) {
            ASMUtils.getInterface("d95370402992963c2dc7a0e6b353657b", 3).accessFunc(3, new Object[]{key}, (Object) null);
            return;
        }
        if (key != null) {
            systemcCameraCallbacksMap.remove(key);
        }
    }

    public static void startSystemCamera(Activity currentActivity, final CameraFilterCallback filterCallback) {
        if (ASMUtils.getInterface("d95370402992963c2dc7a0e6b353657b", 4) != null) {
            ASMUtils.getInterface("d95370402992963c2dc7a0e6b353657b", 4).accessFunc(4, new Object[]{currentActivity, filterCallback}, (Object) null);
        } else {
            startSytemCameraWithCallback(currentActivity, new SytemCameraCallback() {
                public void onDone(String forderPath) {
                    if (ASMUtils.getInterface("12f46cc4276ad14ebefd06592170b3c1", 1) != null) {
                        ASMUtils.getInterface("12f46cc4276ad14ebefd06592170b3c1", 1).accessFunc(1, new Object[]{forderPath}, this);
                        return;
                    }
                    TakePhotoResultInfo resultInfo = new TakePhotoResultInfo();
                    // The cache copy keeps the original file name, so a photo named a.jpg becomes
                    // pickertemp/scaled_a.jpg under FileUtil.FOLDER.
                    String display = AlbumGalleryHelper.getFileName(forderPath);
                    String cachePath = FileUtil.FOLDER + "pickertemp/" + "scaled_" + display;
                    String outPutPathStr = "";
                    try {
                        // Compresses the photo into cachePath with 0 and false as the last two
                        // arguments; an exception leaves outPutPathStr as the empty string.
                        outPutPathStr = ImagePickerUtil.compressImageByScaleSize(forderPath, cachePath, 0, false);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                    // When compression gave nothing the original file is used as the camera path,
                    // so the camera path is set in every case that reaches here.
                    resultInfo.setCameraImagePath(TextUtils.isEmpty(outPutPathStr) ? forderPath : outPutPathStr);
                    resultInfo.setOriginalImagePath(forderPath);
                    filterCallback.onResult(resultInfo);
                }

                public void onErro() {
                    if (ASMUtils.getInterface("12f46cc4276ad14ebefd06592170b3c1", 2) != null) {
                        ASMUtils.getInterface("12f46cc4276ad14ebefd06592170b3c1", 2).accessFunc(2, new Object[0], this);
                        return;
                    }
                    // An error still calls onResult, with a TakePhotoResultInfo that has no paths
                    // set.
                    filterCallback.onResult(new TakePhotoResultInfo());
                }

                // A cancel does not call filterCallback, so the caller hears nothing in that case.
                public void onCancel() {
                    if (ASMUtils.getInterface("12f46cc4276ad14ebefd06592170b3c1", 3) != null) {
                        ASMUtils.getInterface("12f46cc4276ad14ebefd06592170b3c1", 3).accessFunc(3, new Object[0], this);
                    }
                }
            });
        }
    }

    public static void startSytemCameraWithCallback(Activity currentActivity, SytemCameraCallback callback) {
        if (ASMUtils.getInterface("d95370402992963c2dc7a0e6b353657b", 1) != null) {
            ASMUtils.getInterface("d95370402992963c2dc7a0e6b353657b", 1).accessFunc(1, new Object[]{currentActivity, callback}, (Object) null);
        } else if (currentActivity != null && callback != null) {
            // The id is the current time in milliseconds written as a decimal string.
            String intentId = "" + System.currentTimeMillis();
            if (callback != null) {
                systemcCameraCallbacksMap.put(intentId, callback);
            }
            Intent intent = new Intent(currentActivity, SystemCameraHoldActivity.class);
            // This key must match the one SystemCameraHoldActivity.onCreate reads, or the activity
            // finds no callback.
            intent.putExtra("intent_id_key", intentId);
            if (currentActivity instanceof CtripBaseActivity) {
                ((CtripBaseActivity) currentActivity).ignoreDefaultAnim(true);
            }
            currentActivity.startActivity(intent);
        }
    }
}
