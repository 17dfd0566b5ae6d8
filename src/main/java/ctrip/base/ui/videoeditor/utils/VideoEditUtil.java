package ctrip.base.ui.videoeditor.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Frames of a video for the editor: evenly spaced thumbnails, the first frame as a cover file,
 * and square crops.
 */
public class VideoEditUtil {

    public interface BitmapCallback {
        void callback(ArrayList<Bitmap> bitmaps);
    }

    public interface OnFetchVideoFirstFrameFileCallback {
        /** The cover file's path, or null when no frame could be taken (main thread). */
        void onComplected(String path);
    }

    /**
     * The bitmap's largest centred square, scaled to size x size.
     */
    public static Bitmap resizeAndCropCenter(Bitmap bitmap, int size) {
        if (bitmap == null || size <= 0) {
            return bitmap;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, size, size, true);
    }

    /**
     * count frames spread evenly over the video, each as a width x width square; the callback runs
     * on the calling thread (call it from a background thread).
     */
    public static void getFrameBitmapsWithWidth(int width, String videoPath, int count, BitmapCallback callback) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            long durationMs = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            for (int i = 0; i < count; i++) {
                long timeUs = count <= 1 ? 0 : durationMs * 1000L * i / count;
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null) {
                    bitmaps.add(resizeAndCropCenter(frame, width));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            release(retriever);
        }
        if (callback != null) {
            callback.callback(bitmaps);
        }
    }

    /**
     * Saves the video's first frame as a JPEG in the app's folder, in the background.
     */
    public static void asynFetchVideoFirstFrameFilePath(final String videoPath, final OnFetchVideoFirstFrameFileCallback callback) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                final String path = fetchFirstFrameFile(videoPath);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onComplected(path);
                        }
                    }
                });
            }
        });
    }

    private static String fetchFirstFrameFile(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileOutputStream out = null;
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            File dir = new File(FileUtil.FOLDER, "videoeditor");
            dir.mkdirs();
            File file = new File(dir, "cover_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            release(retriever);
        }
    }

    static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
