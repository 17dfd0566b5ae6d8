/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: the display orientation of
 * the front camera preview for the activity's current rotation.
 */
package com.lantalio.atom.meglive.facelib.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

public class CameraOrientation {

    public static int getDisplayOrientation(Activity activity) {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = CameraTool.findFrontCamera();
        if (id < 0) {
            return (90 - degrees + 360) % 360;
        }
        Camera.getCameraInfo(id, info);
        int result = (info.orientation + degrees) % 360;
        return (360 - result) % 360;
    }
}
