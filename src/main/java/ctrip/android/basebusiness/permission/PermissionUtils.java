/*
 * Static helpers: a fixed map from short permission names to Android manifest permission strings,
 * filled once when the class loads, and checks of granted permissions and notification state for a
 * context.
 */
package ctrip.android.basebusiness.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/** Permission checks, and the permission names H5 pages use mapped to Android's. */
public class PermissionUtils {

    /**
     * Keys are lowercase. Any other key, including one that differs only in case, looks up null.
     */
    public static final Map<String, String> permissionMap = new HashMap<>();

    static {
        permissionMap.put("camera", Manifest.permission.CAMERA);
        permissionMap.put("location", Manifest.permission.ACCESS_FINE_LOCATION);
        permissionMap.put("microphone", Manifest.permission.RECORD_AUDIO);
        permissionMap.put("contacts", Manifest.permission.READ_CONTACTS);
        permissionMap.put("storage", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionMap.put("phone", Manifest.permission.CALL_PHONE);
        permissionMap.put("calendar", Manifest.permission.WRITE_CALENDAR);
    }

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        // Every permission must be granted. An empty array skips the loop and returns true, while
        // a null context or null array returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
