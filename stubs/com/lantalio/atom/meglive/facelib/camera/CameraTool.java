/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: the front camera: open,
 * preview into a SurfaceTexture with a frame callback, release. Answers null when the device has
 * no camera to open.
 */
package com.lantalio.atom.meglive.facelib.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

public class CameraTool {
    private static CameraTool instance;
    private Camera camera;

    private CameraTool() {
    }

    public static synchronized CameraTool getInstance(Context context) {
        if (instance == null) {
            instance = new CameraTool();
        }
        return instance;
    }

    static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    public Camera open() {
        release();
        int id = findFrontCamera();
        if (id < 0) {
            return null;
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera;
    }

    public void startPreview(SurfaceTexture texture, Camera.PreviewCallback callback) throws IOException {
        if (camera == null) {
            throw new IOException("camera not open");
        }
        camera.setPreviewTexture(texture);
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
