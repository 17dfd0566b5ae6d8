/*
 * Starts the video editor and video recorder screens and keeps each caller's callback in a static
 * map under a request id, which is also put into the starting intent so the same id can later
 * fetch or remove it through the getters and remove methods. Editing starts at once, while
 * recording first asks for camera, audio and storage permissions and opens the recorder only after
 * all three are held. Both maps are plain shared static state, and an entry stays until it is
 * removed by its id.
 */
package ctrip.base.ui.videoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.PermissionChecker;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.config.VideoRecordConfig;
import ctrip.base.ui.videoeditor.interfaces.VideoEditCallBack;
import ctrip.base.ui.videoeditor.interfaces.VideoRecordCallBack;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CTVideoEditStartManager {
    public static final String REQUEST_ID_KEY = "requestid_key";
    public static final String VIDEO_EDIT_CONFIG_KEY = "video_edit_config_key";
    public static final String VIDEO_RECORD_CONFIG_KEY = "video_record_config_key";
    /**
     * Holds one entry per started edit; nothing in this class removes an entry unless
     * removeVideoEditCallBackById is called, so unremoved callbacks stay reachable.
     */
    public static Map<String, VideoEditCallBack> videoEditCallbacks = new HashMap();
    public static Map<String, VideoRecordCallBack> videoRecordCallBacks = new HashMap();

    @SuppressLint({"WrongConstant"})
    private static boolean checkHasPermissions(Context context, String permission) {
        // Any denied or app-op-denied result gives false.
        return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    public static VideoEditCallBack getVideoEditCallBackById(String requestId) {
        return videoEditCallbacks.get(requestId);
    }

    public static VideoRecordCallBack getVideoRecordCallBackById(String requestId) {
        return videoRecordCallBacks.get(requestId);
    }

    public static boolean hasPermission(Context context, String permission) {
        return checkHasPermissions(context, permission);
    }

    public static void launchVideoRecord(Activity activity, VideoRecordConfig videoRecordConfig, VideoRecordCallBack videoRecordCallBack) {
        startVideoRecordAction(activity, videoRecordConfig, videoRecordCallBack);
    }

    public static void removeVideoEditCallBackById(String requestId) {
        // A null id is ignored, so it never touches the map.
        if (requestId != null) {
            videoEditCallbacks.remove(requestId);
        }
    }

    public static void removeVideoRecordCallBackById(String requestId) {
        if (requestId != null) {
            videoRecordCallBacks.remove(requestId);
        }
    }

    public static void startVideoEdit(Activity activity, VideoEditConfig videoEditConfig, VideoEditCallBack videoEditCallBack) {
        Intent intent = new Intent();
        // The id is the current time in milliseconds as a string; two starts in the same
        // millisecond get the same id, and the second put replaces the first callback.
        String requestId = System.currentTimeMillis() + "";
        videoEditCallbacks.put(requestId, videoEditCallBack);
        // This literal is the same key as REQUEST_ID_KEY, which holders of the intent use to read
        // the id back.
        intent.putExtra("requestid_key", requestId);
        intent.putExtra(VIDEO_EDIT_CONFIG_KEY, videoEditConfig);
        intent.setClass(activity, CTVideoEditorActivity.class);
        activity.startActivity(intent);
    }

    public static void startVideoRecord(Activity activity, VideoRecordConfig videoRecordConfig, VideoRecordCallBack videoRecordCallBack) {
        // The result comes back asynchronously, so the activity, config and callback are captured
        // by the anonymous listener and used only when it fires.
        CTPermissionHelper.requestPermissions(activity, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"}, true, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                // Recording starts only once storage, audio and camera permissions are all granted
                if (permissions != null && permissions.length > 0 && results != null && results.length > 0) {
                    // The arrays serve only as a non-empty guard, because the live permission
                    // state is checked again. If any one permission is missing, nothing is
                    // registered or launched and the caller's callback is never called.
                    if (CTVideoEditStartManager.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") && CTVideoEditStartManager.hasPermission(activity, "android.permission.RECORD_AUDIO") && CTVideoEditStartManager.hasPermission(activity, "android.permission.CAMERA")) {
                        CTVideoEditStartManager.launchVideoRecord(activity, videoRecordConfig, videoRecordCallBack);
                    }
                }
            }

            @Override
            public void onPermissionsError(String errorCode, String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                // Errors are only logged, so the record callback is neither stored nor invoked on
                // this path.
                LogUtil.e("requestPermissionsByFragment error. " + errorCode);
            }
        });
    }

    private static void startVideoRecordAction(Activity activity, VideoRecordConfig videoRecordConfig, VideoRecordCallBack videoRecordCallBack) {
        Intent intent = new Intent();
        String requestId = System.currentTimeMillis() + "";
        // The record callback is registered here, after the permission check, under the same
        // millisecond id scheme as the edit flow.
        videoRecordCallBacks.put(requestId, videoRecordCallBack);
        intent.putExtra("requestid_key", requestId);
        intent.putExtra("video_record_config_key", videoRecordConfig);
        intent.setClass(activity, CTVideoRecordActivity.class);
        activity.startActivity(intent);
    }
}
