/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: hears whether the camera
 * permission was granted.
 */
package com.lantalio.atom.meglive.facelib.util;

public interface OnPermissionListener {
    void onPermissionSuccess();

    void onPermissionCancel();
}
