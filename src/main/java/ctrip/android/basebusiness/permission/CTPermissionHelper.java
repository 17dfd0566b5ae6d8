/*
 * Both entry points first read each permission's state with checkSelfPermission. When that state
 * is final, it is reported at once. Otherwise a viewless RequestFragment is added under a fixed
 * tag: its onStart launches the system request, and its onRequestPermissionsResult builds one
 * result per permission, detaches the fragment and calls back. A null callback makes the request a
 * no-op.
 */
package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Asks for runtime permissions and reports one result per permission. Granted permissions are
 * answered at once; otherwise the system dialog is shown through a headless fragment and its
 * answer is reported. Without a FragmentActivity the current state is reported as it is.
 */
public class CTPermissionHelper {
    private static final String FRAGMENT_TAG = "CTPermissionHelperFragment";
    /**
     * onRequestPermissionsResult does not check this code, since each fragment sends only the one
     * request it was created for.
     */
    private static final int REQUEST_CODE = 0x7A12;

    public static class PermissionResult {
        public final String permission;
        /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
        public final int grantResult;
        /**
         * True only for a permission that was denied in the dialog. Results built by
         * currentResults carry false.
         */
        public final boolean shouldShowRationale;

        public PermissionResult(String permission, int grantResult, boolean shouldShowRationale) {
            this.permission = permission;
            this.grantResult = grantResult;
            this.shouldShowRationale = shouldShowRationale;
        }
    }

    public interface CTPermissionCallback {
        void onPermissionCallback(String[] permissions, PermissionResult[] results);

        /** The request could not be made (no activity, nothing asked). */
        default void onPermissionsError(String errorCode, String[] permissions, PermissionResult[] results) {
        }
    }

    /** Receives the system dialog's answer for one request and removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        CTPermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            PermissionResult[] results = new PermissionResult[perms.length];
            for (int i = 0; i < perms.length; i++) {
                // A missing grant entry counts as denied, so results still has one entry for each
                // name in perms.
                int grant = i < grantResults.length ? grantResults[i] : PackageManager.PERMISSION_DENIED;
                // The rationale question is asked only for denied permissions; granted ones keep
                // false.
                results[i] = new PermissionResult(perms[i], grant, grant != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(perms[i]));
            }
            // The removal is committed before the callback, so the fragment does not stay attached
            // after its single request.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback != null) {
                callback.onPermissionCallback(perms, results);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // permissions is cleared before asking, so a later onStart, for example when the host
            // returns to the foreground, does not ask again.
            if (permissions != null) {
                String[] toAsk = permissions;
                permissions = null;
                requestPermissions(toAsk, REQUEST_CODE);
            }
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, boolean showRationale, CTPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        if (activity == null || permissions == null || permissions.length == 0) {
            callback.onPermissionsError("-1", permissions, new PermissionResult[0]);
            return;
        }
        PermissionResult[] current = currentResults(activity, permissions);
        // Without a FragmentActivity there is no fragment manager to host the request, so the
        // current, partly denied results are reported as the final answer.
        if (allGranted(current) || !(activity instanceof FragmentActivity)) {
            callback.onPermissionCallback(permissions, current);
            return;
        }
        ask(((FragmentActivity) activity).getSupportFragmentManager(), permissions, callback);
    }

    public static void requestPermissionsByFragment(Fragment fragment, String[] permissions, boolean showRationale, CTPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        if (fragment == null || fragment.getActivity() == null || permissions == null || permissions.length == 0) {
            callback.onPermissionsError("-1", permissions, new PermissionResult[0]);
            return;
        }
        PermissionResult[] current = currentResults(fragment.getActivity(), permissions);
        if (allGranted(current)) {
            callback.onPermissionCallback(permissions, current);
            return;
        }
        // The child fragment manager ties the request fragment to the calling fragment's
        // lifecycle.
        ask(fragment.getChildFragmentManager(), permissions, callback);
    }

    private static void ask(FragmentManager manager, String[] permissions, CTPermissionCallback callback) {
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        // Added with no container id, so it has no view. Committing with state loss lets this run
        // after the host has saved its state.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static PermissionResult[] currentResults(Activity activity, String[] permissions) {
        PermissionResult[] results = new PermissionResult[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            int grant = ContextCompat.checkSelfPermission(activity, permissions[i]);
            results[i] = new PermissionResult(permissions[i], grant, false);
        }
        return results;
    }

    /**
     * An empty array counts as all granted; both callers reject empty permission lists before this
     * point.
     */
    private static boolean allGranted(PermissionResult[] results) {
        for (PermissionResult result : results) {
            if (result.grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
