package ctrip.voip.callkit.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and reports the outcome per permission. Permissions already
 * granted are reported at once; missing ones are asked for through the system dialog and reported
 * with the user's answer (from a FragmentActivity; from any other activity as they stand now), or
 * as an error when there is no activity.
 */
public class CTPermissionHelper {
    public static class PermissionResult {
        public final String permission;
        public final boolean granted;
        /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
        public final int grantResult;
        /** The system would show a rationale (the user denied once). */
        public final boolean shouldShowRationale;

        public PermissionResult(String permission, boolean granted, boolean shouldShowRationale) {
            this.permission = permission;
            this.granted = granted;
            this.grantResult = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            this.shouldShowRationale = shouldShowRationale;
        }
    }

    public interface CTPermissionCallback {
        void onPermissionCallback(String[] permissions, PermissionResult[] results);

        void onPermissionsError(String permission, String[] permissions, PermissionResult[] results);
    }

    private static final int REQUEST_CODE = 0x7A11;

    public static void requestPermissions(Activity activity, String[] permissions, boolean showRationale, CTPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        if (activity == null || permissions == null || permissions.length == 0) {
            callback.onPermissionsError(null, permissions, new PermissionResult[0]);
            return;
        }
        PermissionResult[] results = new PermissionResult[permissions.length];
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED;
            allGranted &= granted;
            results[i] = new PermissionResult(permissions[i], granted,
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]));
        }
        if (!allGranted && activity instanceof androidx.fragment.app.FragmentActivity) {
            // the system dialog's answer is waited for (the app's helper asks through a headless fragment)
            ctrip.android.basebusiness.permission.CTPermissionHelper.requestPermissions(activity, permissions, showRationale,
                    new ctrip.android.basebusiness.permission.CTPermissionHelper.CTPermissionCallback() {
                        @Override
                        public void onPermissionCallback(String[] asked, ctrip.android.basebusiness.permission.CTPermissionHelper.PermissionResult[] answers) {
                            PermissionResult[] mapped = new PermissionResult[answers.length];
                            for (int i = 0; i < answers.length; i++) {
                                mapped[i] = new PermissionResult(answers[i].permission, answers[i].grantResult == PackageManager.PERMISSION_GRANTED, answers[i].shouldShowRationale);
                            }
                            callback.onPermissionCallback(asked, mapped);
                        }
                    });
            return;
        }
        if (!allGranted) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
        callback.onPermissionCallback(permissions, results);
    }
}
