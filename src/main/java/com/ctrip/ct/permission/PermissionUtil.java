/*
 * Turns a group mask into Android permission names, finds those not yet granted, and asks only for
 * them through a headless PermissionFragment kept on the current FragmentActivity under a fixed
 * tag, so repeated requests reuse one fragment. The callback is answered directly when nothing is
 * missing or no usable activity exists. Overlay access goes to SettingPermissionFragment, and
 * location access also needs an enabled provider.
 */
package com.ctrip.ct.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ctrip.ct.corpfoundation.base.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import ctrip.foundation.FoundationContextHolder;

/**
 * Runtime permissions by group mask (the first argument of requestPermissions), asked for from a
 * headless fragment on the current page; the second argument names the scene asking. Overlay and
 * GPS go through the system settings screens (SettingPermissionFragment).
 */
public class PermissionUtil {

    /**
     * Each group is one bit, so groups combine with |; e.g. STORAGE | CAMERA = 65 asks for the two
     * storage permissions and CAMERA.
     */
    public static final int STORAGE = 1;
    public static final int LOCATION = 2;
    public static final int PHONE = 4;
    public static final int PHONE_STATE = 8;
    public static final int CONTACTS = 16;
    public static final int MICROPHONE = 32;
    public static final int CAMERA = 64;
    public static final int CALENDAR_READ = 128;
    public static final int CALENDAR_WRITE = 256;
    public static final int FINGERPRINT = 512;

    private static final String FRAGMENT_TAG = "corp_permission_fragment";
    private static final String SETTING_TAG = "corp_setting_permission_fragment";

    /**
     * Names come out in the fixed order of the checks below, whatever the order of bits; a mask of
     * 0 gives an empty array.
     */
    private static String[] toPermissions(int mask) {
        List<String> list = new ArrayList<>();
        if ((mask & STORAGE) != 0) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if ((mask & LOCATION) != 0) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if ((mask & PHONE) != 0) {
            list.add(Manifest.permission.CALL_PHONE);
        }
        if ((mask & PHONE_STATE) != 0) {
            list.add(Manifest.permission.READ_PHONE_STATE);
        }
        if ((mask & CONTACTS) != 0) {
            list.add(Manifest.permission.READ_CONTACTS);
        }
        if ((mask & MICROPHONE) != 0) {
            list.add(Manifest.permission.RECORD_AUDIO);
        }
        if ((mask & CAMERA) != 0) {
            list.add(Manifest.permission.CAMERA);
        }
        if ((mask & CALENDAR_READ) != 0) {
            list.add(Manifest.permission.READ_CALENDAR);
        }
        if ((mask & CALENDAR_WRITE) != 0) {
            list.add(Manifest.permission.WRITE_CALENDAR);
        }
        if ((mask & FINGERPRINT) != 0) {
            list.add(Manifest.permission.USE_FINGERPRINT);
        }
        return list.toArray(new String[0]);
    }

    /**
     * Keeps the input order, so the fragment asks for the missing permissions in the order
     * toPermissions gave them.
     */
    private static List<String> denied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * True when every permission of the mask is granted, and so also for a mask of 0, which names
     * none.
     */
    public static boolean checkPermission(Context context, int mask) {
        return denied(context, toPermissions(mask)).isEmpty();
    }

    /**
     * Prefers the foundation's current activity and falls back to the top of the activity stack;
     * null when neither is a FragmentActivity.
     */
    private static FragmentActivity currentActivity() {
        Activity activity = FoundationContextHolder.getCurrentActivity();
        if (!(activity instanceof FragmentActivity)) {
            activity = ActivityStack.Instance().curr();
        }
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    public static void requestPermissions(int mask, int scene, IPermissionCallBack callBack) {
        requestPermissions(currentActivity(), mask, scene, callBack);
    }

    public static void requestPermissions(FragmentActivity activity, int mask, int scene, IPermissionCallBack callBack) {
        String[] permissions = toPermissions(mask);
        // The application context is enough to check grants, so an all-granted mask succeeds even
        // with no page.
        Context context = activity != null ? activity : FoundationContextHolder.getContext();
        List<String> denied = denied(context, permissions);
        if (denied.isEmpty()) {
            if (callBack != null) {
                callBack.onPermissionsGranted(true, new ArrayList<>());
            }
            return;
        }
        // A missing or finishing activity can't host the fragment, so the callback hears false
        // with the list still missing.
        if (activity == null || activity.isFinishing()) {
            if (callBack != null) {
                callBack.onPermissionsGranted(false, denied);
            }
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitNow attaches the fragment at once, so request below runs on an attached
            // fragment; the AllowingStateLoss form does not throw after the activity saved its
            // state.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.request(denied.toArray(new String[0]), callBack);
    }

    public static void requestLocationPermission(FragmentActivity activity, IPermissionCallBack callBack) {
        requestLocationPermission(activity, callBack, false);
    }

    public static void requestLocationPermission(FragmentActivity activity, IPermissionCallBack callBack, Boolean showTips) {
        // Asks for the LOCATION group with scene 0, from the given activity or else the current
        // one.
        requestPermissions(activity != null ? activity : currentActivity(), LOCATION, 0, callBack);
    }

    public static boolean isLocationAccessible(Context context) {
        // Needs both the location grant and at least one enabled provider.
        return checkPermission(context, LOCATION) && isGPSEnabled(context);
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider counts; a missing LocationManager counts as off.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean checkFloatPermission(Context context) {
        // Before Android 6.0 (API 23) overlay access is granted at install, so there is nothing to
        // ask.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void requestOverlayWindowPermission(IPermissionCallBack callBack) {
        requestOverlayWindowPermission(callBack, null);
    }

    public static void requestOverlayWindowPermission(IPermissionCallBack callBack, String tips) {
        FragmentActivity activity = currentActivity();
        // No activity answers false and an already granted overlay answers true, both with an
        // empty list and without opening settings.
        if (activity == null || checkFloatPermission(activity)) {
            if (callBack != null) {
                callBack.onPermissionsGranted(activity != null, new ArrayList<>());
            }
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        SettingPermissionFragment fragment = (SettingPermissionFragment) fm.findFragmentByTag(SETTING_TAG);
        if (fragment == null) {
            fragment = new SettingPermissionFragment();
            fm.beginTransaction().add(fragment, SETTING_TAG).commitNowAllowingStateLoss();
        }
        fragment.requestOpenSetting(SettingPermissionFragment.TYPE_OPEN_OVERLAY, callBack);
    }

    /** Headless fragment that asks the system and hands the answer back. */
    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x2f;
        private IPermissionCallBack callBack;

        void request(String[] permissions, IPermissionCallBack callBack) {
            this.callBack = callBack;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // A result with another code, or one arriving with no callback pending, is ignored.
            if (requestCode != REQUEST_CODE || callBack == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A permission with no matching grant result, as when the request was interrupted,
                // counts as denied.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // The callback is cleared before it is called, so one request is answered at most once
            // even if the result comes again.
            IPermissionCallBack back = callBack;
            callBack = null;
            // An empty permissions array, as after a cancelled request, reports false rather than
            // granted.
            back.onPermissionsGranted(denied.isEmpty() && permissions.length > 0, denied);
        }
    }
}
