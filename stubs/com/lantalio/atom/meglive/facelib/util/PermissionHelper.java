/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: asks for the camera
 * permission and reports the answer to the listener.
 */
package com.lantalio.atom.meglive.facelib.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionHelper {
    public static final int REQUEST_CODE = 201;

    private final Activity activity;
    private final OnPermissionListener listener;

    public PermissionHelper(Activity activity, String token, boolean skipVerify, OnPermissionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void requestPermission() {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionSuccess();
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionSuccess();
        } else {
            listener.onPermissionCancel();
        }
    }
}
