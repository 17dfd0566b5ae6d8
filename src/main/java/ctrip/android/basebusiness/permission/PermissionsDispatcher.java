/*
 * The caller's fragment drives the flow. checkPermissionsByFragment either answers at once,
 * reports that a rationale is due, or calls requestPermissionsByFragment. The fragment must then
 * forward its own onRequestPermissionsResult to onRequestPermissionsResult here with a listener,
 * which reports all granted or only the denied names.
 */
package ctrip.android.basebusiness.permission;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment-based permission requests: check first and answer at once when everything is
 * granted, otherwise ask through the fragment, whose onRequestPermissionsResult hands the answer
 * back here.
 */
public class PermissionsDispatcher {

    public static void checkPermissionsByFragment(Fragment fragment, int requestCode, PermissionListener listener, String... permissions) {
        if (listener == null) {
            return;
        }
        if (fragment == null || fragment.getActivity() == null || permissions == null || permissions.length == 0) {
            listener.onPermissionsError(requestCode, new int[0], "no host or no permission", permissions);
            return;
        }
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), permissions)) {
            // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
            // each entry reads as granted.
            int[] results = new int[permissions.length];
            listener.onPermissionsGranted(requestCode, results, permissions);
            return;
        }
        // One permission needing explanation is enough; then no request is made, and the listener
        // may call requestPermissionsByFragment after its dialog.
        boolean rationale = false;
        for (String permission : permissions) {
            rationale |= fragment.shouldShowRequestPermissionRationale(permission);
        }
        if (rationale) {
            listener.onShowRequestPermissionRationale(requestCode, true, permissions);
        } else {
            requestPermissionsByFragment(fragment, requestCode, permissions);
        }
    }

    public static void requestPermissionsByFragment(Fragment fragment, int requestCode, String... permissions) {
        if (fragment != null && permissions != null && permissions.length > 0) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        if (listener == null) {
            return;
        }
        // Results are not matched partly; for example, two permissions with one grant result go to
        // onPermissionsError.
        if (permissions == null || grantResults == null || permissions.length == 0 || grantResults.length != permissions.length) {
            listener.onPermissionsError(requestCode, grantResults == null ? new int[0] : grantResults, "empty permission result", permissions);
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionsGranted(requestCode, grantResults, permissions);
        } else {
            // Only denied names are passed while grantResults keeps every entry, so indexes no
            // longer line up with the names.
            listener.onPermissionsDenied(requestCode, grantResults, denied.toArray(new String[0]));
        }
    }
}
