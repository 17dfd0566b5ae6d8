/*
 * The constructor installs the renderer, and GL creates the external texture and its
 * SurfaceTexture on the GL thread before opening the camera into it. Each camera frame then
 * triggers one redraw through onFrameAvailable. The preview callback keeps the newest NV21 buffer
 * in lastFrame, which setSaveImage later converts on the calling thread. onPause and onDestroy
 * release the camera and texture; onResume reopens only when the surface still exists.
 */
package ctrip.business.pic.album.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import ctrip.business.pic.album.ui.CameraFilterActivity;
import ctrip.business.pic.edit.filter.CTCpuFilter;

/**
 * The filter camera's preview and capture. The camera (CameraProxy) streams into a texture that
 * is drawn on the GLSurfaceView; its frames (NV21) are also kept. setSaveImage turns the latest
 * frame upright, applies the chosen style filter with its strength on the CPU (CTCpuFilter) and
 * hands the RGBA pixels to the page's handler (CameraFilterActivity.MSG_SAVING_IMG); with
 * isOriginImage the unfiltered photo is saved too (MSG_SAVED_ORIGINAL_IMG).
 */
public class CameraDisplayDoubleInput implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Called after each successful camera open, with the requested size string and the width and
     * height the camera actually uses.
     */
    public interface ChangePreviewSizeListener {
        void onChangePreviewSize(String previewSize, int width, int height);
    }

    /**
     * Passes each quad corner through unchanged and maps its texture coordinate by uTex, the
     * SurfaceTexture's transform, so the stream's rotation and cropping are applied on screen.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;attribute vec2 aCoord;varying vec2 vCoord;uniform mat4 uTex;"
                    + "void main(){gl_Position=aPosition;vCoord=(uTex*vec4(aCoord,0.0,1.0)).xy;}";
    /**
     * The camera writes into an external OES texture, which needs the extension line and
     * samplerExternalOES instead of sampler2D.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\nprecision mediump float;varying vec2 vCoord;"
                    + "uniform samplerExternalOES sTex;void main(){gl_FragColor=texture2D(sTex,vCoord);}";
    /**
     * Four corners of a full-screen triangle strip, each given as x, y and then u, v: a stride of
     * 16 bytes, with texture coordinates starting at float index 2.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    private final ChangePreviewSizeListener changePreviewSizeListener;
    private final GLSurfaceView glSurfaceView;
    private final CameraProxy cameraProxy;
    private final boolean isOriginImage;
    private String previewSize;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Receives the photo messages; setSaveImage does nothing until this is set.
     */
    private Handler handler;
    private boolean filterEnabled;
    private String filterStyle;
    /**
     * Passed to CTCpuFilter as the strength of the style filter.
     */
    private float filterStrength = 0.9f;
    private boolean showOriginal;

    /**
     * Non-null only between onSurfaceCreated and onPause or onDestroy; onResume uses that to tell
     * whether a texture is ready for the camera.
     */
    private SurfaceTexture surfaceTexture;
    private int textureId;
    private int program;
    private final float[] textureMatrix = new float[16];
    private FloatBuffer quadBuffer;

    /**
     * Replaced by every preview callback without copying; setSaveImage reads whichever buffer came
     * last.
     */
    private byte[] lastFrame;
    /**
     * Size of the frames in lastFrame, set when the preview starts; while it is 0, saving is
     * blocked.
     */
    private int frameWidth;
    private int frameHeight;
    private final float[] gravity = new float[3];

    public CameraDisplayDoubleInput(Context context, ChangePreviewSizeListener listener, GLSurfaceView glSurfaceView, String previewSize, boolean isOriginImage) {
        this.changePreviewSizeListener = listener;
        this.glSurfaceView = glSurfaceView;
        this.previewSize = previewSize;
        this.isOriginImage = isOriginImage;
        this.cameraProxy = new CameraProxy(context);
        // Must come before setRenderer. With RENDERMODE_WHEN_DIRTY, a frame is drawn only when
        // onFrameAvailable requests it, which is once per camera frame.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(this);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setFilterStrength(float strength) {
        this.filterStrength = strength;
    }

    public void enableFilter(boolean enable) {
        this.filterEnabled = enable;
    }

    public void setFilterStyle(String style) {
        this.filterStyle = style;
    }

    /** True shows and saves the photo without its filter. */
    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    public CameraProxy.FlashMode getFlashMode() {
        return cameraProxy.getFlashMode();
    }

    public void setFlashMode(CameraProxy.FlashMode mode) {
        cameraProxy.setFlashMode(mode);
    }

    public void onFocus(Point point, Camera.AutoFocusCallback callback) {
        cameraProxy.onFocus(point, callback);
    }

    /** The latest accelerometer reading, which tells how the phone is held. */
    public void setSensorEvent(SensorEvent event) {
        if (event != null && event.values != null && event.values.length >= 3) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
        }
    }

    public void onResume() {
        glSurfaceView.onResume();
        // After onPause the texture is null, so the camera is reopened instead by onSurfaceCreated
        // when the resumed surface is recreated.
        if (surfaceTexture != null) {
            openAndStart(null);
        }
    }

    public void onPause() {
        // The camera is released before the GL surface pauses and before the texture it streams
        // into is freed.
        cameraProxy.releaseCamera();
        glSurfaceView.onPause();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    public void onDestroy() {
        cameraProxy.releaseCamera();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // Makes a later setSaveImage return early.
        lastFrame = null;
    }

    public void switchCamera(CameraProxy.SwitchCameraCallback callback) {
        // With a single camera the switch is ignored, and the callback is not passed on.
        if (cameraProxy.getNumberOfCameras() < 2) {
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openAndStart(callback);
    }

    public void changePreviewSize(String previewSize) {
        this.previewSize = previewSize;
        openAndStart(null);
    }

    private void openAndStart(CameraProxy.SwitchCameraCallback callback) {
        // When opening fails, no preview starts and the listener is not told.
        if (!cameraProxy.openCamera(cameraId, previewSize, callback)) {
            return;
        }
        cameraProxy.startPreview(surfaceTexture, new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                lastFrame = data;
            }
        });
        // The size the camera actually chose, which can differ from the requested previewSize
        // string.
        Camera.Size size = cameraProxy.getPreviewSize();
        if (size != null) {
            frameWidth = size.width;
            frameHeight = size.height;
            if (changePreviewSizeListener != null) {
                changePreviewSizeListener.onChangePreviewSize(previewSize, size.width, size.height);
            }
        }
    }

    /**
     * Takes the photo from the latest preview frame and hands it to the page.
     */
    public void setSaveImage() {
        // There is no photo until a frame has arrived and a handler is set.
        if (lastFrame == null || frameWidth <= 0 || frameHeight <= 0 || handler == null) {
            return;
        }
        Bitmap photo = frameToBitmap(lastFrame, frameWidth, frameHeight);
        if (photo == null) {
            return;
        }
        // The original is written before filtering, so its path message reaches the handler before
        // the pixel message.
        if (isOriginImage) {
            File originFile = FileUtils.getOutputMediaFile();
            if (originFile != null && saveJpeg(photo, originFile)) {
                Message message = handler.obtainMessage(CameraFilterActivity.MSG_SAVED_ORIGINAL_IMG);
                Bundle bundle = new Bundle();
                bundle.putString("originalImagePath", originFile.getAbsolutePath());
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
        Bitmap result = photo;
        // The filter runs only when it is enabled, show-original is off and a style is set; if
        // CTCpuFilter returns null, the unfiltered photo is sent.
        if (filterEnabled && !showOriginal && filterStyle != null) {
            Bitmap filtered = new CTCpuFilter().syncProduceFilter(photo, filterStyle, filterStrength);
            if (filtered != null) {
                result = filtered;
            }
        }
        // Four bytes per pixel, as in frameToBitmap's ARGB_8888 output; for example, 1080x1920
        // needs 8,294,400 bytes. copyPixelsToBuffer advances the position, so it is reset for the
        // reader.
        ByteBuffer buffer = ByteBuffer.allocate(result.getWidth() * result.getHeight() * 4);
        result.copyPixelsToBuffer(buffer);
        buffer.position(0);
        Message message = handler.obtainMessage(CameraFilterActivity.MSG_SAVING_IMG, buffer);
        Bundle data = new Bundle();
        // The buffer carries no shape, so the receiver needs the width and height to rebuild the
        // image.
        data.putInt("imageWidth", result.getWidth());
        data.putInt("imageHeight", result.getHeight());
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * An NV21 frame as an upright ARGB bitmap (mirrored for the front camera).
     */
    private Bitmap frameToBitmap(byte[] nv21, int width, int height) {
        // Bitmap cannot decode NV21, so the frame goes through a JPEG at quality 95 and is decoded
        // back, at some loss.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 95, out)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap raw = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), options);
        if (raw == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Rotating by the camera orientation makes the frame upright; for example, 90 turns
        // 1920x1080 into 1080x1920. The front camera is then mirrored left to right.
        matrix.postRotate(cameraProxy.getOrientation());
        if (cameraProxy.isFrontCamera()) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), matrix, true);
    }

    private static boolean saveJpeg(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90. The stream is closed in finally whether compress succeeds or fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // region GL preview

    @Override
    public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
        // Runs on the GL thread whenever the surface is created, including after a pause, so the
        // texture, SurfaceTexture and program are rebuilt and the camera is reopened into the new
        // texture.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        program = buildProgram();
        // glVertexAttribPointer needs a direct buffer in native byte order.
        quadBuffer = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quadBuffer.put(QUAD).position(0);
        openAndStart(null);
    }

    @Override
    public void onSurfaceChanged(javax.microedition.khronos.opengles.GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(javax.microedition.khronos.opengles.GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // A program of 0 means a shader failed to compile, so only the clear is drawn.
        if (surfaceTexture == null || program == 0) {
            return;
        }
        // Latches the newest camera frame into the texture; it must run on the GL thread that owns
        // the texture.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(textureMatrix);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aCoord");
        quadBuffer.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quadBuffer);
        GLES20.glEnableVertexAttribArray(position);
        // Starting at float 2 with the same 16-byte stride reads u, v from each vertex.
        quadBuffer.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quadBuffer);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, textureMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only schedules a draw; onDrawFrame then pulls the frame on the GL thread.
        glSurfaceView.requestRender();
    }

    private static int buildProgram() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A shader that fails to compile is deleted and reported as 0, which buildProgram passes
        // on.
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    // endregion
}
