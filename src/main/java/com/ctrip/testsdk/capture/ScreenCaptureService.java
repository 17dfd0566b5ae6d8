/*
 * Each capture runs in this order: startScreenCaptureService hands the consent Intent to
 * onStartCommand as an extra, and onStartCommand builds the projection, an ImageReader the
 * screen's size, a frame HandlerThread and a virtual display that draws into the reader. Each new
 * image is delivered on that thread, throttled, converted by sendFrame and broadcast through
 * CTestSocketServer. onDestroy tears it all down again. Only one capture runs at a time: a later
 * start command is ignored while the projection exists.
 */
package com.ctrip.testsdk.capture;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.ctrip.testsdk.socket.server.CTestSocketServer;
import com.ctrip.testsdk.socket.server.bean.CtripTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Mirrors the screen to the connected test clients: with the screen-capture permission result
 * (the Intent the MediaProjection consent returned) it reads the screen into an ImageReader and
 * sends at most one JPEG frame a second as a "screen" message {"image": base64}.
 */
public class ScreenCaptureService extends Service {

    private static final String EXTRA_PROJECTION_DATA = "projection_data";
    /**
     * Compared with lastFrame; with 1000 ms, frames arriving at 0, 400 and 1100 ms send the first
     * and the third.
     */
    private static final long FRAME_INTERVAL_MS = 1000;

    private MediaProjection projection;
    private VirtualDisplay display;
    private ImageReader reader;
    private HandlerThread frameThread;
    /**
     * Starts at 0, so the first image after start passes the throttle; it is read and written only
     * on the frame thread.
     */
    private long lastFrame;

    public static void startScreenCaptureService(Context context, Intent data) {
        Intent intent = new Intent(context, ScreenCaptureService.class);
        intent.putExtra(EXTRA_PROJECTION_DATA, data);
        context.startService(intent);
    }

    /**
     * Any intent works: setClass retargets it at this service, and its extras are not used.
     */
    public static void stopScreenCaptureService(Context context, Intent intent) {
        intent.setClass(context, ScreenCaptureService.class);
        context.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent yields no data, so the service stays idle.
        Intent data = intent == null ? null : (Intent) intent.getParcelableExtra(EXTRA_PROJECTION_DATA);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // An existing projection means a capture is already running; returning here keeps a single
        // reader and display.
        if (data == null || manager == null || projection != null) {
            return START_NOT_STICKY;
        }
        // The result code is fixed to RESULT_OK, so data must be the Intent of a granted consent.
        projection = manager.getMediaProjection(Activity.RESULT_OK, data);
        if (projection == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // RGBA_8888 gives 4 bytes per pixel, the same layout as the ARGB_8888 bitmap in sendFrame;
        // two buffers let the display fill one while the other is held.
        reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        frameThread = new HandlerThread("CTestScreenFrames");
        frameThread.start();
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                // Takes the newest queued image and discards older ones.
                Image image = imageReader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                try {
                    long now = System.currentTimeMillis();
                    // Skipped images are still closed in the finally block; without that, the
                    // reader's two buffers stay held and no more images arrive.
                    if (now - lastFrame >= FRAME_INTERVAL_MS && CTestSocketServer.getInstance().getClientSize() > 0) {
                        lastFrame = now;
                        sendFrame(image);
                    }
                } finally {
                    image.close();
                }
            }
        }, new Handler(frameThread.getLooper()));
        // The display is made after the listener is set, so its first frames are heard.
        display = projection.createVirtualDisplay("CTestScreen", metrics.widthPixels, metrics.heightPixels,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        return START_NOT_STICKY;
    }

    private static void sendFrame(Image image) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer pixels = plane.getBuffer();
        // Rows may be longer than the visible width: width 1080, pixel stride 4, row stride 4352
        // gives 32 bytes, so the bitmap is 1088 pixels wide and the buffer fits it exactly.
        int rowPadding = plane.getRowStride() - plane.getPixelStride() * image.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth() + rowPadding / plane.getPixelStride(), image.getHeight(),
                Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 60 of 100; the extra padded columns stay in the JPEG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, jpeg);
        bitmap.recycle();
        JSONObject frame = new JSONObject();
        try {
            frame.put("image", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        } catch (JSONException ignored) {
        }
        // The frame thread does these socket writes itself, so a slow client delays the next
        // image.
        CTestSocketServer.getInstance().sendMessage2All(new CtripTextMessage("screen", frame.toString()));
    }

    @Override
    public void onDestroy() {
        // The display is released before the reader's surface is closed, and quitSafely lets a
        // queued frame callback finish.
        if (display != null) {
            display.release();
        }
        if (reader != null) {
            reader.close();
        }
        if (projection != null) {
            projection.stop();
        }
        if (frameThread != null) {
            frameThread.quitSafely();
        }
        super.onDestroy();
    }
}
