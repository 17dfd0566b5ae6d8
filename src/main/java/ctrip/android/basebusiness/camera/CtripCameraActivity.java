/*
 * Builds the camera page in code: a full-screen preview surface, the mask image over it, and
 * cancel and shutter text buttons along the bottom. The camera is opened only once the preview
 * surface exists and is released when the surface goes or the activity is destroyed. The shutter
 * captures through that camera, and the capture callback saves the bytes and ends the page.
 * finishWith is the single exit that sets the result.
 */
package ctrip.android.basebusiness.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import ctrip.business.imageloader.CtripImageLoader;
import ctrip.foundation.util.LogUtil;

/**
 * The selfie camera with a portrait mask: the front camera's preview (the back one if there is
 * none) under the mask image named by the "portrait_url" extra, a shutter and a cancel button.
 * The photo is saved as a JPEG file and its path returned as the "image-path" extra with
 * RESULT_OK; cancel, back, or a camera that can't be opened or can't take the picture, give
 * RESULT_CANCELED.
 */
public class CtripCameraActivity extends Activity implements SurfaceHolder.Callback {

    public static final String EXTRA_PORTRAIT_URL = "portrait_url";
    public static final String EXTRA_IMAGE_PATH = "image-path";
    private static final String TAG = "CtripCameraActivity";

    /**
     * Non-null only between a successful surfaceCreated and releaseCamera; takePicture relies on
     * that check.
     */
    private Camera camera;
    /**
     * Set when a capture starts and not cleared, so repeated shutter taps start only one capture
     * before the page finishes.
     */
    private boolean taking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The FrameLayout stacks children in the order they are added: preview at the bottom, mask
        // over it, buttons on top.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView mask = new ImageView(this);
        mask.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String portraitUrl = getIntent().getStringExtra(EXTRA_PORTRAIT_URL);
        if (!TextUtils.isEmpty(portraitUrl)) {
            // The mask is loaded by the image loader into the view. Without a URL, the preview
            // shows with no mask.
            CtripImageLoader.getInstance().displayImage(portraitUrl, mask, null);
        }

        TextView cancel = makeButton("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(null);
            }
        });
        // Cancel sits at the bottom start corner, and the shutter at the bottom centre.
        root.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        TextView shutter = makeButton("拍照");
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        root.addView(shutter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        setContentView(root);
    }

    private TextView makeButton(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextSize(18);
        button.setTextColor(Color.WHITE);
        // The 20 dp padding is converted by screen density: at density 3 it is 60 px on each side.
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /**
     * Returns the first front-facing camera. If there is none, it returns camera 0, and null on a
     * device with no camera. An exception from Camera.open is left to surfaceCreated's catch.
     */
    private static Camera openCamera() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return Camera.open(i);
            }
        }
        return count > 0 ? Camera.open(0) : null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = openCamera();
            if (camera == null) {
                finishWith(null);
                return;
            }
            // Rotates only the on-screen preview by 90 degrees for portrait. The saved JPEG bytes
            // are whatever the camera delivers.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure while opening the camera or starting the preview cancels the page.
            LogUtil.e(TAG, "camera open failed", e);
            finishWith(null);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is freed whenever the surface goes away. If the surface is created again,
        // surfaceCreated opens it anew.
        releaseCamera();
    }

    private void takePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        try {
            // Only the JPEG callback is given. A save that returns null ends the page as
            // RESULT_CANCELED via finishWith.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    finishWith(savePicture(data));
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "takePicture failed", e);
            finishWith(null);
        }
    }

    /** Writes the JPEG bytes to a new file in the app's cache; null when there are none or writing fails. */
    private String savePicture(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        File dir = new File(getCacheDir(), "camera");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Files are named by the current time, e.g. portrait_<millis>.jpg in cache/camera.
        File file = new File(dir, "portrait_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            // The path is returned only after all bytes were written without an exception.
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e(TAG, "save picture failed", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void finishWith(String imagePath) {
        // Once finishing, later calls are ignored, so the first result set stands. An example is a
        // capture callback arriving after cancel.
        if (isFinishing()) {
            return;
        }
        // A null or empty path means no photo, so the page is cancelled.
        if (TextUtils.isEmpty(imagePath)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, imagePath));
        }
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // stopPreview can throw when the preview never started; the error is swallowed so
                // release still runs.
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            // Clearing the field makes a second release a no-op and makes takePicture refuse to
            // run.
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Also covers destruction without surfaceDestroyed; the null check keeps a repeat call
        // harmless.
        releaseCamera();
        super.onDestroy();
    }
}
