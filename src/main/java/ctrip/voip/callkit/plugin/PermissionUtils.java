/*
 * Answers whether every listed permission is currently granted to the context.
 */
package ctrip.voip.callkit.plugin;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class PermissionUtils {
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // A null context or array gives false; an empty array gives true, because the loop never
        // runs.
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
