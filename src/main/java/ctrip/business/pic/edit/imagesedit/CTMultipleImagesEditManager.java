/*
 * Opens the multi-image editing screen once storage read and write permissions are granted. The
 * caller's result callback is kept in a static map so the started activity can look it up again.
 * The launching Intent carries the config under multiple_edit_config and, when a callback is
 * given, a time-based id under Callback_id. getCallbackByCallbackId turns that id back into the
 * callback. Each method first forwards to an ASMUtils.getInterface handler when one exists.
 */
package ctrip.business.pic.edit.imagesedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;

import java.util.HashMap;

public class CTMultipleImagesEditManager {

    public static final String CALLBACK_ID_KEY = "Callback_id";
    public static final String MULTIPLE_EDIT_CONFIG_KEY = "multiple_edit_config";
    /**
     * Process-wide registry keyed by the millisecond id string. Entries are only added in this
     * class; any removal has to go through getCallbacksMap.
     */
    private static HashMap<String, CTMultipleImagesEditCallback> callbacksMap = new HashMap<>();

    public static boolean hasPermission(Context context, String permission) {
        return checkHasPermissions(context, permission);
    }

    /**
     * Returns the live map itself, raw-typed, so callers read and change the same instance.
     */
    public static HashMap getCallbacksMap() {
        return callbacksMap;
    }

    /**
     * Returns false for a null context instead of throwing; otherwise it reports whether
     * ContextCompat sees the permission as granted.
     */
    private static boolean checkHasPermissions(Context context, String permission) {
        if (ASMUtils.getInterface("8b5fbf16b221a118b74fce170e9d6904", 3) != null) {
            return (boolean) ASMUtils.getInterface("8b5fbf16b221a118b74fce170e9d6904", 3).accessFunc(3, new Object[]{context, permission}, (Object) null);
        } else if (context == null) {
            return false;
        } else {
            return ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED;
        }
    }

    public static void setupImagesMultiEdit(final Activity activity, final CTMultipleImagesEditConfig config, final CTMultipleImagesEditCallback callback) {
        if (ASMUtils.getInterface("8b5fbf16b221a118b74fce170e9d6904", 1) != null) {
            ASMUtils.getInterface("8b5fbf16b221a118b74fce170e9d6904", 1).accessFunc(1, new Object[]{activity, config, callback}, (Object) null);
        } else if (activity != null && !activity.isFinishing() && config != null) {
            String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            // The editor is opened only from the permission result callback below, never directly
            // in this method.
            CTPermissionHelper.requestPermissions(activity, permissions, true, new CTPermissionHelper.CTPermissionCallback() {
                @Override
                public void onPermissionCallback(String[] requestedPermissions, CTPermissionHelper.PermissionResult[] results) {
                    if (ASMUtils.getInterface("d64bffdde45395be4a8c830e63f1799e", 1) != null) {
                        ASMUtils.getInterface("d64bffdde45395be4a8c830e63f1799e", 1).accessFunc(1, new Object[]{requestedPermissions, results}, this);
                    } else {
                        // Null or empty permission or result arrays end the request without
                        // launching anything.
                        if (requestedPermissions != null && requestedPermissions.length > 0 && results != null && results.length > 0) {
                            // Checks the real grant state instead of reading the results array, so
                            // both permissions must be granted. If either is denied, the request
                            // ends silently and the callback is never invoked.
                            if (CTMultipleImagesEditManager.hasPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") && CTMultipleImagesEditManager.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                // The activity may have started finishing while the permission
                                // prompt was showing, so this is checked again before starting
                                // anything.
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }

                                Intent intent = new Intent();
                                if (callback != null) {
                                    // The id is the digits of System.currentTimeMillis(); a put
                                    // with an equal id replaces the earlier callback in the map.
                                    String callbackId = "" + System.currentTimeMillis();
                                    CTMultipleImagesEditManager.getCallbacksMap().put(callbackId, callback);
                                    intent.putExtra("Callback_id", callbackId);
                                }

                                // The config travels as an Intent extra, so
                                // CTMultipleImagesEditConfig has to be one of the Serializable or
                                // Parcelable types that putExtra accepts.
                                intent.putExtra("multiple_edit_config", config);
                                intent.setClass(activity, CTMultipleImagesEditActivity.class);
                                activity.startActivity(intent);
                            }

                        }
                    }
                }

                // Errors are not passed on to the caller's callback; without a handler this method
                // does nothing.
                @Override
                public void onPermissionsError(String error, String[] requestedPermissions, CTPermissionHelper.PermissionResult[] results) {
                    if (ASMUtils.getInterface("d64bffdde45395be4a8c830e63f1799e", 2) != null) {
                        ASMUtils.getInterface("d64bffdde45395be4a8c830e63f1799e", 2).accessFunc(2, new Object[]{error, requestedPermissions, results}, this);
                    }
                }
            });
        }
    }

    /**
     * A null or unknown id returns null. A found entry stays in the map after the lookup.
     */
    public static CTMultipleImagesEditCallback getCallbackByCallbackId(String callbackId) {
        if (ASMUtils.getInterface("8b5fbf16b221a118b74fce170e9d6904", 2) != null) {
            return (CTMultipleImagesEditCallback) ASMUtils.getInterface("8b5fbf16b221a118b74fce170e9d6904", 2).accessFunc(2, new Object[]{callbackId}, (Object) null);
        } else {
            return callbackId != null ? callbacksMap.get(callbackId) : null;
        }
    }

    /**
     * Abstract base with a no-op default: onResultCallback does nothing unless a handler exists,
     * so subclasses must override it to receive results.
     */
    public abstract static class CTMultipleImagesEditCallback {
        public CTMultipleImagesEditCallback() {
        }

        public void onResultCallback(CTMultipleImagesEditResult result) {
            if (ASMUtils.getInterface("0a2799e26caea895030ceca625fb0341", 1) != null) {
                ASMUtils.getInterface("0a2799e26caea895030ceca625fb0341", 1).accessFunc(1, new Object[]{result}, this);
            }

        }
    }
}
