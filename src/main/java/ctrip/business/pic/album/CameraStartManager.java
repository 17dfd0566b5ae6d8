package ctrip.business.pic.album;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ctrip.business.pic.album.core.AlbumFilterConfig;
import ctrip.business.pic.album.core.CameraFilterCallback;
import ctrip.business.pic.album.model.TakePhotoResultInfo;
import ctrip.business.pic.album.ui.CameraFilterActivity;
import ctrip.business.pic.album.ui.TakePhotoPreviewActivity;

/**
 * Opens the filter camera (CameraFilterActivity). Its callback is kept under a fresh intent id
 * that the camera gets in its intent; the photo also comes back as the fragment's activity
 * result (request code REQUEST_FILTER_CAMERA) with the TakePhotoResultInfo.
 */
public class CameraStartManager {

    public static final int REQUEST_FILTER_CAMERA = 9999;

    private static final Map<String, CameraFilterCallback> callbacks = new HashMap<>();

    /**
     * @param onlyCallback true: the photo is reported to callback only; false: it also comes back
     *                     as fragment's activity result.
     */
    public static void start(boolean onlyCallback, Fragment fragment, AlbumFilterConfig filterConfig, CameraFilterCallback callback) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        String intentId = UUID.randomUUID().toString();
        if (callback != null) {
            synchronized (callbacks) {
                callbacks.put(intentId, callback);
            }
        }
        Intent intent = new Intent(fragment.getActivity(), CameraFilterActivity.class);
        intent.putExtra("mFlterConfig", filterConfig);
        intent.putExtra("intent_id_key", intentId);
        if (onlyCallback) {
            fragment.startActivity(intent);
        } else {
            fragment.startActivityForResult(intent, REQUEST_FILTER_CAMERA);
        }
    }

    public static CameraFilterCallback getCallbackByIntentId(String intentId) {
        if (intentId == null) {
            return null;
        }
        synchronized (callbacks) {
            return callbacks.get(intentId);
        }
    }

    public static void removeCallbackByIntentId(String intentId) {
        if (intentId == null) {
            return;
        }
        synchronized (callbacks) {
            callbacks.remove(intentId);
        }
    }

    /**
     * Shows the photo just taken in TakePhotoPreviewActivity before it is handed on. The camera
     * finishes after this call, so its caller's activity result is forwarded to the preview, which
     * answers in its place.
     */
    public static void toTakePhotoPreview(Activity activity, String intentId, AlbumFilterConfig filterConfig, TakePhotoResultInfo info) {
        if (activity == null || info == null) {
            return;
        }
        Intent intent = new Intent(activity, TakePhotoPreviewActivity.class);
        intent.putExtra("image-path", info.getCameraImagePath());
        intent.putExtra("ImageTakePreConfig", filterConfig != null ? filterConfig.getImageTakePreConfig() : null);
        intent.putExtra(TakePhotoPreviewActivity.KEY_TAKE_PHOTO_RESULT_INFO, info);
        intent.putExtra("intent_id_key", intentId);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
    }
}
